/*
 * Gson binds one lead-style record from JSON onto this class, which needs no conversion of its
 * own: contact and address details, comments, counts, revenue and audit strings, coordinates, and
 * nested lists of appointments, requested services, tasks, status documents, attachments, quotes
 * and invoices. Gson builds it through the no-argument constructor and then assigns each field
 * whose JSON key matches its @SerializedName value. Other fields carry no annotation and hold
 * working state set through setters: a selection flag, search text, venue, job response,
 * job-started flag, position index, rating object, hour types and an invoice list. No method
 * validates, converts or cross-checks values, so counts and revenue stay strings for callers to
 * parse.
 */
package com.valralix.shopsmall.network.response.referrallist;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.shopsmall.network.response.allextrauserlist.Rating;
import com.valralix.shopsmall.network.response.clientinvoicedata.ClientInvoiceData;
import com.valralix.shopsmall.network.response.clientinvoicedata.ClientQuotationData;
import com.valralix.shopsmall.network.response.joblistdata.JobListResponse;
import com.valralix.shopsmall.network.response.jobmasterdata.HourType;
import com.valralix.shopsmall.network.response.leaddoclist.attachment;
import com.valralix.shopsmall.network.response.leaddoclist.leadoclistdata;
import com.valralix.shopsmall.network.response.servicerequested;

import java.util.ArrayList;
import java.util.List;

public class referrallist {

    private String Referralname;

    /**
     * Boxed Integer, so a missing or null "id" key leaves it null, and unboxing it without a check
     * throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("lead_status")
    @Expose
    private String leadStatus;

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
    @SerializedName("delivery_status")
    @Expose
    private String deliveryStatus;
    /**
     * Kept as text from the "rating" key; it is separate from the Rating object in Userrating and
     * nothing links the two.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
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
     * Phone, fax and contact values stay strings, so leading zeros and a leading '+' survive
     * exactly as sent.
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

    /**
     * Stored as raw text with no date parsing or format check.
     */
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
     * Counts and revenue arrive as strings; turning them into numbers, and handling empty or
     * non-numeric text, is left to callers.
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
     * Audit timestamps are plain strings with no format enforced here.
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
     * Read independently of the status_docs list; nothing keeps the two in step, so a count of 3
     * beside a list of 2 stays exactly as parsed.
     */
    @SerializedName("status_docs_count")
    @Expose
    private Integer statusDocsCount;

    @SerializedName("shared_with")
    @Expose
    private String sharedWith;

    /**
     * Bound from the "appointments" key although the field has another name; stays null when the
     * key is absent.
     */
    @SerializedName("appointments")
    @Expose
    private List<serviceappointments> serviceappointments = null;
    /**
     * Not annotated and package-private, so code in this package can assign it directly; null
     * until set.
     */
    List<HourType> hourTypeList;


    @SerializedName("service_requested")
    @Expose
    private List<servicerequested> service_requested = null;
    /**
     * Tasks are kept as raw JsonObject trees rather than a typed model, so their shape is not
     * checked while parsing; readers pull keys themselves, and JsonObject.get returns null for a
     * missing member.
     */
    @SerializedName("tasks")
    @Expose
    private List<JsonObject> Tasks = null;
    @SerializedName("status_docs")
    @Expose
    private List<leadoclistdata> status_docs = null;

    @SerializedName("attachments")
    @Expose
    private List<attachment> attachments=null;

    /**
     * The key is spelled as in the payload and must stay so. The 0.0 initializer survives only
     * when the key is absent, because Gson runs the no-argument constructor first; an explicit
     * JSON null replaces it with null. For {"longitude":77.5} this yields lattitude 0.0 and
     * longitude 77.5, and a real 0.0 cannot be told apart from the default.
     */
    @SerializedName("lattitude")
    @Expose
    private Double lattitude = Double.valueOf(0.0);

    @SerializedName("longitude")
    @Expose
    private Double longitude = Double.valueOf(0.0);

    /**
     * May return null despite the default, after a JSON null or setLattitude(null).
     */
    public Double getLattitude() {
        return lattitude;
    }

