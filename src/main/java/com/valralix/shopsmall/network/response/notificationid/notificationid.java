/*
 * Holds the single string Gson reads from or writes to the JSON key "notification_menu_id", with a
 * plain getter and setter and no checks; the value stays null when the key is absent.
 */
package com.valralix.shopsmall.network.response.notificationid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class notificationid
{

    @SerializedName("notification_menu_id")
    @Expose
    private String notificationMenuId;

    public String getNotificationMenuId() {
        return notificationMenuId;
    }

    public void setNotificationMenuId(String notificationMenuId) {
        this.notificationMenuId = notificationMenuId;
    }

}
