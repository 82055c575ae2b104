package com.valralix.shopsmall.network.response.leadsummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of "lead_notifications" of api/v1/rezen_main/lead_full_data.
 */
public class LeadNotification {

    /**
     * weekly_still_contact, monthly_still_listed, accept_referral_owner, accept_referral_admin,
     * sold_owner, sold_co_owner or sold_admin.
     */
    @SerializedName("notification_name")
    @Expose
    private String notificationName;
    /**
     * Unix times in seconds.
     */
    @SerializedName("sent_on")
    @Expose
    private Long sentOn;
    @SerializedName("created_on")
    @Expose
    private Long createdOn;
    /**
     * JSON text; it may hold press_button_type.
     */
    @SerializedName("module_data")
    @Expose
    private String moduleData;

    public String getNotificationName() {
        return notificationName;
    }

    public Long getSentOn() {
        return sentOn;
    }

    public Long getCreatedOn() {
        return createdOn;
    }

    public String getModuleData() {
        return moduleData;
    }

}
