package com.valralix.shopsmall.network.response.catalogmenulistresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of a content's "pictures" array; only the file name is read.
 */
public class ContentPicture {

    @SerializedName("file_name")
    @Expose
    private String fileName;

    public String getFileName() {
        return fileName;
    }

}
