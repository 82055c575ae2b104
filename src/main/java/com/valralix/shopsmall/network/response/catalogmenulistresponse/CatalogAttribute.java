package com.valralix.shopsmall.network.response.catalogmenulistresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one form field of an attribute content block: its label, its field type (text,
 * options_radio or options_checkbox), the options to pick from, whether it must be filled, and the
 * value the form stores in it.
 */
public class CatalogAttribute {

    @SerializedName("attribute_id")
    @Expose
    private Integer attributeId;
    @SerializedName("attribute_label")
    @Expose
    private String attributeLabel;
    @SerializedName("field_type")
    @Expose
    private String fieldType;
    /**
     * 1 when the form may not be sent with this field empty.
     */
    @SerializedName("is_required")
    @Expose
    private int isRequired;
    @SerializedName("options")
    @Expose
    private List<checkboxdata> options = null;
    @SerializedName("field_value")
    @Expose
    private String fieldValue;

    public Integer getAttributeId() {
        return attributeId;
    }

    public String getAttributeLabel() {
        return attributeLabel;
    }

    public String getFieldType() {
        return fieldType;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public List<checkboxdata> getOptions() {
        return options;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

}
