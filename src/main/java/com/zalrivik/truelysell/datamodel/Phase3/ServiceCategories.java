/*
 * Maps the reply into data.category_list, each entry a category id and name from the JSON plus a
 * mutable checked flag, so the picker can mark choices on the parsed objects themselves; the list
 * getter returns null when the reply has no "category_list".
 */
package com.zalrivik.truelysell.datamodel.Phase3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.List;

/**
 * The service categories for the category picker dialog.
 */
public class ServiceCategories extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("category_list")
        @Expose
        private List<CategoryList> categoryList;

        public List<CategoryList> getCategoryList() {
            return categoryList;
        }
    }

    public class CategoryList {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        /**
         * Unlike the id and name above it, this carries no annotation: it is selection state
         * changed through setChecked.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
