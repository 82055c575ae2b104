package com.valralix.shopsmall.network.response.jobmasterdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for api/v1/aba_pm_main/get_masters; only the job statuses are read.
 */
public class JobMasterDataResponse {

    @SerializedName("job_statuses")
    @Expose
    private List<JobStatus> jobStatuses = null;

    public List<JobStatus> getJobStatuses() {
        return jobStatuses;
    }

}
