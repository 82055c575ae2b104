package com.valralix.shopsmall.network.response.joblistdata;

/**
 * Gson model for the job list of a lead; no member is read by the app.
 */
public class JobListResponse {
}
