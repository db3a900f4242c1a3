// Stand-in for Stripe's Android SDK (billing, see com.stripe.android.Stripe): a one-time card token.
package com.stripe.android.model;

public class Token {

    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
