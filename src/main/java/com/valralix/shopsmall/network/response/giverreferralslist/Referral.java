package com.valralix.shopsmall.network.response.giverreferralslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.shopsmall.network.response.leaddata;

/**
 * Gson model for one element of "referrals": the referral status and the lead it carries.
 */
public class Referral {

    /**
     * open, accepted, rejected or elapsed; callers dereference it.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("lead_details")
    @Expose
    private leaddata leadDetails;

    public String getStatus() {
        return status;
    }

    public leaddata getLeadDetails() {
        return leadDetails;
    }

    public void setLeadDetails(leaddata leadDetails) {
        this.leadDetails = leadDetails;
    }

}
