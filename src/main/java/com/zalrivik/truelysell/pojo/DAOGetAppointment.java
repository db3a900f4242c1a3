/*
 * Reads the provider's appointment settings from a reply whose header comes from BaseResponse and
 * whose values sit under "data".
 */
package com.zalrivik.truelysell.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

/**
 * The provider's appointment settings: the interval in minutes, multiple bookings and auto-confirm
 * (each "1" on, "2" off).
 */
public class DAOGetAppointment extends BaseResponse {
    /**
     * Stays null when the reply has no "data" object, and getData then returns null.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("appointment_interval")
        @Expose
        private String appointmentInterval;
        @SerializedName("multi_booking")
        @Expose
        private String multiBooking;
        @SerializedName("auto_confirm")
        @Expose
        private String autoConfirm;

        /**
         * The interval is kept as text; nothing here turns it into a number.
         */
        public String getAppointmentInterval() {
            return appointmentInterval;
        }

        public String getMultiBooking() {
            return multiBooking;
        }

        public String getAutoConfirm() {
            return autoConfirm;
        }
    }
}
