/*
 * Gson maps one page of the order reply into Data, which holds the page count and the "list" array
 * of Order rows. Each row describes one ordered product: order code, shop, product, price,
 * quantity, line total, currency, delivery status code and text, image and creation time, plus the
 * customer's name and mobile number when the reply includes them. Every row field stays a string,
 * and the types have only getters.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * A page of the signed-in customer's orders, one row per ordered product.
 */
public class DAOUserOrderList extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * This is an int, so a missing key leaves 0 rather than null. The other numeric values in
         * this file are strings.
         */
        @SerializedName("total_pages")
        @Expose
        private int totalPages;
        /**
         * The JSON key is "list", but the field is named orderList. Renaming the field is
         * harmless; changing the annotation breaks parsing.
         */
        @SerializedName("list")
        @Expose
        private ArrayList<Order> orderList;

        public int getTotalPages() {
            return totalPages;
        }

        public ArrayList<Order> getOrderList() {
            return orderList;
        }
    }

    /** One ordered product, its delivery status and, in the provider's list, the customer who ordered it. */
    public class Order {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("order_code")
        @Expose
        private String orderCode;
        @SerializedName("shop_name")
        @Expose
        private String shopName;
        @SerializedName("product_name")
        @Expose
        private String productName;
        @SerializedName("product_price")
        @Expose
        private String productPrice;
        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("qty")
        @Expose
        private String qty;
        @SerializedName("product_total")
        @Expose
        private String productTotal;
        /**
         * The status code and its display text are separate strings. Nothing here checks that they
         * agree.
         */
        @SerializedName("delivery_status")
        @Expose
        private String deliveryStatus;
        @SerializedName("delivery_status_text")
        @Expose
        private String deliveryStatusText;
        @SerializedName("product_image")
        @Expose
        private String productImage;
        /**
         * The creation time is kept as the raw string the server sent. Format it elsewhere.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        /**
         * These are left null whenever the reply omits the keys, so callers that share this type
         * between lists must handle null.
         */
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("mobileno")
        @Expose
        private String mobileno;

        public String getId() {
            return id;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getShopName() {
            return shopName;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getCurrency() {
            return currency;
        }

        public String getQty() {
            return qty;
        }

        public String getProductTotal() {
            return productTotal;
        }

        public String getDeliveryStatus() {
            return deliveryStatus;
        }

        public String getDeliveryStatusText() {
            return deliveryStatusText;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getName() {
            return name;
        }

        public String getMobileno() {
            return mobileno;
        }
    }
}
