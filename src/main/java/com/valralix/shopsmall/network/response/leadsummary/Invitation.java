package com.valralix.shopsmall.network.response.leadsummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of the summary referral's "invitations" array.
 */
public class Invitation {

    /**
     * accepted, listed, deal, queue, sent, elapsed or rejected.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Unix time in seconds; null until the status changes.
     */
    @SerializedName("status_updated_on")
    @Expose
    private Long statusUpdatedOn;
    /**
     * User id of the agent the lead was referred to.
     */
    @SerializedName("referred_to")
    @Expose
    private String referredTo;

    public String getStatus() {
        return status;
    }

    public Long getStatusUpdatedOn() {
        return statusUpdatedOn;
    }

    public String getReferredTo() {
        return referredTo;
    }

}
