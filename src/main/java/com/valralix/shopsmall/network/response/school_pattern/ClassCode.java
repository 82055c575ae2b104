package com.valralix.shopsmall.network.response.school_pattern;

/**
 * Gson model for one class code of the student id pattern; no member is read by the app.
 */
public class ClassCode {
}
