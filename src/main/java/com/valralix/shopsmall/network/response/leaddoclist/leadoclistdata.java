package com.valralix.shopsmall.network.response.leaddoclist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one status document of a lead (api/v1 crm_status_doc and a lead's "status_docs"
 * array), with its notes, attachments, quotes and invoices.
 */
public class leadoclistdata {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("lead_id")
    @Expose
    private Integer leadId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Unix time in seconds; callers unbox it.
     */
    @SerializedName("created_on")
    @Expose
    private Long createdOn;
    @SerializedName("last_modified_by")
    @Expose
    private String lastModifiedBy;
    /**
     * Callers compare it with 0, so it must be present.
     */
    @SerializedName("is_approved")
    @Expose
    private Integer isApproved;
    /**
     * "Yes", "No" or another text; callers dereference it.
     */
    @SerializedName("approved_yes_no_na")
    @Expose
    private String approved_yes_no_na;
    /**
     * "Approved", "Disapproved" or ""; callers dereference it.
     */
    @SerializedName("statulead")
    @Expose
    private String statulead;
    @SerializedName("notes")
    @Expose
    private List<Note> notes = null;
    /**
     * Callers add to this list, so Gson's mutable list is kept as is.
     */
    @SerializedName("attachments")
    @Expose
    private List<attachment> attachments = null;
    @SerializedName("quotes")
    @Expose
    private List<Quote> quotes = null;
    @SerializedName("invoices")
    @Expose
    private List<Invoice> invoices = null;

    public Integer getId() {
        return id;
    }

    public Integer getLeadId() {
        return leadId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Long getCreatedOn() {
        return createdOn;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public Integer getIsApproved() {
        return isApproved;
    }

    public String getApproved_yes_no_na() {
        return approved_yes_no_na;
    }

    public void setApproved_yes_no_na(String approved_yes_no_na) {
        this.approved_yes_no_na = approved_yes_no_na;
    }

    public String getStatulead() {
        return statulead;
    }

    public void setStatulead(String statulead) {
        this.statulead = statulead;
    }

    public List<Note> getNotes() {
        return notes;
    }

    public List<attachment> getAttachments() {
        return attachments;
    }

    public List<Quote> getQuotes() {
        return quotes;
    }

    public List<Invoice> getInvoices() {
        return invoices;
    }

}
