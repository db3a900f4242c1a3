// Stand-in for Braintree's Android SDK (PayPal, billing): a one-time PayPal payment. It answers unpaid
// (the buyer cancels on PayPal's page, so no payment nonce is created) unless a test's own call to
// answerPaid(true) approves it; then the host's PaymentMethodNonceCreatedListener gets a new nonce.
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class PayPal {

    private static boolean paid;
    private static int issued;

    /** For tests only: whether the buyer approves (true) or cancels (false, the default). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public static void requestOneTimePayment(BraintreeFragment fragment, PayPalRequest request) {
        PaymentMethodNonceCreatedListener listener = fragment.nonceListener();
        // Opens no PayPal page, unlike the SDK, which switches to a browser.
        if (!paid || listener == null || !request.isPayable()) {
            return;
        }
        String nonce = "paypal-nonce-" + (++issued) + "-" + request.getAmount() + request.getCurrencyCode();
        new Handler(Looper.getMainLooper()).post(() -> listener.onPaymentMethodNonceCreated(new PaymentMethodNonce(nonce)));
    }
}
