package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of the "parties" array of static/parties.json.
 */
public class Partydata {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

}
