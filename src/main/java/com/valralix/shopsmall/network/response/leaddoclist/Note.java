package com.valralix.shopsmall.network.response.leaddoclist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one chat note of a status document; callers count the unread ones written by
 * others.
 */
public class Note {

    @SerializedName("is_read")
    @Expose
    private Integer isRead;
    @SerializedName("created_by")
    @Expose
    private String createdBy;

    public Integer getIsRead() {
        return isRead;
    }

    public String getCreatedBy() {
        return createdBy;
    }

}
