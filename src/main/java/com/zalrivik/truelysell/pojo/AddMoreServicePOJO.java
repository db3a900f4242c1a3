/*
 * Holds one extra service's title, price and duration as text while it is being entered.
 */
package com.zalrivik.truelysell.pojo;

/**
 * An additional service being typed in: its title, price and duration.
 */
public class AddMoreServicePOJO {
    /**
     * All three fields start as empty strings, so a new row reads "" rather than null until a
     * setter changes it.
     */
    private String service_title = "";
    private String service_price = "";
    private String service_duration = "";

    public String getService_title() {
        return service_title;
    }

    public void setService_title(String service_title) {
        this.service_title = service_title;
    }

    public String getService_price() {
        return service_price;
    }

    public void setService_price(String service_price) {
        this.service_price = service_price;
    }

    public String getService_duration() {
        return service_duration;
    }

    public void setService_duration(String service_duration) {
        this.service_duration = service_duration;
    }
}
