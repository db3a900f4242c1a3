// Stand-in for Stripe's Android SDK (a billing service that can't be had here): turns a card into a
// one-time token. Like every billing stand-in it answers unpaid (the card is declined: onError) unless a
// test's own call to answerPaid(true) lets valid cards through.
package com.stripe.android;

import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class Stripe {

    private static boolean paid;
    private static int issued;

    /** For tests only: whether a valid card is accepted (true) or declined (false, the default). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** Checks the card and answers on the main thread, as the SDK does. */
    public void createToken(Card card, String publishableKey, TokenCallback callback) {
        final Exception refusal;
        if (publishableKey == null || publishableKey.trim().isEmpty()) {
            refusal = new IllegalArgumentException("No publishable key");
        } else if (!card.isValid()) {
            refusal = new IllegalArgumentException("Your card's details are invalid");
        } else if (!paid) {
            refusal = new IllegalStateException("Your card was declined");
        } else {
            refusal = null;
        }
        final String id = "tok_" + (++issued) + "_" + card.last4();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (refusal != null) {
                callback.onError(refusal);
            } else {
                callback.onSuccess(new Token(id));
            }
        });
    }
}
