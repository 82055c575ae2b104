/*
 * Holds app-wide state as static fields that screens read and write in place of passing objects.
 * It also holds constant preference keys and service URLs, and offers helpers over the private
 * preference file named by AppNameShared, plus date and timestamp formatting helpers. Every
 * preference helper reaches storage through the static activity field, so that field must be set
 * before the first get, set or clear call. The date helpers park their intermediate and final
 * values in shared static fields (formattedDate, covertdate, date, cal, strcovertdate, readDate,
 * writeDate), so each call overwrites what the previous call left there.
 */
package com.valralix.shopsmall.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.gson.JsonArray;
import com.valralix.shopsmall.network.response.allextrauserlist.AllUser;
import com.valralix.shopsmall.network.response.allextrauserlist.Rating;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.CatalogMenuListResponse;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.CatalogResponse;
import com.valralix.shopsmall.network.response.clientinvoicedata.ClientInvoiceData;
import com.valralix.shopsmall.network.response.clientinvoicedata.ClientQuotationData;
import com.valralix.shopsmall.network.response.eventavailabilitydata.EventAvailabilityResponse;
import com.valralix.shopsmall.network.response.giverreferralslist.Referral;
import com.valralix.shopsmall.network.response.jobmasterdata.JobMasterDataResponse;
import com.valralix.shopsmall.network.response.leaddata;
import com.valralix.shopsmall.network.response.leaddoclist.attachment;
import com.valralix.shopsmall.network.response.leadquotes.leadquotesdata;
import com.valralix.shopsmall.network.response.leadstatus.leadstatusdata;
import com.valralix.shopsmall.network.response.masterdata.MasterDataResponse;
import com.valralix.shopsmall.network.response.masterdata.ShopsMasterDataResponse;
import com.valralix.shopsmall.network.response.mastersdata.HeadBreakdown;
import com.valralix.shopsmall.network.response.mastersdata.mastersdataresponse;
import com.valralix.shopsmall.network.response.referrallist.referrallist;
import com.valralix.shopsmall.network.response.referrerlist;
import com.valralix.shopsmall.network.response.roledata;
import com.valralix.shopsmall.network.response.schoolclassdetails;
import com.valralix.shopsmall.network.response.staffdetails;
import com.valralix.shopsmall.network.response.studentdetails;
import com.valralix.shopsmall.network.response.userextradetails.UserExtraDetailsResponse;
import com.valralix.shopsmall.ui.attechfile.item.attechfiledetail;
import com.valralix.shopsmall.ui.leadquote.model.CheckListItem;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * All members are static and the class is never instantiated here. Static finals built with
 * onServer are computed once when the class is first loaded.
 */
public class Shared {

    public static final int VEHICLE_LOGIN = 10;
    /**
     * Distinct int codes 11 through 15, next to VEHICLE_LOGIN at 10, so a switch over them never
     * sees two equal values.
     */
    public static final int START = 11, STOP = 12, POSTING = 13, RESTART = 14, LOGOUT = 15;

    public static final String adminid ="365070e5-2180-42f1-b369-68fa34df3207";
    public static final String adminname = "siteoperator";

    public static final String ownnrid = "365070e5-2180-42f1-b369-68fa34df3207";
    public static final String myschoolid = "978afb4f-452a-4393-bcac-075ff4ff0781";
    public static final String AppNameShared = "#ShopSmall";
    public static final String coptyrighttext = " Sample Software Co";
    public static final String finnancialservicesguide =  "http://www.advisor-site.example/uploads/fsg.pdf";
    public static final String policyurl = "http://web.vendor-host.example/wv_shops_privacy.html";
    public static final String tclurl = "http://web.vendor-host.example/wv_shops_terms.html";
    public static final String fb_url = "https://www.facebook.com/groups/209220260418881";

    /**
     * Boxed Long values that stay null until assigned, so unboxing them before then throws
     * NullPointerException.
     */
    public static Long  Job_status_Not_Scheduled_id ,Job_status_Completed_id;
    public static boolean Show_Shudule_JOB = false;
    public static int Select_Shudule_JOB_Lead = 0;

