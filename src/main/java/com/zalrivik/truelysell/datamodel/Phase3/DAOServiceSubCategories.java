/*
 * Maps the server reply into data.subcategory_list, a list of entries with an id and a display
 * name that Gson fills, each carrying its own checked flag for the picker's selection; if the
 * reply lacks the list, getSubcategoryList returns null, not an empty list.
 */
package com.zalrivik.truelysell.datamodel.Phase3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.List;

/**
 * The subcategories of one category for the subcategory picker dialog.
 */
public class DAOServiceSubCategories extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("subcategory_list")
        @Expose
        private List<SubcategoryList> subcategoryList;

        public List<SubcategoryList> getSubcategoryList() {
            return subcategoryList;
        }
    }

    public class SubcategoryList {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("subcategory_name")
        @Expose
        private String subcategoryName;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getSubcategoryName() {
            return subcategoryName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
