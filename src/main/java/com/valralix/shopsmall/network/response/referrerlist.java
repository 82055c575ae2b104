/*
 * Holds one lead record decoded by Gson, covering the scalar keys of leaddata apart from
 * shared_with and referrer_id. It has none of leaddata's nested lists or unannotated helper
 * fields. Each accessor reads or writes its field directly with no validation, copying or locking.
 * Unlike leaddata, logo_picture is held as an Object, so its runtime type follows whatever JSON
 * value arrives.
 */
package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class referrerlist {

    /**
     * Boxed Integer, so a response without "id" leaves null, and a non-integral number such as 4.5
     * makes Gson throw JsonSyntaxException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Status text is kept as sent; this class does not restrict it to any set of values.
     */
    @SerializedName("lead_status")
    @Expose
    private String leadStatus;
    @SerializedName("delivery_status")
    @Expose
    private String deliveryStatus;
    /**
     * Only the raw "rating" text is kept; there is no Rating object here as there is in leaddata.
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
     * Phone numbers are text, so a value sent as a JSON string keeps leading zeros or a plus sign,
     * while a JSON number would become its digit text.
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
    @SerializedName("lead_eta")
    @Expose
    private String leadEta;
    @SerializedName("industry")
    @Expose
    private String industry;
    /**
     * Object where leaddata uses String. A JSON string arrives as a String, null as null, a number
     * as a Double and a JSON object as a Map, so the same key can give different types across
     * records.
     */
    @SerializedName("logo_picture")
    @Expose
    private Object logoPicture;
    /**
     * Counts and revenue values are text. Gson converts a JSON number like 250 to "250", and
     * callers parse them and handle null or non-numeric text.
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
     * Dates arrive and stay as unparsed text; no format is checked here.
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
    /**
     * School id is text even where it looks numeric, so comparisons against numbers need parsing
     * first.
     */
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    /**
     * Only the count of status documents is kept; this class has no status_docs list to compare it
     * with.
     */
    @SerializedName("status_docs_count")
    @Expose
    private Integer statusDocsCount;

    /**
     * Null when "id" was absent; unboxing to int in that case throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns the raw status text, or null when the key was missing from the response.
     */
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

    public String getLeadEta() {
        return leadEta;
    }

    public void setLeadEta(String leadEta) {
        this.leadEta = leadEta;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * Callers test with instanceof before use; casting a Map value to String throws
     * ClassCastException.
     */
    public Object getLogoPicture() {
        return logoPicture;
    }

    /**
     * Accepts any object. When Gson serializes this class it writes the value by its runtime type,
     * so a String goes out as text and a Map as a nested JSON object.
     */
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

    /**
     * Returns the revenue text exactly as received, so "1,200" or an empty string reach the caller
     * unchanged and need their own parsing rules.
     */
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

    /**
     * Returns null when the response carried no "status_docs_count".
     */
    public Integer getStatusDocsCount() {
        return statusDocsCount;
    }

    /**
     * Stores the argument, null included; nothing ties it to any other field in this class.
     */
    public void setStatusDocsCount(Integer statusDocsCount) {
        this.statusDocsCount = statusDocsCount;
    }

}
