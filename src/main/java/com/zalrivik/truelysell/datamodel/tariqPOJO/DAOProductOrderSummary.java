/*
 * Maps the JSON reply for one order onto a tree of plain holders: the reply's "data" object wraps
 * an "order_summary", which holds the order's totals, a billing-details object and a list of cart
 * items. Gson fills each field from the key named in its @SerializedName, so renaming a Java field
 * is harmless but changing a key string breaks the mapping. Every field carries @Expose, so it is
 * still read when Gson is built to skip unmarked fields. Nothing is computed here, and every
 * scalar value, counts and amounts included, stays the text the server sent.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * One order of the signed-in customer: its code, totals, billing address and items.
 */
public class DAOProductOrderSummary extends BaseResponse {
    /**
     * Stays null when the reply has no "data" key, because Gson leaves missing keys at their Java
     * default, so callers must check it before going deeper.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("order_summary")
        @Expose
        private OrderSummary orderSummary;

        public OrderSummary getOrderSummary() {
            return orderSummary;
        }
    }

    public class OrderSummary {
        @SerializedName("order_code")
        @Expose
        private String orderCode;
        /**
         * Counts and the total arrive as strings, so any arithmetic or comparison needs parsing
         * first, and a null or non-numeric value must be handled by the caller.
         */
        @SerializedName("total_products")
        @Expose
        private String totalProducts;
        @SerializedName("total_qty")
        @Expose
        private String totalQty;
        @SerializedName("total_amt")
        @Expose
        private String totalAmt;
        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("currency_code")
        @Expose
        private String currencyCode;
        @SerializedName("billing_details")
        @Expose
        private BillingDetails billingDetails;
        /**
         * Null, not empty, when "cart_list" is missing; an empty JSON array gives an empty list.
         */
        @SerializedName("cart_list")
        @Expose
        private ArrayList<Cart> cartList;

        public String getOrderCode() {
            return orderCode;
        }

        public String getTotalProducts() {
            return totalProducts;
        }

        public String getTotalQty() {
            return totalQty;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public BillingDetails getBillingDetails() {
            return billingDetails;
        }

        public ArrayList<Cart> getCartList() {
            return cartList;
        }
    }

    /** The address the order is billed to. */
    public class BillingDetails {
        /**
         * A single free-text string; the billing address is not split into parts here.
         */
        @SerializedName("address")
        @Expose
        private String address;

        public String getAddress() {
            return address;
        }
    }

    /** One item of the order. */
    public class Cart {
        @SerializedName("product_name")
        @Expose
        private String productName;
        /**
         * Price and quantity are strings as well, so a line total must be computed after parsing
         * both, e.g. price "120" and qty "2" give 120 × 2 = 240.
         */
        @SerializedName("product_price")
        @Expose
        private String productPrice;
        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("qty")
        @Expose
        private String qty;
        @SerializedName("product_image")
        @Expose
        private String productImage;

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

        public String getProductImage() {
            return productImage;
        }
    }
}
