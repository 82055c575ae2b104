package com.valralix.shopsmall.network.response;

/**
 * Gson model for one student of a school; no member is read by the app.
 */
public class schoolstudentdetails {
}
