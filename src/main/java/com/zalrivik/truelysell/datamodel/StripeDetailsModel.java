/*
 * Maps data in the reply to one object holding each gateway's key string plus an email and a
 * merchant id; a caller reads getData() and picks the key for the gateway in use, and any key
 * missing from the JSON comes back null.
 */
package com.zalrivik.truelysell.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The payment gateways' keys the server gives the app: Stripe, Braintree (PayPal), Razorpay and
 * Paystack.
 */
public class StripeDetailsModel extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("secret_key")
        @Expose
        private String secretKey;
        @SerializedName("publishable_key")
        @Expose
        private String publishableKey;
        @SerializedName("braintree_key")
        @Expose
        private String braintreeKey;
        @SerializedName("razorpay_apikey")
        @Expose
        private String razorpayApikey;
        /**
         * Typed Object, so Gson keeps whatever JSON value arrives: a string stays a String, a
         * number such as 5 becomes the Double 5.0, and a JSON object becomes a map; callers must
         * check the type before using it.
         */
        @SerializedName("paystack_ref_key")
        @Expose
        private Object paystackRefKey;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("merchant_id")
        @Expose
        private String merchantId;

        public String getSecretKey() {
            return secretKey;
        }

        public String getPublishableKey() {
            return publishableKey;
        }

        public String getBraintreeKey() {
            return braintreeKey;
        }

        public String getRazorpayApikey() {
            return razorpayApikey;
        }

        public Object getPaystackRefKey() {
            return paystackRefKey;
        }

        public String getEmail() {
            return email;
        }

        public String getMerchantId() {
            return merchantId;
        }
    }
}
