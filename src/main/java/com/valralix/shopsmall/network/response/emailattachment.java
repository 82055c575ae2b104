package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one file the mail screen can attach: its id, which the mail carries, and its name.
 */
public class emailattachment {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("file_name")
    @Expose
    private String fileName;

    public Integer getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

}
