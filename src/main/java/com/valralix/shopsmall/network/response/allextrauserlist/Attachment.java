package com.valralix.shopsmall.network.response.allextrauserlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of a user's "attachments" array; only the stored file name is read.
 */
public class Attachment {

    @SerializedName("file_name")
    @Expose
    private String fileName;

    public String getFileName() {
        return fileName;
    }

}
