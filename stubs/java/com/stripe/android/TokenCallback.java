// Stand-in for Stripe's Android SDK (billing, see Stripe.java): the answer to a token request.
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback {
    void onSuccess(Token token);

    void onError(Exception error);
}