    public static JobMasterDataResponse jobmasterdataresponse;

    public static String tomessage = "";
    public static boolean isPosting;

    public static CatalogMenuListResponse ShopNowCatalogMenu;

    public static boolean isExists,isLive ;

    public static JSONArray locationsArray;
    public static int locationsCount;

    public static final String skoolapptabcount = "shopsmallcount";

    public static String PhotoSelectFrom = "";

    /**
     * Every preference helper below calls getSharedPreferences on this reference, so a null here
     * makes all of them throw NullPointerException.
     */
    public static Activity activity;
    public static ArrayList<attechfiledetail> alertattechfile;
    public static String SubmitCatalogSchoolId = "";

    public static boolean tripStatus;

    public static String strPhotoBytes = "";
    public static Boolean islogouttrip = false;
    public static boolean startagreescreen = false;

    /**
     * Package-private links spliced into both share-text builders further down.
     */
    static String iOSShareAppLink = "https://apps.apple.com/us/app/shopsmall/id1523636987";
    static String AndroidShareAppLink = "https://play.google.com/store/apps/details?id=com.valralix.shopsmall";

    public static mastersdataresponse mastersdata;
    public static mastersdataresponse Inventorymastersdata;
    public static JsonArray staff_array;
    public static leaddata appleaddata;
    public static leadstatusdata leadstatusitem;
    public static MasterDataResponse masterdataresponse;
    public static ShopsMasterDataResponse shopsmasterdataresponse;
    public static List<leaddata> SaveClientLeadList;

    public static List<String> invoice_quotation_doclist;

    public static AppCompatCheckBox chk_checkall;

    public static List<studentdetails> appstudentlist;
    public static List<staffdetails> appstaffdetails;
    public static List<schoolclassdetails> appclasslist;
    public static List<roledata> approlllist;
    public static List<attachment> leadattachments;
    public static Map<String, RequestBody> logincatalogformmap;
    public static List<MultipartBody.Part> logincatalogformparts;

    public static JSONArray jsonArray;

    public static String filtertext = "";
    public static String filterSuburb = "";
    public static int tot_class;
    public static List<ClientInvoiceData> clientleadinvoicelist;
    public static List<ClientQuotationData> clientquotationlist;
    public static leadquotesdata editinvoicedata;

    public static referrerlist selectreferrer;
    public static Referral selectReferral;
    public static List<referrallist> sendmaillist;
    public static ArrayList<CheckListItem> invoicepaymenttermlist;
    public static ArrayList<CheckListItem> paymenttermlist;
    public static AllUser SelectUser;
    public static List<Rating> alluser_ratting;
    public static List<EventAvailabilityResponse> eventAvailabilityResponse;

    public static String loginusertype="";


    public static referrallist updatelead;

    public static boolean recall_referralgiven = false;
    public static boolean recall_student_directoy = false;
    /**
     * Pool for getRandomPassword: the 26 upper-case and 26 lower-case letters, 52 characters, with
     * no digits or symbols.
     */
    private static final String AB = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    /**
     * One SecureRandom created at class load and reused by every getRandomPassword call.
     */
    private static SecureRandom rnd = new SecureRandom();
    public static String content_pictures_path = "";
    /**
     * Scratch formatters that the timestamp helpers replace with a new instance on every call, so
     * they only ever hold the pattern of the latest call.
     */
    static SimpleDateFormat simpleDateformat,converttodate,tochatdateformat;
    /**
     * onServer runs while the class initialises, so the system property must already be set by
     * then; setting it later leaves these finals unchanged.
     */
    public static final String FileURLComp =onServer("https://files.vendor-host.example/files");
    public static final String scm_picturespath =onServer("https://files.vendor-host.example/files/scm_pictures/");
    public static final String FileVoucherReceipt =onServer("https://api.vendor-host.example/index.php?abr=content/voucher_receipt/");

