// Stand-in for Stripe's Android SDK (billing, see com.stripe.android.Stripe): the card typed in.
package com.stripe.android.model;

import java.util.Calendar;

public class Card {

    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;
    private String currency;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number == null ? "" : number.replaceAll("[\\s-]", "");
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc == null ? "" : cvc.trim();
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /** A card number that passes the Luhn check, an expiry not past (two-digit years are 20xx), a cvc of 3-4 digits. */
    public boolean isValid() {
        if (!number.matches("\\d{12,19}") || !cvc.matches("\\d{3,4}") || expMonth == null || expYear == null
                || expMonth < 1 || expMonth > 12) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        Calendar now = Calendar.getInstance();
        int year = expYear < 100 ? 2000 + expYear : expYear;
        int nowYear = now.get(Calendar.YEAR);
        return sum % 10 == 0 && (year > nowYear || year == nowYear && expMonth >= now.get(Calendar.MONTH) + 1);
    }

    public String last4() {
        return number.length() >= 4 ? number.substring(number.length() - 4) : number;
    }
}
