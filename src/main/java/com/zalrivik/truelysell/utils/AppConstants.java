package com.zalrivik.truelysell.utils;

/**
 * DefaultCurrency and isFromWhichCard are static and writable, so a change holds for the whole
 * process until it restarts.
 */
public class AppConstants {
    /** Intent extra keys of the subscription payment page. */
    public static final String StripePrice = "StripePrice";
    public static final String StripeSubId = "StripeSubId";
    public static final String StripeSubName = "StripeSubName";

    /** Currency of card payments. */
    public static String DefaultCurrency = "USD";

    /** Which card form the payment page last used. */
    public static int isFromWhichCard = 0;
}
