package com.valralix.shopsmall.network.response.eventavailabilitydata;

/**
 * Gson model for one element of the event-availability answer; no member is read by the app.
 */
public class EventAvailabilityResponse {
}
