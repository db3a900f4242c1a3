/*
 * Gson fills one page of invoices from the data key: totalPages tells a caller whether a further
 * page exists, and the JSON key list fills the Invoice entries. Each Invoice carries the service's
 * title, date, time range, price, currency and image as unparsed strings. Absent keys leave null.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * A page of the signed-in account's invoices (paid bookings).
 */
public class DAOInvoiceList extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * An int, so a missing total_pages key leaves 0, which reads as no pages at all; a quoted
         * number such as "3" is still read as 3 by Gson.
         */
        @SerializedName("total_pages")
        @Expose
        private int totalPages;
        /**
         * The JSON key is list while the field is invoiceList; renaming the field is harmless, but
         * changing the annotation breaks the mapping.
         */
        @SerializedName("list")
        @Expose
        private ArrayList<Invoice> invoiceList;

        public int getTotalPages() {
            return totalPages;
        }

        public ArrayList<Invoice> getInvoiceList() {
            return invoiceList;
        }
    }

    /** One invoice; its id is the booking's. */
    public class Invoice {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("service_title")
        @Expose
        private String serviceTitle;
        @SerializedName("service_date")
        @Expose
        private String serviceDate;
        /**
         * fromTime and toTime are kept exactly as sent, so any formatting or time arithmetic
         * happens in the caller.
         */
        @SerializedName("from_time")
        @Expose
        private String fromTime;
        @SerializedName("to_time")
        @Expose
        private String toTime;
        /**
         * serviceAmount and currency are separate strings; showing a price means joining them, and
         * serviceAmount must be parsed before any arithmetic.
         */
        @SerializedName("service_amount")
        @Expose
        private String serviceAmount;
        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("service_image")
        @Expose
        private String serviceImage;

        public String getId() {
            return id;
        }

        public String getServiceTitle() {
            return serviceTitle;
        }

        public String getServiceDate() {
            return serviceDate;
        }

        public String getFromTime() {
            return fromTime;
        }

        public String getToTime() {
            return toTime;
        }

        public String getServiceAmount() {
            return serviceAmount;
        }

        public String getCurrency() {
            return currency;
        }

        public String getServiceImage() {
            return serviceImage;
        }
    }
}
