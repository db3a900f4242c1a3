/*
 * Gson fills one page of the provider's shops from the data key: totalPages for paging and a Shop
 * list read from the JSON key list, each shop carrying its gallery as a nested list of Gallery
 * entries. All shop fields stay strings as sent; a missing key leaves null, and a missing
 * total_pages leaves 0.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the signed-in provider's shops.
 */
public class DAOMyShops extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * An int, so a quoted "3" still parses as 3, and the value is 0 when the key is absent.
         */
        @SerializedName("total_pages")
        @Expose
        private int totalPages;
        @SerializedName("list")
        @Expose
        private ArrayList<Shop> shopList;

        public int getTotalPages() {
            return totalPages;
        }

        public ArrayList<Shop> getShopList() {
            return shopList;
        }
    }

    /** One shop; status is "Active" or "Inactive". */
    public class Shop {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("shop_name")
        @Expose
        private String shopName;
        @SerializedName("contact_no")
        @Expose
        private String contactNo;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("shop_location")
        @Expose
        private String shopLocation;
        /**
         * Compare status as text, e.g. "Active".equals(getStatus()), which is false for null and
         * for any other spelling or case.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("gallery")
        @Expose
        private List<Gallery> gallery;

        public String getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getContactNo() {
            return contactNo;
        }

        public String getAddress() {
            return address;
        }

        public String getShopLocation() {
            return shopLocation;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Null when a shop has no gallery key; the first image, when present, is
         * getGallery().get(0).getMobileImage().
         */
        public List<Gallery> getGallery() {
            return gallery;
        }
    }

    /** One image of a shop's gallery. */
    public class Gallery {
        @SerializedName("mobile_image")
        @Expose
        private String mobileImage;

        public String getMobileImage() {
            return mobileImage;
        }
    }
}
