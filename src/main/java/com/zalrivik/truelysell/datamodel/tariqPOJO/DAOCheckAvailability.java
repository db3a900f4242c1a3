/*
 * Gson maps a slot-check reply onto nested objects: the data key fills Data, whose offers key
 * fills an Offers with a title and a message, both text. A key missing from the JSON leaves its
 * field null, so reading the title through getData().getOffers().getTitle() needs a null check at
 * each step.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

/**
 * The answer to checking one time slot: free (with the offer that applies, if any) or refused.
 */
public class DAOCheckAvailability extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("offers")
        @Expose
        private Offers offers;

        public Offers getOffers() {
            return offers;
        }
    }

    public class Offers {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("msg")
        @Expose
        private String msg;

        public String getTitle() {
            return title;
        }

        public String getMsg() {
            return msg;
        }
    }
}
