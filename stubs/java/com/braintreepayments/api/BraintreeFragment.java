// Stand-in for Braintree's Android SDK (PayPal payments, a billing service that can't be had here): the
// client a payment runs through. Like the real one it reports to its host Activity when that Activity
// implements PaymentMethodNonceCreatedListener. See PayPal.java for how it answers.
package com.braintreepayments.api;

import android.app.Activity;

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;

public class BraintreeFragment {

    final Activity activity;
    final String authorization;

    private BraintreeFragment(Activity activity, String authorization) {
        this.activity = activity;
        this.authorization = authorization;
    }

    /** Refuses an empty tokenization key or client token, as the SDK does. */
    public static BraintreeFragment newInstance(Activity activity, String authorization) {
        // Checks only for blank; the SDK also rejects malformed keys, with
        // InvalidArgumentException.
        if (activity == null || authorization == null || authorization.trim().isEmpty()) {
            throw new IllegalArgumentException("Braintree needs an activity and an authorization");
        }
        return new BraintreeFragment(activity, authorization);
    }

    PaymentMethodNonceCreatedListener nonceListener() {
        return activity instanceof PaymentMethodNonceCreatedListener ? (PaymentMethodNonceCreatedListener) activity : null;
    }
}
