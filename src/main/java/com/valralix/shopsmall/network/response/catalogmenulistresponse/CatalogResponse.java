package com.valralix.shopsmall.network.response.catalogmenulistresponse;

/**
 * Gson model for one catalog entry; no member is read by the app.
 */
public class CatalogResponse {
}
