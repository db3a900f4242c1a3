/*
 * A Gson response model for a service's details, of which only the nested AdditionalService type
 * is shown: a name and an amount read from the JSON, plus a tick state kept for booking.
 */
package com.zalrivik.truelysell.fragments.phase3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

/**
 * A service's details; its additional services can be ticked to be booked with it.
 */
public class GETServiceDetails extends BaseResponse {

    /**
     * A non-static inner class, so each instance belongs to an enclosing GETServiceDetails.
     */
    public class AdditionalService {
        @SerializedName("service_name")
        @Expose
        private String serviceName;
        /**
         * The amount is kept as the received text; any arithmetic is left to the reader of this
         * value.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        private boolean checked;

        public String getServiceName() {
            return serviceName;
        }

        public String getAmount() {
            return amount;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
