/*
 * Holds one agency as Gson fills it from JSON: an id and a display name, read back only through
 * getters.
 */
package com.valralix.shopsmall.network.response.masterdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of "agencies".
 */
public class Agency {

    /**
     * Boxed, so it is null when the key is missing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("agency_name")
    @Expose
    private String agencyName;

    public Integer getId() {
        return id;
    }

    public String getAgencyName() {
        return agencyName;
    }

}
