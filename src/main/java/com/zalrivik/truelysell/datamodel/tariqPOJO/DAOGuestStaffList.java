/*
 * Gson reads the data key into Data and its staff_lists array into StaffList entries, each an id
 * and a name as text. The list is null when staff_lists is absent and empty when the array is
 * empty, so callers check both before reading entries.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * The staff who give a service, for a guest's booking.
 */
public class DAOGuestStaffList extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("staff_lists")
        @Expose
        private ArrayList<StaffList> staffLists;

        public ArrayList<StaffList> getStaffLists() {
            return staffLists;
        }
    }

    public class StaffList {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
