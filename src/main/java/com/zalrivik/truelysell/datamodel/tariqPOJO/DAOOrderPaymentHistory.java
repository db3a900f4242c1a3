/*
 * Gson fills one page of product-order payments from the data key: totalPages for paging and an
 * OrderPayments list read from the JSON key list. Each entry keeps product name, creation time,
 * currency, total, a name, a delivery status and an image as strings sent by the server, with
 * nothing parsed here. Absent keys leave null, and a missing total_pages leaves 0.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * A page of the signed-in account's product-order payments.
 */
public class DAOOrderPaymentHistory extends BaseResponse {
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
        /**
         * Returned by getOrderPaymentsLists without copying, so changes to it are seen by every
         * holder.
         */
        @SerializedName("list")
        @Expose
        private ArrayList<OrderPayments> orderPaymentsLists;

        public int getTotalPages() {
            return totalPages;
        }

        public ArrayList<OrderPayments> getOrderPaymentsLists() {
            return orderPaymentsLists;
        }
    }

    /** One paid ordered product. */
    public class OrderPayments {
        @SerializedName("product_name")
        @Expose
        private String productName;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("product_currency")
        @Expose
        private String productCurrency;
        /**
         * productTotal is text kept apart from productCurrency; parse it before summing, e.g.
         * "25.00" gives 25.0.
         */
        @SerializedName("product_total")
        @Expose
        private String productTotal;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("delivery_status_text")
        @Expose
        private String deliveryStatusText;
        @SerializedName("product_image")
        @Expose
        private String productImage;

        public String getProductName() {
            return productName;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getProductCurrency() {
            return productCurrency;
        }

        public String getProductTotal() {
            return productTotal;
        }

        public String getName() {
            return name;
        }

        public String getDeliveryStatusText() {
            return deliveryStatusText;
        }

        public String getProductImage() {
            return productImage;
        }
    }
}
