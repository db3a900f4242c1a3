/*
 * Maps one page of a paged list of services: data carries the page count and the services on this
 * page, each with an id, title, price, currency code, image, shop name and rating, all as strings,
 * so any math, formatting or sorting on price or rating has to parse them first.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * A page of services of one list and filter.
 */
public class DAOAllServices extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * Read as an int; when the reply omits it the value is 0, not 1.
         */
        @SerializedName("total_pages")
        @Expose
        private int totalPages;
        /**
         * List here is the nested service type declared below, shadowing java.util.List inside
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

    /** One service. */
    public class List {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("service_title")
        @Expose
        private String serviceTitle;
        /**
         * The amount and the currency code arrive as separate strings, so showing a price means
         * joining the two.
         */
        @SerializedName("service_amount")
        @Expose
        private String serviceAmount;
        @SerializedName("currency_code")
        @Expose
        private String currencyCode;
        @SerializedName("service_image")
        @Expose
        private String serviceImage;
        @SerializedName("shop_name")
        @Expose
        private String shopName;
        @SerializedName("rating")
        @Expose
        private String rating;

        public String getId() {
            return id;
        }

        public String getServiceTitle() {
            return serviceTitle;
        }

        public String getServiceAmount() {
            return serviceAmount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getServiceImage() {
            return serviceImage;
        }

        public String getShopName() {
            return shopName;
        }

        public String getRating() {
            return rating;
        }
    }
}
