package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one role of SchoolLineService/api/Role/GetAllRoles (ASP.NET, PascalCase keys).
 */
public class roledata {

    @SerializedName("RoleId")
    @Expose
    private String roleId;
    @SerializedName("RoleName")
    @Expose
    private String roleName;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

}
