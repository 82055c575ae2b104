/*
 * Registers an agency agent through a form screen that chains several network calls. On creation
 * it colours required-field labels, loads agencies from the master-data service and builds a fixed
 * state picker. Submit checks the fields, fetches the student-ID pattern, then posts a JSON
 * registration on a background AsyncTask. After that succeeds it uploads agent details and an
 * optional photo as multipart, and shows the generated sign-in before moving to AgreeActivity. The
 * steps share the progress dialog, form fields written by the JSON builder and the agency list
 * held in Shared.masterdataresponse.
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
import com.valralix.shopsmall.network.response.masterdata.MasterDataResponse;
import com.valralix.shopsmall.network.response.school_pattern.ClassCode;
import com.valralix.shopsmall.network.response.school_pattern.SchoolPattern;
import com.valralix.shopsmall.network.response.school_pattern.SectionCode;
import com.valralix.shopsmall.network.response.school_pattern.schoolpatterndata;
import com.valralix.shopsmall.network.response.staffdetails;
import com.valralix.shopsmall.network.response.successresponse;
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

/**
 * Screen that collects the agent's details. It receives its own clicks through
 * View.OnClickListener, so one onClick tells the tapped views apart by reference.
 */
public class AgencyAgentRegister extends AppCompatActivity implements View.OnClickListener {
    CircleImageView imgprofile;
    RelativeLayout rlback;
    TextView tv_header;
    AppCompatTextView txtuname;
    AppCompatEditText txtzipcode;
    AppCompatEditText txtpassword;
    AppCompatEditText txtrpassword;
    AppCompatEditText txtemail;
    AppCompatEditText txtmobno;
    AppCompatEditText txtfname;
    AppCompatEditText txtlastname;
    AppCompatEditText txtschoolname;
    AppCompatEditText txtyearclass;
    AppCompatEditText txtaddress;
    AppCompatTextView tv_select_state;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    String passwordexp = "^(?=.*\\d)(?=.*[a-zA-Z]).{6,10}$";

    final int ALPHABETS = 1;
    final int NUMBERS = 2;
    final int BOTH = 3;
    AppCompatImageView imgviewpsw;
    AppCompatImageView imgviewcpsw;
    AppCompatButton btnsubmit;
    /**
     * One progress dialog, reused across the chained requests. It is created lazily in
     * startProDialog and only hidden, never discarded, by stopProDialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Raw body of the registration POST, or an exception's simple class name when the request
     * threw. onPostExecute reads it.
     */
    String responseform;
    String token = "";

    String tcmsg = "";

    String drivername = "";
    String email = "";
    String mobno = "";
    String vehicleno = "";
    String dropwarden = "";
    String psw = "";
    String strcode = "";
    /**
     * Sign-in pair saved to Shared after registration and shown in the success message. The
     * password is generated in getregisterparentParam.
     */
    String LoginMobno = "", LoginPassword = "";
    ApiInterface apiService;
    SchoolPattern schoolPatternobj;
    List<schoolusers> schoolusersarr;
    List<crmstatusaction> crmstatusactionList;
    addleadsuccess addleadsuccessdata;
    List<statusactionplaceholder> update_status_action_placeholders;
    List<JSONObject> sendalertarr;
    List<staffdetails> staff_details;
    leadstatusdata leadStatusObj;
    ClassCode classobj;
    SectionCode sectionobj;
    String strAutoID;
    String strPrefix;
    String school_code = "", year_code = "";
    String username = "";

    SpannableStringBuilder builder;
    int startpoint;
    int endpoint;

    /**
     * Trimmed form values captured by getregisterparentParam. call_skap_user_extra and goback
     * reuse them later, so the JSON builder must run before either of them.
     */
    String stremail = "", strfname = "", strlname = "", strmobno = "", strzipcode = "", straddress = "";
    String uname = "", upsw = "";
    /**
     * Built once in getStateList and only shown or dismissed afterwards, so the picker keeps its
     * adapter between taps.
     */
    Dialog state_dialog;
    leadstatusadapter agency_adapter, state_adapter;
    private List<String> agency_list, state_list;
    /**
     * Path and File of the chosen photo, set in onActivityResult. A non-null imgPath makes
     * call_skap_user_extra attach the file.
     */
    private File destination = null;
    private String imgPath = null;
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private final int PICK_IMAGE_CAMERA = 1, PICK_IMAGE_GALLERY = 2;
    AppCompatTextView tv_uname;
    AppCompatTextView tv_password;
    AppCompatTextView tv_re_type_password;
    AppCompatTextView tv_emailid;
    AppCompatTextView tv_zipcode;
    AppCompatTextView tv_mobilenumber;
    AppCompatTextView tv_fname;
    AppCompatTextView tv_lname;
    AppCompatTextView tv_address;
    AppCompatTextView tv_state;

