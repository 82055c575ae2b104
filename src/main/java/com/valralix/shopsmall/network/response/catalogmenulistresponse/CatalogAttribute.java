package com.valralix.shopsmall.network.response.catalogmenulistresponse;

/**
 * Gson model for one form field of an attribute content block; no member is read by the app.
 */
public class CatalogAttribute {
}
