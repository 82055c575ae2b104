package com.valralix.shopsmall.network.response;

/**
 * Gson model for one CRM status action; no member is read by the app.
 */
public class crmstatusaction {
}
