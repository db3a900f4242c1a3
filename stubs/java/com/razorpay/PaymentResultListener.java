// Stand-in for Razorpay's Checkout SDK (billing, see Checkout.java): the outcome of a payment.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
