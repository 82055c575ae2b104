package com.valralix.shopsmall.network.response.jobmasterdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of "job_statuses".
 */
public class JobStatus {

    /**
     * Long, since callers store it in Long fields.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("name")
    @Expose
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
