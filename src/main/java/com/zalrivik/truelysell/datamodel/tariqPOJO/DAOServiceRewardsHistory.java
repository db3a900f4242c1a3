/*
 * Maps one page of the reward history reply: the "data" object holds the page's reward rows and
 * the total page count. Each row ties a reward to one user (id, name and mobile number) and one
 * service (id, title and amount), with a type, a discount and a status. All row values are strings
 * as sent, so type and status codes are compared as text, and the discount and amount need parsing
 * before use.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.List;

/**
 * Reply of one page of the rewards the provider gave.
 */
public class DAOServiceRewardsHistory extends BaseResponse {
    /**
     * Null when the reply has no "data" key.
     */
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
        @SerializedName("service_rewards_history")
        @Expose
        private List<ServiceRewardsHistory> serviceRewardsHistory;
        /**
         * Stays 0 when "total_pages" is absent, so a loop bounded by it fetches nothing more.
         */
        @SerializedName("total_pages")
        @Expose
        private int totalPages;

        public List<ServiceRewardsHistory> getServiceRewardsHistory() {
            return serviceRewardsHistory;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }

    /**
     * One reward; type "0" free, "1" discount; status "0" deleted, "1" active, "2" inactive.
     */
    public class ServiceRewardsHistory {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("user_name")
        @Expose
        private String userName;
        /**
         * Kept as text, so leading zeros and a plus sign survive.
         */
        @SerializedName("user_mobile")
        @Expose
        private String userMobile;
        @SerializedName("service_id")
        @Expose
        private String serviceId;
        @SerializedName("service_title")
        @Expose
        private String serviceTitle;
        @SerializedName("service_amount")
        @Expose
        private String serviceAmount;
        /**
         * Compare with equals against the string codes; rewardTypeText is a separate display
         * string the server sends beside it.
         */
        @SerializedName("reward_type")
        @Expose
        private String rewardType;
        @SerializedName("reward_type_text")
        @Expose
        private String rewardTypeText;
        /**
         * A string on every row whatever the type, so readers parse it only after checking
         * rewardType.
         */
        @SerializedName("reward_discount")
        @Expose
        private String rewardDiscount;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Nothing here filters rows by status, so deleted or inactive rewards pass through as
         * sent; compare the code with equals.
         */
        @SerializedName("status")
        @Expose
        private String status;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getServiceTitle() {
            return serviceTitle;
        }

        public String getServiceAmount() {
            return serviceAmount;
        }

        public String getRewardType() {
            return rewardType;
        }

        public String getRewardTypeText() {
            return rewardTypeText;
        }

        public String getRewardDiscount() {
            return rewardDiscount;
        }

        public String getDescription() {
            return description;
        }

        public String getStatus() {
            return status;
        }
    }
}
