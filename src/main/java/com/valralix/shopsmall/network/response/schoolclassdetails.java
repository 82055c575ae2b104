package com.valralix.shopsmall.network.response;

/**
 * Gson model for one school class (school service); no member is read by the app.
 */
public class schoolclassdetails {
}
