/*
 * Gson model for a response holding a list of services. The top-level object carries a "data"
 * object, and its "provider_service_list" array becomes ProviderService rows. Every service value,
 * amount and duration included, is kept as the string the JSON holds, so callers parse numbers
 * themselves. Gson fills the fields through their @SerializedName keys, and the setters let code
 * build or change an instance by hand.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.zalrivik.truelysell.datamodel.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DAOProviderService extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * This is an inner, non-static class, so building one by hand needs an enclosing instance, as
     * in outer.new ProviderService().
     */
    public class ProviderService {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("service_title")
        @Expose
        private String serviceTitle;
        @SerializedName("currency_code")
        @Expose
        private String currencyCode;
        /**
         * Kept as text with no conversion here, so a value like "25.00" must be parsed by whoever
         * reads it.
         */
        @SerializedName("service_amount")
        @Expose
        private String serviceAmount;
        @SerializedName("duration")
        @Expose
        private String duration;
        /**
         * Stored apart from duration; nothing in this class combines the two values.
         */
        @SerializedName("duration_in")
        @Expose
        private String durationIn;
        @SerializedName("service_location")
        @Expose
        private String serviceLocation;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getServiceTitle() {
            return serviceTitle;
        }

        public void setServiceTitle(String serviceTitle) {
            this.serviceTitle = serviceTitle;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getServiceAmount() {
            return serviceAmount;
        }

        public void setServiceAmount(String serviceAmount) {
            this.serviceAmount = serviceAmount;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDurationIn() {
            return durationIn;
        }

        public void setDurationIn(String durationIn) {
            this.durationIn = durationIn;
        }

        public String getServiceLocation() {
            return serviceLocation;
        }

        public void setServiceLocation(String serviceLocation) {
            this.serviceLocation = serviceLocation;
        }

    }


    /**
     * Also an inner class, so building one by hand needs an enclosing DAOProviderService instance.
     */
    public class Data {

        /**
         * Stays null unless the response carries this key, so check it before iterating.
         */
        @SerializedName("provider_service_list")
        @Expose
        private ArrayList<ProviderService> providerServiceList = null;

        public ArrayList<ProviderService> getProviderServiceList() {
            return providerServiceList;
        }

        public void setProviderServiceList(ArrayList<ProviderService> providerServiceList) {
            this.providerServiceList = providerServiceList;
        }

    }

}
