/*
 * Holds the lookup lists of a lead-status payload as Gson maps them from JSON. Each field is bound
 * to one snake_case key by @SerializedName, and Gson fills it by reflection, so parsing does not
 * need the setters. After parsing, callers read each list through its getter. No field is checked
 * or derived, and a key missing from the payload leaves its field at the declared null, so every
 * getter may return null and callers must test before iterating.
 */
package com.valralix.shopsmall.network.response.leadstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class leadstatusdata {

    /**
     * Kept as the plain string sent under the key; nothing in this class builds, joins or checks a
     * path from it.
     */
    @SerializedName("status_docs_attachments_path")
    @Expose
    private String statusDocsAttachmentsPath;

    /**
     * The explicit null is what remains when "lead_status" is absent, while an empty JSON array
     * yields an empty list, so null and empty stand for different payloads.
     */
    @SerializedName("lead_status")
    @Expose
    private List<leadstatusdetail> leadStatus = null;

    @SerializedName("delivery_status")
    @Expose
    private List<deliverystatus> deliveryStatus = null;

    @SerializedName("lead_group")
    @Expose
    private List<leadgroup> leadGroup = null;

    @SerializedName("lead_rating")
    @Expose
    private List<leadrating> leadRating = null;

    @SerializedName("lead_source")
    @Expose
    private List<leadsource> leadSource = null;

    @SerializedName("status_actions")
    @Expose
    private List<statusaction> statusActions = null;

    @SerializedName("status_actors")
    @Expose
    private List<statusactor> statusActors = null;

    @SerializedName("status_recipients")
    @Expose
    private List<statusrecipient> statusRecipients = null;

    @SerializedName("status_action_placeholders")
    @Expose
    private List<statusactionplaceholder> statusActionPlaceholders = null;

    /**
     * The field shares its name with its element type groupmembers; inside the accessors below the
     * bare name resolves to the field, and the accessor names keep the lowercase m.
     */
    @SerializedName("group_members")
    @Expose
    private List<groupmembers> groupmembers = null;

    public List<groupmembers>getGroupmembers() {
        return groupmembers;
    }

    /**
     * Like every setter here, this stores the caller's list reference, not a copy, so later edits
     * to that list show through the getter.
     */
    public void setGroupmembers(List<groupmembers> groupmembers) {
        this.groupmembers = groupmembers;
    }

    public String getStatusDocsAttachmentsPath() {
        return statusDocsAttachmentsPath;
    }

    public void setStatusDocsAttachmentsPath(String statusDocsAttachmentsPath) {
        this.statusDocsAttachmentsPath = statusDocsAttachmentsPath;
    }

    public List<leadstatusdetail> getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(List<leadstatusdetail> leadStatus) {
        this.leadStatus = leadStatus;
    }

    public List<deliverystatus> getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(List<deliverystatus> deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public List<leadgroup> getLeadGroup() {
        return leadGroup;
    }

    public void setLeadGroup(List<leadgroup> leadGroup) {
        this.leadGroup = leadGroup;
    }

    public List<leadrating> getLeadRating() {
        return leadRating;
    }

    public void setLeadRating(List<leadrating> leadRating) {
        this.leadRating = leadRating;
    }

    public List<leadsource> getLeadSource() {
        return leadSource;
    }

    public void setLeadSource(List<leadsource> leadSource) {
        this.leadSource = leadSource;
    }

    public List<statusaction> getStatusActions() {
        return statusActions;
    }

    public void setStatusActions(List<statusaction> statusActions) {
        this.statusActions = statusActions;
    }

    public List<statusactor> getStatusActors() {
        return statusActors;
    }

    public void setStatusActors(List<statusactor> statusActors) {
        this.statusActors = statusActors;
    }

    public List<statusrecipient> getStatusRecipients() {
        return statusRecipients;
    }

    public void setStatusRecipients(List<statusrecipient> statusRecipients) {
        this.statusRecipients = statusRecipients;
    }

    public List<statusactionplaceholder> getStatusActionPlaceholders() {
        return statusActionPlaceholders;
    }

    public void setStatusActionPlaceholders(List<statusactionplaceholder> statusActionPlaceholders) {
        this.statusActionPlaceholders = statusActionPlaceholders;
    }

}
