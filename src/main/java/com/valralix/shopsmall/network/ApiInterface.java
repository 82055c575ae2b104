/*
 * Declares the Retrofit service contract the app uses to reach its backend, a static parties file
 * and a directions lookup. Each abstract method describes one HTTP request, and the constants
 * supply relative paths that are resolved against the base URL of the Retrofit instance that
 * creates the proxy. Each method returns an unexecuted Call that the caller runs with execute or
 * enqueue; a Call runs only once and must be cloned to retry. Most methods share the index.php
 * path, so their requests differ only in HTTP method, query parameters, headers and body.
 */
package com.valralix.shopsmall.network;

import com.google.gson.JsonObject;
import com.valralix.shopsmall.network.response.SkapSchoolSetting;
import com.valralix.shopsmall.network.response.addleadsuccess.addleadsuccess;
import com.valralix.shopsmall.network.response.addnewdoc.addnewdocdata;
import com.valralix.shopsmall.network.response.allextrauserlist.AllExtraUserlistResponse;
import com.valralix.shopsmall.network.response.authtokenresponse;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.CatalogMenuListResponse;
import com.valralix.shopsmall.network.response.chatdata;
import com.valralix.shopsmall.network.response.clientsurvey;
import com.valralix.shopsmall.network.response.crmstatusaction;
import com.valralix.shopsmall.network.response.emailattachment;
import com.valralix.shopsmall.network.response.emailtemplates;
import com.valralix.shopsmall.network.response.eventavailabilitydata.EventAvailabilityResponse;
import com.valralix.shopsmall.network.response.getparentinfo;
import com.valralix.shopsmall.network.response.giverreferralslist.GiverReferralsListResponse;
import com.valralix.shopsmall.network.response.jobmasterdata.JobMasterDataResponse;
import com.valralix.shopsmall.network.response.leaddata;
import com.valralix.shopsmall.network.response.leaddoclist.leadoclistdata;
import com.valralix.shopsmall.network.response.leadquotes.leadquotesdata;
import com.valralix.shopsmall.network.response.leadstatus.leadstatusdata;
import com.valralix.shopsmall.network.response.leadsummary.LeadSummaryResponse;
import com.valralix.shopsmall.network.response.mapapiresponse.directionsresponse;
import com.valralix.shopsmall.network.response.masterdata.MasterDataResponse;
import com.valralix.shopsmall.network.response.masterdata.ShopsMasterDataResponse;
import com.valralix.shopsmall.network.response.mastersdata.mastersdataresponse;
import com.valralix.shopsmall.network.response.notificationid.notificationid;
import com.valralix.shopsmall.network.response.parties;
import com.valralix.shopsmall.network.response.referrallist.referrallist;
import com.valralix.shopsmall.network.response.referralreceived.ReferralReceivedResponse;
import com.valralix.shopsmall.network.response.referrerlist;
import com.valralix.shopsmall.network.response.roledata;
import com.valralix.shopsmall.network.response.routestopdata.routedetails;
import com.valralix.shopsmall.network.response.routestopdata.starttrip;
import com.valralix.shopsmall.network.response.school_pattern.schoolpatterndata;
import com.valralix.shopsmall.network.response.schoolclassdetails;
import com.valralix.shopsmall.network.response.schooldetails;
import com.valralix.shopsmall.network.response.schoolmenu;
import com.valralix.shopsmall.network.response.schoolstudentdetails;
import com.valralix.shopsmall.network.response.staffdetails;
import com.valralix.shopsmall.network.response.studentdetails;
import com.valralix.shopsmall.network.response.successresponse;
import com.valralix.shopsmall.network.response.triphistory;
import com.valralix.shopsmall.network.response.userextradetails.UserExtraDetailsResponse;
import com.valralix.shopsmall.network.response.userinforesponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Retrofit checks each method's annotations when it is first invoked, or when create runs if eager
 * validation is on. A bad combination, such as a Field without FormUrlEncoded, therefore fails at
 * run time and not at compile time.
 */
