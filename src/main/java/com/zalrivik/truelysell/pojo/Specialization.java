/*
 * Holder of a specialization's place, description and duration as strings. The fields are public
 * and also have getters and setters, so code can read or write them either way. There is no
 * constructor, so all three start null.
 */
package com.zalrivik.truelysell.pojo;

public class Specialization {
    public String sDuration;
    public String sSpecializationAt;
    public String sSpecializationDescription;

    public String getsSpecializationAt() {
        return this.sSpecializationAt;
    }

    public void setsSpecializationAt(String sSpecializationAt) {
        this.sSpecializationAt = sSpecializationAt;
    }

    public String getsSpecializationDescription() {
        return this.sSpecializationDescription;
    }

    public void setsSpecializationDescription(String sSpecializationDescription) {
        this.sSpecializationDescription = sSpecializationDescription;
    }

    public String getsDuration() {
        return this.sDuration;
    }

    public void setsDuration(String sDuration) {
        this.sDuration = sDuration;
    }
}
