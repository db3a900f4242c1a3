package com.zalrivik.truelysell.datamodel.Phase3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of an availability JSON array: the weekday ("1" Sunday to "7" Saturday) and its hours.
 */
public class ResponseData {
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("from_time")
    @Expose
    private String fromTime;
    @SerializedName("to_time")
    @Expose
    private String toTime;

    /**
     * The weekday stays text: compare it as a string such as "1", or parse it before any range
     * check.
     */
    public String getDay() {
        return day;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getToTime() {
        return toTime;
    }
}
