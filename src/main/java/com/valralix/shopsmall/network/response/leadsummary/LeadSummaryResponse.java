/*
 * Top-level shape of a lead summary payload: Gson fills one Lead, one Referral and three lists
 * from their snake_case keys, and callers then pull each part through its getter. Nothing in code
 * links the parts to each other; for example, the lead id is not checked against any sold detail.
 * Any key absent from the payload leaves its field null.
 */
package com.valralix.shopsmall.network.response.leadsummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeadSummaryResponse {

    @SerializedName("lead")
    @Expose
    private Lead lead;
    @SerializedName("referral")
    @Expose
    private Referral referral;
    /**
     * Null when the key is missing and empty when an empty array is sent, so callers should handle
     * both before iterating; the same holds for the other two lists.
     */
    @SerializedName("lead_status_changes")
    @Expose
    private List<LeadStatusChange> leadStatusChanges = null;
    @SerializedName("lead_notifications")
    @Expose
    private List<LeadNotification> leadNotifications = null;
    @SerializedName("sold_details")
    @Expose
    private List<SoldDetail> soldDetails = null;

    public Lead getLead() {
        return lead;
    }

    public void setLead(Lead lead) {
        this.lead = lead;
    }

    public Referral getReferral() {
        return referral;
    }

    public void setReferral(Referral referral) {
        this.referral = referral;
    }

    public List<LeadStatusChange> getLeadStatusChanges() {
        return leadStatusChanges;
    }

    public void setLeadStatusChanges(List<LeadStatusChange> leadStatusChanges) {
        this.leadStatusChanges = leadStatusChanges;
    }

    public List<LeadNotification> getLeadNotifications() {
        return leadNotifications;
    }

    public void setLeadNotifications(List<LeadNotification> leadNotifications) {
        this.leadNotifications = leadNotifications;
    }

    public List<SoldDetail> getSoldDetails() {
        return soldDetails;
    }

    public void setSoldDetails(List<SoldDetail> soldDetails) {
        this.soldDetails = soldDetails;
    }

}
