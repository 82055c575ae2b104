/*
 * Lets a signed-in user edit an agency owner's profile and save it to the server in two steps. On
 * create, the screen binds its views, builds the state picker dialog, marks the required labels
 * with a red asterisk and fills the fields from values stored in Shared. Submit checks the
 * required fields in form order. An AsyncTask then posts a JSON profile with Apache HttpClient,
 * and on a 200 it writes the values back into Shared, sends the extra details as a Retrofit
 * multipart call, reloads them and closes the screen. Tapping the photo asks for permissions and
 * then takes a camera or gallery image. That image's Base64 PNG goes into the JSON, and its file
 * path goes into the multipart upload.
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
import com.valralix.shopsmall.network.response.staffdetails;
import com.valralix.shopsmall.network.response.successresponse;
import com.valralix.shopsmall.network.response.userextradetails.UserExtraDetailsResponse;
import com.valralix.shopsmall.network.schoolusers;
import com.valralix.shopsmall.ui.addnewleaddoc.adapter.leadstatusadapter;
import com.valralix.shopsmall.ui.login.login;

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

public class UpdateAgencyownerDetails extends AppCompatActivity implements View.OnClickListener {
    final int ALPHABETS = 1;
    final int NUMBERS = 2;
    final int BOTH = 3;
    ApiInterface apiService;
    addleadsuccess addleadsuccessdata;
    SpannableStringBuilder builder;
    AppCompatEditText txtfname;
    AppCompatEditText txtlastname;
    AppCompatEditText txtmobno;
    AppCompatEditText txtemail;
    AppCompatEditText txtzipcode;
    AppCompatEditText txtaddress;
    AppCompatEditText txtpassword;
    AppCompatEditText txtrpassword;
    AppCompatEditText txtuname;
    String uname = "";
    AppCompatEditText txtschoolname;
    AppCompatEditText txtyearclass;
    /**
     * Scratch span bounds that sethinttext_sign overwrites on every call.
     */
    int startpoint, endpoint;
    /**
     * No shown code applies this pattern; the submit checks test only for empty fields.
     */
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    CircleImageView imgprofile;
    AppCompatImageView imgviewpsw, imgviewcpsw;
    TextView tv_header;
    RelativeLayout rlback;
    private ProgressDialog progressDialog;
    AppCompatButton btnsubmit;
    String passwordexp = "^(?=.*\\d)(?=.*[a-zA-Z]).{6,10}$";
    String token = "";
    String tcmsg = "";
    String drivername = "";
    String email = "";
    String mobno = "";
    String vehicleno = "";
    String dropwarden = "";
    String psw = "";
    String strcode = "";
    String LoginMobno = "";
    String LoginPassword = "";
    String school_code = "";
    String year_code = "";
    /**
     * getregisterparentParam fills these from the trimmed fields just before the POST.
     * onPostExecute and call_skap_user_extra read them later, so they send and store the values
     * that went out, not any edits made afterwards.
     */
    String username = "";
    String stremail = "";
    String strfname = "";
    String strlname = "";
    String strmobno = "";
    String strzipcode = "";
    String straddress = "";
    List<staffdetails> staffdetails;
    List<schoolusers> schoolusersarr;
    String upsw = "";
    leadstatusdata leadstatusitem;
    leadstatusadapter state_adapter;
    List<crmstatusaction> crmstatusactionList;
    List<statusactionplaceholder> update_status_action_placeholders;
    private InputStream inputStreamImg;
    private Bitmap bitmap;
    /**
     * imgPath stays null until an image is picked; only then does call_skap_user_extra attach a
     * file part.
     */
    private File destination = null;
    private String imgPath = null;
    String strAutoID, strPrefix;
    /**
     * These request codes tell onActivityResult which chooser returned.
     */
    private final int PICK_IMAGE_CAMERA = 1, PICK_IMAGE_GALLERY = 2;
    /**
     * strprofile holds the Base64 photo sent as "Photo". It starts as the stored PhotoBytes, and
     * setimgstring replaces it when a new image is picked.
     */
    String strprofile = "";
    String strfilename = "";
    /**
     * Holds either the raw response body or, when the request threw, the simple name of the
     * exception class.
     */
    String responseform;
    List<JSONObject> sendalertarr;
    SchoolPattern schoolPatternobj;
    ClassCode classCodeobj;
    SectionCode sectionCodeobj;
    Dialog state_dialog;
    AppCompatTextView tv_fname, tv_lname, tv_re_type_password, tv_emailid, tv_zipcode, tv_mobilenumber,
            tv_password, tv_state, tv_address, tv_uname, tv_select_state;
    private List<String> state_list;
    /**
     * An index of -1 means no row was tapped in this session. select_state_name is what validation
     * checks and what is sent, and setUpdateDetails prefills it from ef5.
     */
    int select_state = -1;
    String select_state_name = "";

    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agencyowner_register);
        // Set before initview so any dialog built during setup has this activity as its context.
        Shared.activity = this;
        initview();

    }


    private void initview() {

        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
        // The layout belongs to agency owner registration, so the header and button text are
        // overwritten here for the update flow.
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
        btnsubmit = findViewById(R.id.btnsubmit);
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
        // Each eye icon starts with the tag "1".
        imgviewpsw.setTag("1");
        imgviewcpsw = findViewById(R.id.imgviewcpsw);
        imgviewcpsw.setTag("1");


        btnsubmit.setText("UPDATE");

        rlback.setOnClickListener(this);
        imgviewpsw.setOnClickListener(this);
        imgviewcpsw.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        imgprofile.setOnClickListener(this);
        tv_select_state.setOnClickListener(this);
        // The state dialog is built up front so that a tap on tv_select_state only has to show it.
        // setUpdateDetails runs last so its prefilled state text is the one left on screen.
        getStateList();
        setedthint();
        setUpdateDetails();
    }

    /**
     * Fills the form from stored profile values. The agency name, address and state come from ef3,
     * ef4 and ef5 of Shared.LoginUserExtraDetails, which must already be loaded or the chained
     * getters will throw.
     */
    private void setUpdateDetails() {

        String fname = Shared.getString("FirstName");
        txtfname.setText(fname);
        String lname = Shared.getString("LastName");
        txtlastname.setText(lname);
        String phone = Shared.getString("Phone");
        txtmobno.setText(phone);
        String zipcode = Shared.getString("Zipcode");
        txtzipcode.setText(zipcode);
        String Email = Shared.getString("EmailAddress");

        // The stored email may carry Shared.AppPreFix, which is removed for display. The stripped
        // form is then what gets submitted and saved back on success.
        if (Email.contains(Shared.AppPreFix)) {
            Email = Email.replace(Shared.AppPreFix, "");
        }

        txtemail.setText(Email);

        String name = Shared.LoginUserExtraDetails.getExtraDetails().getEf3();
        txtuname.setText(name);

        straddress = Shared.LoginUserExtraDetails.getExtraDetails().getEf4();
        txtaddress.setText(straddress);
        select_state_name = Shared.LoginUserExtraDetails.getExtraDetails().getEf5();
        tv_select_state.setText(select_state_name);
        // Seeding the photo fields from storage means an update without a newly picked image
        // resends the existing photo and name.
        strprofile = Shared.getString("PhotoBytes");
        strfilename = Shared.getString("PhotoName");


    }

    /**
     * Marks each required label; every one of these fields is also checked for emptiness on
     * submit.
     */
    private void setedthint() {
        sethinttext_sign(tv_uname, "Agency Name ");
        sethinttext_sign(tv_fname, "Owner's First Name ");
        sethinttext_sign(tv_lname, "Owner's Last Name ");
        sethinttext_sign(tv_mobilenumber, "Phone ");
        sethinttext_sign(tv_emailid, "Email ");
        sethinttext_sign(tv_zipcode, "Zipcode ");
        sethinttext_sign(tv_state, "State ");
        sethinttext_sign(tv_address, "Street Adress ");

    }

    /**
     * Builds the state picker once, from a fixed list of eight codes. The dialog is not
     * cancelable, so it closes only through a row tap or the cancel button.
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
            state_dialog = new Dialog(UpdateAgencyownerDetails.this);
            state_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            state_dialog.setCancelable(false);
            state_dialog.setContentView(R.layout.listalert);
            TextView tv_title = state_dialog.findViewById(R.id.tv_title);
            tv_title.setText("Select");
            final ListView lv_list = state_dialog.findViewById(R.id.lv_list);
            state_adapter = new leadstatusadapter(UpdateAgencyownerDetails.this, state_list);
            lv_list.setAdapter(state_adapter);
            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    select_state = i;
                    // A row tap stores both the index and the trimmed text; for example, tapping
                    // the third row gives i = 2 and "NT".
                    select_state_name = "" + state_list.get(i).toString().trim();
                    tv_select_state.setText(state_list.get(i).toString().trim());
                    state_dialog.dismiss();
                }
            });
            Button btncancel = state_dialog.findViewById(R.id.btncancel);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    state_dialog.dismiss();
                }
            });
        }


    }

    /**
     * Appends a red asterisk to the label text. For "Phone " the builder length is 6, so after the
     * "*" is appended the span covers 6 to 7, which is only the asterisk. EXCLUSIVE_EXCLUSIVE
     * keeps text inserted at either edge from taking the colour.
     */
    private void sethinttext_sign(AppCompatTextView edt, String helptext) {

        builder = new SpannableStringBuilder();
        builder.append(helptext);
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();

        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint, endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edt.setText(builder);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields bound in initview.
        if (view == imgprofile) {

            SetPermission();

        } else if (view == tv_select_state) {

            if (state_dialog != null) {
                state_dialog.show();
            }
        } else if (view == btnsubmit) {

            // Checks run top to bottom in form order, and the first empty field stops the submit
            // with a toast. Each test trims first, so a field holding only spaces counts as empty.
            // The state is judged by select_state_name, not by the label text.
            if (txtuname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Agency Name", Toast.LENGTH_LONG).show();
            } else if (txtfname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Owner's First Name", Toast.LENGTH_LONG).show();
            } else if (txtlastname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Owner's Last Name", Toast.LENGTH_LONG).show();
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
                call_UpdateProfile();
            }


        } else if (view == rlback) {
            finish();
        }
    }

    private void SetPermission() {
        // Asks for storage and camera access together.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // selectImage runs whatever the report says, so the chooser appears even
                        // when a permission was denied; the camera branch checks CAMERA again on
                        // its own.
                        selectImage();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Lets the system prompt proceed without showing an explanation first.
                        token.continuePermissionRequest();

                    }
                })
                .check();
    }

    /**
     * Reuses one dialog for the whole flow. call_UpdateProfile, call_skap_user_extra and
     * getUserExtraDetails all call this, and the isShowing check stops a second show on the same
     * dialog.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

        }
    }

    /**
     * Null-safe, and it dismisses only a dialog that is showing, so extra calls do nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /*Webservice getregisterparent*/
    private void call_UpdateProfile() {
        if (Functions.checkInternetConenction(this)) {
            startProDialog();
            getregisterparentService registerparentService = new getregisterparentService();
            // The thread pool executor lets this task run alongside other AsyncTasks instead of
            // queueing behind them on the serial default.
            registerparentService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The GET, POST and DELETE ints choose the branch in makeServiceCall. responseCode stays 0
     * unless a response actually arrives.
     */
    class getregisterparentService extends AsyncTask<Void, Void, Void> {
        private int GET = 1;
        private int POST = 2;
        private int DELETE = 3;
        private int responseCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // Building the parameters also fills the str* fields read after the call. The
                // outer catch only matters if building the body throws, because makeServiceCall
                // catches its own errors.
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

            // On success, the local copy is made to match what was sent, including the fixed empty
            // City and Country and Gender "M".
            if (responseCode == 200) {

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
                // strprofile stays the stored photo unless an image was picked on this screen.
                Shared.strPhotoBytes = strprofile;
                Shared.setString("DateOfBirth", Shared.getTodaydate());

                // The extra-details step starts only after the profile POST succeeds; the progress
                // dialog stays up across it.
                call_skap_user_extra();
            } else {
                stopProDialog();
                // When the request threw, responseCode is 0 and responseform holds an exception
                // class name such as "UnknownHostException".
                Alerts.isSuccess(responseCode, responseform);
            }

        }

        /**
         * Runs one blocking HTTP request and returns the body text while recording the status
         * code. Any exception turns the result into the simple class name and leaves responseCode
         * unchanged.
         */
        public String makeServiceCall(String url, int method, List<NameValuePair> params, String jsondata) {
            String result;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpEntity httpEntity = null;
                HttpResponse httpResponse = null;
                if (method == POST) {
                    HttpPost httpPost = new HttpPost(url);
                    // The header joins the stored token type and access token with a space; for
                    // example, "Bearer" and "abc" give "Bearer abc". Only the POST branch sends
                    // it.
                    httpPost.setHeader("Authorization", Shared.getString("token_type") + " " + Shared.getString("access_token"));
                    // This task always passes null params with a JSON string, so the body is the
                    // JSON encoded as UTF-8.
                    if (params != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(params));

                    } else if (jsondata != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new StringEntity(jsondata, "UTF-8"));
                    }
                    httpResponse = httpClient.execute(httpPost);
                } else if (method == GET) {
                    // For GET, the parameters are URL-encoded and added after "?".
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        url += "?" + paramString;
                    }
                    HttpGet httpGet = new HttpGet(url);
                    httpResponse = httpClient.execute(httpGet);
                } else if (method == DELETE) {
                    if (params != null) {
                        HttpDelete httpDelete = new HttpDelete(url + URLEncodedUtils.format(params, "UTF-8"));
                        httpResponse = httpClient.execute(httpDelete);
                    } else {
                        HttpDelete httpDelete = new HttpDelete(url);
                        httpResponse = httpClient.execute(httpDelete);
                    }
                }

                httpEntity = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity);
                responseCode = httpResponse.getStatusLine().getStatusCode();
            } catch (UnsupportedEncodingException e) {
                result = e.getClass().getSimpleName();
            } catch (UnknownHostException e) {
                result = e.getClass().getSimpleName();
            } catch (ClientProtocolException e) {
                result = e.getClass().getSimpleName();
            } catch (IOException e) {
                result = e.getClass().getSimpleName();
            } catch (Exception e) {
                result = e.getClass().getSimpleName();

            }
            return result;
        }
    }

    /**
     * Reads the trimmed form fields into the shared str* fields and builds the profile JSON. The
     * "NA" defaults for empty names cannot be reached from submit, because validation already
     * rejects empty first and last names.
     */
    public JSONObject getregisterparentParam() {
        String datestr = Shared.getTodaydate();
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

        // LoginMobno and LoginPassword are set here, but neither is put into the JSON.
        LoginMobno = strmobno;
        LoginPassword = Shared.getRandomPassword(7) + "0";
        JSONObject jsonParam = new JSONObject();
        try {
            // Prefixing with "" makes each value a string, so a null from Shared is sent as the
            // text "null".
            jsonParam.put("User_Id", "" + Shared.getString("appuserId"));
            jsonParam.put("FirstName", "" + strfname);
            jsonParam.put("LastName", "" + strlname);
            jsonParam.put("DateOfBirth", "" + datestr);
            jsonParam.put("Photo", "" + strprofile);
            jsonParam.put("PhotoName", "" + strfilename);
            jsonParam.put("HouseAddress", "" + straddress);
            jsonParam.put("City", "");
            jsonParam.put("State", "" + select_state_name);
            jsonParam.put("Zipcode", "" + strzipcode);
            jsonParam.put("Gender", "M");
            jsonParam.put("PersonalDetails", "");
            jsonParam.put("Country", "");
            jsonParam.put("PhoneNumber", "" + strmobno);
            jsonParam.put("Email", "" + stremail);
            jsonParam.put("RoleID", Shared.getString("approleId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonParam;
    }

    /**
     * Shows a modal message. OK opens the login screen with CLEAR_TASK and NEW_TASK, which empties
     * the back stack before this screen finishes.
     */
    private void showsuccessregisteralert(String msg) {
        final Dialog dialog = new Dialog(UpdateAgencyownerDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_registersuccess);
        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
        AppCompatButton btnok = dialog.findViewById(R.id.btnok);
        tvmsg.setText(msg);

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getApplicationContext(), login.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Sends the extra profile fields as multipart parts. ef1, ef3, ef4 and ef5 take the zipcode,
     * agency name, address and state captured by getregisterparentParam, and ef2 is fixed at "0".
     * The id from the loaded extra details selects the record to update.
     */
    private void call_skap_user_extra() {
        Map<String, RequestBody> params = new HashMap<>();

        List<MultipartBody.Part> multipartBodyPart = new ArrayList<MultipartBody.Part>();
        // The file part is added only when an image was picked on this screen, under the field
        // name "itemAttachment[]" with a wildcard media type.
        if (imgPath != null) {
            File file = new File(imgPath);
            RequestBody fileReqBody = RequestBody.create(MediaType.parse("*/*"), file);
            multipartBodyPart.add(MultipartBody.Part.createFormData("itemAttachment[]", file.getName(), fileReqBody));
        }

        // An empty description part is always sent, even when no file is attached.
        params.put("itemAttachmentDesc[0]", RequestBody.create(MediaType.parse("multipart/form-data"), ""));

        params.put("id", RequestBody.create(MediaType.parse("multipart/form-data"), "" + Shared.LoginUserExtraDetails.getExtraDetails().getId()));
        params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), "" + Shared.getString("appuserId")));
        params.put("school_id", RequestBody.create(MediaType.parse("multipart/form-data"), "978afb4f-452a-4393-bcac-075ff4ff0781"));
        params.put("module", RequestBody.create(MediaType.parse("multipart/form-data"), Shared.modulename));
        params.put("user_type", RequestBody.create(MediaType.parse("multipart/form-data"), "agency"));
        params.put("ef1", RequestBody.create(MediaType.parse("multipart/form-data"), "" + strzipcode));
        params.put("ef2", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
        params.put("ef3", RequestBody.create(MediaType.parse("multipart/form-data"), "" + username));
        params.put("ef4", RequestBody.create(MediaType.parse("multipart/form-data"), "" + straddress));
        params.put("ef5", RequestBody.create(MediaType.parse("multipart/form-data"), "" + select_state_name));

        // Usually a no-op, since the dialog from the profile POST is still showing.
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiService.skap_user_extra("YOUR_API_TOKEN", "api/v1/skap_user_extra", params, multipartBodyPart);
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, retrofit2.Response<successresponse> response) {
                // Retrofit calls onResponse for any HTTP status, including errors, so only a 200
                // goes on to the reload.
                if (response.code() == 200) {
                    getUserExtraDetails();
                } else {
                    stopProDialog();
                    // The toast text comes from Shared.message, not from this response.
                    Toast.makeText(getApplicationContext(), Shared.message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                // By this point the profile update has already succeeded and been saved locally.
                stopProDialog();
                Toast.makeText(getApplicationContext(), Shared.message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reloads the extra details after saving, so Shared.LoginUserExtraDetails holds the server's
     * copy the next time setUpdateDetails runs. The local username shadows the field and comes
     * from stored "appuserName".
     */
    private void getUserExtraDetails() {
        String user_id = Shared.getString("appuserId");
        String username = Shared.getString("appuserName");
        startProDialog();
        Call<UserExtraDetailsResponse> call = ApiClient.getskapprodclient().create(ApiInterface.class)
                .get_skap_user_extra("YOUR_API_TOKEN", "api/v1/skap_user_extra", "978afb4f-452a-4393-bcac-075ff4ff0781", user_id, Shared.modulename, username);
        call.enqueue(new Callback<UserExtraDetailsResponse>() {
            @Override
            public void onResponse(Call<UserExtraDetailsResponse> call, retrofit2.Response<UserExtraDetailsResponse> response) {

                stopProDialog();
                if (response.code() == 200) {

                    // The screen closes only when the reloaded record has a user type. Otherwise
                    // it stays open with the dialog already dismissed.
                    if (response.body().getExtraDetails().getUserType() != null) {

                        Shared.loginusertype = response.body().getExtraDetails().getUserType();
                        Shared.LoginUserExtraDetails = response.body();

                        finish();
                        // The toast uses the application context, so it still appears after
                        // finish.
                        Toast.makeText(getApplicationContext(), "Successfully update profile", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserExtraDetailsResponse> call, Throwable t) {

                stopProDialog();
            }
        });
    }


    /**
     * Options are matched by their label text, so any change to a label must also be made in the
     * matching check.
     */
    private void selectImage() {
        final CharSequence[] options = { "Take Photo", "Choose From Gallery","Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo"))
                {
                    dialog.dismiss();

                    // The camera needs its permission, which the user may have denied.
                    if (ContextCompat.checkSelfPermission(UpdateAgencyownerDetails.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "Allow the camera to take a photo", Toast.LENGTH_LONG).show();
                    } else {
                        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Without EXTRA_OUTPUT the camera returns only a small thumbnail bitmap in
                        // the "data" extra, which is what onActivityResult reads.
                        startActivityForResult(takePicture, PICK_IMAGE_CAMERA);
                    }


                }
                else if (options[item].equals("Choose From Gallery"))
                {
                    dialog.dismiss();

                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, PICK_IMAGE_GALLERY);

                }
                else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        inputStreamImg = null;

        // A null Intent, as from a cancelled picker, leaves the image fields unchanged.
        if (data != null) {

            if (requestCode == PICK_IMAGE_CAMERA && resultCode == RESULT_OK) {

                try {
                    bitmap = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The file written below holds JPEG data at quality 50, while setimgstring
                    // separately encodes the same bitmap as PNG for strprofile.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                    // The name pattern gives files like IMG_yyyyMMdd_HHmmss.jpg, unique to the
                    // second.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    // The file goes in a folder named after app_name under external storage.
                    destination = new File(Environment.getExternalStorageDirectory() + "/" +
                            getString(R.string.app_name), "IMG_" + timeStamp + ".jpg");

                    FileOutputStream fo;
                    try {
                        // mkdirs runs first because the app-named folder may not exist yet. If the
                        // write fails, the error is printed and imgPath is still set to this path.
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


                    imgPath = destination.getAbsolutePath();
                    strfilename = destination.getName();


                    // The preview and the Base64 string both use the bitmap in memory, not the
                    // file.
                    imgprofile.setImageBitmap((bitmap));

                    setimgstring(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (requestCode == PICK_IMAGE_GALLERY && resultCode == RESULT_OK) {

                Uri selectedImageUri = data.getData();
                try {

                    // Loads the full-size picture through the content resolver.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                    // For gallery picks the upload uses the original file at its resolved path,
                    // and strfilename takes that file's name. A provider that keeps no file for
                    // it gives no path: then no file is uploaded, the Uri's path names the
                    // picture and the picture itself goes with the profile.
                    imgPath = RealPathUtil.getRealPath(this, selectedImageUri);
                    destination = new File(imgPath != null ? imgPath : selectedImageUri.getPath());
                    strfilename = destination.getName();
                    imgprofile.setImageBitmap((bitmap));

                    setimgstring(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }


    /**
     * Encodes the bitmap as PNG, where the quality argument has no effect. NO_WRAP keeps line
     * breaks out of the Base64 so it fits inside a JSON string.
     */
    private void setimgstring(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] imageBytes = stream.toByteArray();
        strprofile = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
    }

    /**
     * Queries the DATA column for the Uri and returns its value from the first row. managedQuery
     * ties the cursor to this activity's lifecycle.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

}
