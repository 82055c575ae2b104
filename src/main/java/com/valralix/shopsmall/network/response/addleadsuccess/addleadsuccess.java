package com.valralix.shopsmall.network.response.addleadsuccess;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the answer of the add-lead call and of the catalog form upload; the message is
 * shown to the user.
 */
public class addleadsuccess {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

}
