package com.valralix.shopsmall.network.response;

/**
 * Gson model for one school menu entry; no member is read by the app.
 */
public class schoolmenu {
}
