package com.valralix.shopsmall.network.response.referralreceived;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.shopsmall.network.response.leaddata;

/**
 * Gson model for one referral invitation: its id, used to accept or reject it, and its lead.
 */
public class Invitation {

    @SerializedName("id")
    @Expose
    private Long id;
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
