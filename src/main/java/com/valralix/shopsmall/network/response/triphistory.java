package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one trip of the trip-history call; only the trip id is read.
 */
public class triphistory {

    @SerializedName("trip_id")
    @Expose
    private String tripId;

    public String getTripId() {
        return tripId;
    }

}
