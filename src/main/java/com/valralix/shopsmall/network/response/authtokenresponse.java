package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the OAuth answer of SchoolLineService/token (grant_type password). The three
 * standard keys are snake_case, the extra user properties camelCase and the expiry time is
 * ".expires".
 */
public class authtokenresponse {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("token_type")
    @Expose
    private String tokenType;
    /**
     * Lifetime in seconds; callers only turn it into text.
     */
    @SerializedName("expires_in")
    @Expose
    private Long expiresIn;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("roleId")
    @Expose
    private String roleId;
    @SerializedName("schoolId")
    @Expose
    private String schoolId;
    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName(".expires")
    @Expose
    private String expires;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getExpires() {
        return expires;
    }

}
