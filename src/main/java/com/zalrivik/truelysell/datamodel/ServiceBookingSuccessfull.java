package com.zalrivik.truelysell.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a booking's payment; its header's code "200" means the booking is paid.
 */
public class ServiceBookingSuccessfull {
    /**
     * Only the header is mapped; Gson skips any other keys the reply carries.
     */
    @SerializedName("response_header")
    @Expose
    private BaseResponse.ResponseHeader response;

    public BaseResponse.ResponseHeader getResponse() {
        return response;
    }
}
