/*
 * Carries one lead record as it appears under the "lead" key of a lead summary payload, parsed by
 * Gson field by field from snake_case keys. Most values stay as the server's strings, including
 * counts, revenues, timestamps and ids such as school_id and referrer_id, so any arithmetic or
 * date handling has to parse them first. Only id, status_docs_count and latlong_done are Long, the
 * two coordinates are primitive double, and lead_eta and logo_picture are left as Object. The
 * getters and setters do no checking or conversion and only read or replace the stored value.
 */
package com.valralix.shopsmall.network.response.leadsummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lead {

    /**
     * A boxed Long, so a missing or JSON null id stays null, and unboxing it into a long without a
     * check throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    /**
     * Stored as the text sent by the server; this class does no lookup of the value against any
     * status list and no validation.
     */
    @SerializedName("lead_status")
    @Expose
    private String leadStatus;
    @SerializedName("delivery_status")
    @Expose
    private String deliveryStatus;
    /**
     * Rating arrives as text, so any numeric comparison or sorting needs the caller to parse it
     * first, and a value that does not parse fails there rather than during Gson parsing.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("lead_owner")
    @Expose
    private String leadOwner;
    @SerializedName("lead_co_owner")
    @Expose
    private String leadCoOwner;
    @SerializedName("lead_group")
    @Expose
    private String leadGroup;
    @SerializedName("lead_source")
    @Expose
    private String leadSource;
    @SerializedName("sales_comments")
    @Expose
    private String salesComments;
    @SerializedName("client_comments")
    @Expose
    private String clientComments;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    /**
     * First and last name come as two separate keys and nothing here joins them; a display name
     * has to be built by the caller, handling either part being null.
     */
    @SerializedName("primary_contact_first_name")
    @Expose
    private String primaryContactFirstName;
    @SerializedName("primary_contact_last_name")
    @Expose
    private String primaryContactLastName;
    @SerializedName("primary_contact_designation")
    @Expose
    private String primaryContactDesignation;
    /**
     * Phone, fax, email and social fields below are kept exactly as sent, with no format or length
     * rule applied.
     */
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("alternate_number")
    @Expose
    private String alternateNumber;
    @SerializedName("fax")
    @Expose
    private String fax;
    @SerializedName("personal_email_id")
    @Expose
    private String personalEmailId;
    @SerializedName("alternate_email_id")
    @Expose
    private String alternateEmailId;
    @SerializedName("skype_id")
    @Expose
    private String skypeId;
    @SerializedName("twitter")
    @Expose
    private String twitter;
    @SerializedName("website")
    @Expose
    private String website;
    /**
     * Address parts come as five separate strings with no combined form, and any of them is null
     * when its key is missing.
     */
    @SerializedName("lead_street")
    @Expose
    private String leadStreet;
    @SerializedName("lead_city")
    @Expose
    private String leadCity;
    @SerializedName("lead_state")
    @Expose
    private String leadState;
    @SerializedName("lead_country")
    @Expose
    private String leadCountry;
    @SerializedName("lead_zip")
    @Expose
    private String leadZip;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a string gives String,
     * a number gives Double, an object gives a map, an array gives a list, and a JSON null or
     * missing key gives null. Callers must check the runtime type with instanceof before casting.
     */
    @SerializedName("lead_eta")
    @Expose
    private Object leadEta;
    @SerializedName("industry")
    @Expose
    private String industry;
    /**
     * Same Object mapping as leadEta; the value is not turned into an image or a URL here.
     */
    @SerializedName("logo_picture")
    @Expose
    private Object logoPicture;
    /**
     * Counts and revenues are strings, so a value such as "1200" must go through Long.parseLong or
     * similar before arithmetic, and a value such as "12,000" would throw NumberFormatException
     * there.
     */
    @SerializedName("employee_count")
    @Expose
    private String employeeCount;
    @SerializedName("student_count")
    @Expose
    private String studentCount;
    @SerializedName("one_time_revenue")
    @Expose
    private String oneTimeRevenue;
    @SerializedName("annual_revenue")
    @Expose
    private String annualRevenue;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    /**
     * Timestamps are kept as the server's text and no format is assumed here, so turning them into
     * a date type is left to the caller with a pattern that matches the payload.
     */
    @SerializedName("created_datetime")
    @Expose
    private String createdDatetime;
    @SerializedName("updated_by")
    @Expose
    private String updatedBy;
    @SerializedName("last_updated_datetime")
    @Expose
    private String lastUpdatedDatetime;
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    /**
     * Long, so Gson accepts a JSON number or a numeric string here; a fractional value such as 2.5
     * makes Gson throw and fails the parse of the whole response.
     */
    @SerializedName("status_docs_count")
    @Expose
    private Long statusDocsCount;
    @SerializedName("referrer_id")
    @Expose
    private String referrerId;
    /**
     * Kept as a Long rather than a boolean, so code testing it must compare numbers and guard
     * against null first; this class does not define what each value means.
     */
    @SerializedName("latlong_done")
    @Expose
    private Long latlongDone;
    /**
     * The key "lattitude" must stay spelled as written to match the payload. As a primitive double
     * the field stays 0.0 when the key is missing, and Gson also leaves it at 0.0 for a JSON null,
     * so a missing coordinate cannot be told apart from a real zero.
     */
    @SerializedName("lattitude")
    @Expose
    private double lattitude;
    /**
     * Same defaulting as lattitude: a missing or null longitude reads back as 0.0.
     */
    @SerializedName("longitude")
    @Expose
    private double longitude;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getLeadOwner() {
        return leadOwner;
    }

    public void setLeadOwner(String leadOwner) {
        this.leadOwner = leadOwner;
    }

    public String getLeadCoOwner() {
        return leadCoOwner;
    }

    public void setLeadCoOwner(String leadCoOwner) {
        this.leadCoOwner = leadCoOwner;
    }

    public String getLeadGroup() {
        return leadGroup;
    }

    public void setLeadGroup(String leadGroup) {
        this.leadGroup = leadGroup;
    }

    public String getLeadSource() {
        return leadSource;
    }

    public void setLeadSource(String leadSource) {
        this.leadSource = leadSource;
    }

    public String getSalesComments() {
        return salesComments;
    }

    public void setSalesComments(String salesComments) {
        this.salesComments = salesComments;
    }

    public String getClientComments() {
        return clientComments;
    }

    public void setClientComments(String clientComments) {
        this.clientComments = clientComments;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getPrimaryContactFirstName() {
        return primaryContactFirstName;
    }

    public void setPrimaryContactFirstName(String primaryContactFirstName) {
        this.primaryContactFirstName = primaryContactFirstName;
    }

    public String getPrimaryContactLastName() {
        return primaryContactLastName;
    }

    public void setPrimaryContactLastName(String primaryContactLastName) {
        this.primaryContactLastName = primaryContactLastName;
    }

    public String getPrimaryContactDesignation() {
        return primaryContactDesignation;
    }

    public void setPrimaryContactDesignation(String primaryContactDesignation) {
        this.primaryContactDesignation = primaryContactDesignation;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAlternateNumber() {
        return alternateNumber;
    }

    public void setAlternateNumber(String alternateNumber) {
        this.alternateNumber = alternateNumber;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPersonalEmailId() {
        return personalEmailId;
    }

    public void setPersonalEmailId(String personalEmailId) {
        this.personalEmailId = personalEmailId;
    }

    public String getAlternateEmailId() {
        return alternateEmailId;
    }

    public void setAlternateEmailId(String alternateEmailId) {
        this.alternateEmailId = alternateEmailId;
    }

    public String getSkypeId() {
        return skypeId;
    }

    public void setSkypeId(String skypeId) {
        this.skypeId = skypeId;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLeadStreet() {
        return leadStreet;
    }

    public void setLeadStreet(String leadStreet) {
        this.leadStreet = leadStreet;
    }

    public String getLeadCity() {
        return leadCity;
    }

    public void setLeadCity(String leadCity) {
        this.leadCity = leadCity;
    }

    public String getLeadState() {
        return leadState;
    }

    public void setLeadState(String leadState) {
        this.leadState = leadState;
    }

    public String getLeadCountry() {
        return leadCountry;
    }

    public void setLeadCountry(String leadCountry) {
        this.leadCountry = leadCountry;
    }

    public String getLeadZip() {
        return leadZip;
    }

    public void setLeadZip(String leadZip) {
        this.leadZip = leadZip;
    }

    /**
     * Returns whatever runtime type Gson built for lead_eta, as described at the field.
     */
    public Object getLeadEta() {
        return leadEta;
    }

    public void setLeadEta(Object leadEta) {
        this.leadEta = leadEta;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public Object getLogoPicture() {
        return logoPicture;
    }

    public void setLogoPicture(Object logoPicture) {
        this.logoPicture = logoPicture;
    }

    public String getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(String employeeCount) {
        this.employeeCount = employeeCount;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public String getOneTimeRevenue() {
        return oneTimeRevenue;
    }

    public void setOneTimeRevenue(String oneTimeRevenue) {
        this.oneTimeRevenue = oneTimeRevenue;
    }

    public String getAnnualRevenue() {
        return annualRevenue;
    }

    public void setAnnualRevenue(String annualRevenue) {
        this.annualRevenue = annualRevenue;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getLastUpdatedDatetime() {
        return lastUpdatedDatetime;
    }

    public void setLastUpdatedDatetime(String lastUpdatedDatetime) {
        this.lastUpdatedDatetime = lastUpdatedDatetime;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public Long getStatusDocsCount() {
        return statusDocsCount;
    }

    public void setStatusDocsCount(Long statusDocsCount) {
        this.statusDocsCount = statusDocsCount;
    }

    public String getReferrerId() {
        return referrerId;
    }

    public void setReferrerId(String referrerId) {
        this.referrerId = referrerId;
    }

    public Long getLatlongDone() {
        return latlongDone;
    }

    public void setLatlongDone(Long latlongDone) {
        this.latlongDone = latlongDone;
    }

    /**
     * The accessor names keep the key's spelling, so callers use getLattitude and setLattitude.
     */
    public double getLattitude() {
        return lattitude;
    }

    public void setLattitude(double lattitude) {
        this.lattitude = lattitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
