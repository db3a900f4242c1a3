package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

/**
 * The appointment stored (or updated) by the server, with its booking id.
 */
public class DAOCheckAppointmentResult extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * As an Object, a numeric id arrives as a Double (42 gives "42.0" from toString), while a
         * quoted id arrives as a String.
         */
        @SerializedName("book_id")
        @Expose
        private Object bookId;

        public Object getBookId() {
            return bookId;
        }
    }
}
