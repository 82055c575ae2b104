package com.valralix.shopsmall.network.response.referralreceived;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for api/v1/shops_main/get_referral_received: the referral invitations sent to the
 * user.
 */
public class ReferralReceivedResponse {

    @SerializedName("invitations")
    @Expose
    private List<Accepted> invitations = null;

    public List<Accepted> getInvitations() {
        return invitations;
    }

}
