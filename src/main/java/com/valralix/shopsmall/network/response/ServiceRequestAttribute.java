package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one attribute of a service request (an element of the "attributes" array): a
 * label, its field type and the value the client filled in.
 */
public class ServiceRequestAttribute {

    /**
     * Boxed, so callers compare ids with equals, never with ==
     */
    @SerializedName("attribute_id")
    @Expose
    private Integer attributeId;
    @SerializedName("attribute_no")
    @Expose
    private Integer attributeNo;
    @SerializedName("attribute_label")
    @Expose
    private String attributeLabel;
    /**
     * Values such as doc_upload, button, toggle_switch, options_checkbox, single_booking,
     * multiple_booking or specific_staff_booking. Callers dereference it, so it must not be null.
     */
    @SerializedName("field_type")
    @Expose
    private String fieldType;
    @SerializedName("field_value")
    @Expose
    private String fieldValue;
    /**
     * Null when the key is absent; callers check for null before comparing with 1.
     */
    @SerializedName("is_active")
    @Expose
    private Integer is_active;

    public Integer getAttributeId() {
        return attributeId;
    }

    public Integer getAttributeNo() {
        return attributeNo;
    }

    public String getAttributeLabel() {
        return attributeLabel;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public Integer getIs_active() {
        return is_active;
    }

}
