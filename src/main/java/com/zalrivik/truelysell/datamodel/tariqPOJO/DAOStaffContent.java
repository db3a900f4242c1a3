/*
 * Gson fills the nested Data record from a staff reply, pairing the first_name value with a
 * selection flag that setSelect can change.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

/**
 * Staff members offered for choosing, each with its chosen flag.
 */
public class DAOStaffContent extends BaseResponse {

    public class Data {
        @SerializedName("first_name")
        @Expose
        private String firstName;
        /**
         * Unlike firstName, this field has no annotations; it is false by default and is changed
         * through setSelect.
         */
        private boolean select;

        public String getFirstName() {
            return firstName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
