/*
 * Maps data.billing_list to a list of billing addresses, each holding an id, the contact's name,
 * phone and email, a street address, country, state and city each as an id and a name, and a zip
 * code, all as strings.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The signed-in customer's billing addresses. A Billing is handed to the address form as an Intent
 * extra, so it and the objects it belongs to are Serializable.
 */
public class DAOBillingAddressList extends BaseResponse implements Serializable {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Has to be Serializable: a Billing is an inner class, so serializing one also writes its
     * enclosing DAOBillingAddressList and, through this object, every address in billing_list.
     */
    public class Data implements Serializable {
        @SerializedName("billing_list")
        @Expose
        private ArrayList<Billing> billingList;

        public ArrayList<Billing> getBillingList() {
            return billingList;
        }
    }

    /** One billing address. */
    public class Billing implements Serializable {
        /**
         * None of these classes declares serialVersionUID, so Java derives one from the class
         * shape, and adding or renaming a field changes it.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("full_name")
        @Expose
        private String fullName;
        @SerializedName("phone_no")
        @Expose
        private String phoneNo;
        @SerializedName("email_id")
        @Expose
        private String emailId;
        @SerializedName("address")
        @Expose
        private String address;
        /**
         * Country, state and city each come as an id and a name read from separate keys; this
         * class keeps them side by side without checking that they match.
         */
        @SerializedName("country_id")
        @Expose
        private String countryId;
        @SerializedName("country_name")
        @Expose
        private String countryName;
        @SerializedName("state_id")
        @Expose
        private String stateId;
        @SerializedName("state_name")
        @Expose
        private String stateName;
        @SerializedName("city_id")
        @Expose
        private String cityId;
        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("zipcode")
        @Expose
        private String zipcode;

        public String getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getAddress() {
            return address;
        }

        public String getCountryId() {
            return countryId;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getStateId() {
            return stateId;
        }

        public String getStateName() {
            return stateName;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getZipcode() {
            return zipcode;
        }
    }
}
