package com.valralix.shopsmall.network.response.mapapiresponse;

/**
 * Gson model for a map directions answer; no member is read by the app.
 */
public class directionsresponse {
}
