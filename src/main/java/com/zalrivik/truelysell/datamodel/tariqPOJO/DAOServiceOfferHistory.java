/*
 * Maps the reply listing the provider's service offers: the "data" object wraps one list of
 * offers, each tying a service's title and amount to a percentage off and a date and time window.
 * Unlike the coupon and reward replies, no page count is mapped. Values stay strings exactly as
 * sent, and nothing here checks that dates or times are ordered or that the percentage is in
 * range.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * Reply of the provider's service offers.
 */
public class DAOServiceOfferHistory extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Null when the reply has no "data" key.
     */
    public Data getData() {
        return data;
    }

    /**
     * The "data" object of the reply.
     */
    public class Data {
        @SerializedName("service_offer_list")
        @Expose
        private ArrayList<ServiceOffer> serviceOfferList;

        public ArrayList<ServiceOffer> getServiceOfferList() {
            return serviceOfferList;
        }
    }

    /**
     * One offer on a service: percentage off between two dates and two times of day.
     */
    public class ServiceOffer {
        /**
         * The offer's id, the only identifier on the row; the service is named by title alone,
         * with no service id.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("service_title")
        @Expose
        private String serviceTitle;
        @SerializedName("service_amount")
        @Expose
        private String serviceAmount;
        /**
         * Percentage as text, so a reduced price needs both values parsed, e.g. amount "200" and
         * percentage "10" give 200 × 10 / 100 = 20 off, leaving 180.
         */
        @SerializedName("offer_percentage")
        @Expose
        private String offerPercentage;
        /**
         * Dates and times of day are separate fields, so any check that an offer is live must
         * combine both pairs itself.
         */
        @SerializedName("start_date")
        @Expose
        private String startDate;
        @SerializedName("end_date")
        @Expose
        private String endDate;
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("end_time")
        @Expose
        private String endTime;

        public String getId() {
            return id;
        }

        public String getServiceTitle() {
            return serviceTitle;
        }

        public String getServiceAmount() {
            return serviceAmount;
        }

        public String getOfferPercentage() {
            return offerPercentage;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
