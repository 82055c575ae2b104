package com.valralix.shopsmall.network.response.referrallist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of a lead's "appointments" array; only the visit time is read.
 */
public class serviceappointments {

    /**
     * yyyy-MM-dd HH:mm:ss.
     */
    @SerializedName("visit_date_time")
    @Expose
    private String visitDateTime;

    public String getVisitDateTime() {
        return visitDateTime;
    }

}
