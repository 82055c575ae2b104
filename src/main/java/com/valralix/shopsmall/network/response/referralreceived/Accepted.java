package com.valralix.shopsmall.network.response.referralreceived;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.shopsmall.network.response.leaddata;

/**
 * Gson model for one received referral: its id, used to accept or reject it, and its lead.
 */
public class Accepted {

    /**
     * Long, since callers pass it on as a Long.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    /**
     * Same type as giverreferralslist.Referral's, so the lead can be handed to it as is.
     */
    @SerializedName("lead_details")
    @Expose
    private leaddata leadDetails;

    public Long getId() {
        return id;
    }

    public leaddata getLeadDetails() {
        return leadDetails;
    }

}
