package com.valralix.shopsmall.ui.referralhome.model;

/**
 * Holds three int values, received, accepted and deal; each stays 0 until its setter runs.
 */
public class ReferralReceived {

    private int received;
    private int accepted;
    private int deal;

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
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
