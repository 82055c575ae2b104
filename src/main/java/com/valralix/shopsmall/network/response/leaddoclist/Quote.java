package com.valralix.shopsmall.network.response.leaddoclist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one quote of a status document; only its id is read.
 */
public class Quote {

    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }

}
