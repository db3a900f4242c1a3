/*
 * Gson reads one product from the data key into Data: ids, name, regular and sale price, short and
 * long description, and an image reference, all as strings sent by the server. Both classes
 * implement Serializable, so the object can be written with Java serialization as long as
 * everything it holds is serializable. Nothing is parsed or checked here; absent keys leave null.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.io.Serializable;

/**
 * One product of the provider, handed to the product form for editing (hence Serializable).
 */
public class DAOProductDetails extends BaseResponse implements Serializable {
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
        @SerializedName("shop_id")
        @Expose
        private String shopId;
        @SerializedName("product_name")
        @Expose
        private String productName;
        /**
         * price and salePrice are separate strings; neither is parsed nor compared here, so an
         * empty or missing sale price is for the caller to handle.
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
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("product_image")
        @Expose
        private String productImage;

        public String getId() {
            return id;
        }

        public String getShopId() {
            return shopId;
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

        public String getDescription() {
            return description;
        }

        public String getProductImage() {
            return productImage;
        }
    }
}
