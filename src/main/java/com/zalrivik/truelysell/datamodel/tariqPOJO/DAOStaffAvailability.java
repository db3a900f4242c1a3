package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * The free time slots of a staff member (or of the shop, staff "0") on one date for a given
 * duration, and the offer that applies, if any.
 */
public class DAOStaffAvailability extends BaseResponse {
    /**
     * Null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * Null when the reply has no "offers" key; check before reading title or msg.
         */
        @SerializedName("offers")
        @Expose
        private Offers offers;
        /**
         * Null when the key is absent; an empty JSON array gives an empty list.
         */
        @SerializedName("time")
        @Expose
        private ArrayList<Time> time;

        public Offers getOffers() {
            return offers;
        }

        public ArrayList<Time> getTime() {
            return time;
        }
    }

    /** The offer's message, shown to the customer. */
    public class Offers {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("msg")
        @Expose
        private String msg;

        public String getTitle() {
            return title;
        }

        public String getMsg() {
            return msg;
        }
    }

    public class Time {
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * Times are text, and text order is not time order: "9:00" sorts after "10:00". Parse them
         * before comparing or sorting slots.
         */
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("end_time")
        @Expose
        private String endTime;

        public String getId() {
            return id;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
