/*
 * Gson reads the data key into Data and its service_lists array into ServiceList entries, each
 * with an id, title, price and duration kept as raw strings. Nothing is parsed here, so a caller
 * that sums prices or times must parse serviceAmount and duration itself and take durationIn into
 * account. A missing service_lists key leaves the list null, while [] gives an empty list.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * The services of a shop that a guest can be booked for.
 */
public class DAOGuestServiceList extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("service_lists")
        @Expose
        private ArrayList<ServiceList> serviceLists;

        /**
         * Returns the stored list itself, so sorting or filtering it changes what later callers
         * see.
         */
        public ArrayList<ServiceList> getServiceLists() {
            return serviceLists;
        }
    }

    public class ServiceList {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("service_title")
        @Expose
        private String serviceTitle;
        @SerializedName("service_amount")
        @Expose
        private String serviceAmount;
        @SerializedName("duration")
        @Expose
        private String duration;
        @SerializedName("duration_in")
        @Expose
        private String durationIn;

        public String getId() {
            return id;
        }

        public String getServiceTitle() {
            return serviceTitle;
        }

        public String getServiceAmount() {
            return serviceAmount;
        }

        public String getDuration() {
            return duration;
        }

        public String getDurationIn() {
            return durationIn;
        }
    }
}
