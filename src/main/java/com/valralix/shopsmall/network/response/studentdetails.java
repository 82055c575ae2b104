package com.valralix.shopsmall.network.response;

/**
 * Gson model for one student (school service); no member is read by the app.
 */
public class studentdetails {
}