public interface ApiInterface {


    // Server APIs
    String GETOTP = "index.php";
    /**
     * Interface fields are implicitly public static final, so they are compile-time constants,
     * which annotation values require. GETOTP, this constant, GETTRIPHISTORY, POSTTRIPDATA and
     * INDEX all equal index.php, as do the literal paths below, so which one a method names does
     * not change its URL.
     */
    String GETCLIENTSURVEY = "index.php";
    /**
     * Fetched by getother as a plain GET with no parameters, so the response is whatever JSON file
     * sits at this relative path.
     */
    String OTHER = "static/parties.json";
    /**
     * Used only by authtoken, whose fields are form-encoded instead of sent as a JSON body.
     */
    String AUTHTOKEN = "SchoolLineService/token";
    String GETTRIPHISTORY = "index.php";
    /**
     * Paired with a caller-supplied Authorization header in getuserinfo. GETPARENTINFO, under the
     * same Account prefix, is called without one.
     */
    String GETUSERINFO = "SchoolLineService/api/Account/GetUserInfo";
    String GETSCHOOLID = "SchoolLineService/api/School/GetSchool";
    String GETSTUDENTDETAILS = "SchoolLineService/api/School/GetStudentDetails";
    String GETSCHOOLMENU = "SchoolLineService/api/Menus/GetSchoolMenu";
    String DEVICEREGISTER = "SchoolLineService/api/UserDevice/Add";
    String POSTTRIPDATA = "index.php";
    /**
     * Used by getrouteid, which posts username and password as form fields.
     */
    String GETROUTEID = "SchoolLineService/api/VehicleRoute/GetRouteId";
    String REGISTER = "SchoolLineService/api/VehicleRoute/Add";
    String GETROUTE = "SchoolLineService/api/VehicleRoute/GetRoute";
    String STARTTRIP = "SchoolLineService/api/VehicleTrack/StartTrip";
    String STOPTRIP = "SchoolLineService/api/VehicleTrack/StopTrip";
    String LOGOUTTRIP = "SchoolLineService/api/VehicleRoute/Logout";
    /**
     * Shared by getallstudent and getstudent. The two differ only in query parameters: getstudent
     * adds classId and sectionId.
     */
    String GETSCHOOLSTUDENTS = "SchoolLineService/api/SchoolStudent/GetSchoolStudents";
    String GETALLCLASSES = "SchoolLineService/api/Classes/GetAllClasses";
    /**
     * Shared by addwithfilter and arrivalnotify. The first sets Content-Type and Authorization
     * itself and sends a String body, while the second sends a Gson JsonObject.
     */
    String ADDWITHFILTER ="SchoolLineService/api/Items/AddWithFilter";
    String GETROLE = "SchoolLineService/api/Role/GetAllRoles";
    String GETSCHOOLUSERS = "SchoolLineService/api/School/GetSchoolUsers";
    String INDEX = "index.php";
    /**
     * Like every path here it is relative, with no leading slash. A base URL ending in app/
     * therefore yields app/maps/api/directions/json, keeping the base path.
     */
    String MAPDIRECTIONSAPI = "maps/api/directions/json";
    String GETPARENTINFO="SchoolLineService/api/Account/GetParentInfo";
    String GETSCHOOLUSERSONLY = "SchoolLineService/api/School/GetSchoolUsersOnly";


    /**
     * A Content-Type given through Header replaces the media type of the RequestBody, so the
     * caller's string decides how the server reads the body.
     */
    @POST("index.php")
    Call<addleadsuccess>creatlead(@Header("Content-Type") String content_type, @Query("apikey")String apikey, @Query("abr")String abr, @Body RequestBody description);


