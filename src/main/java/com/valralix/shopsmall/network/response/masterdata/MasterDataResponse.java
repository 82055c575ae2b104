package com.valralix.shopsmall.network.response.masterdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the get_masters answer of api/v1 shops_main and rezen_main; only the agencies are
 * read.
 */
public class MasterDataResponse {

    @SerializedName("agencies")
    @Expose
    private List<Agency> agencies = null;

    public List<Agency> getAgencies() {
        return agencies;
    }

}
