package com.valralix.shopsmall.network.response.referralreceived;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for api/v1/shops_main/get_referral_received: the referral invitations sent to the
 * user and waiting for an answer, and the referrals the user has accepted.
 */
public class ReferralReceivedResponse {

    @SerializedName("invitations")
    @Expose
    private List<Invitation> invitations = null;

    @SerializedName("accepted")
    @Expose
    private List<Accepted> accepted = null;

    public List<Invitation> getInvitations() {
        return invitations;
    }

    public List<Accepted> getAccepted() {
        return accepted;
    }

}