    public void setLattitude(Double lattitude) {
        this.lattitude = lattitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Both lists stay null unless the payload carries "quotes" or "invoices", so callers check for
     * null before iterating.
     */
    @SerializedName("quotes")
    @Expose
    private List<ClientQuotationData> quotes = null;

    @SerializedName("invoices")
    @Expose
    private List<ClientInvoiceData> invoices = null;

    /**
     * Returns the stored list itself, so adding or removing items changes this record.
     */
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

    /**
     * Gson calls this constructor before assigning fields; it leaves quotes and invoices null, so
     * an omitted key yields null rather than an empty list.
     */
    public referrallist()
    {
        quotes=null;
        invoices=null;
    }

    public String getReferralname() {
        return Referralname;
    }

    public void setReferralname(String referralname) {
        Referralname = referralname;
    }

    /**
     * Not bound to any JSON key and starts as false; setIsselect(null) makes getIsselect return
     * null, and using that result directly in a condition throws NullPointerException on unboxing.
     */
    private Boolean Isselect = false;

    public Boolean getIsselect() {
        return Isselect;
    }

    public void setIsselect(Boolean isselect) {
        Isselect = isselect;
    }

    /**
     * Stores and returns the caller's list reference; no copy is made in either direction.
     */
    public List<servicerequested> getService_requested() {
        return service_requested;
    }

    public void setService_requested(List<servicerequested> service_requested) {
        this.service_requested = service_requested;
    }

    public List<attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<attachment> attachments) {
        this.attachments = attachments;
    }

    public List<leadoclistdata> getStatus_docs() {
        return status_docs;
    }

    public void setStatus_docs(List<leadoclistdata> status_docs) {
        this.status_docs = status_docs;
    }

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

    /**
     * May be null when "status_docs_count" is missing; it is not derived from getStatus_docs().
     */
    public Integer getStatusDocsCount() {
        return statusDocsCount;
    }

    public void setStatusDocsCount(Integer statusDocsCount) {
        this.statusDocsCount = statusDocsCount;
    }

    public String getSharedWith() {
        return sharedWith;
    }

    public void setSharedWith(String sharedWith) {
        this.sharedWith = sharedWith;
    }

    public List<com.valralix.shopsmall.network.response.referrallist.serviceappointments> getServiceappointments() {
        return serviceappointments;
    }

    public void setServiceappointments(List<com.valralix.shopsmall.network.response.referrallist.serviceappointments> serviceappointments) {
        this.serviceappointments = serviceappointments;
    }

    /**
     * Starts as an empty string rather than null, so string methods work on it until setSearchText
     * passes null; not JSON-bound.
     */
    String SearchText = "";

    public String getSearchText() {
        return SearchText;
    }

    public void setSearchText(String searchText) {
        SearchText = searchText;
    }

    /**
     * Same defaults as SearchText: empty string, package-private, no JSON key.
     */
    String venue = "";

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    /**
     * Attaches a whole job list response to this record; null until setJobListResponse runs.
     */
    JobListResponse jobListResponse;

    public JobListResponse getJobListResponse() {
        return jobListResponse;
    }

    public void setJobListResponse(JobListResponse jobListResponse) {
        this.jobListResponse = jobListResponse;
    }

    /**
     * Returns the raw task objects or null when "tasks" was absent.
     */
    public List<JsonObject> getTasks() {
        return Tasks;
    }

    public void setTasks(List<JsonObject> tasks) {
        Tasks = tasks;
    }

    /**
     * Starts false; a null passed to the setter carries the same unboxing risk as Isselect.
     */
    Boolean isjobstarted = false;

    public Boolean getIsjobstarted() {
        return isjobstarted;
    }

    public void setIsjobstarted(Boolean isjobstarted) {
        this.isjobstarted = isjobstarted;
    }

    public List<HourType> getHourTypeList() {
        return hourTypeList;
    }

    public void setHourTypeList(List<HourType> hourTypeList) {
        this.hourTypeList = hourTypeList;
    }

     /**
      * Primitive int, so it can never be null and defaults to 0, making an unset index look the
      * same as the first position.
      */
     int posindex = 0;

    public int getPosindex() {
        return posindex;
    }

    public void setPosindex(int posindex) {
        this.posindex = posindex;
    }
    /**
     * A separate Rating object set only through setUserrating; null until then.
     */
    Rating Userrating = null;

    public Rating getUserrating() {
        return Userrating;
    }

    public void setUserrating(Rating userrating) {
        Userrating = userrating;
    }




    /**
     * Starts as an empty ArrayList, unlike invoices, which starts null, so it can be iterated
     * without a null check until a setter passes null. It is independent of the "invoices" list,
     * and nothing copies items between them.
     */
    List<ClientInvoiceData> clientInvoiceDataList=new ArrayList<>();

    /**
     * Returns the live list, so callers who add to it change this record directly.
     */
    public List<ClientInvoiceData> getClientInvoiceDataList() {
        return clientInvoiceDataList;
    }

    public void setClientInvoiceDataList(List<ClientInvoiceData> clientInvoiceDataList) {
        this.clientInvoiceDataList = clientInvoiceDataList;
    }
}
