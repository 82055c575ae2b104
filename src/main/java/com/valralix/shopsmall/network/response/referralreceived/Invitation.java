package com.valralix.shopsmall.network.response.referralreceived;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.shopsmall.network.response.leaddata;

/**
 * Gson model for one referral invitation; only its lead is read.
 */
public class Invitation {

    @SerializedName("lead_details")
    @Expose
    private leaddata leadDetails;

    public leaddata getLeadDetails() {
        return leadDetails;
    }

}
