package com.valralix.shopsmall.ui.referralhome.model;

/**
 * One row of the referral dashboard chart: an agency or agent and its given and received referral
 * counts.
 */
public class DashboardData {

    private String id;
    private String name;
    private ReferralGiven referralGiven;
    private ReferralReceived referralReceived;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ReferralGiven getReferralGiven() {
        return referralGiven;
    }

    public void setReferralGiven(ReferralGiven referralGiven) {
        this.referralGiven = referralGiven;
    }

    public ReferralReceived getReferralReceived() {
        return referralReceived;
    }

    public void setReferralReceived(ReferralReceived referralReceived) {
        this.referralReceived = referralReceived;
    }

}
