/*
 * Gson maps the cart reply into Data, whose "list" array becomes cart lines. Each line holds the
 * product identity and name, its unit price, quantity and line total, the currency and the image,
 * all as strings the server sent, so nothing here computes or checks totals.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * The signed-in customer's cart: one line per product with its quantity and line total.
 */
public class DAOUserCartList extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * Inside this file, List means the nested cart-line class, not java.util.List. That is why
         * ArrayList is imported. Importing java.util.List here would clash with the nested class.
         */
        @SerializedName("list")
        @Expose
        private ArrayList<List> list;

        public ArrayList<List> getList() {
            return list;
        }
    }

    /** One cart line. */
    public class List {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("product_id")
        @Expose
        private String productId;
        @SerializedName("product_name")
        @Expose
        private String productName;
        /**
         * The price, total and quantity are strings. Parse them before any arithmetic.
         * product_total is taken as sent and is not derived from price times qty here.
         */
        @SerializedName("product_price")
        @Expose
        private String productPrice;
        @SerializedName("product_total")
        @Expose
        private String productTotal;
        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("qty")
        @Expose
        private String qty;
        @SerializedName("product_image")
        @Expose
        private String productImage;

        public String getId() {
            return id;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getProductTotal() {
            return productTotal;
        }

        public String getCurrency() {
            return currency;
        }

        public String getQty() {
            return qty;
        }

        public String getProductImage() {
            return productImage;
        }
    }
}
