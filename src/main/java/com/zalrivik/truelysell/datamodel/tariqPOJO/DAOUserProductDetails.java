/*
 * Gson reads one product's reply into Data: its id, name, list price, sale price, currency, long
 * and short descriptions, image, and the recommended_products array of RecommendedProduct entries.
 * Prices stay strings exactly as sent. Because Data and RecommendedProduct are non-static inner
 * classes, serializing them also writes the enclosing DAOUserProductDetails, so all three types
 * must remain Serializable for the object to pass through an Intent.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product as a customer sees it, with products recommended beside it; handed to the product
 * screen as an Intent extra (hence Serializable).
 */
public class DAOUserProductDetails extends BaseResponse implements Serializable {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("product_name")
        @Expose
        private String productName;
        /**
         * Both the price and the sale price are strings. To compare them or compute a discount,
         * parse both, and guard against a missing sale price.
         */
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("sale_price")
        @Expose
        private String salePrice;
        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("short_description")
        @Expose
        private String shortDescription;
        @SerializedName("product_image")
        @Expose
        private String productImage;
        /**
         * This list is null when the key is absent and empty when the array is empty.
         */
        @SerializedName("recommended_products")
        @Expose
        private ArrayList<RecommendedProduct> recommendedProducts;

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

        public String getCurrency() {
            return currency;
        }

        public String getDescription() {
            return description;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public String getProductImage() {
            return productImage;
        }

        public ArrayList<RecommendedProduct> getRecommendedProducts() {
            return recommendedProducts;
        }
    }

    /** A product recommended with this one. */
    public class RecommendedProduct implements Serializable {
        /**
         * RecommendedProduct has no id or currency field. It only holds the name, the two prices
         * and the image to show.
         */
        @SerializedName("product_name")
        @Expose
        private String productName;
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("sale_price")
        @Expose
        private String salePrice;
        @SerializedName("product_image")
        @Expose
        private String productImage;

        public String getProductName() {
            return productName;
        }

        public String getPrice() {
            return price;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getProductImage() {
            return productImage;
        }
    }
}
