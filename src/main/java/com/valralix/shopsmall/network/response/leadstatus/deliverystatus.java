package com.valralix.shopsmall.network.response.leadstatus;

/**
 * Gson model for one element of the "delivery_status" array of the lead-status metadata: an id and a value,
 * as a lead status; the add-lead form offers its value.
 */
public class deliverystatus extends leadstatusdetail {
}
