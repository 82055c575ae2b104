/*
 * Registers an agency owner from a form of agency, owner, contact and address fields plus an
 * optional photo, and blocks submission while any of those fields is empty. A submit runs a chain.
 * First a Retrofit call fetches the school pattern. On success a background task posts the account
 * as JSON. A 200 from that post stores the sign-in values in Shared and sends the extra details
 * and photo as a multipart upload. Whatever the upload returns, a dialog shows the generated
 * credentials and opens the login screen. One progress dialog spans the whole chain, and the photo
 * picked earlier feeds both the JSON (as Base64) and the upload (as a file path).
 */
package com.valralix.shopsmall.ui.register;

import android.Manifest;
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
import android.util.Base64;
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
import com.valralix.shopsmall.network.response.school_pattern.ClassCode;
import com.valralix.shopsmall.network.response.school_pattern.SchoolPattern;
import com.valralix.shopsmall.network.response.school_pattern.SectionCode;
import com.valralix.shopsmall.network.response.school_pattern.schoolpatterndata;
import com.valralix.shopsmall.network.response.staffdetails;
import com.valralix.shopsmall.network.response.successresponse;
import com.valralix.shopsmall.network.schoolusers;
import com.valralix.shopsmall.ui.addnewleaddoc.adapter.leadstatusadapter;
import com.valralix.shopsmall.ui.login.login;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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

