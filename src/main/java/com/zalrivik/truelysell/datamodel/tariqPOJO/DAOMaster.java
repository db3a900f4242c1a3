package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;

/**
 * A master list for a picker: countries ("1"), states ("2"), cities ("3"), categories ("4"),
 * subcategories ("5") or sub-subcategories ("6") of a parent id.
 */
public class DAOMaster extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("list")
        @Expose
        private ArrayList<List> list;

        public ArrayList<List> getList() {
            return list;
        }
    }

    /** One entry: its id (value) and its name (label); select is the multi-select pick. */
    public class List {
        @SerializedName("value")
        @Expose
        private String value;
        @SerializedName("label")
        @Expose
        private String label;
        /**
         * Carries no reply annotation and starts false. setSelect toggles it as entries are
         * picked.
         */
        private boolean select;

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
