package com.valralix.shopsmall.network.response.school_pattern;

/**
 * Gson model for one section code of the student id pattern; no member is read by the app.
 */
public class SectionCode {
}
