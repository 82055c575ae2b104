package com.valralix.shopsmall.network.response.allextrauserlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of a rating's "records" array; callers read who gave it.
 */
public class Record {

    @SerializedName("by_user_id")
    @Expose
    private String byUserId;

    public String getByUserId() {
        return byUserId;
    }

}
