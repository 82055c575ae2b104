/*
 * Maps one entry of the sold_details array to typed fields, with the ids, price, commission and
 * creation value as boxed Long and the client details and settlement date as strings. The
 * accessors come before most field declarations, but Gson binds by field name and annotation, not
 * declaration order, so the layout has no effect on parsing. Every Long can be null when its key
 * is missing, so unboxing needs a null check.
 */
package com.valralix.shopsmall.network.response.leadsummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SoldDetail {

    /**
     * Whole numbers only: a JSON amount with a fractional part, such as 12.5, makes Gson's Long
     * parsing throw and fails the whole response.
     */
    @SerializedName("commission_fee")
    @Expose
    private Long commissionFee;
    /**
     * Held as text while created_on below is a Long, so the two dates need different handling by
     * callers.
     */
    @SerializedName("settlement_date")
    @Expose
    private String settlementDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getReferralId() {
        return referralId;
    }

    public void setReferralId(Long referralId) {
        this.referralId = referralId;
    }

    public Long getLeadId() {
        return leadId;
    }

    public void setLeadId(Long leadId) {
        this.leadId = leadId;
    }

    public Long getInviteId() {
        return inviteId;
    }

    public void setInviteId(Long inviteId) {
        this.inviteId = inviteId;
    }

    public Long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(Long notificationId) {
        this.notificationId = notificationId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientAddress() {
        return clientAddress;
    }

    public void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public Long getSoldPrice() {
        return soldPrice;
    }

    public void setSoldPrice(Long soldPrice) {
        this.soldPrice = soldPrice;
    }

    public Long getCommissionFee() {
        return commissionFee;
    }

    public void setCommissionFee(Long commissionFee) {
        this.commissionFee = commissionFee;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    public Long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("referral_id")
    @Expose
    private Long referralId;
    @SerializedName("lead_id")
    @Expose
    private Long leadId;
    @SerializedName("invite_id")
    @Expose
    private Long inviteId;
    @SerializedName("notification_id")
    @Expose
    private Long notificationId;
    @SerializedName("client_name")
    @Expose
    private String clientName;
    @SerializedName("client_address")
    @Expose
    private String clientAddress;
    @SerializedName("client_phone")
    @Expose
    private String clientPhone;
    /**
     * Like commission_fee, this is held as a Long, so a value beyond Long's range or with a
     * fraction fails parsing rather than being rounded.
     */
    @SerializedName("sold_price")
    @Expose
    private Long soldPrice;
    @SerializedName("created_on")
    @Expose
    private Long createdOn;

}
