package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

/**
 * A reply whose data the screens only check for presence.
 */
public class DAOEmptyData extends BaseResponse {
    @SerializedName("data")
    @Expose
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
