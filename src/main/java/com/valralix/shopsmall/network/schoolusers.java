package com.valralix.shopsmall.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one user of SchoolLineService/api/School/GetSchoolUsers (ASP.NET, PascalCase
 * keys).
 */
public class schoolusers {

    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("Name")
    @Expose
    private String name;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

}
