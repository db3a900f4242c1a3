/*
 * Gson fills one page of the provider's staff from the data key: totalPages for paging and a Staff
 * list read from the JSON key list. Each Staff keeps its name, contact details, experience,
 * designation, photo and status as the strings the server sent, with no parsing or checks here. A
 * missing key leaves null, and a missing total_pages leaves 0.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * A page of the signed-in provider's staff.
 */
public class DAOMyStaff extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("total_pages")
        @Expose
        private int totalPages;
        @SerializedName("list")
        @Expose
        private ArrayList<Staff> staffList;

        public int getTotalPages() {
            return totalPages;
        }

        public ArrayList<Staff> getStaffList() {
            return staffList;
        }
    }

    /** One staff member; status is "Active" or "Inactive". */
    public class Staff {
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * First and last name are separate, so a display name joins them, and either may be null
         * when its key is absent.
         */
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("contact_no")
        @Expose
        private String contactNo;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * Experience comes as separate year and month strings; parse both before arithmetic, e.g.
         * "2" and "6" give 2 * 12 + 6 = 30 months.
         */
        @SerializedName("exp_year")
        @Expose
        private String expYear;
        @SerializedName("exp_month")
        @Expose
        private String expMonth;
        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("profile_img")
        @Expose
        private String profileImg;
        /**
         * Compare status as text, e.g. "Inactive".equals(getStatus()), which is false for null.
         */
        @SerializedName("status")
        @Expose
        private String status;

        public String getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getContactNo() {
            return contactNo;
        }

        public String getEmail() {
            return email;
        }

        public String getExpYear() {
            return expYear;
        }

        public String getExpMonth() {
            return expMonth;
        }

        public String getDesignation() {
            return designation;
        }

        public String getProfileImg() {
            return profileImg;
        }

        public String getStatus() {
            return status;
        }
    }
}