    public static final String LeadInvoicesURL =onServer("https://api.vendor-host.example/index.php?abr=content/lead_invoices/");
    public static final String LeadQuotesURL =onServer("https://api.vendor-host.example/index.php?abr=content/lead_quotes/");
    public static final String PictureBaseURl =onServer("https://files.vendor-host.example/");
    public static final String FileAttachment = onServer("https://files.vendor-host.example/");

    /**
     * Starts as an empty list, unlike most list fields here, which stay null until some screen
     * assigns them.
     */
    public static List<Integer> myeventavailable = new ArrayList<>();

    /**
     * String constants from here down serve as preference keys for getString and the other
     * accessors, so renaming a value orphans whatever is already stored under the old key.
     */
    public static final String username = "username";
    public static final String password = "password";
    public static final String remember = "remember";
    public static final String status = "status";
    public static final String userclient_id = "userclient_id";


    public static final String access_token = "access_token";
    public static final String token_type = "token_type";
    public static final String expires_in = "expires_in";
    public static final String expires = "expires";
    public static final String client_id = "client_id";

    public static final String appuserName = "appuserName";
    public static final String rolename = "rolename";
    public static final String loginrolename = "loginrolename";

    public static final String appuserId = "appuserId";
    public static final String webDomain = "WebDomain";
    public static final String webURL = "webURL";
    public static final String webPage = "WebPage";

    public static final String webPagetitle = "webPagetitle";

    public static final String FirstName = "FirstName";
    public static final String LastName = "LastName";
    public static final String EmailAddress = "EmailAddress";
    public static final String Phone = "Phone";
    public static final String City = "City";
    public static final String PhotoBytes = "PhotoBytes";
    public static final String PhotoName = "PhotoName";
    public static final String HouseAddress = "HouseAddress";
    public static final String IsApproved = "IsApproved";
    public static final String Gender = "Gender";
    public static final String Country = "Country";
    public static final String Zipcode = "Zipcode";
    public static final String State = "State";

    public static final String StudentID = "StudentID";
    public static final String StudentName = "StudentName";
    public static final String StudentSchoolID = "StudentSchoolID";
    public static final String ClassId = "ClassId";
    public static final String SectionId = "SectionId";

    public static final String schoolId = "schoolId";

    public static final String approleId = "approleId";

    public static final String studentschoolidentity = "studentschoolidentity";
    public static final String attechfilename = "attechfilename";
    public static final String logintype ="logintype";
    public static final String islogin ="userlogin";
    public static Boolean updatenewleadlist = true;

    public static final String apptokenauth = "apptokenauth";
    public static final String lead_source = "Shopsmall App";
    public static final String notificationid = "notificationid";
    /**
     * Not final, but ChangePassword and the endpoint finals below concatenate it during class
     * initialisation, so reassigning it later does not change those strings.
     */
    public static String skoolappdomain = onServer("https://services.platform-host.example/");
    public static String ChangePassword = skoolappdomain+"SchoolLineService/api/Account/ChangePassword";

    public static final String UpdateUserProfileV1 = skoolappdomain+"SchoolLineService/api/Account/UpdateUserProfileV1";
    public static final String UpdateStudentProfileV1 = skoolappdomain+"SchoolLineService/api/Account/UpdateStudentProfileV1";

    public static final String webtitle = "webtitle";
    public static final String showshareimageview = "showshareimageview";
    public static final String FCM_TOKEN = "FCM_TOKEN";
    public static final String gcmToken = "gcmToken";
    public static final String PersonalDetails = "PersonalDetails";
    public static int volleyretries = 5;
    public static int volleytimeout = 100000;
    public static final String message = "Unable to process your request, please check your internet connection.";
    public static String deleteusermsg = "Hi, it appears that your session has expired. Please login again. If you face any issue, please contact support.";

