/*
 * Holds one business type as Gson fills it from JSON: an id and a name, with getters and no
 * setters.
 */
package com.valralix.shopsmall.network.response.masterdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of "business_types".
 */
public class BusinessType {

    /**
     * Boxed, so it is null when the key is missing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
