/*
 * Loads the signed-in user's stored profile from Shared into an edit form and lets the user change
 * names, phone, email, street address, zipcode, state and photo. The state comes from a fixed list
 * in a reusable dialog, and the photo comes from the camera or the gallery, gated by Dexter
 * permission checks. On UPDATE, the form is checked for empty fields in order, connectivity is
 * checked, and a JSON body built from the current values is posted to Shared.UpdateUserProfileV1
 * on a background AsyncTask. A 200 reply writes the values back to Shared and closes the screen;
 * any other code goes to Alerts.isSuccess. The fields strprofile, strfilename and
 * select_state_name start from stored values, are replaced by user picks, and are read when the
 * request is built and when it is saved.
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
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.addleadsuccess.addleadsuccess;
import com.valralix.shopsmall.network.response.crmstatusaction;
import com.valralix.shopsmall.network.response.leadstatus.leadstatusdata;
import com.valralix.shopsmall.network.response.leadstatus.statusactionplaceholder;
import com.valralix.shopsmall.network.response.school_pattern.ClassCode;
import com.valralix.shopsmall.network.response.school_pattern.SchoolPattern;
import com.valralix.shopsmall.network.response.school_pattern.SectionCode;
import com.valralix.shopsmall.network.response.staffdetails;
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
import java.util.List;
import java.util.Locale;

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

public class UpdateAdminDetails extends AppCompatActivity implements View.OnClickListener {

    final int ALPHABETS = 1;
    final int NUMBERS = 2;
    final int BOTH = 3;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Matches 6 to 10 characters holding at least one digit and at least one letter, so "abc123"
     * passes while "abcdef" and "abc12345678" fail.
     */
    String passwordexp = "^(?=.*\\d)(?=.*[a-zA-Z]).{6,10}$";

    String token = "", tcmsg = "", drivername = "", email = "", mobno = "", vehicleno = "", dropwarden = "", psw = "",
            strcode = "", LoginMobno = "", LoginPassword = "", school_code = "", year_code = "";

    String username = "", stremail = "", strfname = "", strlname = "", strmobno = "", strzipcode = "", straddress = "", uname = "", upsw = "";

    int startpoint, endpoint;
    SpannableStringBuilder builder;

    Dialog state_dialog;
    private List<String> state_list;
    leadstatusadapter state_adapter;

    SchoolPattern schoolPatternobj;
    ClassCode classCodeobj;
    SectionCode sectionCodeobj;
    leadstatusdata leadstatusitem;
    List<crmstatusaction> crmstatusactionList;
    addleadsuccess addleadsuccessdata;
    List<statusactionplaceholder> update_status_action_placeholders;
    List<staffdetails> staffdetails;
    List<schoolusers> schoolusersarr;
    List<JSONObject> sendalertarr;

    ApiInterface apiService;
    String responseform;
    RelativeLayout rlback;

    TextView tv_header;
    private ProgressDialog progressDialog;

    AppCompatTextView tv_uname, tv_password, tv_re_type_password, tv_emailid, tv_zipcode, tv_mobilenumber, tv_fname, tv_lname, tv_select_state, tv_address, tv_state;
    AppCompatEditText txtuname, txtemail, txtzipcode, txtaddress, txtpassword, txtrpassword, txtmobno, txtfname, txtlastname, txtschoolname, txtyearclass;
    AppCompatImageView imgviewpsw, imgviewcpsw;
    AppCompatButton btnsubmit;
    CircleImageView imgprofile;

    private Bitmap bitmap;
    private File destination = null;
    private InputStream inputStreamImg;
    private String imgPath = null;
    String strAutoID, strPrefix;
    /**
     * Request codes passed to startActivityForResult, which onActivityResult uses to tell a camera
     * result from a gallery result.
     */
    private final int PICK_IMAGE_CAMERA = 1, PICK_IMAGE_GALLERY = 2;

    /**
     * strprofile holds the photo as Base64 text and strfilename its file name. Both start from the
     * stored PhotoBytes and PhotoName, so an update without a new picture resends the old photo.
     */
    String strprofile = "", strfilename = "";

    /**
     * select_state is the tapped row's index into state_list and stays -1 until a row is tapped.
     * select_state_name is the text that is validated and sent; it starts from the stored State,
     * so the check passes without opening the dialog.
     */
    int select_state = -1;
    String select_state_name = "";

    /**
     * Shared.activity is reset on every return to the foreground, because startProDialog builds
     * its ProgressDialog on Shared.activity rather than on this.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_register);
        Shared.activity = this;
        initview();
    }

    /**
     * Listeners are attached before the state dialog exists, but no click can arrive before
     * onCreate returns, and the state click also checks state_dialog for null.
     */
    private void initview() {

        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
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
        // The layout is activity_admin_register, so the button label is set to UPDATE here.
        btnsubmit.setText("UPDATE");

        rlback.setOnClickListener(this);
        imgviewpsw.setOnClickListener(this);
        imgviewcpsw.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        imgprofile.setOnClickListener(this);
        tv_select_state.setOnClickListener(this);

        // The dialog is built once here and only shown or dismissed afterwards, so selections and
        // adapter state persist while the screen lives.
        getStateList();

        // Labels get their red asterisks before the stored values are loaded. The two calls touch
        // different views, so their order does not matter.
        setedthint();
        setUpdateDetails();
    }

    private void setUpdateDetails() {

        String stringData = Shared.getString("FirstName");
        txtfname.setText(stringData);
        stringData = Shared.getString("LastName");
        txtlastname.setText(stringData);
        stringData = Shared.getString("Phone");
        txtmobno.setText(stringData);
        stringData = Shared.getString("Zipcode");
        txtzipcode.setText(stringData);
        stringData = Shared.getString("EmailAddress");
        if (stringData.contains(Shared.AppPreFix)) {
            stringData = stringData.replace(Shared.AppPreFix, "");
        }
        txtemail.setText(stringData);
        txtuname.setText("");

        stringData = Shared.getString("HouseAddress");
        // straddress is set here but is overwritten from the address field when the request body
        // is built.
        straddress = stringData;
        txtaddress.setText(stringData);
        stringData = Shared.getString("State");
        select_state_name = stringData;
        tv_select_state.setText(stringData);
        strprofile = Shared.getString("PhotoBytes");
        strfilename = Shared.getString("PhotoName");
    }

    /**
     * Each label is rendered as its text plus a red asterisk by sethinttext_sign.
     */
    private void setedthint() {

        sethinttext_sign(tv_fname, "First Name ");
        sethinttext_sign(tv_lname, "Last Name ");
        sethinttext_sign(tv_mobilenumber, "Phone ");
        sethinttext_sign(tv_emailid, "Email ");

        sethinttext_sign(tv_zipcode, "Zipcode ");
        sethinttext_sign(tv_state, "State ");
        sethinttext_sign(tv_address, "Street Adress ");
    }

    /**
     * Builds a fixed list of eight state codes and a non-cancelable list dialog over them. The
     * dialog closes only on a row tap or the cancel button, not on back or an outside touch.
     */
    private void getStateList() {
        // ACT, NSW, NT, QLD, SA, TAS, VIC, WA
        state_list = new ArrayList<>();
        state_list.add("ACT");
        state_list.add("NSW");
        state_list.add("NT");
        state_list.add("QLD");
        state_list.add("SA");
        state_list.add("TAS");
        state_list.add("VIC");
        state_list.add("WA");

        if (state_list != null && state_list.size() != 0) {
            state_dialog = new Dialog(UpdateAdminDetails.this);
            state_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            state_dialog.setCancelable(false);
            state_dialog.setContentView(R.layout.listalert);
            TextView tv_title = state_dialog.findViewById(R.id.tv_title);
            tv_title.setText("Select");

            ListView lv_list = state_dialog.findViewById(R.id.lv_list);
            state_adapter = new leadstatusadapter(UpdateAdminDetails.this, state_list);
            lv_list.setAdapter(state_adapter);

            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The adapter was built from state_list, so the tapped position indexes the
                    // same list.
                    select_state = position;
                    select_state_name = "" + state_list.get(position).toString().trim();
                    tv_select_state.setText(state_list.get(position).toString().trim());

                    state_dialog.dismiss();

                }
            });

            Button btn_cancel = state_dialog.findViewById(R.id.btncancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    state_dialog.dismiss();
                }
            });
        }

    }


    /**
     * startpoint and endpoint are shared fields rewritten on each call, so the span covers only
     * the asterisk just appended. For "Phone " the asterisk sits at [6, 7), and
     * EXCLUSIVE_EXCLUSIVE keeps text later added at either edge uncolored.
     */
    private void sethinttext_sign(AppCompatTextView view, String hinttxt) {
        builder = new SpannableStringBuilder();
        builder.append(hinttxt);

        // red asterisk marks the field as required
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint, endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    @Override
    public void onClick(View v) {

        if (v == imgprofile) {
            SetPermission();
        } else if (v == tv_select_state) {

            if (state_dialog != null) {
                state_dialog.show();
            }

        } else if (v == btnsubmit) {

            String femail = txtemail.getText().toString().trim();
            String fmobno = txtmobno.getText().toString().trim();
            String ffname = txtfname.getText().toString().trim();
            String flname = txtlastname.getText().toString().trim();
            String faddress = txtaddress.getText().toString().trim();
            String fzipcode = txtzipcode.getText().toString().trim();

            // Fields are checked in a fixed order and only the first empty one gets a toast. Only
            // emptiness after trim is tested, and the state is tested through select_state_name
            // rather than a text field.
            if (ffname.equals("")) {
                Toast.makeText(getApplicationContext(), "Enter First Name", Toast.LENGTH_LONG).show();
            } else if (flname.equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Last Name", Toast.LENGTH_LONG).show();
            } else if (fmobno.equals("")) {
                Toast.makeText(getApplicationContext(), "Enter phone", Toast.LENGTH_LONG).show();
            } else if (femail.equals("")) {
                Toast.makeText(getApplicationContext(), "Enter email", Toast.LENGTH_LONG).show();
            } else if (faddress.equals("")) {
                Toast.makeText(getApplicationContext(), "Enter street address", Toast.LENGTH_LONG).show();

            } else if (select_state_name.trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select state", Toast.LENGTH_LONG).show();

            } else if (fzipcode.equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Zipcode", Toast.LENGTH_LONG).show();
            } else {
                call_UpdateProfile();
            }


        } else if (v == rlback) {
            finish();
        }
    }

    /**
     * Asks for storage and camera permissions in one batch. onPermissionsChecked opens the chooser
     * whatever the report says, which is why the camera branch of selectImage checks CAMERA again
     * itself.
     */
    private void SetPermission() {

        Dexter.withActivity(UpdateAdminDetails.this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        selectImage();

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Lets the system permission prompt proceed without first showing any
                        // rationale to the user.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * The dialog is created once on Shared.activity and reused afterwards. It is non-cancelable,
     * so the user cannot dismiss it while the request runs, and a second call while it is showing
     * does nothing.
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

    public void stopProDialog() {
        // Does nothing when no dialog exists or it is already hidden, so the repeated call in the
        // failure path of onPostExecute has no further effect.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void call_UpdateProfile() {
        if (Functions.checkInternetConenction(UpdateAdminDetails.this)) {
            startProDialog();
            // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            new getregisterparentService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(UpdateAdminDetails.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from doInBackground. Besides building the body, it sets stremail, strfname and
     * strlname, which onPostExecute later stores on success.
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
        // An empty first or last name is sent as "NA" rather than as an empty string.
        if (strfname.equalsIgnoreCase("")) {
            strfname = "NA";
        }
        if (strlname.equalsIgnoreCase("")) {
            strlname = "NA";
        }
        LoginMobno = strmobno;
        // The value is Shared.getRandomPassword(7) followed by "0", so it always ends in the digit
        // 0. It is kept in a field and is not part of the JSON body.
        LoginPassword = Shared.getRandomPassword(7) + "0";

        JSONObject jsUserObj = new JSONObject();
        try {
            // The "" + prefix turns each value into a String. By Java concatenation rules, a null
            // reference here would be sent as the text "null".
            jsUserObj.put("User_Id", "" + Shared.getString("appuserId"));
            jsUserObj.put("FirstName", "" + strfname);
            jsUserObj.put("LastName", "" + strlname);

            // DateOfBirth is sent as today's date from Shared.getTodaydate, and the same kind of
            // value is stored on success.
            jsUserObj.put("DateOfBirth", "" + todaydate);
            // Photo and PhotoName stay the stored ones unless a picture was taken or chosen since
            // this screen opened. The same value is saved as PhotoBytes on success.
            jsUserObj.put("Photo", "" + strprofile);
            jsUserObj.put("PhotoName", "" + strfilename);

            jsUserObj.put("HouseAddress", "" + straddress);
            jsUserObj.put("City", "");
            jsUserObj.put("State", "" + select_state_name);
            jsUserObj.put("Zipcode", "" + strzipcode);
            // Gender is always "M", while City, PersonalDetails and Country are always empty. The
            // same constants are written to Shared on success.
            jsUserObj.put("Gender", "" + "M");
            jsUserObj.put("PersonalDetails", "");
            jsUserObj.put("Country", "");
            jsUserObj.put("PhoneNumber", "" + strmobno);
            jsUserObj.put("Email", "" + stremail);
            // RoleID is put without the "" + prefix. Under org.json, putting a null value removes
            // the key instead of sending it.
            jsUserObj.put("RoleID", Shared.getString("approleId"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsUserObj;
    }

    /**
     * The OK button starts login with CLEAR_TASK and NEW_TASK, which empties the back stack so
     * back cannot return here, and then finishes this screen.
     */
    private void showsuccessregisteralert(String msg) {
        Dialog dialog = new Dialog(UpdateAdminDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_registersuccess);
        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
        AppCompatButton btnok = dialog.findViewById(R.id.btnok);
        tvmsg.setText(msg);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }


    /**
     * An inner, non-static task, so it reads and writes the activity's fields directly.
     * responseform is written on the worker thread and read in onPostExecute after the task
     * completes.
     */
    class getregisterparentService extends AsyncTask<Void, Void, Void> {
        /**
         * Stays 0 when the request fails before a status line is read. onPostExecute then takes
         * the failure path with responseform holding an exception class name such as
         * "UnknownHostException".
         */
        private int responseCode;
        private int GET = 1, POST = 2, DELETE = 3;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // POST with no form params, so makeServiceCall takes the JSON branch and sends the
                // body as UTF-8 text.
                responseform = makeServiceCall(Shared.UpdateUserProfileV1, POST, null, getregisterparentParam().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            System.out.println("registerparentcode: " + responseCode);
            stopProDialog();
            // Only an exact 200 counts as success; a 201 or 204 still goes to Alerts.isSuccess
            // with the response text.
            if (responseCode == 200) {

                Shared.setString("EmailAddress", stremail);
                Shared.setString("FirstName", strfname);
                Shared.setString("LastName", strlname);
                // Address, phone and zipcode are read again from the fields at this point. Email
                // and names come from the values captured while the body was built.
                Shared.setString("HouseAddress", txtaddress.getText().toString().trim());
                Shared.setString("PersonalDetails", "");
                Shared.setString("City", "");

                Shared.setString("State", select_state_name);
                Shared.setString("Country", "");
                Shared.setString("Phone", txtmobno.getText().toString().trim());
                Shared.setString("Gender", "" + "M");
                Shared.setString("Zipcode", txtzipcode.getText().toString().trim());
                // The Base64 photo is kept both in the stored PhotoBytes and in the static
                // Shared.strPhotoBytes.
                Shared.setString("PhotoBytes", strprofile);
                Shared.strPhotoBytes = strprofile;
                Shared.setString("DateOfBirth", Shared.getTodaydate());

                // The toast uses the application context, so it still appears after this activity
                // has finished.
                finish();
                Toast.makeText(getApplicationContext(), "Successfully update profile", Toast.LENGTH_LONG).show();
            } else {
                stopProDialog();
                Alerts.isSuccess(responseCode, responseform);
            }
        }

        /**
         * Sends one request with a fresh DefaultHttpClient and returns the body text. Any
         * exception is caught and collapsed to its simple class name, and responseCode keeps its
         * previous value in that case.
         */
        public String makeServiceCall(String url, int method, List<NameValuePair> params, String jsonStr) {

            String response = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = null;
                // Checking http request method type
                if (method == POST) {
                    HttpPost httpPost = new HttpPost(url);

                    // The header joins the stored token_type and access_token with a space; a type
                    // "Bearer" and token "abc" give "Bearer abc".
                    httpPost.setHeader("Authorization", Shared.getString("token_type") + " " + Shared.getString("access_token"));
                    // adding post params
                    if (params != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    } else if (jsonStr != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new StringEntity(jsonStr, "UTF-8"));
                    }

                    httpResponse = httpClient.execute(httpPost);
                } else if (method == GET) {

                    // appending params to url
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        // GET adds params as a query string after "?". The DELETE branch below
                        // appends them with no separator, so "…/items/" with "id=5" becomes
                        // "…/items/id=5".
                        url += "?" + paramString;
                    }
                    HttpGet httpGet = new HttpGet(url);
                    httpResponse = httpClient.execute(httpGet);
                } else if (method == DELETE) {
                    HttpDelete httpDelete;
                    // appending params to url
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "UTF-8");
                        url += paramString;
                        httpDelete = new HttpDelete(url);
                    } else {
                        httpDelete = new HttpDelete(url);
                    }

                    httpResponse = httpClient.execute(httpDelete);
                }
                // If method matches none of the three constants, httpResponse is still null here.
                // The resulting NullPointerException is caught below and "NullPointerException" is
                // returned as the response.
                HttpEntity httpEntity = httpResponse.getEntity();
                response = EntityUtils.toString(httpEntity);
                responseCode = httpResponse.getStatusLine().getStatusCode();
                httpClient.getConnectionManager().shutdown();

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

    private void selectImage() {
        // The click handler compares these exact strings, so a label and its check must change
        // together.
        final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};


        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateAdminDetails.this);
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    dialog.dismiss();
                    // The camera needs its permission, which the user may have denied.
                    if (ContextCompat.checkSelfPermission(UpdateAdminDetails.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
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
        inputStreamImg = null;

        if (data != null) {

            if (requestCode == PICK_IMAGE_CAMERA) {
                if (resultCode == RESULT_OK) {
                    try {
                        // The "data" extra holds the camera's small preview bitmap, not a
                        // full-size image.
                        bitmap = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream bytes;
                        bytes = new ByteArrayOutputStream();
                        // JPEG at quality 50 is only what gets written to the file. The value that
                        // is sent is re-encoded as PNG by setimgstring.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        // The file goes under the external storage root, in a folder named after
                        // app_name, as IMG_ followed by a yyyyMMdd_HHmmss stamp and .jpg.
                        destination = new File(Environment.getExternalStorageDirectory() + "/" +
                                getString(R.string.app_name), "IMG_" + timeStamp + ".jpg");
                        FileOutputStream fo;
                        try {
                            // Write failures are caught here, so the path, the file name, the
                            // preview and strprofile are still set from the bitmap even when no
                            // file was written.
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
                        imgprofile.setImageBitmap(bitmap);
                        setimgstring(bitmap);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == PICK_IMAGE_GALLERY) {
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);

                        // A provider that keeps no file for the picture gives no path: the Uri's
                        // own path then names it, as the picture itself is what gets sent.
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
    }

    /**
     * Encodes the bitmap as PNG, where the quality argument is ignored because the format is
     * lossless. NO_WRAP keeps the Base64 on one line so it fits in a single JSON string value.
     */
    private void setimgstring(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        strprofile = Base64.encodeToString(b, Base64.NO_WRAP);
    }

    /**
     * Queries the MediaStore DATA column for the Uri and returns that column from the first row of
     * the cursor.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
}
