/*
 * Carries one guest row of a booking as plain text fields plus a selection flag. Screens fill it
 * either all at once through the full constructor or field by field through setters. Text fields
 * start empty and the flag starts false, so a row made with the empty constructor reads ""
 * everywhere until set.
 */
package com.zalrivik.truelysell.pojo;

/**
 * One guest row of a booking: whom the service is for ("1" myself, "2" a guest), the guest's name,
 * service, staff and time slot, and whether the row is selected to be booked.
 */
public class AdditionalGuest {
    private String serviceForId = "";
    private String serviceForName = "";
    private String guestName = "";
    /**
     * The service, the staff member and the time slot each keep an id beside a display name, so
     * one row carries both what is shown and its id.
     */
    private String serviceId = "";
    private String serviceName = "";
    /**
     * Amount and duration are kept as text; nothing here parses them.
     */
    private String amount = "";
    private String duration = "";
    private String staffId = "";
    private String staffName = "";
    private String timeSlot = "";
    private String timeSlotId = "";
    /**
     * False until the row is ticked.
     */
    private boolean select;

    /**
     * Leaves every field at its starting value, for rows filled through setters.
     */
    public AdditionalGuest() {
    }

    /**
     * Takes all twelve values in field order and stores the String arguments as given, null
     * included.
     */
    public AdditionalGuest(String serviceForId, String serviceForName, String guestName, String serviceId, String serviceName,
                           String amount, String duration, String staffId, String staffName, String timeSlot,
                           String timeSlotId, boolean select) {
        this.serviceForId = serviceForId;
        this.serviceForName = serviceForName;
        this.guestName = guestName;
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.amount = amount;
        this.duration = duration;
        this.staffId = staffId;
        this.staffName = staffName;
        this.timeSlot = timeSlot;
        this.timeSlotId = timeSlotId;
        this.select = select;
    }

    public String getServiceForId() {
        return serviceForId;
    }

    public void setServiceForId(String serviceForId) {
        this.serviceForId = serviceForId;
    }

    public String getServiceForName() {
        return serviceForName;
    }

    public void setServiceForName(String serviceForName) {
        this.serviceForName = serviceForName;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public String getTimeSlotId() {
        return timeSlotId;
    }

    public void setTimeSlotId(String timeSlotId) {
        this.timeSlotId = timeSlotId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