    /**
     * Query parameters are appended in declaration order and URL-encoded, and a null argument
     * drops that parameter. For example, k, x, 3, 9 and 12 give
     * index.php?apikey=k&abr=x&school_id=3&user_id=9&lead_id=12.
     */
    @GET("index.php")
    Call<LeadSummaryResponse> get_LeadSummary(@Query("apikey") String apikey, @Query("abr")String abr, @Query("school_id") String school_id, @Query("user_id") String user_id, @Query("lead_id") String lead_id);


    @GET("index.php")
    Call<AllExtraUserlistResponse> get_all_skap_user_extra(@Query("apikey") String apikey, @Query("abr")String abr, @Query("school_id") String school_id, @Query("module") String module);


    @GET("index.php")
    Call<ShopsMasterDataResponse> getshopsmastersdata(@Query("apikey")String apikey, @Query("abr")String abr, @Query("school_id")String school_id);



    @GET("index.php")
    Call<leadstatusdata> getstatuslist(@Query("apikey") String apikey, @Query("abr")String abr , @Query("school_id") String school_id);

    /**
     * Gson maps a top-level JSON array into this List. A response whose top level is an object
     * instead fails conversion and reaches onFailure, not onResponse.
     */
    @GET(INDEX)
    Call<List<referrallist>> getreferrallist(@Query("apikey") String apikey,@Query("abr")String abr, @Query("school_id") String school_id,@Query("by_user_id") String by_user_id,@Query("is_admin") String is_admin);

    @GET("index.php")
    Call<schoolpatterndata> getschoolpatterndata(@Query("apikey") String apikey,@Query("abr") String abr, @Query("school_id") String school_id);

    @GET("index.php")
    Call<notificationid> getnotificationid(@Query("apikey") String apikey,@Query("abr") String abr, @Query("school_id") String school_id,@Query("user_id") String user_id,@Query("role_id") String role_id,@Query("app_type") String app_type);


    /**
     * Unlike most index.php calls, this one sends no apikey. The raw response is read as a String,
     * so how it is parsed depends on the converters registered on the Retrofit instance.
     */
    @GET(GETOTP)
    Call<String> getotp(@Query("abr")String abr, @Query("email_id") String email_id, @Query("school_id") String school_id, @Query("user_id") String user_id);


    @GET(GETCLIENTSURVEY)
    Call<List<clientsurvey>> getclientsurvey(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String school_id);

    @GET(INDEX)
    Call<List<referrerlist>> getreferrerlist(@Query("apikey") String apikey, @Query("abr") String abr, @Query("referrer_id") String referrer_id);

    @GET("index.php")
    Call<mastersdataresponse> get_exp_qi_masters(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String school_id);




    @GET("index.php")
    Call<ReferralReceivedResponse> get_referral_received(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String school_id, @Query("user_id") String user_id);



    @GET("index.php")
    Call<GiverReferralsListResponse> get_referral_given(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String school_id, @Query("user_id") String user_id);


    @GET("index.php")
    Call<MasterDataResponse> getmastersdata(@Query("apikey") String apikey, @Query("abr") String abr,@Query("school_id") String school_id);

    /**
     * Uses GETCLIENTSURVEY, but since that equals index.php the request matches any other GET with
     * these parameters; the email attachment list is shaped only by the query values.
     */
    @GET(GETCLIENTSURVEY)
    Call<List<emailattachment>> getemailattachment(@Query("apikey") String apikey, @Query("abr") String abr, @Query("school_id") String school_id, @Query("by_user_id") String by_user_idd);




    /**
     * Same pattern as creatlead: the header string overrides the RequestBody media type. A null
     * content_type omits the header and leaves the body's own type in place.
     */
    @POST(INDEX)
    Call<successresponse> send_referral(@Header("Content-Type") String content_type, @Query("apikey") String apikey, @Query("abr") String abr,
                                        @Body RequestBody description);

