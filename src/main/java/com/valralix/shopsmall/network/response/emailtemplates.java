package com.valralix.shopsmall.network.response;

/**
 * Gson model for one e-mail template; no member is read by the app.
 */
public class emailtemplates {
}
