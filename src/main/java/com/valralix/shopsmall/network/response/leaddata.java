/*
 * Holds one lead record as Gson reads it from a JSON response. @SerializedName maps snake_case
 * keys such as "lead_status" or "company_name" onto camel-case fields. Besides plain text and
 * number values, it carries nested lists for appointments, quotations, invoices, requested
 * services and status documents, each built by Gson from its own element class. Three fields,
 * allUser, SearchText and Userrating, have no annotations and are reached through their own
 * accessors. Each getter returns its field as stored and each setter assigns its argument without
 * checks or copies, so the object is mutable, needs no call order and holds no lock.
 */
package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.shopsmall.network.response.allextrauserlist.AllUser;
import com.valralix.shopsmall.network.response.allextrauserlist.Rating;
import com.valralix.shopsmall.network.response.clientinvoicedata.ClientInvoiceData;
import com.valralix.shopsmall.network.response.clientinvoicedata.ClientQuotationData;
import com.valralix.shopsmall.network.response.leaddoclist.leadoclistdata;
import com.valralix.shopsmall.network.response.referrallist.serviceappointments;

import java.util.List;

public class leaddata {

    AllUser allUser;
    /**
     * Starts as the empty string rather than null because Gson creates this class through its
     * implicit no-argument constructor, which runs the initializer. getSearchText returns "" until
     * something assigns the field. A JSON null read under its name would replace it with null.
     */
    String SearchText = "";


    /**
     * Holds the Rating object from the allextrauserlist package, kept apart from the String field
     * rating below. Nothing in this class copies one into the other, and it shares allUser's
     * unannotated handling.
     */
    Rating Userrating = null;

    /**
     * The JSON key is "appointments" while the field is named after its element type, imported
     * from the referrallist package, and Gson fills it with an ArrayList. An absent key leaves
     * null whereas "appointments": [] gives an empty list, so callers test for both.
     */
    @SerializedName("appointments")
    @Expose
    private List<serviceappointments> serviceappointments = null;

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this lead;
     * the fully qualified type names the same class as the import.
     */
    public List<com.valralix.shopsmall.network.response.referrallist.serviceappointments> getServiceappointments() {
        return serviceappointments;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through the getter.
     */
    public void setServiceappointments(List<com.valralix.shopsmall.network.response.referrallist.serviceappointments> serviceappointments) {
        this.serviceappointments = serviceappointments;
    }

    /**
     * Boxed so a missing "id" key stays null instead of 0; a fractional value such as 12.5 makes
     * Gson throw JsonSyntaxException rather than truncate.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("lead_status")
    @Expose
    private String leadStatus;
    @SerializedName("delivery_status")
    @Expose
    private String deliveryStatus;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("lead_owner")
    @Expose
    private String leadOwner;
    /**
     * Keeps the snake_case key as its Java name, which is why its accessors are getShared_with and
     * setShared_with.
     */
    @SerializedName("shared_with")
    @Expose
    private String shared_with;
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
    @SerializedName("logo_picture")
    @Expose
    private String logoPicture;
    /**
     * The counts and revenues below are Strings. Gson's String adapter turns a JSON number such as
     * 25 into the text "25", so callers parse before any arithmetic and handle null or non-numeric
     * text themselves.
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
     * Timestamps stay as the raw text from the response; no parsing or time zone handling happens
     * here.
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
     * Quotes and invoices use the clientinvoicedata classes; each list is null when its key is
     * absent and empty when the response sends [].
     */
    @SerializedName("quotes")
    @Expose
    private List<ClientQuotationData> quotes = null;
    @SerializedName("invoices")
    @Expose
    private List<ClientInvoiceData> invoices = null;

    /**
     * The element type servicerequested lives in this same package, so it needs no import.
     */
    @SerializedName("service_requested")
    @Expose
    private List<servicerequested> service_requested = null;

    /**
     * Read from its own key, not derived from status_docs. Nothing here checks it against that
     * list's size, so a count of 3 can sit beside a null or two-element list.
     */
    @SerializedName("status_docs_count")
    @Expose
    private Integer statusDocsCount;
    /**
     * Declared as Object, so Gson's default handling picks the runtime type from the JSON. A
     * string stays a String, a number such as 7 becomes the Double 7.0, a JSON object becomes a
     * Map, and null stays null.
     */
    @SerializedName("referrer_id")
    @Expose
    private Object referrerId;

    /**
     * Null when "status_docs" is absent; elements come from the leaddoclist package.
     */
    @SerializedName("status_docs")
    @Expose
    private List<leadoclistdata> status_docs = null;

    public List<leadoclistdata> getStatus_docs() {
        return status_docs;
    }

    public void setStatus_docs(List<leadoclistdata> status_docs) {
        this.status_docs = status_docs;
    }

    public List<servicerequested> getService_requested() {
        return service_requested;
    }

    public void setService_requested(List<servicerequested> service_requested) {
        this.service_requested = service_requested;
    }

    /**
     * May return null when the response had no "id"; unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public String getLogoPicture() {
        return logoPicture;
    }

    public void setLogoPicture(String logoPicture) {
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

    public Integer getStatusDocsCount() {
        return statusDocsCount;
    }

    public void setStatusDocsCount(Integer statusDocsCount) {
        this.statusDocsCount = statusDocsCount;
    }

    /**
     * Callers check the runtime type before casting; casting the Double 7.0 to Integer throws
     * ClassCastException.
     */
    public Object getReferrerId() {
        return referrerId;
    }

    public void setReferrerId(Object referrerId) {
        this.referrerId = referrerId;
    }

    public List<ClientQuotationData> getQuotes() {
        return quotes;
    }

    public void setQuotes(List<ClientQuotationData> quotes) {
        this.quotes = quotes;
    }

    public List<ClientInvoiceData> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<ClientInvoiceData> invoices) {
        this.invoices = invoices;
    }

    public String getShared_with() {
        return shared_with;
    }

    public void setShared_with(String shared_with) {
        this.shared_with = shared_with;
    }

    public Rating getUserrating() {
        return Userrating;
    }

    /**
     * The parameter named rating hides the String field rating inside this method. The assignment
     * therefore stores the Rating argument in Userrating and leaves the String field unchanged.
     */
    public void setUserrating(Rating rating) {
        Userrating = rating;
    }

    public AllUser getAllUser() {
        return allUser;
    }

    public void setAllUser(AllUser allUser) {
        this.allUser = allUser;
    }

    public String getSearchText() {
        return SearchText;
    }

    /**
     * The parameter differs from the field SearchText only by case, so the bare assignment reaches
     * the field without this; null is accepted and replaces the "" default.
     */
    public void setSearchText(String searchText) {
        SearchText = searchText;
    }
}
