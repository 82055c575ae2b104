package com.valralix.shopsmall.network.response;

/**
 * Gson model for one e-mail attachment upload answer; no member is read by the app.
 */
public class emailattachment {
}
