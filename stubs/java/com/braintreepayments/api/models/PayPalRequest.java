// Stand-in for Braintree's Android SDK (billing, see com.braintreepayments.api.PayPal): what a one-time
// PayPal payment asks for.
package com.braintreepayments.api.models;

public class PayPalRequest {

    private final String amount;
    private String currencyCode;
    private String intent = "authorize";

    public PayPalRequest(String amount) {
        this.amount = amount;
    }

    public PayPalRequest currencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    public PayPalRequest intent(String intent) {
        this.intent = intent;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /** A positive amount, a currency and a known intent ("authorize", "sale" or "order"). */
    public boolean isPayable() {
        try {
            return Double.parseDouble(amount) > 0 && currencyCode != null && !currencyCode.isEmpty()
                    && (intent.equals("authorize") || intent.equals("sale") || intent.equals("order"));
        } catch (RuntimeException e) {
            return false;
        }
    }
}