    /**
     * A plain literal that is not passed through onServer, so it keeps this host whatever the
     * system property holds.
     */
    public static final String domainProduction = "https://services.platform-host.example/";

    public static final String pageForgot = onServer("https://services.platform-host.example/SchoolLineService/api/Account/ResetPasswordMail?EmailAddress=");

        /**
         * Starts at -1, which lies outside every valid list index.
         */
        public static int selectcatalogfilepos = -1;
    public static final String RoleId="6c5af07f-ae21-4a81-975b-bdf3ff056f75";

    public static final String RegisterRoleId="6c5af07f-ae21-4a81-975b-bdf3ff056f75";
    public static final String RoleId_Referral="a5c5e7e7-ca21-4869-9c3b-1c406fbf81b4";
    public static Boolean isuploadnewdoc = false;
    public static String attechfilepath = "";
    public static Boolean openactivityfromnotifcation = false;


    public static final String DateOfBirth = "DateOfBirth";

    public static boolean isLogin = false;

    public static String searchleadstatus = "";

    public static Boolean addnewQuote = false;
    public static boolean iseditphoto = false;
    public static String editphotopath = "";
    public static boolean postStatus;
    public static String defaultemail = "@mail.sample.example";
    public static boolean refereshreferrallist = false;
    public static boolean clickonsubmitreferral = false;
    public static boolean recallReceivedList = false;
    public static CatalogResponse selectcatalogResponse;
    public static referrallist selectreferraldata;
    public static String downloadurl="";
    public static Boolean showshareoption=false;
    public static Boolean show_invoice_quotation_share=false;

    /**
     * Shared parse and format scratch for changedateformatGMT and publishdatetostring; each call
     * replaces both objects.
     */
    static SimpleDateFormat readDate,writeDate;
    static Date covertdate,date;
    static Calendar cal;
    /**
     * Both formatters use the device's default time zone and locale; getTodaydate writes through
     * serverdateFormat, giving a value with a literal T and no zone suffix.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat serverdateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    static String formattedDate = "",todaydate="",strcovertdate="";
    static String strcopyright;
    static String currentyear;
    /**
     * Re-fetched on every helper call and kept only as scratch; the helpers always read the
     * AppNameShared file except cleartabcount, which uses the skoolapptabcount file.
     */
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;
    public static String AppPreFix = "shopsmall_" , AddPreFix  = "AddPreFix";
    public static final String strGetAllSections = skoolappdomain+"SchoolLineService/api/Section/GetAllSections";
    public static final String strschoolclasslist = skoolappdomain+"SchoolLineService/api/Classes/GetAllClasses";
    public static String userextrpath = "";
    public static UserExtraDetailsResponse LoginUserExtraDetails;
    public static String modulename="shops";

    public static List<staffdetails> BookStaffList;
    public static CatalogMenuListResponse UserSelectCatalogMenuListResponse;
    public static List<staffdetails> notificationuser;
    public static int selectdashboardtab = 1;

    public static List<CatalogMenuListResponse> catalogMenuListResponseList, ShopsmallcatalogMenuListResponseList, usercatalogMenuListResponseList;
    public static CatalogMenuListResponse SeleteCatalogMenuListItem;

    /**
     * Explicitly null, so readers must check it before iterating.
     */
    public static List<referrallist> SaveclientsurveyList = null;



    public static int formFlag=0;

    public static final String token = "token";

    public static  Boolean callauthapi = false;
    public static boolean uploadnewattachment = false;

    /**
     * url itself or, where the system property shopsmall.server names a stand-in server (for
     * example http://127.0.0.1:8089/), the same path on that server.
     */
    public static String onServer(String url) {
        String server = System.getProperty("shopsmall.server");
        // The regex matches the scheme, the host and the first slash, so a server value S replaces
        // all of that and the path follows directly: an input ending in "/files" becomes S +
        // "files". S therefore needs its own trailing slash. A URL with no slash after the host is
        // left unchanged, and since S is a replacement string, any $ or backslash in it is treated
        // specially by replaceFirst.
        return server == null ? url : url.replaceFirst("^https?://[^/]+/", server);
    }

