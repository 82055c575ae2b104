/*
 * A plain bean holding three integer referral counts (given, accepted and deal), each with a
 * getter and setter; all three start at zero until set.
 */
package com.valralix.shopsmall.ui.referralhome.model;

public class ReferralGiven {
    private int given;
    private int accepted;
    private int deal;

    public int getGiven() {
        return given;
    }

    public void setGiven(int given) {
        this.given = given;
    }

    public int getAccepted() {
        return accepted;
    }

    public void setAccepted(int accepted) {
        this.accepted = accepted;
    }

    public int getDeal() {
        return deal;
    }

    public void setDeal(int deal) {
        this.deal = deal;
    }
}
