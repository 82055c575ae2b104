package com.valralix.shopsmall.network.response.addleadsuccess;

import com.valralix.shopsmall.network.response.successresponse;

/**
 * Gson model for the answer of the add-lead call and of the catalog form upload: the generic
 * {"error": ..., "message": ...}.
 */
public class addleadsuccess extends successresponse {
}
