package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one CRM status action (getcrmstatusaction): the status a document can be filed
 * under, as addnewleaddoc lists it.
 */
public class crmstatusaction {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

}
