/*
 * Maps one page of a paged reply: data holds total_pages and the categories on this page, each
 * with an id, a name and an image string.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * A page of the featured categories.
 */
public class DAOAllFeaturedCategory extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * An int, so a reply without "total_pages" reads as 0.
         */
        @SerializedName("total_pages")
        @Expose
        private int totalPages;
        /**
         * Here List is the nested category class below, which shadows java.util.List throughout
         * this class.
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

    /** One category. */
    public class List {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        @SerializedName("category_image")
        @Expose
        private String categoryImage;

        public String getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryImage() {
            return categoryImage;
        }
    }
}
