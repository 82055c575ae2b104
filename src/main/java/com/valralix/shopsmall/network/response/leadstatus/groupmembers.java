package com.valralix.shopsmall.network.response.leadstatus;

/**
 * Gson model for one element of the "group_members" array of the lead-status metadata; no member is
 * read by the app.
 */
public class groupmembers {
}
