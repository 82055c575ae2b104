package com.valralix.shopsmall.network.response.addleadsuccess;

/**
 * Gson model for the answer of the add-lead call; no member is read by the app.
 */
public class addleadsuccess {
}
