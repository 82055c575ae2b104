package com.valralix.shopsmall.network.response.jobmasterdata;

/**
 * Gson model for one hour type of the job master data; no member is read by the app.
 */
public class HourType {
}
