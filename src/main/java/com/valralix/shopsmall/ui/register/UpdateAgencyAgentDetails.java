/*
 * Shows an editable profile form for an agency agent, prefilled from saved preferences and from
 * the cached extra details held in Shared.LoginUserExtraDetails. The agency comes from a
 * master-data request, the state from a fixed list, and the photo from the camera or gallery as a
 * Base64 string. A submit passes field checks and then runs a chain: an AsyncTask posts the
 * profile as JSON, and a 200 stores the values in preferences. It then uploads the extra details
 * (zipcode, agency id and name, address, state, optional photo file) as multipart, and reloads
 * them before closing. One progress dialog, built on Shared.activity, stays up across the chain
 * until a final or failing step dismisses it.
 */
package com.valralix.shopsmall.ui.register;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.coustomui.CircleImageView;
import com.valralix.shopsmall.helper.Alerts;
import com.valralix.shopsmall.helper.Functions;
import com.valralix.shopsmall.helper.RealPathUtil;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.addleadsuccess.addleadsuccess;
import com.valralix.shopsmall.network.response.crmstatusaction;
import com.valralix.shopsmall.network.response.leadstatus.leadstatusdata;
import com.valralix.shopsmall.network.response.leadstatus.statusactionplaceholder;
import com.valralix.shopsmall.network.response.masterdata.MasterDataResponse;
import com.valralix.shopsmall.network.response.school_pattern.ClassCode;
import com.valralix.shopsmall.network.response.school_pattern.SchoolPattern;
import com.valralix.shopsmall.network.response.school_pattern.SectionCode;
import com.valralix.shopsmall.network.response.school_pattern.schoolpatterndata;
import com.valralix.shopsmall.network.response.staffdetails;
import com.valralix.shopsmall.network.response.successresponse;
import com.valralix.shopsmall.network.response.userextradetails.UserExtraDetailsResponse;
import com.valralix.shopsmall.network.schoolusers;
import com.valralix.shopsmall.ui.addnewleaddoc.adapter.leadstatusadapter;
import com.valralix.shopsmall.ui.agreescreen.AgreeActivity;
import com.valralix.shopsmall.ui.webpage.WebActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateAgencyAgentDetails extends AppCompatActivity implements View.OnClickListener{

    final int ALPHABETS = 0x01;
    final int NUMBERS = 0x02;
    /**
     * 0x01 | 0x02 gives 0x03, so masking a value with BOTH is non-zero when either flag is set.
     */
    final int BOTH = ALPHABETS | NUMBERS;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Requires 6 to 10 characters with at least one digit and one letter anywhere. "abc123"
     * matches; "abcdef" fails the digit lookahead and "abc12345678" is too long.
     */
    String passwordexp = "^(?=.*\\d)(?=.*[a-zA-Z]).{6,10}$";
    RelativeLayout rlback;
    TextView tv_header;
    CircleImageView imgprofile;
    AppCompatTextView tv_uname,tv_password,tv_re_type_password,tv_emailid,tv_zipcode,tv_mobilenumber,tv_fname,tv_lname;
    AppCompatTextView tv_address,tv_state,tv_select_state;
    AppCompatTextView txtuname;

    AppCompatEditText txtfname,txtlastname, txtmobno, txtemail,txtaddress, txtschoolname, txtyearclass,txtzipcode,txtpassword,txtrpassword;
    String token = "",tcmsg="",drivername="",email="",mobno="",vehicleno="",dropwarden="",psw="",strcode="",LoginMobno="",LoginPassword="";
    String responseform;
    SchoolPattern schoolPatternobj;
    SectionCode sectionCodeobj;
    ClassCode classCodeobj;
    ApiInterface apiService;
    /**
     * getregisterparentParam fills username, stremail, strfname, strlname, strmobno, strzipcode
     * and straddress. onPostExecute and call_skap_user_extra read these later, so that method must
     * have run first.
     */
    String school_code = "", year_code = "",username = "", stremail = "", strfname = "", strlname = "", strmobno = "",strzipcode = "", straddress = "", uname = "", upsw = "",strPrefix,strAutoID;
    List<schoolusers> schoolusersarr;
    List<JSONObject> sendalertarr;
    List<staffdetails> staffdetails;
    SpannableStringBuilder builder;
    int startpoint, endpoint;
    AppCompatButton btnsubmit;
    List<crmstatusaction> crmstatusactionList;
    List<statusactionplaceholder> update_status_action_placeholders;
    addleadsuccess addleadsuccessdata;
    leadstatusdata leadstatusitem;
    leadstatusadapter state_adapter;
    Dialog state_dialog;
    /**
     * imgPath is set only in onActivityResult. While it is null, call_skap_user_extra sends no
     * file part.
     */
    private File destination = null;
    private String imgPath = null;
    private final int PICK_IMAGE_CAMERA = 1, PICK_IMAGE_GALLERY = 2;
    private Bitmap bitmap;
    private InputStream inputStreamImg;
    /**
     * Both start from the stored photo preferences in setUpdateDetails and are replaced when a new
     * picture is picked.
     */
    String strprofile = "",strfilename = "";
    private List<String> state_list,agency_list;
    leadstatusadapter agency_adapter;
    AppCompatImageView imgviewpsw,imgviewcpsw;
    private ProgressDialog progressDialog;
    /**
     * select_state holds the tapped row. select_state_name is the value that is checked on submit
     * and sent as State and ef5.
     */
    int select_state = -1;
    String select_state_name = "";
    /**
     * Prefilled from ef2 of the cached extra details and replaced by a tap in the agency dialog. A
     * blank value blocks the submit.
     */
    String select_agency_id = "";
    /**
     * Stays -1 until a row is tapped in the agency dialog.
     */
    int select_agency = -1;

    @Override
    protected void onResume() {
        super.onResume();
        // Reassigned on every resume, so Shared.activity points back at this screen after another
        // screen has set it. startProDialog builds its dialog on that activity.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agencyagent_register);
        Shared.activity = this;

        initview();

    }

    private void initview() {

        rlback = findViewById(R.id.rlback);

        tv_header = findViewById(R.id.tv_header);
        // The layout is the agency-agent register layout. The header and the button label are
        // overwritten so it reads as an update form.
        tv_header.setText(getResources().getString(R.string.updateprofile));

        txtuname = findViewById(R.id.txtuname);
        txtzipcode = findViewById(R.id.txtzipcode);
        txtpassword = findViewById(R.id.txtpassword);
        txtrpassword = findViewById(R.id.txtrpassword);
        txtemail = findViewById(R.id.txtemail);
        txtmobno = findViewById(R.id.txtmobno);
        txtfname = findViewById(R.id.txtfname);
        txtlastname = findViewById(R.id.txtlastname);
        txtschoolname = findViewById(R.id.txtschoolname);
        txtyearclass = findViewById(R.id.txtyearclass);
        txtaddress = findViewById(R.id.txtaddress);

        tv_select_state = findViewById(R.id.tv_select_state);

        tv_address = findViewById(R.id.tv_address);
        tv_state = findViewById(R.id.tv_state);

        imgprofile = findViewById(R.id.imgprofile);

        tv_uname = findViewById(R.id.tv_uname);
        tv_password = findViewById(R.id.tv_password);
        tv_re_type_password = findViewById(R.id.tv_re_type_password);
        tv_emailid = findViewById(R.id.tv_emailid);
        tv_zipcode = findViewById(R.id.tv_zipcode);
        tv_mobilenumber = findViewById(R.id.tv_mobilenumber);
        tv_fname = findViewById(R.id.tv_fname);
        tv_lname = findViewById(R.id.tv_lname);
        imgviewpsw = findViewById(R.id.imgviewpsw);

        imgviewpsw.setTag("1");

        imgviewcpsw = findViewById(R.id.imgviewcpsw);
        imgviewcpsw.setTag("1");

        btnsubmit = findViewById(R.id.btnsubmit);
        btnsubmit.setText("UPDATE");

        rlback.setOnClickListener(this);
        imgviewpsw.setOnClickListener(this);
        imgviewcpsw.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        imgprofile.setOnClickListener(this);
        txtuname.setOnClickListener(this);

        tv_select_state.setOnClickListener(this);

        setedthint();


        // The agency request runs asynchronously. Until its callback fills agency_list, tapping
        // txtuname shows nothing.
        call_MastersData();

        getStateList();

        // setUpdateDetails dereferences Shared.LoginUserExtraDetails, so those details must
        // already be loaded when this screen opens.
        setUpdateDetails();
    }

    private void setUpdateDetails() {

        String FirstName = Shared.getString("FirstName");
        txtfname.setText(FirstName);

        String LastName = Shared.getString("LastName");
        txtlastname.setText(LastName);

        String Phone = Shared.getString("Phone");
        txtmobno.setText(Phone);

        String Zipcode = Shared.getString("Zipcode");
        txtzipcode.setText(Zipcode);

        String EmailAddress = Shared.getString("EmailAddress");
        String strNewEmailanme =EmailAddress ;

        // String.replace removes every occurrence of Shared.AppPreFix, so the field shows the
        // address without the prefix.
        if(EmailAddress.contains(Shared.AppPreFix)){
            strNewEmailanme = EmailAddress.replace(Shared.AppPreFix,"");
        }
        else{
            strNewEmailanme =EmailAddress ;
        }

        txtemail.setText(strNewEmailanme);




        // ef2 to ef5 hold the agency id, agency name, street address and state. These are the keys
        // call_skap_user_extra writes, so a saved update comes back here on the next open.
        select_agency_id = Shared.LoginUserExtraDetails.getExtraDetails().getEf2();
        String strAgency = Shared.LoginUserExtraDetails.getExtraDetails().getEf3();
        txtuname.setText(strAgency);

        straddress = Shared.LoginUserExtraDetails.getExtraDetails().getEf4();
        txtaddress.setText(straddress);

        select_state_name = Shared.LoginUserExtraDetails.getExtraDetails().getEf5();
        tv_select_state.setText(select_state_name);
        // Loading the stored Base64 photo and name means an unchanged photo is sent again as it is
        // in the profile JSON.
        strprofile = Shared.getString("PhotoBytes");
        strfilename = Shared.getString("PhotoName");

    }

    private void getStateList() {
        state_list = new ArrayList<>();

        state_list.add("ACT");
        state_list.add("NSW");
        state_list.add("NT");
        state_list.add("QLD");
        state_list.add("SA");
        state_list.add("TAS");
        state_list.add("VIC");
        state_list.add("WA");

        // Eight codes are added just above, so this test always passes and the dialog is always
        // built.
        if (state_list.size() != 0) {
            // Built once and reused by each tv_select_state tap. Because setCancelable is false,
            // only a row tap or the cancel button closes it.
            state_dialog = new Dialog(this);
            state_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            state_dialog.setCancelable(false);
            state_dialog.setContentView(R.layout.listalert);

            TextView text = state_dialog.findViewById(R.id.tv_title);
            text.setText("Select");

            ListView lv = state_dialog.findViewById(R.id.lv_list);

            state_adapter = new leadstatusadapter(UpdateAgencyAgentDetails.this, state_list);
            lv.setAdapter(state_adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                    select_state = index;

                    // The row index maps straight into state_list; tapping the second row gives
                    // index 1 and "NSW".
                    select_state_name = "" + state_list.get(index).toString().trim();
                    tv_select_state.setText(state_list.get(index).toString().trim());

                    state_dialog.dismiss();

                }
            });

            Button btn = state_dialog.findViewById(R.id.btncancel);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    state_dialog.dismiss();
                }
            });

        }

    }

    private void setedthint() {
        // Each of the eight labels marked here has a matching blank check in onClick.
        sethinttext_sign(tv_uname, "Select Agency ");

        sethinttext_sign(tv_fname, "Agent's First Name ");

        sethinttext_sign(tv_lname, "Agent's Last Name ");

        sethinttext_sign(tv_mobilenumber, "Phone ");
        sethinttext_sign(tv_emailid, "Email ");
        sethinttext_sign(tv_zipcode, "Zipcode ");

        sethinttext_sign(tv_state, "State ");
        sethinttext_sign(tv_address, "Street Adress ");

    }

    private void sethinttext_sign(AppCompatTextView tv_data_value, String tvdata) {
        // builder, startpoint and endpoint are fields overwritten on every call. For "Phone " the
        // length is 6, so the red span runs from 6 to 7 and covers only the asterisk.
        builder = new SpannableStringBuilder();

        builder.append(tvdata);
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the asterisk
        // uncoloured.
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint, endpoint,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_data_value.setText(builder);

    }

    @Override
    public void onClick(View v) {
        if (v == imgprofile) {
            SetPermission();
        }  else if (v == btnsubmit) {

            // The checks run in order and only the first blank one shows its toast. With an agency
            // chosen but both names blank, only "Enter Agent's First Name" appears. Agency and
            // state are checked through the selection fields, not view text.
            if(select_agency_id.trim().equals("")){
                Toast.makeText(getApplicationContext(),"Select Agency",Toast.LENGTH_LONG).show();
            }else if (txtfname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(),"Enter Agent's First Name",Toast.LENGTH_LONG).show();
            } else if (txtlastname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(),"Enter Agent's Last Name",Toast.LENGTH_LONG).show();
            } else if (txtmobno.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(),"Enter phone",Toast.LENGTH_LONG).show();
            } else if (txtemail.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(),"Enter email",Toast.LENGTH_LONG).show();
            } else if (txtaddress.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(),"Enter street address",Toast.LENGTH_LONG).show();
            }  else if (select_state_name.trim().equals("")) {
                Toast.makeText(getApplicationContext(),"Select state",Toast.LENGTH_LONG).show();
            } else if (txtzipcode.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(),"Enter Zipcode",Toast.LENGTH_LONG).show();
            }else {
                call_UpdateProfile();
            }


        }  else if (v == txtuname) {
            show_agency_list_alert();
        }  else if (v == tv_select_state) {
            // The null check guards against state_dialog being unset; getStateList always assigns
            // it during initview.
            if(state_dialog != null){
                state_dialog.show();
            }
        }  else if (v == rlback) {
            finish();
        }
    }
    //request storage and camera permissions, then let the user pick a photo
    private void SetPermission() {

        // selectImage runs once Dexter reports, whatever was granted. Only the camera branch in
        // selectImage checks its permission again.
        Dexter.withActivity(UpdateAgencyAgentDetails.this)
                .withPermissions(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        selectImage();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the request lets the system permission prompt appear without
                        // a custom rationale.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
    private void startwebact(String URL, String Title) {
        // The URL and title reach WebActivity through Shared preferences, not through intent
        // extras.
        Shared.setString("webURL", URL);
        Shared.setString("webtitle", Title);

        Intent webact = new Intent(UpdateAgencyAgentDetails.this, WebActivity.class);
        startActivity(webact);
    }
    //fetch the master data api call
    public void call_MastersData() {

        // A fresh list is made before each request, so repeated calls do not pile up duplicate
        // agencies.
        agency_list = new ArrayList<>();

        startProDialog();
        ApiInterface api = ApiClient.getskapprodclient().create(ApiInterface.class);
        api.getmastersdata("YOUR_API_KEY", "api/v1/shops_main/get_masters", "YOUR_SCHOOL_ID").enqueue(new Callback<MasterDataResponse>() {
            @Override
            public void onResponse(Call<MasterDataResponse> call, Response<MasterDataResponse> response) {
                stopProDialog();
                // On a non-200 status the previously cached Shared.masterdataresponse is kept.
                if (response.code() == 200) {

                    Shared.masterdataresponse = response.body();

                }
                // Called after both success and failure, so the list is built from whatever master
                // data is cached, possibly none.
                setagencyList();

            }

            @Override
            public void onFailure(Call<MasterDataResponse> call, Throwable t) {
                stopProDialog();
                setagencyList();
            }
        });
    }

    private void setagencyList() {
        if(Shared.masterdataresponse != null) {
            if (Shared.masterdataresponse.getAgencies() != null) {
                // Agencies are added in response order, so dialog row i is agency i. The agency
                // dialog's item handler relies on that match.
                for (int i = 0; i < Shared.masterdataresponse.getAgencies().size(); i++) {
                    agency_list.add(Shared.masterdataresponse.getAgencies().get(i).getAgencyName());
                }
            }
        }
    }
    private void show_agency_list_alert() {
        // With an empty list nothing is shown and no message is given.
        if (agency_list.size() != 0) {
            final Dialog dialog = new Dialog(UpdateAgencyAgentDetails.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.listalert);

            TextView text = dialog.findViewById(R.id.tv_title);
            text.setText("Select");

            ListView lv = dialog.findViewById(R.id.lv_list);
            agency_adapter = new leadstatusadapter(UpdateAgencyAgentDetails.this, agency_list);
            lv.setAdapter(agency_adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                    select_agency = index;

                    // The id is read from the same index of the cached agencies. Concatenating it
                    // with "" turns it into a String.
                    select_agency_id = "" + Shared.masterdataresponse.getAgencies().get(index).getId();

                    // This name later becomes username in getregisterparentParam and is uploaded
                    // as ef3.
                    txtuname.setText(Shared.masterdataresponse.getAgencies().get(index).getAgencyName().toString());

                    dialog.dismiss();


                }
            });

            Button btn = dialog.findViewById(R.id.btncancel);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

    }

    //get school pattern data api call
    private void call_schoolpatterndata() {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getschoolpatterndata("YOUR_API_KEY", "api/v1/skap_student_id_pattern/for_app", "YOUR_SCHOOL_ID").enqueue(new Callback<schoolpatterndata>() {
            @Override
            public void onResponse(Call<schoolpatterndata> call, Response<schoolpatterndata> response) {
                // Only a non-200 status or a failure dismisses the progress dialog here; a 200
                // leaves it showing.
                if (response.code() == 200) {
                    // An empty pattern list falls back to fixed codes; otherwise the first
                    // pattern's school and year codes are used.
                    if (response.body().getSchoolPattern().size() == 0) {
                        school_code = "99";
                        year_code = "19";
                    } else {
                        school_code = response.body().getSchoolPattern().get(0).getSchoolCode();
                        year_code = response.body().getSchoolPattern().get(0).getYearCode();
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<schoolpatterndata> call, Throwable t) {
                stopProDialog();
            }
        });
    }
    //start procesing dialog
    public void startProDialog() {
        // The dialog is built lazily on Shared.activity and reused afterwards. Showing it only
        // when hidden lets chained calls call this again without stacking dialogs.
        if (progressDialog != null) {
            if (!progressDialog.isShowing())
                progressDialog.show();

        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }
    //stop procesing dialog
    public void stopProDialog() {
        // Safe to call before any start, since a null or hidden dialog is left alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    //profile update service call
    private void call_UpdateProfile() {
        // The dialog started here stays up through the profile post, the extra-details upload and
        // the reload. It closes when getUserExtraDetails answers, extraNotSaved runs, or the post
        // fails.
        if (Functions.checkInternetConenction(UpdateAgencyAgentDetails.this)) {
            startProDialog();
            new getregisterparentService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            Toast.makeText(UpdateAgencyAgentDetails.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    //request body for the profile update api
    public JSONObject getregisterparentParam() {
        String strcurrentdate = Shared.getTodaydate();
        // username is the agency name from txtuname, not a login name.
        username = txtuname.getText().toString().trim();
        stremail = txtemail.getText().toString().trim();

        strfname = txtfname.getText().toString().trim();
        strlname = txtlastname.getText().toString().trim();
        strmobno = txtmobno.getText().toString().trim();
        strzipcode = txtzipcode.getText().toString().trim();
        straddress = txtaddress.getText().toString().trim();
        // Blank names are sent as "NA". onClick already rejects blank names, so this applies only
        // to other callers.
        if (strfname.equalsIgnoreCase("")) {
            strfname = "NA";
        }
        if (strlname.equalsIgnoreCase("")) {
            strlname = "NA";
        }
        JSONObject object = new JSONObject();
        try {
            object.put("User_Id", "" + Shared.getString("appuserId"));
            object.put("FirstName", "" + strfname);
            object.put("LastName", "" + strlname);
            // DateOfBirth is always today's date from Shared.getTodaydate, Gender is fixed to "M",
            // and City, Country and PersonalDetails go out empty.
            object.put("DateOfBirth", "" + strcurrentdate);
            // strprofile is the Base64 PNG from setimgstring. It stays the stored photo when no
            // photo was picked in this session.
            object.put("Photo", "" + strprofile);
            object.put("PhotoName", "" + strfilename);
            object.put("HouseAddress", "" + straddress);
            object.put("City", "");
            object.put("State","" + select_state_name);
            object.put("Zipcode", "" + strzipcode);
            object.put("Gender", "M");
            object.put("PersonalDetails", "");
            object.put("Country", "");
            object.put("PhoneNumber", "" + strmobno);
            object.put("Email", "" + stremail);
            // RoleID is put exactly as Shared.getString returns it, without the "" concatenation
            // used for the other keys.
            object.put("RoleID", Shared.getString("approleId"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void showsuccessregisteralert(String msg) {
        // The dialog cannot be dismissed by back or an outside tap. Its OK button clears the task,
        // starts AgreeActivity as the new root and finishes this screen.
        final Dialog dialog = new Dialog(UpdateAgencyAgentDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_registersuccess);

        final AppCompatTextView title = dialog.findViewById(R.id.tvmsg);

        final AppCompatButton btnok = dialog.findViewById(R.id.btnok);


        title.setText(msg);

        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), AgreeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

        });
        dialog.show();
    }
    /**
     * Reached when the extra-details upload fails, after the profile itself was already saved.
     */
    private void extraNotSaved() {
        stopProDialog();
        // Shows whatever text Shared.message holds, which this method does not set. The
        // preferences written in onPostExecute stay as they are.
        Toast.makeText(getApplicationContext(), Shared.message, Toast.LENGTH_LONG).show();
    }
    //save user extra details api call
    private void call_skap_user_extra() {
        Map<String, RequestBody> partMap = new HashMap<>();
        List<MultipartBody.Part> files = new ArrayList<>();
        if (imgPath != null) {
            final File image = new File(imgPath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), image);
            files.add(MultipartBody.Part.createFormData("itemAttachment[]", image.getName(), requestBody));

        }
        partMap.put("itemAttachmentDesc[0]", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        // The id of the cached extra-details record is sent so that record is the one targeted.
        partMap.put("id", RequestBody.create(MediaType.parse("multipart/form-data"), "" + Shared.LoginUserExtraDetails.getExtraDetails().getId()));
        partMap.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), "" + Shared.getString("appuserId")));
        partMap.put("school_id", RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_SCHOOL_ID"));
        partMap.put("module", RequestBody.create(MediaType.parse("multipart/form-data"), Shared.modulename));
        partMap.put("user_type", RequestBody.create(MediaType.parse("multipart/form-data"), "agent"));
        // ef1 is the zipcode, ef2 the agency id, ef3 the agency name, ef4 the address and ef5 the
        // state. setUpdateDetails reads ef2 to ef5 back.
        partMap.put("ef1", RequestBody.create(MediaType.parse("multipart/form-data"), "" + strzipcode));
        partMap.put("ef2", RequestBody.create(MediaType.parse("multipart/form-data"), "" + select_agency_id));
        partMap.put("ef3", RequestBody.create(MediaType.parse("multipart/form-data"), "" + username));
        partMap.put("ef4", RequestBody.create(MediaType.parse("multipart/form-data"), "" + straddress));
        partMap.put("ef5", RequestBody.create(MediaType.parse("multipart/form-data"), "" + select_state_name));


        // Usually the dialog is already showing from call_UpdateProfile, so this only keeps it up.
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.skap_user_extra("YOUR_API_KEY", "api/v1/skap_user_extra", partMap, files).enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {

                // Only a 200 moves on to reloading the extra details. An error status or a
                // transport failure goes to extraNotSaved.
                if (response.code() == 200) {
                    getUserExtraDetails();
                } else {
                    extraNotSaved();
                }

            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                extraNotSaved();
            }
        });
    }

    //select imge alert
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose From Gallery",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateAgencyAgentDetails.this);
        builder.setTitle("Select Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by their label text, so renaming an entry in items also
                // needs the matching equals check changed.
                if (items[item].equals("Take Photo")) {
                    dialog.dismiss();
                    // The camera needs its permission, which the user may have denied.
                    if (ContextCompat.checkSelfPermission(UpdateAgencyAgentDetails.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "Allow the camera to take a photo", Toast.LENGTH_LONG).show();
                    } else {
                        // Without an output Uri, the capture intent returns a small bitmap in the
                        // "data" extra, which onActivityResult reads.
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        startActivityForResult(intent, PICK_IMAGE_CAMERA);
                    }
                } else if (items[item].equals("Choose From Gallery")) {
                    dialog.dismiss();
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, PICK_IMAGE_GALLERY);

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    //get image from gallery and camera to use here
    //Get imagename and image toString
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputStreamImg = null;
        // A cancelled pick or a null intent changes nothing, and each branch also needs RESULT_OK.
        if (data != null) {
            if (requestCode == PICK_IMAGE_CAMERA && resultCode == RESULT_OK) {
                try {
                    bitmap = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The JPEG at quality 50 is the copy written to disk for upload; the profile
                    // JSON gets a PNG made by setimgstring.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    String timeStamp = simpleDateFormat.format(new Date());
                    // The file goes under external storage in a folder named after app_name, as
                    // IMG_ followed by a yyyyMMdd_HHmmss stamp and .jpg. Two photos taken in the
                    // same second share a name and the second overwrites the first.
                    destination = new File(Environment.getExternalStorageDirectory() + "/" +
                            getString(R.string.app_name), "IMG_" + timeStamp + ".jpg");

                    FileOutputStream fo;
                    try {
                        // mkdirs creates the app folder on first use.
                        destination.getParentFile().mkdirs();
                        destination.createNewFile();
                        fo = new FileOutputStream(destination);
                        fo.write(bytes.toByteArray());

                        fo.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The path is recorded after the write attempt, and call_skap_user_extra
                    // uploads from it.
                    imgPath = destination.getAbsolutePath();
                    strfilename = destination.getName();

                    imgprofile.setImageBitmap(bitmap);
                    setimgstring(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            else if (requestCode == PICK_IMAGE_GALLERY && resultCode == RESULT_OK) {
                // Gallery picks come back as a content Uri in data.getData(), decoded through the
                // content resolver.
                Uri selectedImage = data.getData();
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                            selectedImage);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                    // For a gallery pick, the original file path from the media store is uploaded
                    // as is, not a recompressed copy. A provider that keeps no file for it gives
                    // no path: then no file is uploaded, the Uri's path names the picture and
                    // the picture itself goes with the profile.
                    imgPath = RealPathUtil.getRealPath(this, selectedImage);
                    destination = new File(imgPath != null ? imgPath : selectedImage.getPath());
                    strfilename = destination.getName();
                    imgprofile.setImageBitmap(bitmap);
                    setimgstring(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setimgstring(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byte_arr = stream.toByteArray();
        // NO_WRAP gives one line without newlines. Base64 grows the data by 4/3, so a 30,000-byte
        // PNG becomes a 40,000-character string.
        strprofile = android.util.Base64.encodeToString(byte_arr, android.util.Base64.NO_WRAP);
    }

    public String getRealPathFromURI(Uri contentUri) {

        String[] proj = {MediaStore.Images.Media.DATA};
        // Reads the DATA column from the first row of the query for the Uri.
        Cursor cursor = managedQuery(contentUri,
                proj, // Which columns to return
                null, // WHERE clause; which rows to return (all rows)
                null, // WHERE clause selection arguments (none)
                null); // Order-by clause (ascending by name)

        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    //get saved LoginUserExtraDetails data
    private void getUserExtraDetails() {

        String user_id = Shared.getString("appuserId");
        // This local username comes from the "appuserName" preference and hides the field holding
        // the agency name.
        String username = Shared.getString("appuserName");
        startProDialog();
        ApiInterface api = ApiClient.getskapprodclient().create(ApiInterface.class);
        api.get_skap_user_extra("YOUR_API_KEY", "api/v1/skap_user_extra", "YOUR_SCHOOL_ID", user_id, Shared.modulename, username).enqueue(new Callback<UserExtraDetailsResponse>() {
            @Override
            public void onResponse(Call<UserExtraDetailsResponse> call, Response<UserExtraDetailsResponse> response) {
                stopProDialog();
                if (response.code() == 200) {

                    // The cache is replaced and the screen closed only when user type is non-null.
                    // Otherwise the screen stays open with the dialog dismissed and no message.
                    if (response.body().getExtraDetails().getUserType() != null) {
                        Shared.loginusertype = response.body().getExtraDetails().getUserType();
                        Shared.LoginUserExtraDetails = response.body();



                        finish();
                        // The toast uses the application context, so it still shows after finish.
                        Toast.makeText(getApplicationContext(),"Successfully update profile",Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<UserExtraDetailsResponse> call, Throwable t) {
                stopProDialog();
            }
        });
    }
    class getregisterparentService extends AsyncTask<Void, Void, Void> {

        /**
         * Method selectors for makeServiceCall; only POST is used by doInBackground.
         */
        private int GET = 1, POST = 2, DELETE = 3;

        /**
         * A new task is made for each submit, so this starts at 0 and stays 0 if no response
         * arrives.
         */
        private int responseCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... args) {

            try {

                // The body goes into the activity field responseform, which onPostExecute passes
                // on when the status is not 200.
                responseform = makeServiceCall(Shared.UpdateUserProfileV1, POST, null, getregisterparentParam().toString());

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            System.out.println("registerparentcode: " + responseCode);

            // Any status other than 200, including 0 after an exception, goes to the error branch.
            if (responseCode == 200) {
                // These keys mirror the ones setUpdateDetails reads, so the form opens with the
                // new values next time. FirstName may be stored as "NA".
                Shared.setString("EmailAddress", stremail);
                Shared.setString("FirstName", strfname);
                Shared.setString("LastName", strlname);
                Shared.setString("HouseAddress", txtaddress.getText().toString().trim());
                Shared.setString("PersonalDetails", "");
                Shared.setString("City", "");
                Shared.setString("State", select_state_name);
                Shared.setString("Country", "");
                Shared.setString("Phone", txtmobno.getText().toString().trim());
                Shared.setString("Gender", "M");
                Shared.setString("Zipcode", txtzipcode.getText().toString().trim());
                Shared.setString("PhotoBytes", strprofile);
                Shared.strPhotoBytes=strprofile;
                Shared.setString("DateOfBirth", Shared.getTodaydate());

                // The progress dialog is not stopped here; the extra-details upload continues
                // under it.
                call_skap_user_extra();
            } else {
                stopProDialog();

                // For example, an unreachable host leaves responseCode at 0, and responseform
                // holds "UnknownHostException" for Alerts.isSuccess.
                Alerts.isSuccess(responseCode, responseform);
            }


        }

        public String makeServiceCall(String url, int method, List<NameValuePair> params, String strParams) {
            String responseForm;
            DefaultHttpClient httpClient;
            HttpEntity httpEntity = null;
            HttpResponse response = null;
            try {
                // A new client is created for each call.
                httpClient = new DefaultHttpClient();

                if (method == POST) {
                    HttpPost httpPost = new HttpPost(url);
                    // The header joins the stored token type and access token with a space; type
                    // "Bearer" and token "abc" give "Bearer abc".
                    httpPost.setHeader("Authorization", "" + Shared.getString("token_type") + " " + Shared.getString("access_token"));
                    if (params != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    } else if (strParams != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        // The JSON string is sent as the body, encoded as UTF-8.
                        StringEntity se = new StringEntity(strParams, "UTF-8");
                        httpPost.setEntity(se);
                    }

                    response = httpClient.execute(httpPost);
                } else if (method == GET) {
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        // For GET the form-encoded parameters are added after a "?".
                        url += "?" + paramString;
                    }
                    HttpGet httpGet = new HttpGet(url);

                    response = httpClient.execute(httpGet);
                } else if (method == DELETE) {
                    HttpDelete httpDelete = null;
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "UTF-8");
                        httpDelete = new HttpDelete(url + paramString);
                    } else {
                        httpDelete = new HttpDelete(url);
                    }

                    response = httpClient.execute(httpDelete);
                }

                httpEntity = response.getEntity();
                responseForm = EntityUtils.toString(httpEntity);
                // The status is read after the body. An exception before this line leaves
                // responseCode unchanged.
                responseCode = response.getStatusLine().getStatusCode();


            } catch (UnsupportedEncodingException e) {
                // On an exception the return value is the exception's simple class name instead of
                // a body.
                responseForm = e.getClass().getSimpleName();
            } catch (UnknownHostException e) {
                responseForm = e.getClass().getSimpleName();
            } catch (ClientProtocolException e) {
                responseForm = e.getClass().getSimpleName();
            } catch (IOException e) {
                responseForm = e.getClass().getSimpleName();
            } catch (Exception e) {
                responseForm = e.getClass().getSimpleName();
            }

            return responseForm;
        }


    }
}
