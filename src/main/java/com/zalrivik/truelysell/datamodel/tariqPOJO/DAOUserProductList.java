/*
 * Gson maps one page of the customer product listing into Data, which holds the page count and the
 * product_list array of Product entries. Each Product keeps the id, name, price, sale price, short
 * description, currency and image as strings taken as sent. All types have only getters.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * A page of the products offered to customers.
 */
public class DAOUserProductList extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * This is an int, so a missing key gives 0.
         */
        @SerializedName("total_pages")
        @Expose
        private int totalPages;
        /**
         * The key is "product_list", not "list" as in the order and cart replies.
         */
        @SerializedName("product_list")
        @Expose
        private ArrayList<Product> productList;

        public int getTotalPages() {
            return totalPages;
        }

        public ArrayList<Product> getProductList() {
            return productList;
        }
    }

    /** One product. */
    public class Product {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("product_name")
        @Expose
        private String productName;
        /**
         * Both prices are strings, so parse them before comparing, and expect null when a key is
         * missing.
         */
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("sale_price")
        @Expose
        private String salePrice;
        @SerializedName("short_description")
        @Expose
        private String shortDescription;
        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("product_image")
        @Expose
        private String productImage;

        public String getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public String getPrice() {
            return price;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public String getCurrency() {
            return currency;
        }

        public String getProductImage() {
            return productImage;
        }
    }
}
