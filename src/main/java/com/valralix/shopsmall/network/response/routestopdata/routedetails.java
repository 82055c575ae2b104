package com.valralix.shopsmall.network.response.routestopdata;

/**
 * Gson model for one stop of a route; no member is read by the app.
 */
public class routedetails {
}
