package com.zalrivik.truelysell.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common part of every server reply: the response header that tells success from failure and carries
 * the message shown to the user.
 */
public class BaseResponse {

    /** The header's code for a request that succeeded. */
    public static final String SUCCESS_CODE = "200";

    @SerializedName("response_header")
    @Expose
    private ResponseHeader responseHeader;

    public ResponseHeader getResponseHeader() {
        // Null when the reply has no response_header key, since Gson leaves the field unset; check
        // it before calling isSuccess.
        return responseHeader;
    }

    public static class ResponseHeader {
        @SerializedName("response_code")
        @Expose
        private String responseCode;
        @SerializedName("response_message")
        @Expose
        private String responseMessage;

        public String getResponseCode() {
            return responseCode;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public boolean isSuccess() {
            // The constant comes first so that a null code gives false instead of throwing; only
            // the exact string "200" counts as success.
            return SUCCESS_CODE.equals(responseCode);
        }
    }
}