    /**
     * The fixed Headers annotation sets the JSON content type. How the String body is encoded
     * still depends on the registered converter, so the caller must pass text the server accepts.
     */
    @Headers("Content-Type: application/json")
    @POST("index.php")
    Call<List<EventAvailabilityResponse>> eventavailability(@Query("apikey") String apikey,@Query("abr") String abr,@Body String description);
    /**
     * FormUrlEncoded sends the five Field values as application/x-www-form-urlencoded pairs, and a
     * null value omits that pair. The resulting authtokenresponse is what other callers would need
     * to build the Authorization values used below.
     */
    @FormUrlEncoded
    @POST(AUTHTOKEN)
    Call<authtokenresponse> authtoken(@Field("username")String username, @Field("password")String password, @Field("grant_type")String granttype, @Field("client_id")String clientid, @Field("client_secret")String clientsecret);
    @GET(GETTRIPHISTORY)
    Call<List<triphistory>> gettriphistory(@Query("apikey")String apikey, @Query("abr")String abr, @Query("route_id")String route_id);
    /**
     * The Authorization value goes out exactly as given, so any scheme prefix must already be in
     * the string; a null value omits the header.
     */
    @GET(GETUSERINFO)
    Call<userinforesponse> getuserinfo(@Header("Authorization")String autorise, @Query("userId")String userid);

    @GET(GETPARENTINFO)
    Call<getparentinfo> getparentinfo(@Query("userId")String userid);

    /**
     * Takes no parameters, so every call requests the same resource.
     */
    @GET(OTHER)
    Call<parties> getother();

    @GET(GETSCHOOLID)
    Call<schooldetails> getschoolid(@Query("schoolId")String schoolid);
    @GET(GETSTUDENTDETAILS)
    Call<schoolstudentdetails> getstudentdetails(@Query("userId")String userid);
    @GET(GETSCHOOLMENU)
    Call<List<schoolmenu>> getschoolmenu(@Query("schoolId")String schoolid);
    /**
     * The HashMap is serialized by the body converter into a JSON object of its entries. Values
     * typed Object are written according to their runtime types.
     */
    @POST(DEVICEREGISTER)
    Call<String> deviceregister(@Header("Authorization")String autorise, @Body HashMap<String,Object>body);
    /**
     * The header and the POST annotation may appear in either order; both apply to the same
     * request.
     */
    @POST(POSTTRIPDATA)
    @Headers("Content-Type: application/json;charset=utf-8")
    Call<String> posttriplocation(@Query("apikey")String apikey, @Query("abr")String abr, @Body String description);
    /**
     * JsonObject is a Gson tree, so the converter writes it directly as JSON without mapping a
     * model class.
     */
    @POST("index.php")
    Call<String> sendnote(@Query("apikey") String apikey, @Query("abr") String abr,  @Body JsonObject body);
    /**
     * Both headers come from the caller. The Content-Type value decides the media type sent with
     * the String body.
     */
    @POST(REGISTER)
    Call<String> userregister(@Header("Authorization")String autorise,@Header("Content-Type")String content_type,@Body String body);
    @FormUrlEncoded
    @POST(GETROUTEID)
    Call<String> getrouteid(@Field("username")String username,@Field("password")String password);
    /**
     * The id query parameter selects the route whose stops come back in routedetails.
     */
    @GET(GETROUTE)
    Call<routedetails> getroutestop(@Query("id")String id);
    /**
     * POST with only a query parameter and no body, so the request body is empty. The returned
     * starttrip supplies the trip id that stoptrip takes.
     */
    @POST(STARTTRIP)
    Call<starttrip> starttrip(@Query("routeId")String routeId);
    @POST(STOPTRIP)
    Call<String> stoptrip(@Query("tripId")String tripid);
    /**
     * Also bodyless, keyed by the same routeId passed to starttrip.
     */
    @POST(LOGOUTTRIP)
    Call<String> logouttrip  (@Query("routeId")String routeId);
    @GET(GETSCHOOLSTUDENTS)
    Call<List<studentdetails>> getallstudent(@Query("schoolId") String schoolId);
    @GET(GETALLCLASSES)
    Call<List<schoolclassdetails>> getallclasses();
    /**
     * The caller supplies PushNotified and sendSMS as strings, so their accepted values depend on
     * the server.
     */
    @POST(ADDWITHFILTER)
    Call<String> addwithfilter(@Header("Content-Type")String content_type,@Header("Authorization")String authorization,@Query("PushNotified")String pushnotify,@Query("sendSMS")String sendsms, @Body String description);
    /**
     * Sends no Authorization header of its own, unlike addwithfilter on the same path.
     */
    @POST(ADDWITHFILTER)
    Call<String> arrivalnotify(@Query("PushNotified")String pushnotify,@Query("sendSMS")String sendsms, @Body JsonObject description);

