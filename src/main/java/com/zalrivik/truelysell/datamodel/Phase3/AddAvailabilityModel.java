package com.zalrivik.truelysell.datamodel.Phase3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

/**
 * The signed-in provider's weekly availability, a JSON array string of
 * {"day","from_time","to_time"} entries ("" when none is set).
 */
public class AddAvailabilityModel extends BaseResponse {
    /**
     * Declared a String, so the server must send the array quoted; Gson fails on a bare JSON array
     * in this place.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("availability")
        @Expose
        private String availability;

        public String getAvailability() {
            return availability;
        }
    }
}
