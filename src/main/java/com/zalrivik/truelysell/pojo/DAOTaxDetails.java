package com.zalrivik.truelysell.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Tax lines of an amount: each tax's name, its percentage and the amount it adds.
 */
public class DAOTaxDetails {

    public class Tax {
        @SerializedName("tax")
        @Expose
        private String tax;
        @SerializedName("percentage")
        @Expose
        private String percentage;
        /**
         * This is parsed as a number, so it reads 0.0 when the field is absent. percentage stays
         * text as sent.
         */
        @SerializedName("tax_amount")
        @Expose
        private double taxAmount;

        public String getTax() {
            return tax;
        }

        public String getPercentage() {
            return percentage;
        }

        public double getTaxAmount() {
            return taxAmount;
        }
    }
}
