/*
 * Gson reads the reply along data, then coupon, into a Coupon whose four fields stay the strings
 * the server sent. Nothing is converted or checked here, so the caller decides from couponType
 * which of couponPercentage or couponAmount applies and parses that value itself; any missing key
 * leaves null.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

/**
 * A coupon the server accepted for a service: type "1" takes a percentage off, "2" a fixed amount.
 */
public class DAOCheckCoupon extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("coupon")
        @Expose
        private Coupon coupon;

        public Coupon getCoupon() {
            return coupon;
        }
    }

    public class Coupon {
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * Text, not a number, so compare with string equality such as "1".equals(getCouponType()),
         * which also copes with null.
         */
        @SerializedName("coupon_type")
        @Expose
        private String couponType;
        @SerializedName("coupon_percentage")
        @Expose
        private String couponPercentage;
        @SerializedName("coupon_amount")
        @Expose
        private String couponAmount;

        public String getId() {
            return id;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getCouponPercentage() {
            return couponPercentage;
        }

        public String getCouponAmount() {
            return couponAmount;
        }
    }
}
