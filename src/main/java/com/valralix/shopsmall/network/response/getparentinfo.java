package com.valralix.shopsmall.network.response;

/**
 * Gson model for the parent details of a student (school service); no member is read by the app.
 */
public class getparentinfo {
}
