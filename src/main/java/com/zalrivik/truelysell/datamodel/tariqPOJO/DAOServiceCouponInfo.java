package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * Reply of the provider's services with their coupon (an empty coupon name: none yet).
 */
public class DAOServiceCouponInfo extends BaseResponse {
    /**
     * Null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The "data" object of the reply.
     */
    public class Data {
        /**
         * Null when the key is absent; an empty JSON array gives an empty list.
         */
        @SerializedName("service_coupons_info")
        @Expose
        private ArrayList<ServiceCouponsInfo> serviceCouponsInfo;

        public ArrayList<ServiceCouponsInfo> getServiceCouponsInfo() {
            return serviceCouponsInfo;
        }
    }

    /**
     * One service; its id travels to AddCouponActivity as a String extra.
     */
    public class ServiceCouponsInfo {
        @SerializedName("service_id")
        @Expose
        private String serviceId;
        @SerializedName("service_title")
        @Expose
        private String serviceTitle;
        @SerializedName("service_amount")
        @Expose
        private String serviceAmount;
        /**
         * A missing key leaves null, which differs from the empty name meaning no coupon. Check
         * both before deciding a service has one.
         */
        @SerializedName("coupon_name")
        @Expose
        private String couponName;

        public String getServiceId() {
            return serviceId;
        }

        public String getServiceTitle() {
            return serviceTitle;
        }

        public String getServiceAmount() {
            return serviceAmount;
        }

        public String getCouponName() {
            return couponName;
        }
    }
}
