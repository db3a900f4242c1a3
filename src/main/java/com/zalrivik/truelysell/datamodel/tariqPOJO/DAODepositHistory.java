/*
 * Gson fills Data from the data key: a list of Deposit entries, each an amount and a date as text,
 * plus one currency code and one depositedBy value that apply to the whole list rather than to
 * each entry. The list is null when the deposit key is absent and empty when it is [].
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * The deposits paid out to the signed-in provider.
 */
public class DAODepositHistory extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("deposit")
        @Expose
        private ArrayList<Deposit> deposit;
        @SerializedName("currency_code")
        @Expose
        private String currencyCode;
        @SerializedName("deposited_by")
        @Expose
        private String depositedBy;

        /**
         * Returns the stored list itself, so changes made through it are seen by every holder.
         */
        public ArrayList<Deposit> getDeposit() {
            return deposit;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getDepositedBy() {
            return depositedBy;
        }
    }

    /** One deposit. */
    public class Deposit {
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("deposit_date")
        @Expose
        private String depositDate;

        public String getAmount() {
            return amount;
        }

        public String getDepositDate() {
            return depositDate;
        }
    }
}
