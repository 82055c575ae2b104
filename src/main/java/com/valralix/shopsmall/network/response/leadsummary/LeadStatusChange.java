package com.valralix.shopsmall.network.response.leadsummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of "lead_status_changes" of the lead summary.
 */
public class LeadStatusChange {

    /**
     * New status, such as Listed or Sold.
     */
    @SerializedName("status_to")
    @Expose
    private String statusTo;
    /**
     * Unix time in seconds.
     */
    @SerializedName("changed_on")
    @Expose
    private Long changedOn;

    public String getStatusTo() {
        return statusTo;
    }

    public Long getChangedOn() {
        return changedOn;
    }

}
