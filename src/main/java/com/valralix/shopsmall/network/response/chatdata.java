package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one note of a status document, as getchatlist answers them (leadchat lists them).
 */
public class chatdata {

    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    /**
     * Unix time in seconds, as Shared's chat date helpers take it.
     */
    @SerializedName("created_on")
    @Expose
    private Long createdOn;

    public String getNote() {
        return note;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedOn() {
        return createdOn;
    }

}
