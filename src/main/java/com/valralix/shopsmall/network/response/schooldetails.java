package com.valralix.shopsmall.network.response;

/**
 * Gson model for the details of a school; no member is read by the app.
 */
public class schooldetails {
}
