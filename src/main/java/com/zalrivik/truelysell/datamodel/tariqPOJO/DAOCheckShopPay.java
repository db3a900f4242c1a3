package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

/**
 * Whether the provider may add another shop for free. When a fee is due the answer is a failure whose
 * data holds the fee and the address of its payment page.
 */
public class DAOCheckShopPay extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * Read when the reply is a failure with a fee due. When the add is free, data may be null.
         */
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("shop_amount")
        @Expose
        private String shopAmount;

        public String getUrl() {
            return url;
        }

        /**
         * Returns the raw shop_amount string, not parsed here.
         */
        public String getShop_amount() {
            return shopAmount;
        }
    }
}
