/*
 * Mutable holder of seven string fields about a user's bookings, reward flag, service and offer
 * details. Two constructors fill it: the seven-argument one sets every field, while the
 * three-argument one sets only the user name, booking count and rewards flag. Every value stays a
 * string, nothing is parsed, checked or defaulted, and each getter returns what its setter or
 * constructor last stored.
 */
package com.zalrivik.truelysell.pojo;

public class SampleRewardsHistoryPOJO {
    private String isRewards;
    private String mobileNumber;
    private String offer;
    private String offerDescription;
    private String serviceName;
    /**
     * The booking count is kept as text, so callers must convert it themselves before doing
     * arithmetic.
     */
    private String totalBooking;
    private String userName;

    /**
     * Parameter order differs from field order: userName, totalBooking and isRewards come first.
     */
    public SampleRewardsHistoryPOJO(String userName, String totalBooking, String isRewards, String serviceName, String offer, String offerDescription, String mobileNumber) {
        this.userName = userName;
        this.totalBooking = totalBooking;
        this.isRewards = isRewards;
        this.serviceName = serviceName;
        this.offer = offer;
        this.offerDescription = offerDescription;
        this.mobileNumber = mobileNumber;
    }

    /**
     * Leaves serviceName, offer, offerDescription and mobileNumber null until their setters run,
     * so callers of those getters must allow for null.
     */
    public SampleRewardsHistoryPOJO(String userName, String totalBooking, String isRewards) {
        this.userName = userName;
        this.totalBooking = totalBooking;
        this.isRewards = isRewards;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTotalBooking() {
        return this.totalBooking;
    }

    public void setTotalBooking(String totalBooking) {
        this.totalBooking = totalBooking;
    }

    /**
     * Returns whatever string was passed as the rewards flag; no parsing or defaulting is done
     * here.
     */
    public String getIsRewards() {
        return this.isRewards;
    }

    public void setIsRewards(String isRewards) {
        this.isRewards = isRewards;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getOffer() {
        return this.offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getOfferDescription() {
        return this.offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getMobileNumber() {
        return this.mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
