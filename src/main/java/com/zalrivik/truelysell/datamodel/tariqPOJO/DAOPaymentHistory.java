/*
 * Gson fills one page of booking payments from the data key: totalPages for paging and a
 * PaymentsList list read from the JSON key list. Each entry holds service title, date, currency,
 * amount, a user name, status and service image as strings; none is parsed or checked here. Absent
 * keys leave null, and a missing total_pages leaves 0.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * A page of the signed-in account's service (booking) payments.
 */
public class DAOPaymentHistory extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * An int, so a quoted "3" still parses as 3; a page count of 0 comes from an absent key or
         * from the server sending 0.
         */
        @SerializedName("total_pages")
        @Expose
        private int totalPages;
        @SerializedName("list")
        @Expose
        private ArrayList<PaymentsList> paymentsLists;

        public int getTotalPages() {
            return totalPages;
        }

        public ArrayList<PaymentsList> getPaymentsLists() {
            return paymentsLists;
        }
    }

    /** One payment of a booked service. */
    public class PaymentsList {
        @SerializedName("service_title")
        @Expose
        private String serviceTitle;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("currency_code")
        @Expose
        private String currencyCode;
        /**
         * amount is text kept apart from currencyCode; parse it before summing, e.g. "40" gives
         * 40.0.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("service_image")
        @Expose
        private String serviceImage;

        public String getServiceTitle() {
            return serviceTitle;
        }

        public String getDate() {
            return date;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getAmount() {
            return amount;
        }

        public String getUserName() {
            return userName;
        }

        public String getStatus() {
            return status;
        }

        public String getServiceImage() {
            return serviceImage;
        }
    }
}