    @GET(GETROLE)
    Call<List<roledata>> getallrole();
    @GET(GETSCHOOLUSERS)
    Call<List<schoolusers>> getschoolusers(@Query("schoolId") String schoolid);
    /**
     * Origin and destination are passed as single strings and URL-encoded. A value such as
     * 12.3,45.6 therefore goes out with its comma percent-encoded.
     */
    @GET(MAPDIRECTIONSAPI)
    Call<directionsresponse> getdirectionspoint(@Query("origin")String origin, @Query("destination")String destination, @Query("key")String key, @Query("mode")String mode);
    @GET(GETSCHOOLSTUDENTS)
    Call<List<studentdetails>> getstudent(@Query("classId") String classId, @Query("sectionId") String sectionId, @Query("schoolId") String schoolId );
    /**
     * Shares index.php with getotp; the two differ in query parameters, and this one includes
     * apikey and app fields.
     */
    @GET(GETOTP)
    Call<String> checkappversion(@Query("apikey")String apikey,@Query("abr")String abr,@Query("app_type")String app_type,@Query("app_id")String app_id);
    @GET(GETOTP)
    Call<String> checkverifyotp(@Query("abr")String abr,@Query("user_id")String user_id);
    /**
     * save_send_email below is built the same way, a fixed JSON header and a String body, and
     * returns the same successresponse type.
     */
    @Headers("Content-Type: application/json")
    @POST(INDEX)
    Call<successresponse> save_rating(@Query("apikey")String apikey,@Query("abr")String abr, @Body String description);
    @GET(GETSCHOOLUSERSONLY)
    Call<List<staffdetails>> getallstaff(@Query("schoolId") String schoolid);

    @GET(INDEX)
    Call<List<chatdata>> getchatlist(@Query("apikey")String apikey, @Query("abr")String abr, @Query("sd_id")String parent_sd_id);

    @Headers("Content-Type: application/json")
    @POST(INDEX)
    Call<successresponse> save_send_email(@Query("apikey")String apikey, @Query("abr")String abr, @Body String description);

    /**
     * The dashboard comes back as a raw String, so the caller must parse it; the today value is
     * sent exactly as formatted by the caller.
     */
    @GET(INDEX)
    Call<String> get_dashboard(@Query("apikey") String apikey,@Query("abr")String abr,@Query("user_id") String user_id,@Query("school_id") String school_id,@Query("today") String today,@Query("user_type") String user_type);

    @GET(INDEX)
    Call<List<SkapSchoolSetting>> skap_school_setting(@Query("apikey")String apikey, @Query("abr")String abr, @Query("school_id")String schoolid);

    @GET(INDEX)
    Call<String> get_skap_auto_id(@Query("apikey") String apikey,@Query("abr")String abr,@Query("school_id") String school_id,@Query("school_code") String school_code,@Query("year_code") String year_code,@Query("source") String source);

    @GET(INDEX)
    Call<UserExtraDetailsResponse> get_skap_user_extra(@Query("apikey")String apikey, @Query("abr")String abr, @Query("school_id")String schoolid,@Query("user_id")String user_id,@Query("module")String module,@Query("username")String username);

    @GET(INDEX)
    Call<List<CatalogMenuListResponse>> getCatalogMenuWithContent(@Query("apikey")String apikey, @Query("abr")String abr, @Query("school_id")String schoolid);

