package com.valralix.shopsmall.network.response.routestopdata;

/**
 * Gson model for the start-trip answer; no member is read by the app.
 */
public class starttrip {
}
