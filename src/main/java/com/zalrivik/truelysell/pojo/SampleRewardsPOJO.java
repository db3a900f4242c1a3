/*
 * Mutable holder of a user name, a booking count and a rewards flag, all strings. The single
 * constructor sets all three together, and the setters change them one at a time. Nothing is
 * validated, so nulls pass straight through to the getters.
 */
package com.zalrivik.truelysell.pojo;

public class SampleRewardsPOJO {
    private String isRewards;
    private String totalBooking;
    private String userName;

    public SampleRewardsPOJO(String userName, String totalBooking, String isRewards) {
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

    public String getIsRewards() {
        return this.isRewards;
    }

    public void setIsRewards(String isRewards) {
        this.isRewards = isRewards;
    }
}