public class AgencyownerRegister extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    TextView tv_header;
    AppCompatEditText txtuname,txtzipcode,txtpassword,txtrpassword,txtemail,txtmobno,txtfname,txtlastname,txtschoolname,txtyearclass,txtaddress;
    AppCompatImageView imgviewpsw,imgviewcpsw;
    AppCompatButton btnsubmit;
    CircleImageView imgprofile;
    ApiInterface apiService;
    List<JSONObject> sendalertarr;
    final int ALPHABETS = 1;
    final int NUMBERS = 2;
    final int BOTH = 3;
    ClassCode classCodeobj;
    SectionCode sectionCodeobj;
    SchoolPattern schoolPatternobj;
    List<statusactionplaceholder> update_status_action_placeholders;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    String passwordexp="^(?=.*\\d)(?=.*[a-zA-Z]).{6,10}$";
    private ProgressDialog progressDialog;
    List<crmstatusaction> crmstatusactionList;
    leadstatusdata leadstatusitem;
    addleadsuccess addleadsuccessdata;
    String token = "",tcmsg="";


    String drivername = "";
    String email= "";
    String mobno= "";
    String vehicleno= "";
    String dropwarden= "";
    String psw= "";
    String strcode="";
    /**
     * Filled by getregisterparentParam just before the account post. onPostExecute stores them in
     * Shared and goback shows the password, so both must be read only after that method has run.
     */
    String LoginMobno = "";
    String LoginPassword = "";
    /**
     * Set from the school-pattern response: the first pattern's codes, or "99" and "19" when the
     * server returns an empty list.
     */
    String school_code = "";
    String year_code = "";
    /**
     * Copied from the form by getregisterparentParam. call_skap_user_extra and goback reuse them
     * later in the chain rather than reading the form again.
     */
    String username = "";
    String stremail="";
    String strfname="";
    String strlname="";
    String strmobno="";
    String strzipcode="";
    String straddress="";
    String uname="";
    String upsw="";

    private Bitmap bitmap;
    private File destination = null;
    private InputStream inputStreamImg;
    /**
     * Absolute path of the picked or captured picture. call_skap_user_extra attaches a file part
     * only when this is not null, so a gallery picture without a file path is sent only as Base64.
     */
    private String imgPath = null;
    /**
     * Request codes handed to startActivityForResult and matched again in onActivityResult to tell
     * a camera result from a gallery result.
     */
    private final int PICK_IMAGE_CAMERA = 1, PICK_IMAGE_GALLERY = 2;
    int startpoint,endpoint;
    SpannableStringBuilder builder;
    AppCompatTextView tv_address,tv_emailid,tv_fname,tv_lname,tv_mobilenumber,
            tv_password,tv_re_type_password,tv_uname,tv_zipcode,tv_state;
    /**
     * strprofile holds the Base64 PNG sent as PhotoBytes and strfilename the PhotoName. Both stay
     * empty when no picture was chosen. responseform receives the account post's body or an
     * exception name.
     */
    String strprofile="",strfilename="",strAutoID,strPrefix,responseform;
    List<schoolusers> schoolusersarr;
    /**
     * Index of the tapped state, -1 until the user picks one.
     */
    int select_state = -1;
    private List<String> state_list;
    Dialog state_dialog;
    leadstatusadapter state_adapter;
    AppCompatTextView tv_select_state;
    /**
     * Empty until a state is tapped. Submit is refused while it is empty, and its value goes into
     * both the JSON State field and the upload's ef5 part.
     */
    String select_state_name = "";
    List<staffdetails> staffdetails;

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every return to the foreground because startProDialog builds its progress
        // dialog on Shared.activity.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initview, because every findViewById there looks up views
        // in this layout.
        setContentView(R.layout.activity_agencyowner_register);
        Shared.activity = this;
        initview();

    }


    /**
     * Binds every form view, routes the clickable ones to this activity's onClick, builds the
     * state picker once and marks the required labels.
     */
    private void initview() {

        rlback = findViewById(R.id.rlback);

        tv_header = findViewById(R.id.tv_header);
        tv_header.setText(getResources().getString(R.string.agency_owner));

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

        // All six listeners go to onClick, which tells them apart by comparing the clicked view
        // with these fields.
        rlback.setOnClickListener(this);
        imgviewpsw.setOnClickListener(this);
        imgviewcpsw.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        imgprofile.setOnClickListener(this);
        tv_select_state.setOnClickListener(this);

        // Built here once, so a later tap on the state field only has to show the existing dialog.
        getStateList();

        setedthint();

    }

    /**
     * Adds a red asterisk to each required label. The two password labels and the username label
     * are bound but get no hint here.
     */
    private void setedthint() {
        sethinttext_sign(tv_uname,"Agency Name ");
        sethinttext_sign(tv_fname,"Owner's First Name ");
        sethinttext_sign(tv_lname,"Owner's Last Name ");
        sethinttext_sign(tv_mobilenumber,"Phone ");
        sethinttext_sign(tv_emailid,"Email ");
        sethinttext_sign(tv_zipcode,"Zipcode ");
        sethinttext_sign(tv_state,"State ");
        sethinttext_sign(tv_address,"Street Adress ");


    }

    /**
     * Fills the fixed list of eight state codes and builds a list dialog over it. A tap on an
     * entry writes the choice into select_state_name, which validation and both requests read.
     */
    private void getStateList() {
        state_list = new ArrayList<String>();
        state_list.add("ACT");
        state_list.add("NSW");
        state_list.add("NT");
        state_list.add("QLD");
        state_list.add("SA");
        state_list.add("TAS");
        state_list.add("VIC");
        state_list.add("WA");

        // With eight entries added just above, this check passes, so the dialog is always built.
        if (state_list.size() != 0) {
            state_dialog = new Dialog(AgencyownerRegister.this);
            state_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog cannot be closed with back or an outside tap. Only an item tap or the
            // Cancel button dismisses it.
            state_dialog.setCancelable(false);
            state_dialog.setContentView(R.layout.listalert);
            TextView tv_title = state_dialog.findViewById(R.id.tv_title);
            tv_title.setText("Select");
            ListView lv_list = state_dialog.findViewById(R.id.lv_list);

            state_adapter = new leadstatusadapter(AgencyownerRegister.this, state_list);
            lv_list.setAdapter(state_adapter);
            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The index and the trimmed code are kept together. For example, tapping the
                    // third row gives 2 and "NT", and the field shows "NT".
                    select_state = i;
                    select_state_name = "" + state_list.get(i).toString().trim();

                    tv_select_state.setText(state_list.get(i).toString().trim());
                    state_dialog.dismiss();
                }
            });

            Button btncancel = state_dialog.findViewById(R.id.btncancel);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel closes without touching select_state_name, so an earlier choice
                    // survives.
                    state_dialog.dismiss();

                }
            });


        }
    }


    // Shows the label followed by a red asterisk marking a required field
    private void sethinttext_sign(AppCompatTextView textview, String hint) {
        // For "Phone " the hint fills positions 0 to 5, so startpoint is 6 and endpoint 7, and
        // only the asterisk is colored. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // uncolored.
        builder = new SpannableStringBuilder();
        builder.append(hint);
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED),
                startpoint, endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(builder);

    }

    /**
     * Dispatches by identity: the photo opens the permission request, the state field shows the
     * picker, submit validates, and back closes the screen.
     */
    @Override
    public void onClick(View view) {
        if (view == imgprofile) {
            SetPermission();
        }
        else if (view == tv_select_state) {
            if (state_dialog != null)
                state_dialog.show();
        }
        else if (view == btnsubmit) {

            // Fields are checked top to bottom and only the first empty one is reported. A value
            // of only spaces counts as empty because of trim(). The email is checked for presence
            // only here.
            if (txtuname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Agency Name", Toast.LENGTH_LONG).show();
            }
            else if (txtfname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Owner's First Name", Toast.LENGTH_LONG).show();
            }
            else if (txtlastname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Owner's Last Name", Toast.LENGTH_LONG).show();
            }
            else if (txtmobno.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter phone", Toast.LENGTH_LONG).show();
            }
            else if (txtemail.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter email", Toast.LENGTH_LONG).show();
            }
            else if (txtaddress.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter street address", Toast.LENGTH_LONG).show();
            }
            else if (select_state_name.trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select state", Toast.LENGTH_LONG).show();
            }
            else if (txtzipcode.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Zipcode", Toast.LENGTH_LONG).show();
            }

            else {

                // Starts the chain: school pattern, then account post, then details upload, then
                // the success dialog.
                call_schoolpatterndata();

            }
        }
        else if (view == rlback) {

            finish();

        }
    }

    /**
     * Asks for storage and camera permissions together through Dexter before the picker opens.
     */
    private void SetPermission() {
        Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The picker opens whatever the report says. That is why selectImage
                        // checks the camera permission again before launching the camera.
                        selectImage();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request instead of showing an explanation, so the system
                        // prompt appears.
                        token.continuePermissionRequest();
                    }
                }).check();
    }


    /**
     * Passes the address and title through Shared under webURL and webtitle rather than as Intent
     * extras, then opens WebActivity.
     */
    private void startwebact(String weburl,String title) {
        Shared.setString("webURL",weburl);
        Shared.setString("webtitle",title);
        Intent obj = new Intent(AgencyownerRegister.this, WebActivity.class);
        startActivity(obj);
    }


    /**
     * Fetches the school pattern and, on a 200, records its codes before starting the account
     * post. Any other status, or a transport failure, only hides the progress dialog, so the user
     * gets no message.
     */
    private void call_schoolpatterndata() {

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<schoolpatterndata> call = apiService.getschoolpatterndata("YOUR_API_KEY",
                "api/v1/skap_student_id_pattern/for_app","YOUR_SCHOOL_ID");
        call.enqueue(new Callback<schoolpatterndata>() {
            @Override
            public void onResponse(Call<schoolpatterndata> call, Response<schoolpatterndata> response) {

                if (response.code() == 200) {

                    // An empty pattern list falls back to school code "99" and year code "19"
                    // instead of indexing element 0.
                    if (response.body().getSchoolPattern().size() == 0){
                        school_code = "99";
                        year_code = "19";
                    }else {
                        school_code = response.body().getSchoolPattern().get(0).getSchoolCode();
                        year_code = response.body().getSchoolPattern().get(0).getYearCode();
                    }
                    // The progress dialog stays up here because call_registerparentService reuses
                    // it.
                    call_registerparentService();

                }
                else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<schoolpatterndata> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Keeps a single dialog for the activity. Later calls only re-show it, so calling it again
     * during the chain does not stack dialogs.
     */
    public void startProDialog()
    {
        if(progressDialog != null)
        {
            if(!progressDialog.isShowing())
            {
                progressDialog.show();
            }
        }
        else
        {
            // Created on Shared.activity, which onCreate and onResume point at this screen.
            // setCancelable(false) stops the user from dismissing it while a request runs.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Hides the dialog without discarding it, so the next startProDialog can show it again.
     */
    public void stopProDialog()
    {
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }


    /**
     * Runs the account post on the thread-pool executor after a connectivity check. When offline
     * it hides the dialog left by the pattern step and shows a toast instead.
     */
    private void call_registerparentService() {

        if (Functions.checkInternetConenction(AgencyownerRegister.this)) {
            startProDialog();
            new getregisterparentService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            stopProDialog();
            Toast.makeText(AgencyownerRegister.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the account JSON from the form's current text and also fills the fields that later
     * steps reuse. It runs inside doInBackground, so it must finish before onPostExecute reads
     * LoginMobno or LoginPassword.
     */
    public JSONObject getregisterparentParam() {

        String todaydate = Shared.getTodaydate();

        username = txtuname.getText().toString().trim();
        stremail = txtemail.getText().toString().trim();
        strfname = txtfname.getText().toString().trim();
        strlname = txtlastname.getText().toString().trim();
        strmobno = txtmobno.getText().toString().trim();
        strzipcode = txtzipcode.getText().toString().trim();
        straddress = txtaddress.getText().toString().trim();

        // Empty names are sent as "NA" instead of an empty string.
        if (strfname.equalsIgnoreCase("")) {
            strfname = "NA";
        }

        if (strlname.equalsIgnoreCase("")) {
            strlname = "NA";
        }

        LoginMobno = strmobno;
        // Generates a new password on every call and appends "0". If Shared.getRandomPassword(7)
        // returns seven characters, the password is eight long. The same value fills Password and
        // ConfirmPassword, so they always match.
        LoginPassword = Shared.getRandomPassword(7)+"0";

        JSONObject object = new JSONObject();
        try {
            object.put("FirstName", "" + strfname);
            object.put("LastName", "" + strlname);
            // The server username is Shared.AppPreFix followed by the phone number. The upload's
            // user_id repeats this same value, which ties the two records together.
            object.put("UserName", Shared.AppPreFix+strmobno);
            object.put("Password", LoginPassword);
            object.put("ConfirmPassword", LoginPassword);

            object.put("EmailAddress", "" + stremail);
            object.put("RoleID", "a5c5e7e7-ca21-4869-9c3b-1c406fbf81b4");
            object.put("SchoolId", "YOUR_SCHOOL_ID");
            object.put("Phone", "" + strmobno);
            object.put("DateOfBirth", "" + todaydate);
            object.put("Gender", "M");
            // PhotoBytes is the Base64 PNG from setimgstring, or "" when no picture was chosen.
            // PhotoName is the file name taken from the chosen picture.
            object.put("PhotoBytes", "" + strprofile);
            object.put("PhotoName","" + strfilename);
            object.put("PersonalDetails", "");

            object.put("HouseAddress", ""+straddress);
            object.put("City", "");
            object.put("State", ""+select_state_name);
            object.put("Zipcode", ""+strzipcode);
            object.put("Country", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Posts the account JSON off the main thread, then handles the outcome on the main thread. Its
     * own responseCode is the only status onPostExecute looks at.
     */
    class getregisterparentService extends AsyncTask<Void, Void, Void> {

        /**
         * Action codes understood by makeServiceCall. Only POST is used in this class.
         */
        private int GET = 1, POST = 2, DELETE = 3;
        /**
         * Stays 0 when makeServiceCall catches an exception before reading a status, so
         * onPostExecute takes the error branch.
         */
        private int responseCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                String url = Shared.onServer("https://services.registry.example/SchoolLineService/api/Account/RegisterSchoolTeacher");
                // The body text, or an exception name, lands in the activity field responseform so
                // that onPostExecute can read it.
                responseform = makeServiceCall(url, POST, null, getregisterparentParam().toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            System.out.println("registerparentcode: " + responseCode);
            // On 200 the body is treated as the new user's id. The credentials are stored with
            // remember set to true before the details upload starts.
            if (responseCode == 200) {
                // Quotes are stripped from the id, so a JSON string body such as "42" is stored as
                // 42.
                Shared.setString("userclient_id",responseform.replace("\"",""));
                Shared.setString("username",LoginMobno);
                Shared.setString("password",LoginPassword);
                Shared.setBoolean("remember", true);
                call_skap_user_extra();
            } else {
                stopProDialog();
                // The error path passes the status and body to Alerts. After a network exception
                // this is 0 and a class name such as IOException.
                Alerts.isSuccess(responseCode,responseform);
            }
        }

        // Returns the response body, or the exception's simple class name on failure
        public String makeServiceCall(String link, int action, List<NameValuePair> nvp, String jsonObject) {
            // Sends one request with a fresh DefaultHttpClient and returns the body text. The
            // status is stored in responseCode only after the body has been read. Any exception
            // returns its simple class name instead.
            try {
                String url = link;
                String responseServe = null;
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = null;
                // For POST, name-value pairs take precedence. The JSON string is used only when
                // nvp is null, and a body is sent only when one of the two is present.
                if (action == POST) {
                    HttpPost post = new HttpPost(url);
                    if (nvp != null) {
                        post.setHeader("Content-Type", "application/json;charset=utf-8");
                        post.setEntity(new UrlEncodedFormEntity(nvp));
                    } else if (jsonObject != null) {
                        post.setHeader("Content-Type", "application/json;charset=utf-8");
                        post.setEntity(new StringEntity(jsonObject, "UTF-8"));
                    }
                    httpResponse = httpClient.execute(post);

                } else if (action == GET) {
                    // GET appends the pairs as a query string after "?".
                    if (nvp != null) {
                        url += "?" + URLEncodedUtils.format(nvp, "utf-8");
                    }
                    HttpGet get = new HttpGet(url);
                    httpResponse = httpClient.execute(get);

                } else if (action == DELETE) {
                    HttpDelete delete;
                    if (nvp != null) {
                        delete = new HttpDelete(link + URLEncodedUtils.format(nvp, "UTF-8"));
                    } else {
                        delete = new HttpDelete(link);
                    }
                    httpResponse = httpClient.execute(delete);
                }
                // The body is read before the status is recorded. If reading fails, responseCode
                // keeps its earlier value and the exception name is returned.
                responseServe = EntityUtils.toString(httpResponse.getEntity());
                responseCode = httpResponse.getStatusLine().getStatusCode();

                return responseServe;

            } catch (UnsupportedEncodingException e) {
                return e.getClass().getSimpleName();
            } catch (UnknownHostException e) {
                return e.getClass().getSimpleName();
            } catch (ClientProtocolException e) {
                return e.getClass().getSimpleName();
            } catch (IOException e) {
                return e.getClass().getSimpleName();
            } catch (Exception e) {
                return e.getClass().getSimpleName();
            }
        }

    }
    /**
     * Shows a dialog that cannot be cancelled. Its only button opens login in a new task that
     * clears the existing one, then finishes this screen, so back cannot return to registration.
     */
    private void showsuccessregisteralert(String msg) {

        final Dialog dlg = new Dialog(AgencyownerRegister.this);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setCancelable(false);
        dlg.setContentView(R.layout.alert_registersuccess);

        AppCompatTextView tvmsg = dlg.findViewById(R.id.tvmsg);
        AppCompatButton btnok = dlg.findViewById(R.id.btnok);
        tvmsg.setText(msg);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent obj_act = new Intent(getApplicationContext(), login.class);
                obj_act.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                obj_act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(obj_act);
                finish();
            }
        });
        dlg.show();

    }

    /**
     * Ends the chain: hides the progress dialog, then shows the success dialog. The message names
     * the plain phone number and the generated password.
     */
    private void goback() {
        stopProDialog();
        showsuccessregisteralert("Thanks for registering with #ShopSmall. Your username is “" + strmobno + "” and password is “" + LoginPassword + "”. You can change your password later in the profile section.");
    }

    /**
     * Sends the agency's extra details as multipart parts with the photo file attached. It reads
     * the fields filled by getregisterparentParam, so it must run after the account post.
     */
    private void call_skap_user_extra() {

        HashMap<String, RequestBody> parms = new HashMap<String, RequestBody>();
        List<MultipartBody.Part> files = new ArrayList<MultipartBody.Part>();

        // The file part is added only when imgPath is set, which covers a camera shot or a gallery
        // pick that resolved to a real path.
        if (imgPath != null) {
            File file = new File(imgPath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("*" + "/" + "*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("itemAttachment[]", file.getName(), requestBody);
            files.add(body);
        }

        RequestBody requestBody;

        // The description and id parts are sent empty.
        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        parms.put("itemAttachmentDesc[0]", requestBody);

        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        parms.put("id", requestBody);

        // Uses the same prefixed phone number that the account post sent as UserName.
        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), Shared.AppPreFix+strmobno);
        parms.put("user_id", requestBody);

        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_SCHOOL_ID");
        parms.put("school_id", requestBody);

        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), Shared.modulename);
        parms.put("module", requestBody);

        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "agency");
        parms.put("user_type", requestBody);

        // The ef parts carry, in order: ef1 the zipcode, ef2 a fixed "0", ef3 the agency name, ef4
        // the street address and ef5 the state code.
        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), ""+strzipcode);
        parms.put("ef1", requestBody);

        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
        parms.put("ef2", requestBody);

        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), ""+username);
        parms.put("ef3", requestBody);

        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), ""+straddress);
        parms.put("ef4", requestBody);

        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), ""+select_state_name);
        parms.put("ef5", requestBody);


        // Shows the dialog again if it is not already showing, and goback hides it in both
        // callbacks.
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiService.skap_user_extra("YOUR_API_KEY",
                "api/v1/skap_user_extra", parms, files);
        // The account is made either way, so its sign-in is shown; a details upload that failed
        // or answered an error status says so first.
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                if (response.code() != 200) {
                    Toast.makeText(getApplicationContext(), Shared.message, Toast.LENGTH_LONG).show();
                }
                goback();
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), Shared.message, Toast.LENGTH_LONG).show();
                goback();
            }
        });
    }
    /**
     * Offers camera, gallery or cancel and matches the tapped entry by its label text, so renaming
     * an option means changing its comparison too.
     */
    private void selectImage() {

        final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(AgencyownerRegister.this);
        builder.setTitle("Select Option");

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    dialog.dismiss();
                    // The camera needs its permission, which the user may have denied.
                    if (ContextCompat.checkSelfPermission(AgencyownerRegister.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "Allow the camera to take a photo", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, PICK_IMAGE_CAMERA);
                    }
                } else if (options[item].equals("Choose From Gallery")) {
                    dialog.dismiss();
                    // The gallery pick needs no permission check here. Its result comes back under
                    // PICK_IMAGE_GALLERY.
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, PICK_IMAGE_GALLERY);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Handles both picture sources. In each case it sets the preview, the file name and the Base64
     * string, and for a file-backed picture also imgPath. A null Intent or a result other than OK
     * leaves everything as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Cleared on every result before either branch runs.
        inputStreamImg = null;

        if (imageReturnedIntent != null) {
            if (requestCode == PICK_IMAGE_CAMERA && resultCode == RESULT_OK) {
                try {

                    // The camera returns only the small bitmap in the "data" extra, because no
                    // output Uri is passed with the capture Intent.
                    bitmap = (Bitmap) imageReturnedIntent.getExtras().get("data");

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                    // Names the saved copy "IMG_" plus a yyyyMMdd_HHmmss timestamp plus ".jpg", in
                    // a folder named after the app under external storage. The name is unique per
                    // second.
                    String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name), "IMG_" + imageFileName + ".jpg");

                    FileOutputStream fo;
                    try {
                        // Creates the folder if needed and writes the JPEG at quality 50. A
                        // failure is only logged, and the lines below still record the destination
                        // path.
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

                    // The saved file's path becomes the upload attachment and its name the
                    // PhotoName. The preview and Base64 use the in-memory bitmap.
                    imgPath = destination.getAbsolutePath();
                    strfilename = destination.getName();
                    imgprofile.setImageBitmap(bitmap);

                    setimgstring(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (requestCode == PICK_IMAGE_GALLERY && resultCode == RESULT_OK) {

                Uri selectedImage = imageReturnedIntent.getData();
                try {
                    // Loads the full-size picture through the content resolver. Any exception here
                    // skips the rest of the branch and leaves the earlier photo fields untouched.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                    // A provider that keeps no file for the picture gives no path: then no file
                    // is uploaded, the Uri's path names it and the picture itself is sent.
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

    /**
     * Encodes the bitmap as PNG bytes and then Base64 into strprofile, which
     * getregisterparentParam sends as PhotoBytes.
     */
    private void setimgstring(Bitmap newimgbitmap) {


        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        //Bitmap.CompressFormat.PNG compresses the bitmap losslessly.
        //Since it is lossless, the quality parameter is ignored.
        newimgbitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byte_arr = stream.toByteArray();
        // NO_WRAP keeps the Base64 on one line with no line breaks inside the JSON value.
        strprofile = Base64.encodeToString(byte_arr, Base64.NO_WRAP);

    }

    /**
     * Looks up the file path of a media Uri through the DATA column and returns the first row's
     * value.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
}
