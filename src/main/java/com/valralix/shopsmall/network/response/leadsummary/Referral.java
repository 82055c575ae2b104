package com.valralix.shopsmall.network.response.leadsummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the "referral" object of the lead summary; only its invitations are read.
 */
public class Referral {

    @SerializedName("invitations")
    @Expose
    private List<Invitation> invitations = null;

    public List<Invitation> getInvitations() {
        return invitations;
    }

}
