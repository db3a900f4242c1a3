/*
 * Maps one page of a paged list of shops: data holds total_pages and the shops on this page, each
 * with an id, name, image, location text, category name and rating, every one a string taken as-is
 * from the JSON.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * A page of shops of one list (popular, featured, nearest) and filter.
 */
public class DAOAllShops extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * A missing "total_pages" leaves this int at 0.
         */
        @SerializedName("total_pages")
        @Expose
        private int totalPages;
        /**
         * List means the nested shop class below; inside this class it shadows java.util.List.
         */
        @SerializedName("list")
        @Expose
        private ArrayList<List> list;

        public int getTotalPages() {
            return totalPages;
        }

        public ArrayList<List> getList() {
            return list;
        }
    }

    /** One shop. */
    public class List {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("shop_name")
        @Expose
        private String shopName;
        @SerializedName("shop_image")
        @Expose
        private String shopImage;
        @SerializedName("shop_location")
        @Expose
        private String shopLocation;
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        /**
         * Kept as text, so any numeric use needs a parse first.
         */
        @SerializedName("rating")
        @Expose
        private String rating;

        public String getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopImage() {
            return shopImage;
        }

        public String getShopLocation() {
            return shopLocation;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getRating() {
            return rating;
        }
    }
}
