/*
 * Shows the signed-in user's profile as label/value rows in vertical RecyclerViews. All values are
 * read from and written to Shared. onCreate binds the views and, using logintype and
 * loginusertype, picks the header title and which of the two picture views is visible; onResume
 * rebuilds the rows each time the screen comes to the front. For the referrer role it also fetches
 * user info through Retrofit, stores the reply in Shared and updates the picture. For the Student
 * role it chains two Volley GETs, class list then section list, before it fills the student rows.
 * The edit link opens a separate update screen chosen by user type.
 */
package com.valralix.shopsmall.ui.userProfile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.coustomui.CircleImageView;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.TLSSocketFactory;
import com.valralix.shopsmall.network.response.userinforesponse;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.register.UpdateAdminDetails;
import com.valralix.shopsmall.ui.register.UpdateAgencyAgentDetails;
import com.valralix.shopsmall.ui.register.UpdateAgencyownerDetails;
import com.valralix.shopsmall.ui.register.UpdateIndependentAgentDetails;
import com.valralix.shopsmall.ui.register.UpdateShopperDetails;
import com.valralix.shopsmall.ui.userProfile.adapter.ProfileDetailsListAdapter;
import com.valralix.shopsmall.ui.userProfile.model.lablename;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Keeps all screen state in fields, so the network callbacks, which run after the method that
 * started them has returned, can write results that later steps read.
 */
public class ViewProfile extends AppCompatActivity {

    View mainview;
    /**
     * lv_p_details holds the personal rows built by setdetails or setReferraldetails,
     * lv_acc_details the account rows, and lv_stu_details the student rows built after both
     * lookups succeed.
     */
    RecyclerView lv_p_details,lv_acc_details,lv_stu_details;
    /**
     * Created lazily by startProDialog on first use and reused after that, so only one dialog
     * instance exists per screen.
     */
    ProgressDialog progressDialog;
    /**
     * Two picture views exist; initview shows one of them by user type, and every picture setter
     * writes to both, so whichever view is visible shows the current picture.
     */
    CircleImageView imgprofile;
    AppCompatImageView img_new_profile;
    TextView tv_changepsw;
    /**
     * Each RecyclerView gets its own LayoutManager, because RecyclerView throws
     * IllegalArgumentException when given a LayoutManager that is already attached to another
     * RecyclerView.
     */
    LinearLayoutManager llm1,llm2,llm3;
    /**
     * Each row list is replaced by a new ArrayList every time it is filled, so repeated onResume
     * calls never add duplicate rows.
     */
    private ArrayList<lablename> detailarr;
    private ArrayList<lablename> acc_info_arr;
    private ArrayList<lablename> studentarr;
    LinearLayout llstudetails,ll_editprofile;
    AppCompatTextView tv_loginuser,tv_versionname;
    RelativeLayout rlback;

