// Stand-in for Braintree's Android SDK (billing, see com.braintreepayments.api.PayPal): the one-time
// reference to an approved payment method, which the server charges.
package com.braintreepayments.api.models;

public class PaymentMethodNonce {

    private final String nonce;

    public PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
