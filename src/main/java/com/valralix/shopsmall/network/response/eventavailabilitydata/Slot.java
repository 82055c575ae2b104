package com.valralix.shopsmall.network.response.eventavailabilitydata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one bookable time slot; only its start time (HH:mm:ss) is read.
 */
public class Slot {

    @SerializedName("from_time")
    @Expose
    private String fromTime;

    public String getFromTime() {
        return fromTime;
    }

}