    /**
     * Filled by the class and section callbacks and read by setStudentDetails. They start empty,
     * are assigned only when an Id matches, and keep their last value across onResume calls, so a
     * later reply with no match leaves the earlier name in place.
     */
    String stu_class="",stu_Section="";
    /**
     * Runs on every return to this screen, so values stored in Shared since the last visit are
     * shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set here as well as in onCreate, so that Shared.activity refers to this instance again
        // after another screen has been in front.
        Shared.activity=this;
        // For referrers the Retrofit fetch is only started here, and the rows are built at once
        // from the values already stored. The reply arrives later and updates Shared and the
        // picture, not the rows, so fetched text appears on the next onResume.
        if(Shared.getString("loginrolename").equalsIgnoreCase("referrer")) {
            getuserinfo(Shared.getString("appuserId"));
            setReferraldetails();
        }
        else{
            setdetails();
        }
        // This Student check is case-sensitive, unlike the referrer check above it, so a role
        // stored as "student" takes the else branch.
        if(Shared.getString("loginrolename").equals("Student")) {
            String s=Shared.getString("PhotoBytes");
            // Copied into Shared.strPhotoBytes because the decode below reads that field, not the
            // local s.
            Shared.strPhotoBytes=s;
            // An empty value shows the placeholders. A non-empty value must be valid Base64 or
            // Base64.decode throws IllegalArgumentException, and bytes that are not an image make
            // decodeByteArray return null, which clears both views.
            if (!s.equals("")) {
                byte[] decodedString = Base64.decode(Shared.strPhotoBytes, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                imgprofile.setImageBitmap(decodedByte);
                img_new_profile.setImageBitmap(decodedByte);
            } else {
            imgprofile.setImageResource(R.drawable.profile);
                img_new_profile.setImageResource(R.drawable.logo_placeholder);
            }
            // The student container is hidden in both branches. The student rows are still filled
            // into lv_stu_details by the request chain started below.
            llstudetails.setVisibility(View.GONE);
            // Starts the chain GetClassName, then GetSection, then setStudentDetails; each step
            // starts only after the previous reply has been parsed.
            GetClassName();
        }
        else{
            llstudetails.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initview, because every findViewById call there
        // depends on it.
        setContentView(R.layout.activity_view_profile);
        Shared.activity=this;
        initview();
    }

    private void initview() {
        tv_loginuser=findViewById(R.id.tv_loginuser);
        tv_versionname=findViewById(R.id.tv_versionname);

        tv_versionname.setText("Version 6.0");
        imgprofile=findViewById(R.id.imgprofile);
        img_new_profile=findViewById(R.id.img_new_profile);
        ll_editprofile=findViewById(R.id.ll_editprofile);
        // "Admin" stays the title for any logintype other than referrer or student, and also for a
        // referrer whose loginusertype matches none of the named cases.
        String loginuser="Admin";
        // logintype chooses the group and Shared.loginusertype the case within it, all compared
        // without case. For example, logintype "Referrer" with loginusertype "AGENT" gives the
        // title "Agency Agent" and shows the circular picture.
        if(Shared.getString("logintype").equalsIgnoreCase("referrer"))
        {
            if(Shared.loginusertype.equalsIgnoreCase("independent"))
            {
                imgprofile.setVisibility(View.VISIBLE);
                img_new_profile.setVisibility(View.GONE);
                loginuser="Independent Agent";
            }
            else if(Shared.loginusertype.equalsIgnoreCase("agent"))
            {
                imgprofile.setVisibility(View.VISIBLE);
                img_new_profile.setVisibility(View.GONE);
                loginuser="Agency Agent";
            }
            else if(Shared.loginusertype.equalsIgnoreCase("agency"))
            {
                imgprofile.setVisibility(View.VISIBLE);
                img_new_profile.setVisibility(View.GONE);
                loginuser="Agency Owner";
            }
            else if(Shared.loginusertype.equalsIgnoreCase("referral"))
            {
                // "referral" is the only case that hides the circular view and shows
                // img_new_profile instead.
                imgprofile.setVisibility(View.GONE);
                img_new_profile.setVisibility(View.VISIBLE);
                loginuser="Business Membership";
            }
            else{
                imgprofile.setVisibility(View.VISIBLE);
                img_new_profile.setVisibility(View.GONE);
            }
        }
        else   if(Shared.getString("logintype").toLowerCase().trim().equalsIgnoreCase("student"))
        {
            // Only the shopper type changes picture visibility here; other student types keep the
            // layout's default. The title is "Shopper" for every student type.
            if(Shared.loginusertype.equalsIgnoreCase("shopper"))
            {
                imgprofile.setVisibility(View.VISIBLE);
            }

            loginuser="Shopper";
        }

        tv_loginuser.setText(loginuser);
        rlback=findViewById(R.id.rlback);
        llstudetails=findViewById(R.id.llstudetails);
        llm1 = new LinearLayoutManager(this);
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        llm2 = new LinearLayoutManager(this);
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        llm3 = new LinearLayoutManager(this);
        llm3.setOrientation(LinearLayoutManager.VERTICAL);
        lv_p_details=findViewById(R.id.lv_p_details);
        lv_p_details.setLayoutManager(llm1);
        lv_acc_details=findViewById(R.id.lv_acc_details);
        lv_acc_details.setLayoutManager(llm2);
        lv_stu_details=findViewById(R.id.lv_stu_details);
        lv_stu_details.setLayoutManager(llm3);

        tv_changepsw=findViewById(R.id.tv_changepsw);
        // Opens the password screen on top of this one; this screen stays on the back stack and
        // rebuilds in onResume when the user returns.
        tv_changepsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(ViewProfile.this,ChangePsw.class);
                startActivity(i);
            }
        });
        ll_editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen is chosen by loginusertype: "referral", "shopper", "agent" and
                // "agency" have their own screens, and all other types use the admin screen.
                if(Shared.loginusertype.equalsIgnoreCase("referral"))
                {
                    Intent i=new Intent(ViewProfile.this,UpdateIndependentAgentDetails.class);
                    startActivity(i);
                }
                else  if(Shared.loginusertype.equalsIgnoreCase("shopper"))
                {
                    Intent i=new Intent(ViewProfile.this,UpdateShopperDetails.class);
                    startActivity(i);
                }
                else  if(Shared.loginusertype.equalsIgnoreCase("agent"))
                {
                    startActivity(new Intent(ViewProfile.this,UpdateAgencyAgentDetails.class));
                }
                else  if(Shared.loginusertype.equalsIgnoreCase("agency"))
                {
                    startActivity(new Intent(ViewProfile.this,UpdateAgencyownerDetails.class));
                }
                else{
                    Intent i=new Intent(ViewProfile.this,UpdateAdminDetails.class);
                    startActivity(i);

                }
            }
        });
        // Closes this screen and returns to the previous activity on the back stack.
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    /**
     * Fetches the section list and keeps the SectionName whose Id equals the stored SectionId,
     * then builds the student rows. It is called only from GetClassName's success path, so
     * stu_class has already been set when setStudentDetails runs.
     */
    private void GetSection() {
        // Each call builds its own RequestQueue, which is used for this single request and stopped
        // in both listeners once a reply or error arrives.
        RequestQueue requestQueue;
        // API 16-19 use the custom TLS socket factory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            HttpStack stack = null;
            try {
                // If the TLS factory cannot be created, both catch blocks fall back to a plain
                // HurlStack, so the request is still sent with the default sockets.
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                stack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(this, stack);
        } else {
            requestQueue = Volley.newRequestQueue(this);
        }
        StringRequest request = new StringRequest(Request.Method.GET, Shared.strGetAllSections,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stops this one-request queue so its dispatcher threads end; the reply is
                        // still handled below.
                        requestQueue.stop();
                        try {
                            JSONArray j_response = new JSONArray(response);
                            for (int i = 0; i < j_response.length(); i++) {
                                JSONObject object = j_response.getJSONObject(i);
                                // The Id is compared as text: getString turns a numeric Id 3 into
                                // "3", which must equal the stored "3" exactly.
                                if(object.getString("Id").equals(Shared.getString("SectionId"))) {
                                    // Cleared and then set, so if several entries share the Id,
                                    // the last one in the array wins.
                                    stu_Section="";
                                    stu_Section += object.getString("SectionName");
                                }
                            }
                            // Runs even when no Id matched, in which case Section keeps its
                            // earlier value (empty on first use).
                            setStudentDetails();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, only the queue is stopped; no student rows are built
                // for this visit.
                requestQueue.stop();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The request is sent with no extra headers.
                return new HashMap<>();
            }
        };
        // Timeout and retry count come from Shared; the backoff multiplier is Volley's default.
        request.setRetryPolicy(new DefaultRetryPolicy(Shared.volleytimeout,
                Shared.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Builds four rows in fixed order: Name, Enrollment No., Class and Section. The first two come
     * from Shared and the last two from the fields set by the lookups.
     */
    private void setStudentDetails() {
        studentarr=new ArrayList<>();

        lablename al3 = new lablename();
        al3.setLablename("Name");
        al3.setValue(Shared.getString("StudentName"));
        studentarr.add(al3);


        lablename al4 = new lablename();
        al4.setLablename("Enrollment No.");
        al4.setValue(Shared.getString("StudentSchoolID"));
        studentarr.add(al4);


        lablename al6 = new lablename();
        al6.setLablename("Class");
        al6.setValue(stu_class);
        studentarr.add(al6);

        lablename al7 = new lablename();
        al7.setLablename("Section");
        al7.setValue(stu_Section);
        studentarr.add(al7);

        // The click listener is empty, so tapping a row does nothing.
        ProfileDetailsListAdapter adapter = new ProfileDetailsListAdapter(ViewProfile.this, studentarr, new customitemclicklistener() {

            @Override
            public void onItemClick(View v, int position) {

            }
        });


        lv_stu_details.setAdapter(adapter);
    }
    /**
     * Sets both picture views from the stored photo, then builds three account rows (User Name,
     * Email, Role) into lv_acc_details.
     */
    private void setAccountInfo() {
        String s=Shared.getString("PhotoBytes");
        if(!s.equals("")) {
            byte[] decodedString = Base64.decode(Shared.strPhotoBytes, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imgprofile.setImageBitmap(decodedByte);
            img_new_profile.setImageBitmap(decodedByte);
        }
        else {
            imgprofile.setImageResource(R.drawable.profile);
            img_new_profile.setImageResource(R.drawable.logo_placeholder);
        }
        acc_info_arr=new ArrayList<>();

        lablename al1 = new lablename();
        al1.setLablename("User Name");
        al1.setValue(Shared.getString("username"));
        acc_info_arr.add(al1);

        String EmailAddress=Shared.getString("EmailAddress");
        // replace removes every occurrence of Shared.AppPreFix, not only a leading one, before the
        // address is shown.
        if(EmailAddress.contains(Shared.AppPreFix))
            EmailAddress=EmailAddress.replace(Shared.AppPreFix,"");
        lablename al2 = new lablename();
        al2.setLablename("Email");
        al2.setValue(EmailAddress);
        acc_info_arr.add(al2);


        lablename al3 = new lablename();
        al3.setLablename("Role");
        al3.setValue(Shared.getString("loginrolename"));
        acc_info_arr.add(al3);

        ProfileDetailsListAdapter adapter = new ProfileDetailsListAdapter(ViewProfile.this, acc_info_arr, new customitemclicklistener() {

            @Override
            public void onItemClick(View v, int position) {

            }
        });


        lv_acc_details.setAdapter(adapter);
    }

    /**
     * The rows that use LoginUserExtraDetails need that object to be non-null and the user type to
     * be "referral". Other types with extra details get setdetails' rows; without extra details
     * only the phone, email and address rows are added. Row order is
     * fixed: website comes after email, and keywords and Facebook come last.
     */
    private void setReferraldetails() {
        // A fresh list is used, so the early return to setdetails below leaves no partial referral
        // rows behind.
        detailarr=new ArrayList<>();
        // With no extra details, the business rows are skipped and only the phone, email and
        // address rows below are built.
        if(Shared.LoginUserExtraDetails!=null) {
            if(Shared.loginusertype.equalsIgnoreCase("referral")) {
                lablename al3 = new lablename();
                al3.setLablename("User Name");
                al3.setValue(Shared.getString("username"));
                detailarr.add(al3);
                // ef1 through ef4 are read in order: business name, category id, subcategory id
                // and business-type id. The ids are turned into names through the master data.
                String ef1 = Shared.LoginUserExtraDetails.getExtraDetails().getEf1();
                lablename al4 = new lablename();
                al4.setLablename("Name of Business");
                al4.setValue(ef1);
                detailarr.add(al4);

                String ef2 = Shared.LoginUserExtraDetails.getExtraDetails().getEf2();
                // ef2 must be a numeric string whenever the category list is non-empty, because
                // Integer.parseInt throws NumberFormatException on text or null.
                String catname=getCatagoryName(ef2);
                lablename al5 = new lablename();
                al5.setLablename("Business Category");
                al5.setValue(catname);
                detailarr.add(al5);

                String ef3 = Shared.LoginUserExtraDetails.getExtraDetails().getEf3();
                // The subcategory is resolved with its parent ef2 as well, so an id that exists
                // under a different parent yields an empty name.
                String subcatname=getSubCatagoryName(ef2,ef3);
                lablename a65 = new lablename();
                a65.setLablename("Business SubCategory");
                a65.setValue(subcatname);
                detailarr.add(a65);

                String ef4 = Shared.LoginUserExtraDetails.getExtraDetails().getEf4();
                String bussname=getTypeofBusiness(ef4);
                lablename al6 = new lablename();
                al6.setLablename("Type of Business");
                al6.setValue(bussname);
                detailarr.add(al6);

                lablename al7 = new lablename();
                al7.setLablename(getResources().getString(R.string.owner_s_first_name));
                al7.setValue(Shared.getString("FirstName"));
                detailarr.add(al7);
                lablename al8 = new lablename();
                al8.setLablename(getResources().getString(R.string.owner_s_last_name));
                al8.setValue(Shared.getString("LastName"));
                detailarr.add(al8);
            }
            else{
                // Delegates to the standard rows and returns, so setdetails' adapter is the one
                // shown and the shared rows below are not added a second time.
                setdetails();
                return;
            }

        }


        lablename al11 = new lablename();
        al11.setLablename("Phone");
        al11.setValue(Shared.getString("Phone"));
        detailarr.add(al11);

        String EmailAddress=Shared.getString("EmailAddress");
        if(EmailAddress.contains(Shared.AppPreFix))
            EmailAddress=EmailAddress.replace(Shared.AppPreFix,"");
        lablename al5 = new lablename();
        al5.setLablename("Email");
        al5.setValue(EmailAddress);
        detailarr.add(al5);

        // The website row is placed between Email and Street Address, and only for referral users
        // with extra details.
        if(Shared.LoginUserExtraDetails!=null&&Shared.loginusertype.equalsIgnoreCase("referral"))
        {
            String ef5 = Shared.LoginUserExtraDetails.getExtraDetails().getEf5();
            lablename al16 = new lablename();
            al16.setLablename("Website Link");
            al16.setValue(ef5);
            detailarr.add(al16);
        }

        lablename al6 = new lablename();
        al6.setLablename("Street Address");
        al6.setValue(Shared.getString("HouseAddress"));
        detailarr.add(al6);


        // The Suburb row shows the value stored under the City key.
        lablename al8 = new lablename();
        al8.setLablename("Suburb");
        al8.setValue(Shared.getString("City"));
        detailarr.add(al8);


        lablename al7 = new lablename();
        al7.setLablename("State");
        al7.setValue(Shared.getString("State"));
        detailarr.add(al7);

        lablename a2l6 = new lablename();
        a2l6.setLablename("Post Code");
        a2l6.setValue(Shared.getString("Zipcode"));
        detailarr.add(a2l6);

        // Keywords (ef7) and the Facebook link (ef9) are always the last two rows when present.
        if(Shared.LoginUserExtraDetails!=null&&Shared.loginusertype.equalsIgnoreCase("referral")) {


            String ef7 = Shared.LoginUserExtraDetails.getExtraDetails().getEf7();
            lablename al12 = new lablename();
            al12.setLablename("Business Activities / Keywords for Search ");
            al12.setValue(ef7);
            detailarr.add(al12);

            String ef9 = Shared.LoginUserExtraDetails.getExtraDetails().getEf9();
            lablename al14 = new lablename();
            al14.setLablename("Facebook Link");
            al14.setValue(ef9);
            detailarr.add(al14);



        }

        // Setting a new adapter replaces whatever lv_p_details showed before, including rows built
        // earlier by setdetails.
        ProfileDetailsListAdapter adapter = new ProfileDetailsListAdapter(ViewProfile.this, detailarr, new customitemclicklistener() {

            @Override
            public void onItemClick(View v, int position) {

            }
        });


        lv_p_details.setAdapter(adapter);

    }

    /**
     * Scans every master category without breaking, so the last entry with a matching Id wins; it
     * returns "" when none match. For example, catid "12" and a category with Id 12 named "Food"
     * gives "Food".
     */
    private String getCatagoryName(String catid) {
        String catname="";
        for(int i=0;i< Shared.shopsmasterdataresponse.getCategories().size();i++)
        {
            // catid is parsed again on every pass, so with an empty category list no parse happens
            // and bad input goes unnoticed.
            if(Integer.parseInt(catid)== Shared.shopsmasterdataresponse.getCategories().get(i).getId())
                catname= Shared.shopsmasterdataresponse.getCategories().get(i).getName();
        }
        return catname;
    }
    /**
     * A match needs both ParentId equal to ef2 and Id equal to subcatid. For example, ef2 "5" with
     * subcatid "9" matches only a category whose ParentId is 5 and whose Id is 9.
     */
    private String getSubCatagoryName(String ef2,String subcatid) {
        String subcatname="";
        for(int i=0;i< Shared.shopsmasterdataresponse.getCategories().size();i++)
        {
           if(Integer.parseInt(ef2)== Shared.shopsmasterdataresponse.getCategories().get(i).getParentId()) {
               if (Integer.parseInt(subcatid) ==  Shared.shopsmasterdataresponse.getCategories().get(i).getId())
                   subcatname=  Shared.shopsmasterdataresponse.getCategories().get(i).getName();
           }
        }
        return subcatname;
    }
    /**
     * Same last-match linear scan as getCatagoryName, but over the business types; it returns ""
     * when no Id matches.
     */
    private String getTypeofBusiness(String bid) {
        String bussname="";
        for(int i=0;i< Shared.shopsmasterdataresponse.getBusinessTypes().size();i++)
        {
            if(Integer.parseInt(bid)== Shared.shopsmasterdataresponse.getBusinessTypes().get(i).getId())
                bussname= Shared.shopsmasterdataresponse.getBusinessTypes().get(i).getName();
        }
        return bussname;

    }

    /**
     * Builds the standard rows: User Name, First Name, Last Name, Phone and Email, then the
     * address rows for any role other than Student.
     */
    private void setdetails() {
        detailarr=new ArrayList<>();
        lablename al3 = new lablename();
        al3.setLablename("User Name");
        al3.setValue(Shared.getString("username"));
        detailarr.add(al3);

        lablename al4 = new lablename();
        al4.setLablename("First Name");
        al4.setValue(Shared.getString("FirstName"));
        detailarr.add(al4);

        lablename a7l4 = new lablename();
        a7l4.setLablename("Last Name");
        a7l4.setValue(Shared.getString("LastName"));
        detailarr.add(a7l4);

        lablename al11 = new lablename();
        al11.setLablename("Phone");
        al11.setValue(Shared.getString("Phone"));
        detailarr.add(al11);

        String EmailAddress=Shared.getString("EmailAddress");
        if(EmailAddress.contains(Shared.AppPreFix))
            EmailAddress=EmailAddress.replace(Shared.AppPreFix,"");
        lablename al5 = new lablename();
        al5.setLablename("Email");
        al5.setValue(EmailAddress);
        detailarr.add(al5);

   // The case-sensitive Student check drops Street Address, State and Zip Code; every other role
   // gets them. The label here is "Zip Code", whereas the referral rows use "Post Code".
   if(!Shared.getString("loginrolename").equals("Student"))
          {
        lablename al6 = new lablename();
        al6.setLablename("Street Address");
        al6.setValue(Shared.getString("HouseAddress"));
        detailarr.add(al6);

        lablename al7 = new lablename();
        al7.setLablename("State");
        al7.setValue(Shared.getString("State"));
        detailarr.add(al7);

        lablename a6l6 = new lablename();
        a6l6.setLablename("Zip Code");
        a6l6.setValue(Shared.getString("Zipcode"));
        detailarr.add(a6l6); }

        ProfileDetailsListAdapter adapter = new ProfileDetailsListAdapter(ViewProfile.this, detailarr, new customitemclicklistener() {

            @Override
            public void onItemClick(View v, int position) {

            }
        });


        lv_p_details.setAdapter(adapter);

    }

    private void GetClassName() {
        // Resets Shared.tot_class to 0 before the class list is requested.
        Shared.tot_class = 0;


        RequestQueue requestQueue;
        // API 16-19 use the custom TLS socket factory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            HttpStack stack = null;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                stack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(this, stack);
        } else {
            requestQueue = Volley.newRequestQueue(this);
        }
        // The class list request uses the same one-off queue, TLS and retry setup as GetSection.
        StringRequest request = new StringRequest(Request.Method.GET, Shared.strschoolclasslist,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        requestQueue.stop();
                        try {
                            JSONArray j_response = new JSONArray(response);
                            for (int i = 0; i < j_response.length(); i++) {
                                JSONObject object = j_response.getJSONObject(i);
                                // Matches the stored ClassId as text, the same way the section
                                // lookup does; if several entries match, the last one wins.
                                if(object.getString("Id").equals(Shared.getString("ClassId"))) {
                                    stu_class="";
                                    stu_class += object.getString("ClassName");
                                }
                            }
                            // The section request starts only after the class list has parsed, so
                            // both names are ready when the rows are built. A parse failure here
                            // stops the chain.
                            GetSection();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the chain ends here: no section request is made and no student rows are
                // built.
                requestQueue.stop();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap<>();
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(Shared.volleytimeout,
                Shared.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * Formats the given date with the pattern s in the default locale. An invalid pattern makes
     * the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    private String changedateformat(String s,Date strToday)
    {
        SimpleDateFormat sfd = new SimpleDateFormat(s);
        return sfd.format(strToday);
    }

    private void getuserinfo(String userid)
    {
        startProDialog();
        // The Authorization value is token_type, a space and access_token; for example, "Bearer"
        // and "abc" give "Bearer abc".
        String authcode=Shared.getString("token_type")+" "+Shared.getString("access_token");
        Call<userinforesponse> userinforesponseCall= ApiClient.getClient().create(ApiInterface.class).getuserinfo(authcode,userid);
        // The call runs asynchronously, and on Android Retrofit delivers both callbacks on the
        // main thread, so they can update views directly.
        userinforesponseCall.enqueue(new Callback<userinforesponse>() {
            @Override
            public void onResponse(Call<userinforesponse> call, retrofit2.Response<userinforesponse> response) {
                // The dialog is dismissed in both callbacks, whatever the outcome.
                stopProDialog();
                // Only status 200 updates anything. Other codes, such as 401, just close the
                // dialog, since Retrofit's body() is null for non-2xx replies.
                if(response.code()==200)
                {
                  Shared.setString("City",response.body().getCity());
                  Shared.setString("Country",response.body().getCountry());
                  Shared.setString("DateOfBirth",response.body().getDateOfBirth());
                  Shared.setString("EmailAddress",response.body().getEmailAddress());
                  Shared.setString("FirstName",response.body().getFirstName());
                  Shared.setString("Gender",response.body().getGender());
                  Shared.setString("HouseAddress",response.body().getHouseAddress());
                  Shared.setString("LastName",response.body().getLastName());
                  Shared.setString("PersonalDetails",response.body().getPersonalDetails());
                  Shared.setString("Phone",response.body().getPhone());
                  String  photobytes=response.body().getPhotoBytes();
                    // The picture is applied before PhotoBytes is stored, and setProfilePic also
                    // updates Shared.strPhotoBytes, so both stored copies hold the same bytes.
                    setProfilePic(photobytes);
                    Shared.setString("PhotoBytes",photobytes);
                    Shared.setString("PhotoName",response.body().getPhotoName());
                    Shared.setString("State",response.body().getState());
                    Shared.setString("Zipcode",response.body().getZipcode());
                }
            }

            @Override
            public void onFailure(Call<userinforesponse> call, Throwable t) {
                stopProDialog();
            }
        });

    }

    /**
     * Stores the bytes in Shared.strPhotoBytes first, because the decode reads that field. An
     * empty string shows the profile drawable on the circular view and the logo placeholder on the
     * other view.
     */
    private void setProfilePic(String strPhotoBytes) {
        Shared.strPhotoBytes=strPhotoBytes;
        if(!strPhotoBytes.equals("")) {
            byte[] decodedString = Base64.decode(Shared.strPhotoBytes, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imgprofile.setImageBitmap(decodedByte);
            img_new_profile.setImageBitmap(decodedByte);
        }
        else {
            imgprofile.setImageResource(R.drawable.profile);
            img_new_profile.setImageResource(R.drawable.logo_placeholder);
        }
    }
    /**
     * Creates a non-cancelable spinner dialog on first use; later calls only show it again, and
     * only if it is hidden, so repeated calls never stack dialogs.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }
    /**
     * Does nothing when the dialog was never created or is already hidden, so it can be called
     * from any callback.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
