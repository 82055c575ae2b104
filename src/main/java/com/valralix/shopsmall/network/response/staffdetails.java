/*
 * Holds one school user as Gson reads it from the school staff call, exposed through getters only,
 * with each field left null when its key is missing.
 */
package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one user of SchoolLineService/api/School/GetSchoolUsersOnly (ASP.NET, PascalCase
 * keys).
 */
public class staffdetails {

    /**
     * The lead form matches this id against a lead's co-owner, ignoring case, and the appointment
     * form sends it as user_id.
     */
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("RoleId")
    @Expose
    private String roleId;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getRoleId() {
        return roleId;
    }

}
