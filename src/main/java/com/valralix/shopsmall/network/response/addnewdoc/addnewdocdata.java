package com.valralix.shopsmall.network.response.addnewdoc;

/**
 * Gson model for the answer of the add-status-document call; no member is read by the app.
 */
public class addnewdocdata {
}
