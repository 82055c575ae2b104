package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one entry of a lead's "service_requested" array: the attributes the client filled
 * in.
 */
public class servicerequested {

    @SerializedName("attributes")
    @Expose
    private List<ServiceRequestAttribute> attributes = null;

    public List<ServiceRequestAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<ServiceRequestAttribute> attributes) {
        this.attributes = attributes;
    }

}
