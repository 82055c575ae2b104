package com.valralix.shopsmall.network.response.userextradetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for api/v1/skap_user_extra (get): the logged-in user's extra details.
 */
public class UserExtraDetailsResponse {

    @SerializedName("extra_details")
    @Expose
    private ExtraDetails extraDetails;

    public ExtraDetails getExtraDetails() {
        return extraDetails;
    }

}
