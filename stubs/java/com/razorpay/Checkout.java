// Stand-in for Razorpay's Checkout SDK (a billing service that can't be had here). Like the real one it
// answers the Activity it was opened from, when that Activity implements PaymentResultListener. It
// answers unpaid (onPaymentError: the payment was cancelled) unless a test's own call to answerPaid(true)
// approves it; options without a key or a positive amount are refused with onPaymentError too.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    private static boolean paid;
    private static int issued;

    private String keyId = "";

    /** For tests only: whether the payment is approved (true) or cancelled (false, the default). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId == null ? "" : keyId;
    }

    /**
     * Shows no checkout screen, unlike Razorpay's SDK, which opens one for the buyer.
     */
    public void open(Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            return;
        }
        PaymentResultListener listener = (PaymentResultListener) activity;
        double amount = options.optDouble("amount", 0);
        Runnable answer;
        if (keyId.trim().isEmpty() || !(amount > 0)) {
            answer = () -> listener.onPaymentError(3, "Invalid options: a key and a positive amount are needed");
        } else if (!paid) {
            answer = () -> listener.onPaymentError(0, "Payment cancelled by user");
        } else {
            String id = "pay_" + (++issued) + "_" + (long) amount;
            answer = () -> listener.onPaymentSuccess(id);
        }
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