    /**
     * A state change sent over GET, with referral_id, user_id and status all carried in the query
     * string.
     */
    @GET(INDEX)
    Call<successresponse> referral_accept_reject(@Query("apikey")String apikey, @Query("abr")String abr, @Query("referral_id")String referral_id,@Query("user_id")String user_id,@Query("status")String status);


    /**
     * Each PartMap entry becomes a part named by its key, and Retrofit throws
     * IllegalArgumentException if the map or any key or value is null. Each element of the unnamed
     * Part list must already carry its own name and headers.
     */
    @Multipart
    @POST(INDEX)
    Call<successresponse> skap_user_extra(@Query("apikey")String apikey, @Query("abr")String abr, @PartMap() Map<String, RequestBody> partMap, @Part List<MultipartBody.Part> file);


    /**
     * Keyed by company_id, not school_id like the other master-data calls.
     */
    @GET(INDEX)
    Call<JobMasterDataResponse> JobMasterData(@Query("apikey") String apikey,
                                              @Query("abr") String abr,
                                              @Query("company_id") String company_id);

    /**
     * No Content-Type is declared here, so the body's type comes from the converter that writes
     * the String.
     */
    @POST(INDEX)
    Call<String> SaveQuote(@Query("apikey") String apikey,
                           @Query("abr") String abr,
                           @Body String description);

    @GET(INDEX)
    Call<List<leaddata>> getleadlist(@Query("apikey")String apikey, @Query("abr")String abr, @Query("client_id")String client_id);

    @GET(INDEX)
    Call<List<emailtemplates>> getemailtemplates(@Query("apikey") String apikey,@Query("abr")String abr,@Query("school_id") String school_id,@Query("by_user_id") String by_user_id);

    @GET(INDEX)
    Call<List<leadquotesdata>> getleadquotes(@Query("apikey") String apikey,@Query("abr")String abr,@Query("school_id") String school_id,@Query("lead_id") String lead_id);

    /**
     * Unlike getleadquotes, this call sends no school_id; only lead_id selects the documents.
     */
    @GET(INDEX)
    Call<List<leadoclistdata>> getleaddoclist(@Query("apikey") String apikey,@Query("abr")String abr, @Query("lead_id") String lead_id);

    /**
     * Each RequestBody is sent as a part under its annotation name. A null argument skips that
     * part, so the server gets no field rather than an empty one.
     */
    @Multipart
    @POST(INDEX)
    Call<addleadsuccess>addnewlead(@Query("apikey")String apikey,
                                   @Query("abr")String abr,
                                   @Part("lead_id") RequestBody lead_id,
                                   @Part("lead_status") RequestBody lead_status,
                                   @Part("delivery_status") RequestBody delivery_status,
                                   @Part("rating") RequestBody rating,
                                   @Part("lead_owner") RequestBody lead_owner,
                                   @Part("lead_co_owner") RequestBody lead_co_owner,
                                   @Part("lead_group") RequestBody lead_group,
                                   @Part("lead_source") RequestBody lead_source,
                                   @Part("brand_name") RequestBody brand_name,
                                   @Part("skype_id") RequestBody skype_id,
                                   @Part("school_id") RequestBody school_id,
                                   @Part("by_user_id") RequestBody by_user_id,
                                   @Part("sales_comments")RequestBody sales_comments,
                                   @Part("client_comments")RequestBody client_comments,
                                   @Part("lead_shared_with")RequestBody lead_shared_with,
                                   @Part("primary_contact_first_name")RequestBody primary_contact_first_name,
                                   @Part("primary_contact_last_name")RequestBody primary_contact_last_name
                                  );
    /**
     * DELETE carries no body, so the target id travels in the query string.
     */
    @DELETE(INDEX)
    Call<successresponse> deletelead(@Query("apikey")String apikey,
                                     @Query("abr")String abr,
                                     @Query("id")String id);

