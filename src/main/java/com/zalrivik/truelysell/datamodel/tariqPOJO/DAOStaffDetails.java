/*
 * Gson reads the staff-detail reply into one Data object under "data", plus a list of
 * SubsubcategoryList entries. Every Data field is kept as the string the reply sent, including
 * ids, experience counts, service flags and the nested availability JSON, so callers convert them
 * themselves. Data and SubsubcategoryList are non-static inner classes, so Java serialization of
 * them also writes the enclosing DAOStaffDetails; that is why the outer class must stay
 * Serializable for the object to pass through an Intent.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One staff member of the signed-in provider, passed between the staff screens as the
 * "staffDetails" extra. all_days is the label "Yes" or "No"; availability is a JSON array string of
 * {"day","from_time","to_time"}; shop_service is "1" and home_service "2" when the member serves
 * there; home_service_area is "top,right,bottom,left".
 */
public class DAOStaffDetails extends BaseResponse implements Serializable {
    /**
     * This is null when the reply has no "data" object, so callers of getData should check it
     * before reading fields.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Data has only getters, so once Gson fills it the object is read-only. A missing key leaves
     * its field null.
     */
    public class Data implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("shop_id")
        @Expose
        private String shopId;
        @SerializedName("shop_name")
        @Expose
        private String shopName;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * The dialing code and the number arrive in separate fields; callers join them for
         * display.
         */
        @SerializedName("country_code")
        @Expose
        private String countryCode;
        @SerializedName("contact_no")
        @Expose
        private String contactNo;
        @SerializedName("dob")
        @Expose
        private String dob;
        @SerializedName("gender")
        @Expose
        private String gender;
        @SerializedName("profile_img")
        @Expose
        private String profileImg;
        @SerializedName("category")
        @Expose
        private String category;
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        @SerializedName("subcategory")
        @Expose
        private String subcategory;
        @SerializedName("subcategory_name")
        @Expose
        private String subcategoryName;
        @SerializedName("designation")
        @Expose
        private String designation;
        /**
         * Years and months of experience are separate strings; parse each one before doing
         * arithmetic, because a missing value is null, not "0".
         */
        @SerializedName("exp_year")
        @Expose
        private String expYear;
        @SerializedName("exp_month")
        @Expose
        private String expMonth;
        @SerializedName("about_emp")
        @Expose
        private String aboutEmp;
        /**
         * Compare with "Yes".equals(allDays) rather than allDays.equals("Yes"), so a null value
         * does not throw.
         */
        @SerializedName("all_days")
        @Expose
        private String allDays;
        /**
         * Gson leaves this as raw text and does not decode it. A second parse, for example with
         * Gson or a JSONArray, is needed to get the day, from_time and to_time entries.
         */
        @SerializedName("availability")
        @Expose
        private String availability;
        /**
         * Check the two service flags separately: shopService against "1" and homeService against
         * "2". A member can have both set.
         */
        @SerializedName("shop_service")
        @Expose
        private String shopService;
        @SerializedName("home_service")
        @Expose
        private String homeService;
        /**
         * Splitting on "," gives four parts in the order top, right, bottom, left; for example,
         * "10,20,30,40" gives top 10 and left 40. A null value must be handled before splitting.
         */
        @SerializedName("home_service_area")
        @Expose
        private String homeServiceArea;
        @SerializedName("address")
        @Expose
        private String address;
        /**
         * Country, state and city each come as an id field and a name field. They are independent
         * strings, and nothing here keeps them in step.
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
        @SerializedName("postal_code")
        @Expose
        private String postalCode;
        /**
         * The list is null when the key is missing and empty when the reply sends an empty array.
         */
        @SerializedName("subsubcategory_list")
        @Expose
        private List<SubsubcategoryList> subsubcategoryList;

        public String getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getEmail() {
            return email;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getContactNo() {
            return contactNo;
        }

        public String getDob() {
            return dob;
        }

        public String getGender() {
            return gender;
        }

        public String getProfileImg() {
            return profileImg;
        }

        public String getCategory() {
            return category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getSubcategory() {
            return subcategory;
        }

        public String getSubcategoryName() {
            return subcategoryName;
        }

        public String getDesignation() {
            return designation;
        }

        public String getExpYear() {
            return expYear;
        }

        public String getExpMonth() {
            return expMonth;
        }

        public String getAboutEmp() {
            return aboutEmp;
        }

        public String getAllDays() {
            return allDays;
        }

        public String getAvailability() {
            return availability;
        }

        public String getShopService() {
            return shopService;
        }

        public String getHomeService() {
            return homeService;
        }

        public String getHomeServiceArea() {
            return homeServiceArea;
        }

        public List<SubsubcategoryList> getSubsubcategoryList() {
            return subsubcategoryList;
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

        public String getPostalCode() {
            return postalCode;
        }
    }

    /** One sub-subcategory the member works in. */
    public class SubsubcategoryList implements Serializable {
        /**
         * The id and the display name are both strings taken as sent. This class also has only
         * getters.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("sub_subcategory_name")
        @Expose
        private String subSubcategoryName;

        public String getId() {
            return id;
        }

        public String getSubSubcategoryName() {
            return subSubcategoryName;
        }
    }
}
