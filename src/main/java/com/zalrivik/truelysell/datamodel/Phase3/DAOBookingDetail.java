/*
 * Gives Gson the shape of one additional service on a booking: a name and an amount, each kept as
 * the JSON text under "service_name" and "amount".
 */
package com.zalrivik.truelysell.datamodel.Phase3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

/**
 * A booking's details; only its additional services are read (BookingDtlAdditionalServiceAdapter).
 */
public class DAOBookingDetail extends BaseResponse {

    public class AdditionalService {
        @SerializedName("service_name")
        @Expose
        private String serviceName;
        /**
         * Held as a string, so no number parsing or rounding happens here.
         */
        @SerializedName("amount")
        @Expose
        private String amount;

        public String getServiceName() {
            return serviceName;
        }

        public String getAmount() {
            return amount;
        }
    }
}
