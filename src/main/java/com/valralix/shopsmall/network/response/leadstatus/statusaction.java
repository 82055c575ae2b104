package com.valralix.shopsmall.network.response.leadstatus;

/**
 * Gson model for one element of the "status_actions" array of the lead-status metadata; no member
 * is read by the app.
 */
public class statusaction {
}
