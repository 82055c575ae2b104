package com.valralix.shopsmall.network.response.leaddoclist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one file of a status document. The app also builds these itself for files uploaded
 * through a form field; attributeAttachment marks those and is not read from JSON.
 */
public class attachment {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("sd_id")
    @Expose
    private Integer sdId;
    @SerializedName("lead_id")
    @Expose
    private Integer leadId;
    @SerializedName("file_label")
    @Expose
    private String fileLabel;
    @SerializedName("file_name")
    @Expose
    private String fileName;
    /**
     * Callers dereference it, so send "" rather than null.
     */
    @SerializedName("original_file_name")
    @Expose
    private String originalFileName;
    private boolean attributeAttachment;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSdId(Integer sdId) {
        this.sdId = sdId;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public String getFileLabel() {
        return fileLabel;
    }

    public void setFileLabel(String fileLabel) {
        this.fileLabel = fileLabel;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public void setAttributeAttachment(boolean attributeAttachment) {
        this.attributeAttachment = attributeAttachment;
    }

}
