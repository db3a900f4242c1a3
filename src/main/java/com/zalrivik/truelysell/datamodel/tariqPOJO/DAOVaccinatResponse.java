/*
 * Gson model for a response whose "data" object carries three text values, allow_user,
 * covid_vaccine and covid_vaccine_txt, read through the getters and settable by hand.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.zalrivik.truelysell.datamodel.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DAOVaccinatResponse extends BaseResponse {
    /**
     * Null when the JSON has no "data" key, so check getData() before reading the values.
     */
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
     * This is an inner class, so building one by hand needs an enclosing instance, as in
     * response.new Data().
     */
    public class Data {

        /**
         * Each value is kept as the raw string from the JSON, with no check or conversion here.
         */
        @SerializedName("allow_user")
        @Expose
        private String allowUser;
        @SerializedName("covid_vaccine")
        @Expose
        private String covidVaccine;
        @SerializedName("covid_vaccine_txt")
        @Expose
        private String covidVaccineTxt;

        public String getAllowUser() {
            return allowUser;
        }

        public void setAllowUser(String allowUser) {
            this.allowUser = allowUser;
        }

        public String getCovidVaccine() {
            return covidVaccine;
        }

        public void setCovidVaccine(String covidVaccine) {
            this.covidVaccine = covidVaccine;
        }

        public String getCovidVaccineTxt() {
            return covidVaccineTxt;
        }

        public void setCovidVaccineTxt(String covidVaccineTxt) {
            this.covidVaccineTxt = covidVaccineTxt;
        }

    }
}
