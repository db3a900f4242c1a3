package com.zalrivik.truelysell.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The charge the server made for a card token, with its transaction id.
 */
public class SubscriptionPaymentResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("transaction_id")
        @Expose
        private String transactionId;

        /**
         * Null when the reply has no data or no transaction_id; check before using it.
         */
        public String getTransactionId() {
            return transactionId;
        }
    }
}
