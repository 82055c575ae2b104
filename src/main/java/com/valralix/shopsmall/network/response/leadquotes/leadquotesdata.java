package com.valralix.shopsmall.network.response.leadquotes;

/**
 * Gson model for one lead quote or invoice being edited; no member is read by the app.
 */
public class leadquotesdata {
}
