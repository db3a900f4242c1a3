/*
 * Maps one page of the coupon list reply: the "data" object holds the page's coupons and the total
 * page count. ServiceCoupon is a static nested class, unlike Data, so it carries no hidden
 * reference to a DAOServiceCouponHistory, which is not Serializable; that lets a single coupon be
 * serialized on its own. Every coupon value, including type, amounts, dates, limits and status,
 * arrives as a string, so any comparison or arithmetic on them needs parsing and a null check
 * first.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of one page of the provider's coupons.
 */
public class DAOServiceCouponHistory extends BaseResponse {
    /**
     * Null when the reply has no "data" key; Gson leaves missing keys at their default.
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
        @SerializedName("service_coupon_list")
        @Expose
        private List<ServiceCoupon> serviceCouponList;
        /**
         * Stays 0 when the key is absent, so a page loop bounded by it stops at once.
         */
        @SerializedName("total_pages")
        @Expose
        private int totalPages;

        public List<ServiceCoupon> getServiceCouponList() {
            return serviceCouponList;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }

    /**
     * One coupon; Serializable because it travels as the "couponDetails" extra. Type "1" percentage, "2" fixed amount.
     */
    public static class ServiceCoupon implements Serializable {
        /**
         * The coupon's own id, separate from serviceId below, which identifies the service it
         * applies to.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("service_id")
        @Expose
        private String serviceId;
        @SerializedName("service_title")
        @Expose
        private String serviceTitle;
        @SerializedName("coupon_name")
        @Expose
        private String couponName;
        /**
         * Kept as text, so compare it with the type codes using equals, not ==, since deserialized
         * strings are separate objects.
         */
        @SerializedName("coupon_type")
        @Expose
        private String couponType;
        /**
         * Display text sent beside the code; nothing here keeps the two in step.
         */
        @SerializedName("coupon_type_text")
        @Expose
        private String couponTypeText;
        /**
         * Both a percentage and a fixed amount are mapped on every coupon whatever its type, so
         * readers pick by couponType; a key the server leaves out stays null.
         */
        @SerializedName("coupon_percentage")
        @Expose
        private String couponPercentage;
        @SerializedName("coupon_amount")
        @Expose
        private String couponAmount;
        /**
         * Dates stay in the server's text format; parse them before comparing, since string order
         * matches date order only for formats such as year-month-day.
         */
        @SerializedName("start_date")
        @Expose
        private String startDate;
        @SerializedName("end_date")
        @Expose
        private String endDate;
        @SerializedName("valid_days")
        @Expose
        private String validDays;
        /**
         * The limit and its count are separate strings, and neither is checked against the other
         * here.
         */
        @SerializedName("user_limit")
        @Expose
        private String userLimit;
        @SerializedName("user_limit_count")
        @Expose
        private String userLimitCount;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Text code whose values are not defined in this class; compare with equals.
         */
        @SerializedName("status")
        @Expose
        private String status;

        public String getId() {
            return id;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getServiceTitle() {
            return serviceTitle;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getCouponTypeText() {
            return couponTypeText;
        }

        public String getCouponPercentage() {
            return couponPercentage;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getValidDays() {
            return validDays;
        }

        public String getUserLimit() {
            return userLimit;
        }

        public String getUserLimitCount() {
            return userLimitCount;
        }

        public String getDescription() {
            return description;
        }

        public String getStatus() {
            return status;
        }
    }
}
