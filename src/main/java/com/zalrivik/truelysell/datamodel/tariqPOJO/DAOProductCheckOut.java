/*
 * Gson reads the checkout reply from data into Data, whose single field is the new order's id as a
 * string; getData() is null when data is missing and the id is null when order_id is, so check
 * both before use.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

/**
 * The order that checkout made of the cart.
 */
public class DAOProductCheckOut extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("order_id")
        @Expose
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
