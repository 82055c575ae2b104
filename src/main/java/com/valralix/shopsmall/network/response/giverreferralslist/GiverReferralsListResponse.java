package com.valralix.shopsmall.network.response.giverreferralslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for api/v1/shops_main/get_referral_given: the referrals the user has given.
 */
public class GiverReferralsListResponse {

    @SerializedName("referrals")
    @Expose
    private List<Referral> referrals = null;

    public List<Referral> getReferrals() {
        return referrals;
    }

}