    public static String getcopyrighttext()
    {
        strcopyright ="© 2020"+coptyrighttext;
        return  strcopyright;
    }

    public static  String getString(String key) {
        // The contains check makes a missing key return "", the same as the default passed to
        // getString; a key stored with a non-String type makes SharedPreferences.getString throw
        // ClassCastException.
        sharedPreferences = activity.getSharedPreferences(AppNameShared, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getString(key, "");
        } else {
            return "";
        }
    }



    public static String changedateformatGMT(String dt,String sourceformat,String returnformate)
    {
        // Reset first so that a parse failure returns "" rather than the output of an earlier
        // call.
        formattedDate ="";
        try {
            readDate = new SimpleDateFormat(sourceformat);
            // Only the reader is set to GMT while the writer keeps the device zone, so the result
            // is the GMT input shown in local time. For example, with both patterns "HH:mm", input
            // "10:00" on a device at GMT+5:30 yields "15:30".
            readDate.setTimeZone(TimeZone.getTimeZone("GMT"));
            // A null dt throws NullPointerException, which the ParseException catch does not
            // handle.
            covertdate = readDate.parse(dt);
            writeDate = new SimpleDateFormat(returnformate);
            formattedDate = writeDate.format(covertdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public static int getInt(String key) {
        // A missing key yields 0, the same as the default passed to getInt.
        sharedPreferences = activity.getSharedPreferences(AppNameShared, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getInt(key, 0);
        } else {
            return 0;
        }
    }

    public static boolean getBoolean(String key) {
        // A missing key yields false, the same as the default passed to getBoolean.
        sharedPreferences = activity.getSharedPreferences(AppNameShared, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getBoolean(key, false);
        } else {
            return false;
        }
    }

    public static long getLong(String key) {
        // A missing key yields 0, the same as the default passed to getLong.
        sharedPreferences = activity.getSharedPreferences(AppNameShared, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getLong(key, 0);
        } else {
            return 0;
        }
    }

    public static void setString(String key, String value) {
        // The remove and the put share one editor, so apply publishes both together; apply updates
        // the in-memory map at once and writes to disk in the background.
        sharedPreferences = activity.getSharedPreferences(AppNameShared, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key)) {
            editor.remove(key);
        }
        editor.putString(key, value);
        editor.apply();
    }

    public static void setInt(String key, int value) {
        // Same remove-then-put pattern as setString, committed asynchronously with apply.
        sharedPreferences = activity.getSharedPreferences(AppNameShared, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key)) {
            editor.remove(key);
        }
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setBoolean(String key, boolean value) {
        // Same remove-then-put pattern as setString, committed asynchronously with apply.
        sharedPreferences = activity.getSharedPreferences(AppNameShared, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key)) {
            editor.remove(key);
        }
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setLong(String key, long value) {
        // Same remove-then-put pattern as setString, committed asynchronously with apply.
        sharedPreferences = activity.getSharedPreferences(AppNameShared, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key)) {
            editor.remove(key);
        }
        editor.putLong(key, value);
        editor.apply();
    }

    // On a parse failure null is returned.
    public static Date stringtodate(String datedtring,String formate) {
            formattedDate ="";
            try {
                // covertdate is shared with changedateformatGMT, changedateformat and
                // publishdatetostring, so it is reset first, and a failure returns no earlier date.
                covertdate = null;
                covertdate = new SimpleDateFormat(formate).parse(datedtring);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return covertdate;

    }
    /**
     * Formats in the device's default zone and locale; a null date throws from
     * SimpleDateFormat.format rather than returning "".
     */
    public static String datetostring(Date date, String formate) {
        formattedDate ="";
            formattedDate = new SimpleDateFormat(formate).format(date);
        return formattedDate;

    }

    /**
     * Both parsing and formatting use the device zone, so only the pattern changes and the instant
     * does not shift. On a parse failure "" is returned, but covertdate keeps whatever an earlier
     * call left there.
     */
    public static String changedateformat(String datedtring,String InputFormat ,String formate) {
        formattedDate ="";
        try {
            covertdate = new SimpleDateFormat(InputFormat).parse(datedtring);
            formattedDate = new SimpleDateFormat(formate).format(covertdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;

    }

    /**
     * Always uses serverdateFormat's pattern with the current device-local time.
     */
    public static String getTodaydate()
    {
        todaydate ="";
        date = new Date();
        todaydate = serverdateFormat.format(date);
        return todaydate;
    }

    /**
     * Builds a new formatter on every call, so an invalid pattern throws IllegalArgumentException
     * here.
     */
    public static String getTodaydatewithformat(String formate)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate);
        todaydate ="";
        date = new Date();
        todaydate = simpleDateFormat.format(date);
        return todaydate;
    }


    /**
     * A single formatter shared by every getleadcreatedate call, using the "dd MMM yyyy" pattern
     * in the device locale.
     */
    static SimpleDateFormat leaddocdateformat =new SimpleDateFormat("dd MMM yyyy");
    /**
     * Treats timestemp as seconds since the epoch: 1,700,000,000 becomes 1,700,000,000,000 ms
     * before formatting. Seconds values above Long.MAX_VALUE / 1000 overflow the multiplication.
     */
    public static String getleadcreatedate(long timestemp)
    {
        cal = Calendar.getInstance();
        cal.setTimeInMillis(timestemp * 1000);
        date = cal.getTime();
        strcovertdate = leaddocdateformat.format(date);
        return strcovertdate;
    }

    /**
     * Shared formatter for getchatdate, with the month name written out in full.
     */
    static  SimpleDateFormat   chatdateformat =new SimpleDateFormat("dd MMMM yyyy");

    /**
     * Shared formatter for getcmsgtime on a 12-hour clock with an AM/PM marker, so 21:05 local
     * renders as "09:05 PM".
     */
    static  SimpleDateFormat   chatmsgdateformat =new SimpleDateFormat("hh:mm a");

    /**
     * Same seconds-to-milliseconds conversion as getleadcreatedate, rendered through
     * chatdateformat.
     */
    public static String getchatdate(long timestemp)
    {
            cal = Calendar.getInstance();
            cal.setTimeInMillis(timestemp * 1000);
            date = cal.getTime();
            strcovertdate = chatdateformat.format(date);
       return strcovertdate;
    }
    /**
     * Same conversion with a caller-chosen pattern; the new formatter is also left in
     * tochatdateformat.
     */
    public static String gettimestemptodate(long timestemp,String dateformat)
    {
        tochatdateformat =new SimpleDateFormat(dateformat);
        cal = Calendar.getInstance();
        cal.setTimeInMillis(timestemp * 1000);
        date = cal.getTime();
        strcovertdate = tochatdateformat.format(date);
        return strcovertdate;
    }

    /**
     * Only the local time of day is kept, so timestamps on different days can render identically.
     */
    public static String getcmsgtime(long timestemp)
    {
        cal = Calendar.getInstance();
        cal.setTimeInMillis(timestemp * 1000);
        date = cal.getTime();
        strcovertdate = chatmsgdateformat.format(date);

        return strcovertdate;
    }

    /**
     * Fixed text built from the two store links; unlike getshareapptext, it needs no stored user
     * data and does not touch preferences.
     */
    public static String getshareapptextnotlogin()
    {
        return "Hello from #ShopSmall app.\n" +
                "Please download the app for free listing.\n" +
                "\n" +
                "Download for iOS:\n" +
                ""+Shared.iOSShareAppLink+"\n" +
            "\n" +
                "Download for Android:\n" +
                ""+Shared.AndroidShareAppLink+"";
    }

    public static String getshareapptext()
    {
        String txt;
        txt = "Hello from #ShopSmall app.\n" +
                "Please download the app for free listing.\n" +
                "\n" +
                "Download for iOS:\n" +
                    ""+Shared.iOSShareAppLink+"\n" +
                 "\n" +
                "Download for Android:\n" +
                    ""+Shared.AndroidShareAppLink+"\n" +
                "\n" +
                "Regards,\n";
            // Reads the FirstName and LastName keys through getString, so activity must be set;
            // when both are missing the sign-off becomes " .".
            txt=txt + ""+Shared.getString("FirstName")+" " + Shared.getString("LastName") + ".";

        return txt;
    }

    // Renders the date with the given pattern, then re-renders it in GMT.
    public static String publishdatetostring(Date date, String formate) {
        String strdate =  new SimpleDateFormat(formate).format(date);
        formattedDate ="";
        try {
            covertdate = (readDate = new SimpleDateFormat(formate)).parse(strdate);
            writeDate = new SimpleDateFormat(formate);
            writeDate.setTimeZone(TimeZone.getTimeZone("GMT"));
            formattedDate = writeDate.format(covertdate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }


    /**
     * Each character is drawn independently and uniformly from the 52 letters in AB. A len of 0
     * returns "", and a negative len makes the StringBuilder constructor throw
     * NegativeArraySizeException.
     */
    public static String getRandomPassword(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        }
        return sb.toString();
    }

    public static List<HeadBreakdown> InventoryItemList = new ArrayList<>();

    /**
     * Wipes every key in the AppNameShared file, tokens and profile fields included, and uses
     * commit, so the clear is written synchronously, unlike the apply used by the setters.
     */
    public static void deleteData() {
        sharedPreferences = activity.getSharedPreferences(AppNameShared, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
    /**
     * Clears only the separate skoolapptabcount file, leaving the main preference file untouched.
     */
    public static void cleartabcount() {
        sharedPreferences = activity.getSharedPreferences(skoolapptabcount, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * Unlike stringtodate, this version uses a ParsePosition, so a failed parse returns null
     * without throwing or printing a stack trace. Parsing starts at index 0 and ignores any text
     * after the pattern's match, and a null input returns null before any formatter is built.
     */
    public static Date stringToDate(String dateString, String pattern) {
        if(dateString==null){
            return null;
        }
        ParsePosition pos = new ParsePosition(0);
        return new SimpleDateFormat(pattern).parse(dateString, pos);
    }

    /**
     * Seconds are converted to milliseconds as in getleadcreatedate and formatted in the device
     * zone; the formatter is left in converttodate.
     */
    public static String timestemptodate(long timestemp, String dateformat)
    {
        converttodate =new SimpleDateFormat(dateformat);
        cal = Calendar.getInstance();
        cal.setTimeInMillis(timestemp * 1000);
        date = cal.getTime();
        strcovertdate = converttodate.format(date);
        return strcovertdate;
    }

    /**
     * Calendar.add rolls months and years as needed, so a negative addday moves backward and the
     * 31st plus one day becomes the 1st of the next month.
     */
    public static String timestemptodate(long timestemp,int addday, String dateformat)
    {
         converttodate =new SimpleDateFormat(dateformat);
        cal = Calendar.getInstance();
        cal.setTimeInMillis(timestemp * 1000);
        cal.add(Calendar.DAY_OF_MONTH,addday);
        date = cal.getTime();
        strcovertdate = converttodate.format(date);
        return strcovertdate;
    }

    /**
     * Calendar.add clamps the day to the target month's length, so the 31st plus one month in a
     * 30-day month lands on the 30th; a negative addmonth moves backward.
     */
    public static String timestemptodatewithaddmonth(long timestemp,int addmonth, String dateformat)
    {
        converttodate =new SimpleDateFormat(dateformat);
        cal = Calendar.getInstance();
        cal.setTimeInMillis(timestemp * 1000);
        cal.add(Calendar.MONTH,addmonth);
        date = cal.getTime();
        strcovertdate = converttodate.format(date);
        return strcovertdate;
    }

}
