package com.valralix.shopsmall.network.response;

/**
 * Gson model for one lead chat message (api/v1 chat calls); no member is read by the app.
 */
public class chatdata {
}
