// Stand-in for Braintree's Android SDK (billing, see com.braintreepayments.api.PayPal): told of a payment
// method the buyer approved.
package com.braintreepayments.api.interfaces;

import com.braintreepayments.api.models.PaymentMethodNonce;

public interface PaymentMethodNonceCreatedListener {
    void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce);
}
