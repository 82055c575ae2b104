package com.valralix.shopsmall.network.response.eventavailabilitydata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one element of the event-availability answer: the free time slots of the staff
 * member on the date asked for.
 */
public class EventAvailabilityResponse {

    @SerializedName("slots")
    @Expose
    private List<Slot> slots = null;

    public List<Slot> getSlots() {
        return slots;
    }

}