    /**
     * One GET is used for both outcomes named by the method. With only id and user_id sent, the
     * server alone decides which outcome applies.
     */
    @GET(INDEX)
    Call<successresponse> lead_disapprove_approve(@Query("apikey")String apikey, @Query("abr")String abr, @Query("id")String id,@Query("user_id")String user_id);


    /**
     * Built like skap_user_extra, with the same null rules for the PartMap, but the response is
     * read as addleadsuccess.
     */
    @Multipart
    @POST(INDEX)
    Call<addleadsuccess> uploadCatalogData_to_string(@Query("apikey")String apikey, @Query("abr")String abr, @PartMap() Map<String, RequestBody> partMap, @Part List<MultipartBody.Part> file);
    @GET(INDEX)
    Call<List<crmstatusaction>> getcrmstatusaction(@Query("apikey")String apikey, @Query("abr")String abr,@Query("school_id") String school_id);

    /**
     * Overloaded with the PartMap form below; Java picks one by argument types. Here each named
     * Part field is sent under its annotation name and skipped when null.
     */
    @Multipart
    @POST(INDEX)
    Call<addnewdocdata>uploadstatusdoc(@Query("apikey")String apikey,
                                       @Query("abr")String abr,
                                       @Part("itemByUserId") RequestBody itemByUserId,
                                       @Part("itemDescription") RequestBody itemDescription,
                                       @Part("itemLeadId") RequestBody itemLeadId,
                                       @Part("itemStatus") RequestBody itemStatus,
                                       @Part("itemTitle") RequestBody itemTitle,
                                       @Part("itemsdId") RequestBody itemsdId,
                                       @Part List<MultipartBody.Part> file
                                       );

    /**
     * The PartMap form lets the caller choose the field names, but any null key or value throws
     * IllegalArgumentException instead of skipping the field.
     */
    @Multipart
    @POST(INDEX)
    Call<addnewdocdata> uploadstatusdoc(@Query("apikey") String apikey,
                                        @Query("abr") String abr,
                                        @PartMap() Map<String, RequestBody> partMap,
                                        @Part List<MultipartBody.Part> file
                                        );

    /**
     * Same header-overrides-body pattern as creatlead, but the response is read as
     * successresponse.
     */
    @POST(INDEX)
    Call<successresponse>update_lead(@Header("Content-Type") String content_type,
                                     @Query("apikey")String apikey,
                                     @Query("abr")String abr,
                                     @Body RequestBody description);

    /**
     * Every field is a RequestBody part, so text values must be wrapped by the caller, and a null
     * part is omitted. The response is read as a raw String.
     */
    @Multipart
    @POST(INDEX)
    Call<String>addappointment(@Query("apikey")String apikey,@Query("abr")String abr,
                               @Part("itemAlternateNumber") RequestBody itemAlternateNumber,
                               @Part("itemEmailId") RequestBody itemEmailId,
                               @Part("itemFirstName") RequestBody itemFirstName,
                               @Part("itemId") RequestBody itemId,
                               @Part("itemLastName") RequestBody itemLastName,
                               @Part("itemLeadId") RequestBody itemLeadId,
                               @Part("itemMobileNumber") RequestBody itemMobileNumber,
                               @Part("itemParentId") RequestBody itemParentId,
                               @Part("itemPurposeId") RequestBody itemPurposeId,
                               @Part("itemSchoolId") RequestBody itemSchoolId,
                               @Part("itemStatus") RequestBody itemStatus,
                               @Part("itemUserId") RequestBody itemUserId,
                               @Part("itemVisitDate") RequestBody itemVisitDate,
                               @Part("itemVisitDateTime") RequestBody itemVisitDateTime,
                               @Part("itemWithWhomId") RequestBody itemWithWhomId,
                               @Part("itemLeadStatus") RequestBody itemLeadStatus,
                               @Part("itemVenue") RequestBody itemVenue,
                               @Part("itemVisitEndDateTime") RequestBody itemVisitEndDateTime
                               );


}
