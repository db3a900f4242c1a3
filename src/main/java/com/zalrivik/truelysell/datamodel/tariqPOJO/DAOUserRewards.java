/*
 * Gson maps the rewards reply into Data, which holds one page of RewardsUser entries with the
 * total page count and booking_reward_count. Each RewardsUser carries a customer id and name,
 * their booking total, and the reward option and id as strings. All types have only getters.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.List;

/**
 * Reply of one page of the provider's customers with their booking counts.
 */
public class DAOUserRewards extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The "data" object of the reply.
     */
    public class Data {
        @SerializedName("rewards_userlist")
        @Expose
        private List<RewardsUser> rewardsUserlist;
        /**
         * This is an int, so a missing key leaves 0.
         */
        @SerializedName("total_pages")
        @Expose
        private int totalPages;
        /**
         * This count is a string, unlike totalPages. Parse it before comparing it with a user's
         * totalCount.
         */
        @SerializedName("booking_reward_count")
        @Expose
        private String bookingRewardCount;

        public List<RewardsUser> getRewardsUserlist() {
            return rewardsUserlist;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public String getBookingRewardCount() {
            return bookingRewardCount;
        }
    }

    /**
     * One customer; reward id "0" when no reward is given.
     */
    public class RewardsUser {
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("user_name")
        @Expose
        private String userName;
        /**
         * The booking total is a string. Parse it before comparing it with the reward count.
         */
        @SerializedName("total_count")
        @Expose
        private String totalCount;
        @SerializedName("reward_option")
        @Expose
        private String rewardOption;
        /**
         * Compare with "0".equals(rewardId) so that a missing id, which is null, does not throw.
         */
        @SerializedName("reward_id")
        @Expose
        private String rewardId;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getRewardOption() {
            return rewardOption;
        }

        public String getRewardId() {
            return rewardId;
        }
    }
}
