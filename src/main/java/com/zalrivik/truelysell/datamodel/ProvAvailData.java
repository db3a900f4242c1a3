/*
 * Holds one editable row of an availability grid: a day label, from and to times as strings, and
 * two flags, checked and enabled, that can be set but have no getter here.
 */
package com.zalrivik.truelysell.datamodel;

/**
 * One weekday of an availability grid: the day's label and its opening and closing times.
 */
public class ProvAvailData {
    private String dayText;
    private String fromTime;
    private String toTime;
    private boolean checked;
    private boolean enabled;

    /**
     * Leaves every field unset, the strings null and both flags false, for filling through the
     * setters.
     */
    public ProvAvailData() {
    }

    /**
     * Sets all but enabled, which stays false until setEnabled is called.
     */
    public ProvAvailData(String dayText, String fromTime, String toTime, boolean checked) {
        this.dayText = dayText;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.checked = checked;
    }

    public String getDayText() {
        return dayText;
    }

    public void setDayText(String dayText) {
        this.dayText = dayText;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