    @Override
    protected void onResume() {
        // The progress dialog is built on Shared.activity, so resuming points it back at this
        // screen.
        super.onResume();
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agencyagent_register);
        // Set before initview, because initview calls call_MastersData, which opens the progress
        // dialog on Shared.activity.
        Shared.activity = this;
        initview();
    }

    /**
     * Binds the views and routes taps to onClick. It then paints the label asterisks, starts the
     * agency request and builds the state dialog. The agency list is filled asynchronously, so a
     * tap on the agency field before the response arrives finds it empty.
     */
    private void initview() {
        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
        tv_header.setText(getResources().getString(R.string.agency_agent));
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
        // The eye icons start with tag "1". onClick in this class never reads the tags.
        imgviewpsw.setTag("1");
        imgviewcpsw = findViewById(R.id.imgviewcpsw);
        imgviewcpsw.setTag("1");
        btnsubmit = findViewById(R.id.btnsubmit);

        rlback.setOnClickListener(this);
        imgviewpsw.setOnClickListener(this);
        imgviewcpsw.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        imgprofile.setOnClickListener(this);
        txtuname.setOnClickListener(this);
        tv_select_state.setOnClickListener(this);

        // Labels are finished before any data arrives, so the required markers appear at once.
        setedthint();
        call_MastersData();
        getStateList();
    }

    /**
     * Fills the picker with eight fixed state abbreviations and prepares a non-cancelable dialog
     * for them. The chosen row's position and trimmed text become select_state and
     * select_state_name. The list is never empty here, so the dialog is always built.
     */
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
        if (state_list.size() != 0) {
            state_dialog = new Dialog(this);
            state_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable by back or outside touch, so the dialog closes only through a row or
            // the cancel button.
            state_dialog.setCancelable(false);
            state_dialog.setContentView(R.layout.listalert);
            TextView tv_title = state_dialog.findViewById(R.id.tv_title);
            tv_title.setText("Select");
            final ListView lv_data = state_dialog.findViewById(R.id.lv_list);
            state_adapter = new leadstatusadapter(this, state_list);
            lv_data.setAdapter(state_adapter);
            lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select_state = position;
                    // The state name is the only picker value that reaches validation and both
                    // uploads; select_state is kept but not sent.
                    select_state_name = "" + state_list.get(position).toString().trim();
                    tv_select_state.setText(state_list.get(position).toString().trim());
                    state_dialog.dismiss();
                }
            });
            Button btncancel = state_dialog.findViewById(R.id.btncancel);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel leaves any earlier choice in place.
                    state_dialog.dismiss();
                }
            });
        }
    }

    /**
     * Adds a red asterisk to each required field's label. Only eight labels get one, but onClick
     * checks eight inputs, and the state picker is among them.
     */
    private void setedthint() {
        sethinttext_sign(tv_uname, "Select Agency ");
        sethinttext_sign(tv_fname, "Agent's First Name ");
        sethinttext_sign(tv_lname, "Agent's Last Name ");

        sethinttext_sign(tv_mobilenumber, "Phone ");
        sethinttext_sign(tv_emailid, "Email ");
        sethinttext_sign(tv_zipcode, "Zipcode ");
        sethinttext_sign(tv_state, "State ");
        sethinttext_sign(tv_address, "Street Adress ");
    }


    /**
     * Appends "*" after the name and colours just that character. For "Phone " the name ends at 6,
     * so the span is [6,7) and covers the asterisk alone. SPAN_EXCLUSIVE_EXCLUSIVE keeps later
     * text outside the colour.
     */
    private void sethinttext_sign(AppCompatTextView textview, String name) {
        builder = new SpannableStringBuilder();
        builder.append(name);
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint, endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(builder);
    }

    @Override
    public void onClick(View view) {
        // The photo tap goes through the permission request first; selectImage follows however the
        // user answers.
        if (view == imgprofile) {
            SetPermission();
        } else if (view == btnsubmit) {
            // Checks run in a fixed order, and only the first failure is toasted. Text fields
            // count as empty after trimming, so "   " fails. No format checks are made, only
            // presence.
            if (select_agency == -1) {
                Toast.makeText(getApplicationContext(), "Select Agency", Toast.LENGTH_LONG).show();
            } else if (txtfname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Agent's First Name", Toast.LENGTH_LONG).show();
            } else if (txtlastname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Agent's Last Name", Toast.LENGTH_LONG).show();
            } else if (txtmobno.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter phone", Toast.LENGTH_LONG).show();
            } else if (txtemail.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter email", Toast.LENGTH_LONG).show();
            } else if (txtaddress.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter street address", Toast.LENGTH_LONG).show();
            } else if (select_state_name.trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select state", Toast.LENGTH_LONG).show();
            } else if (txtzipcode.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Zipcode", Toast.LENGTH_LONG).show();
            } else {
                // Every check passed. Registration starts with the pattern lookup, which hands
                // over to the registration call.
                call_schoolpatterndata();
            }
        } else if (view == txtuname) {
            show_agency_list_alert();
        } else if (view == tv_select_state) {
            // state_dialog is null only if getStateList skipped building it.
            if (state_dialog != null) {
                state_dialog.show();
            }
        } else if (view == rlback) {
            finish();
        }
    }

    /**
     * Asks for storage and camera permissions together. onPermissionsChecked opens the picker
     * whatever the report says, so the camera option checks its own permission again.
     */
    private void SetPermission() {
        Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                selectImage();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing the request lets the system permission dialog appear instead of
                // stopping at the rationale.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Hands the page URL and title to WebActivity through Shared rather than intent extras, so
     * both must be stored before the activity starts.
     */
    private void startwebact(String url, String title) {
        Shared.setString("webURL", url);
        Shared.setString("webtitle", title);
        startActivity(new Intent(this, WebActivity.class));
    }

    /**
     * -1 means no agency chosen yet. Submit blocks on this value.
     */
    int select_agency = -1;
    String select_agency_id = "";

    /**
     * Clears the agency names and starts the master-data request with the spinner showing. Both
     * callbacks stop the spinner and rebuild the list. After a failure, a response cached in
     * Shared from an earlier load still fills it, and with none cached the list stays empty.
     */
    public void call_MastersData() {
        agency_list = new ArrayList<>();
        startProDialog();
        ApiInterface apiService =
                ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<MasterDataResponse> call = apiService.getmastersdata("YOUR_API_TOKEN",
                "api/v1/shops_main/get_masters", "YOUR_SCHOOL_ID");
        call.enqueue(new Callback<MasterDataResponse>() {
            @Override
            public void onResponse(Call<MasterDataResponse> call, Response<MasterDataResponse> response) {
                stopProDialog();
                if (response.code() == 200) {
                    // A 200 response is cached app-wide; other codes keep the previous cached
                    // response.
                    Shared.masterdataresponse = response.body();
                }
                setagencyList();
            }

            @Override
            public void onFailure(Call<MasterDataResponse> call, Throwable t) {
                stopProDialog();
                setagencyList();
            }
        });
    }

    /**
     * Copies agency names in server order. That order lets a picker position index straight back
     * into getAgencies() for the id. A null response or agency list leaves agency_list empty.
     */
    private void setagencyList() {
        if (Shared.masterdataresponse != null) {
            if (Shared.masterdataresponse.getAgencies() != null) {
                for (int i = 0; i < Shared.masterdataresponse.getAgencies().size(); i++) {
                    agency_list.add(Shared.masterdataresponse.getAgencies().get(i).getAgencyName());
                }
            }
        }

    }

    /**
     * Shows nothing and gives no message when no agencies loaded. Each tap builds a new dialog
     * over the current list.
     */
    private void show_agency_list_alert() {
        if (agency_list.size() != 0) {
            Dialog dlg = new Dialog(this);
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setCancelable(false);
            dlg.setContentView(R.layout.listalert);
            TextView tv_title = dlg.findViewById(R.id.tv_title);
            tv_title.setText("Select");
            final ListView lv_data = dlg.findViewById(R.id.lv_list);
            agency_adapter = new leadstatusadapter(this, agency_list);
            lv_data.setAdapter(agency_adapter);
            lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is valid for getAgencies() only because setagencyList added the
                    // names in the same order from the same cached response.
                    select_agency = position;
                    select_agency_id = "" + Shared.masterdataresponse.getAgencies().get(position).getId();
                    txtuname.setText(Shared.masterdataresponse.getAgencies().get(position).getAgencyName().toString());
                    dlg.dismiss();
                }
            });
            Button btncancel = dlg.findViewById(R.id.btncancel);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            dlg.show();
        }
    }

    /**
     * Fetches the student-ID pattern and stores the first entry's school and year codes. An empty
     * pattern list gives the fixed codes "99" and "19". Registration runs only after a 200. Any
     * other status or failure just stops the spinner with no message.
     */
    private void call_schoolpatterndata() {
        startProDialog();
        apiService =
                ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<schoolpatterndata> call = apiService.getschoolpatterndata("YOUR_API_TOKEN",
                "api/v1/skap_student_id_pattern/for_app", "YOUR_SCHOOL_ID");
        call.enqueue(new Callback<schoolpatterndata>() {
            @Override
            public void onResponse(Call<schoolpatterndata> call, Response<schoolpatterndata> response) {
                if (response.code() == 200) {
                    if (response.body().getSchoolPattern().size() == 0) {
                        school_code = "99";
                        year_code = "19";
                    } else {
                        school_code = response.body().getSchoolPattern().get(0).getSchoolCode();
                        year_code = response.body().getSchoolPattern().get(0).getYearCode();
                    }
                    // The spinner stays up here; call_registerparentService keeps it showing for
                    // the next request.
                    call_registerparentService();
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

    /**
     * Shows the one shared dialog, creating it on the first call. Calling it again while it is
     * showing does nothing, so the chained requests can each call it safely.
     */
    public void startProDialog() {
        if (mProgressDialog != null) {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } else {
            // Uses Shared.activity, not this, as the context; onCreate and onResume keep it
            // pointed at this screen.
            mProgressDialog = new ProgressDialog(Shared.activity);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("Loading ... please wait");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.show();
        }
    }

    /**
     * Hides the dialog if it exists and is showing; otherwise it does nothing.
     */
    public void stopProDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Without a connection, the spinner left by the pattern lookup is closed and a toast is shown.
     * With one, the POST runs on the thread-pool executor, so it does not queue behind other
     * AsyncTasks.
     */
    private void call_registerparentService() {
        if (Functions.checkInternetConenction(AgencyAgentRegister.this)) {
            startProDialog();
            getregisterparentService service_obj = new getregisterparentService();
            service_obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            stopProDialog();
            Toast.makeText(AgencyAgentRegister.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the registration JSON from the form. It is called from doInBackground, and it also
     * fills the str* fields and sign-in pair used later. Blank names become "NA". Date of birth is
     * today's date and gender is fixed. The photo goes as Base64 text and stays empty when none
     * was picked.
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

        if (strfname.equalsIgnoreCase("")) {
            strfname = "NA";
        }
        if (strlname.equalsIgnoreCase("")) {
            strlname = "NA";
        }
        LoginMobno = strmobno;
        // The password is what Shared.getRandomPassword(7) returns with "0" appended, so it always
        // ends in a digit. The same value goes in both password fields and into the success
        // message.
        LoginPassword = Shared.getRandomPassword(7) + "0";

        JSONObject obj = new JSONObject();
        try {
            obj.put("FirstName", "" + strfname);
            obj.put("LastName", "" + strlname);
            // The account user name is the app prefix plus the phone number. call_skap_user_extra
            // builds the same value as user_id.
            obj.put("UserName", Shared.AppPreFix + strmobno);
            obj.put("Password", LoginPassword);
            obj.put("ConfirmPassword", LoginPassword);
            obj.put("EmailAddress", "" + stremail);
            obj.put("RoleID", "a5c5e7e7-ca21-4869-9c3b-1c406fbf81b4");
            obj.put("SchoolId", "YOUR_SCHOOL_ID");
            obj.put("Phone", "" + strmobno);

            obj.put("DateOfBirth", "" + todaydate);
            obj.put("Gender", "M");
            obj.put("PhotoBytes", "" + strprofile);
            obj.put("PhotoName", "" + strfilename);
            obj.put("PersonalDetails", "");
            obj.put("HouseAddress", "" + straddress);
            obj.put("City", "");
            obj.put("State", "" + select_state_name);
            obj.put("Zipcode", "" + strzipcode);
            obj.put("Country", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Shows the success message in a dialog that cannot be cancelled. OK starts AgreeActivity with
     * NEW_TASK and CLEAR_TASK, which empties the back stack, and finishes this screen, so back
     * cannot return to the form.
     */
    private void showsuccessregisteralert(String msg) {
        final Dialog dlg = new Dialog(this);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setCancelable(false);
        dlg.setContentView(R.layout.alert_registersuccess);
        AppCompatTextView tvmsg = dlg.findViewById(R.id.tvmsg);
        AppCompatButton btnok = dlg.findViewById(R.id.btnok);
        tvmsg.setText(msg);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(), AgreeActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(it);
                finish();
            }
        });
        dlg.show();
    }

    /**
     * Final step of the chain. It closes the spinner left by the details upload and shows the
     * phone number and generated password.
     */
    private void goback() {
        stopProDialog();
        showsuccessregisteralert("Thanks for registering with #ShopSmall. Your username is “" + strmobno + "” and password is “" + LoginPassword + "”. You can change your password later in the profile section.");
    }

    /**
     * Uploads agent details after the account exists. Text parts carry ids, module and user type,
     * and the extra fields ef1–ef5 hold zipcode, agency id, agency name, street address and state.
     * The photo file is added as an attachment part only when imgPath is set.
     */
    private void call_skap_user_extra() {
        Map<String, RequestBody> map = new HashMap<>();
        List<MultipartBody.Part> files = new ArrayList<>();
        if (imgPath != null) {
            File file = new File(imgPath);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("*/*"), file);
            files.add(MultipartBody.Part.createFormData("itemAttachment[]", file.getName(), requestFile));
        }
        map.put("itemAttachmentDesc[0]", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        map.put("id", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        map.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), Shared.AppPreFix + strmobno));
        map.put("school_id", RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_SCHOOL_ID"));
        map.put("module", RequestBody.create(MediaType.parse("multipart/form-data"), Shared.modulename));
        map.put("user_type", RequestBody.create(MediaType.parse("multipart/form-data"), "agent"));
        map.put("ef1", RequestBody.create(MediaType.parse("multipart/form-data"), "" + strzipcode));
        map.put("ef2", RequestBody.create(MediaType.parse("multipart/form-data"), "" + select_agency_id));
        // username is the agency name read from txtuname in getregisterparentParam, not a login
        // name.
        map.put("ef3", RequestBody.create(MediaType.parse("multipart/form-data"), "" + username));
        map.put("ef4", RequestBody.create(MediaType.parse("multipart/form-data"), "" + straddress));
        map.put("ef5", RequestBody.create(MediaType.parse("multipart/form-data"), "" + select_state_name));
        startProDialog();
        apiService =
                ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiService.skap_user_extra("YOUR_API_TOKEN",
                "api/v1/skap_user_extra", map, files);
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
     * Offers camera, gallery or cancel, telling them apart by label text. Each choice starts an
     * activity with its own request code, and onActivityResult uses that code to decode the
     * result.
     */
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(AgencyAgentRegister.this);
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    dialog.dismiss();
                    // The camera needs its permission, which the user may have denied.
                    if (ContextCompat.checkSelfPermission(AgencyAgentRegister.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "Allow the camera to take a photo", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, PICK_IMAGE_CAMERA);
                    }
                } else if (options[item].equals("Choose From Gallery")) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, PICK_IMAGE_GALLERY);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing data Intent skips both branches, leaving the earlier photo and strings as they
        // were.
        inputStreamImg = null;
        if (data != null) {
            if (requestCode == PICK_IMAGE_CAMERA && resultCode == RESULT_OK) {
                try {

                    Bundle bundle = data.getExtras();
                    // The camera returns only the small bitmap in the "data" extra, not a
                    // full-size file.
                    bitmap = (Bitmap) bundle.get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    // The file goes to a folder named after the app on external storage, as IMG_
                    // followed by a yyyyMMdd_HHmmss stamp and .jpg. It holds the bitmap as JPEG at
                    // quality 50.
                    destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name), "IMG_" + timeStamp + ".jpg");
                    FileOutputStream fo;
                    try {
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
                    // Path, name, preview and Base64 string are set even when writing the file
                    // threw, because the inner catches let the code continue.
                    imgPath = destination.getAbsolutePath();
                    strfilename = destination.getName();
                    imgprofile.setImageBitmap(bitmap);
                    setimgstring(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PICK_IMAGE_GALLERY && resultCode == RESULT_OK) {
                Uri uri = data.getData();
                try {
                    // The full picture is decoded from the content Uri; any failure is caught
                    // below and leaves the earlier photo state.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                            uri);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                    // A provider that keeps no file for the picture gives no path: then no file
                    // is uploaded, the Uri's path names it and the picture itself is sent.
                    imgPath = RealPathUtil.getRealPath(this, uri);
                    destination = new File(imgPath != null ? imgPath : uri.getPath());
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
     * Encodes the bitmap for the JSON PhotoBytes field. PNG is lossless, so the quality value has
     * no effect, and NO_WRAP keeps line breaks out of the string.
     */
    private void setimgstring(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] bytesImage = outputStream.toByteArray();
        strprofile = Base64.encodeToString(bytesImage, Base64.NO_WRAP);
    }

    /**
     * Looks up the file path for a content Uri by reading the media DATA column from the first
     * result row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = AgencyAgentRegister.this.managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Photo state shared by onActivityResult, setimgstring and the uploads; strprofile and
     * strfilename stay empty until a photo is picked.
     */
    private InputStream inputStreamImg;
    private Bitmap bitmap;
    String strprofile = "", strfilename = "";
    /**
     * The chosen state: -1 and an empty name until a row is picked, and the empty name fails
     * submit validation.
     */
    int select_state = -1;
    String select_state_name = "";


    /**
     * Background POST of the registration JSON. makeServiceCall stores the status, and
     * onPostExecute goes on to the details upload after a 200. Otherwise it stops the spinner and
     * passes the code and body to Alerts.isSuccess.
     */
    class getregisterparentService extends AsyncTask<Void, Void, Void> {
        /**
         * Stays 0 when the request throws before a status is read, so onPostExecute takes the
         * error branch.
         */
        private int responseCode;
        private int GET = 1, POST = 2, DELETE = 3;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The JSON is built here on the worker thread, so the form fields and sign-in pair
                // are filled before onPostExecute reads them.
                responseform = makeServiceCall(Shared.onServer("https://services.registration.example/SchoolLineService/api/Account/RegisterSchoolTeacher"), POST, null, getregisterparentParam().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            System.out.println("registerparentcode: " + responseCode);
            if (responseCode == 200) {
                // The body is a quoted id; removing the quote characters turns "\"abc\"" into abc
                // before it is stored.
                Shared.setString("userclient_id", responseform.replace("\"", ""));
                Shared.setString("username", LoginMobno);
                Shared.setString("password", LoginPassword);
                // The generated sign-in is saved with remember set, so it is available once
                // registration completes.
                Shared.setBoolean("remember", true);
                call_skap_user_extra();
            } else {
                stopProDialog();
                // On a thrown request, responseform holds just the exception name, for example
                // "UnknownHostException", and responseCode is still 0.
                Alerts.isSuccess(responseCode, responseform);
            }
        }

        /**
         * Sends one request with the legacy Apache client and returns the body as text. It records
         * the status in responseCode only after the body has been read. Any exception makes the
         * return value its simple class name and leaves responseCode unchanged. A method other
         * than the three constants leaves httpResponse null, which ends as "NullPointerException".
         */
        public String makeServiceCall(String url, int method, List<NameValuePair> params, String body) {
            String response = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = null;

                // Checking http request method type
                if (method == POST) {
                    HttpPost httpPost = new HttpPost(url);
                    // Form params win over body when both are given; with neither, the POST goes
                    // out with no entity.
                    if (params != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    } else if (body != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new StringEntity(body, "UTF-8"));
                    }
                    httpResponse = httpClient.execute(httpPost);
                } else if (method == GET) {
                    // appending parameters to URL
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        // GET params are URL-encoded into a query string after "?".
                        url += "?" + paramString;
                    }
                    HttpGet httpGet = new HttpGet(url);
                    httpResponse = httpClient.execute(httpGet);
                } else if (method == DELETE) {
                    HttpDelete httpDelete;
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "UTF-8");
                        // DELETE params are appended directly after the URL text.
                        httpDelete = new HttpDelete(url + paramString);
                    } else {
                        httpDelete = new HttpDelete(url);
                    }
                    httpResponse = httpClient.execute(httpDelete);
                }
                // Reading the body before the status means a failure while reading leaves the
                // earlier responseCode in place.
                response = EntityUtils.toString(httpResponse.getEntity());
                responseCode = httpResponse.getStatusLine().getStatusCode();
            } catch (UnsupportedEncodingException e) {
                response = e.getClass().getSimpleName();
            } catch (UnknownHostException e) {
                response = e.getClass().getSimpleName();
            } catch (ClientProtocolException e) {
                response = e.getClass().getSimpleName();
            } catch (IOException e) {
                response = e.getClass().getSimpleName();
            } catch (Exception e) {
                response = e.getClass().getSimpleName();
            }
            return response;
        }

    }

}
