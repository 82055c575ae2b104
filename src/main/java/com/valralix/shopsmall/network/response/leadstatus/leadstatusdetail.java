package com.valralix.shopsmall.network.response.leadstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of the "lead_status" array of api/v1/crm_status_doc/meta_data. The app
 * also builds a "Select" entry with id 0.
 */
public class leadstatusdetail {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("school_id")
    @Expose
    private String schoolId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

}
