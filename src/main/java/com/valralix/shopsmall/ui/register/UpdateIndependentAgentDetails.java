/*
 * Lets the signed-in user edit their business profile and save it in two steps. onCreate binds the
 * views and builds the state picker, then loads the shop master data; whatever that call returns,
 * setUpdateDetails fills the form from Shared. Submit checks the required fields, then an
 * AsyncTask posts the profile as JSON to saveUrl(). On a 200 the submitted values are stored in
 * Shared and call_skap_user_extra sends the business fields as a Retrofit multipart request. On a
 * 200 from that, getUserExtraDetails reloads the extra record into Shared and closes the screen.
 * Picked photos are scaled, written to the cache folder and Base64-encoded into strprofile, and
 * the picker positions fields tie each label to a master-data id.
 */
package com.valralix.shopsmall.ui.register;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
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
import com.valralix.shopsmall.network.response.masterdata.BusinessType;
import com.valralix.shopsmall.network.response.masterdata.Category;
import com.valralix.shopsmall.network.response.masterdata.ShopsMasterDataResponse;
import com.valralix.shopsmall.network.response.school_pattern.ClassCode;
import com.valralix.shopsmall.network.response.school_pattern.SchoolPattern;
import com.valralix.shopsmall.network.response.school_pattern.SectionCode;
import com.valralix.shopsmall.network.response.staffdetails;
import com.valralix.shopsmall.network.response.successresponse;
import com.valralix.shopsmall.network.response.userextradetails.UserExtraDetailsResponse;
import com.valralix.shopsmall.network.schoolusers;
import com.valralix.shopsmall.ui.addnewleaddoc.adapter.leadstatusadapter;
import com.valralix.shopsmall.ui.login.login;
import com.valralix.shopsmall.ui.webpage.WebActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * One onClick serves every clickable widget registered in initview and tells them apart by
 * comparing view identity, so a new clickable view needs both a setOnClickListener call and a
 * branch there.
 */
public class UpdateIndependentAgentDetails extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    TextView tv_header;
    AppCompatEditText txtuname, txtzipcode, txtpassword, txtrpassword, txtemail, txtmobno, txtfname, txtlastname, txtschoolname, txtyearclass,
            txtaddress, txtwebsitelink, txtsuburb, txtbusinessactivities, txt_fb_link;
    AppCompatCheckBox chk_show_phone_email;
    AppCompatTextView tv_uname, tv_password, tv_re_type_password, tv_emailid, tv_zipcode, tv_mobilenumber,
            tv_select_state, tv_address, tv_state, tv_business_category, tv_business_subcategory, tv_business_type, tv_websitelink
            , tv_suburb, tv_businessactivities, tv_fname, tv_lname,tv_select_business_category,tv_select_business_subcategory,tv_select_business_type;

    AppCompatButton btnsubmit;
    AppCompatImageView imgviewpsw, imgviewcpsw;

    final int ALPHABETS = 1;
    final int NUMBERS = 2;
    final int BOTH = 3;
    /**
     * Scratch state shared by every sethinttext_sign call; each call replaces builder and
     * overwrites both offsets before using them.
     */
    SpannableStringBuilder builder;
    int startpoint, endpoint;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * The two lookaheads require at least one digit and one letter anywhere, and the length must
     * be 6 to 10. "abc123" passes, "abcdef" fails for lack of a digit, and "abc12345678" fails at
     * 11 characters.
     */
    String passwordexp = "^(?=.*\\d)(?=.*[a-zA-Z]).{6,10}$";
    private InputFilter filter;

    String token = "", tcmsg = "";
    String drivername = "", email = "", mobno = "", vehicleno = "", dropwarden = "", psw = "";
    String strcode = "";
    String LoginMobno = "", LoginPassword = "";
    String school_code = "", year_code = "";
    /**
     * getUpdateProfileParam fills these on the background thread, and onPostExecute reads them
     * back on the UI thread to store the submitted values, so both steps see the same trimmed
     * text.
     */
    String username = "", stremail = "", strfname = "", strlname = "", strmobno = "", strzipcode = "", straddress = "", uname = "", upsw = "";
    String strPrefix, strAutoID;
    List<schoolusers> schoolusersarr;
    List<JSONObject> sendalertarr;
    List<staffdetails> staffdetails;
    ClassCode classCodeobj;
    SectionCode sectionCodeobj;
    SchoolPattern schoolPatternobj;
    String responseform;
    String responseeditprofile = "";
    addleadsuccess addleadsuccessdata;
    List<crmstatusaction> crmstatusactionList;
    List<statusactionplaceholder> update_status_action_placeholders;
    leadstatusdata leadstatusitem;

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every return to this screen, for example after the camera or gallery,
        // because startProDialog builds its dialog from Shared.activity.
        Shared.activity = UpdateIndependentAgentDetails.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_independentagent_register);
        // Must be set before initview, because initview ends in call_MastersData, whose
        // startProDialog builds a ProgressDialog from Shared.activity.
        Shared.activity = UpdateIndependentAgentDetails.this;
        initview();
    }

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
        tv_business_category = findViewById(R.id.tv_business_category);
        tv_business_subcategory = findViewById(R.id.tv_business_subcategory);
        tv_business_type = findViewById(R.id.tv_business_type);
        tv_websitelink = findViewById(R.id.tv_websitelink);
        tv_suburb = findViewById(R.id.tv_suburb);
        tv_businessactivities = findViewById(R.id.tv_businessactivities);
        txtwebsitelink = findViewById(R.id.txtwebsitelink);
        txtsuburb = findViewById(R.id.txtsuburb);
        txtbusinessactivities = findViewById(R.id.txtbusinessactivities);
        txt_fb_link = findViewById(R.id.txt_fb_link);
        chk_show_phone_email = findViewById(R.id.chk_show_phone_email);
        tv_select_business_category = findViewById(R.id.tv_select_business_category);
        tv_select_business_subcategory = findViewById(R.id.tv_select_business_subcategory);
        tv_select_business_type = findViewById(R.id.tv_select_business_type);
        imgprofile = findViewById(R.id.imgprofile);
        img_new_profile = findViewById(R.id.img_new_profile);
        // A stored photo is decoded for display and also kept in strprofile, so saving without
        // picking a new picture sends the current photo again in the Photo field.
        if (!Shared.strPhotoBytes.equals("")) {
            strprofile = Shared.strPhotoBytes;
            byte[] imageAsBytes = Base64.decode(Shared.strPhotoBytes, Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            img_new_profile.setImageBitmap(bmp);

        } else {
            img_new_profile.setImageResource(R.drawable.logo_placeholder);
        }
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
        img_new_profile.setOnClickListener(this);
        tv_select_state.setOnClickListener(this);
        tv_select_business_category.setOnClickListener(this);
        tv_select_business_subcategory.setOnClickListener(this);
        tv_select_business_type.setOnClickListener(this);
        txtbusinessactivities.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Order matters: the state dialog and hints are set up first, and call_MastersData comes
        // last because its callback runs setUpdateDetails, which writes into all the views bound
        // above.
        getStateList();
        setedthint();
        call_MastersData();

    }

    /**
     * This fills the form from the stored login values and from Shared.LoginUserExtraDetails. The
     * lookup helpers also set select_business_category_pos, select_business_subcategory_pos and
     * select_business_type_pos. call_skap_user_extra indexes the lists by those positions, so a
     * user who saves without reopening a picker sends the ids found here. With no master data,
     * neither loaded nor kept from before, nothing can be looked up or picked: the screen closes
     * with the failure.
     */
    protected void setUpdateDetails() {
        if (Shared.shopsmasterdataresponse == null) {
            Toast.makeText(getApplicationContext(), Shared.message, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        String fname = Shared.getString("FirstName");
        txtfname.setText(fname);
        String lname = Shared.getString("LastName");
        txtlastname.setText(lname);
        String mobile = Shared.getString("Phone");
        txtmobno.setText(mobile);
        String zipcode = Shared.getString("Zipcode");
        txtzipcode.setText(zipcode);
        String useremail = Shared.getString("EmailAddress");
        // String.replace removes every occurrence of the prefix, not just a leading one, so the
        // field shows the address without it, and the edited address is saved back without it.
        if (useremail.contains(Shared.AppPreFix)) {
            useremail = useremail.replace(Shared.AppPreFix, "");
        }
        txtemail.setText(useremail);
        String business_name = Shared.LoginUserExtraDetails.getExtraDetails().getEf1();
        txtuname.setText(business_name);

        straddress = Shared.getString("HouseAddress");
        txtaddress.setText(straddress);
        // Ef2 holds a top-level category id. getCatagoryName turns it into a name and sets
        // select_business_category_pos. If there is no match, the label stays empty and submit is
        // blocked until a category is picked.
        String business_category = Shared.LoginUserExtraDetails.getExtraDetails().getEf2();
        String select_business_category = getCatagoryName(business_category);

        tv_select_business_category.setText(select_business_category);

        String subbusiness_category = Shared.LoginUserExtraDetails.getExtraDetails().getEf3();
        // Ef3 is matched only among children of Ef2. Both values go through Integer.parseInt, so
        // an empty or non-numeric value throws NumberFormatException here.
        String select_subbusiness_category = getSubCatagoryName(Shared.LoginUserExtraDetails.getExtraDetails().getEf2(), subbusiness_category);
        tv_select_business_subcategory.setText(select_subbusiness_category);

        String businesstype = Shared.LoginUserExtraDetails.getExtraDetails().getEf4();
        String select_businesstype = "";
        // An empty Ef4 skips the lookup, so parseInt never sees "" and select_business_type_pos
        // stays -1, which call_skap_user_extra sends as an empty ef4.
        if (!businesstype.equalsIgnoreCase("")) {
            select_businesstype = getTypeofBusiness(Shared.LoginUserExtraDetails.getExtraDetails().getEf4());
        }
        tv_select_business_type.setText(select_businesstype);

        String website_link = Shared.LoginUserExtraDetails.getExtraDetails().getEf5();
        txtwebsitelink.setText(website_link);
        String suburb = Shared.getString("City");
        txtsuburb.setText(suburb);

        // Pre-setting select_state_name means a user who never opens the state picker resends the
        // stored state.
        select_state_name = Shared.getString("State");
        tv_select_state.setText(select_state_name);

        String keywords = Shared.LoginUserExtraDetails.getExtraDetails().getEf7();
        txtbusinessactivities.setText(keywords);

        chk_show_phone_email.setChecked(true);

        String fb_link = Shared.LoginUserExtraDetails.getExtraDetails().getEf9();
        txt_fb_link.setText(fb_link);

    }


    /**
     * The eight labels marked here are the same eight fields that onClick requires before it will
     * submit. Business type, website, suburb, address and zip code carry no mark and are not
     * checked.
     */
    private void setedthint() {
        sethinttext_sign(tv_uname, "Name of Business ");
        sethinttext_sign(tv_fname, "Owner's First Name ");
        sethinttext_sign(tv_lname, "Owner's Last Name ");
        sethinttext_sign(tv_mobilenumber, "Phone ");
        sethinttext_sign(tv_emailid, "Email ");
        sethinttext_sign(tv_business_category, "Business Category ");
        sethinttext_sign(tv_business_subcategory, "Business Subcategory ");
        sethinttext_sign(tv_businessactivities, "Business Activities / Keywords for Search  ");
    }


    /*
     * state alert
     * */
    Dialog state_dialog;
    private List<String> state_list;
    leadstatusadapter state_adapter;
    int select_state = -1;
    String select_state_name = "";

    /**
     * The state list is hard-coded, so the size check always passes and the dialog is built once
     * here and reused on every tap. setCancelable(false) means back and outside taps do nothing.
     * The dialog closes only on a pick, which stores position and name, or on Cancel, which leaves
     * the previous choice untouched.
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
            state_dialog = new Dialog(UpdateIndependentAgentDetails.this);
            state_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            state_dialog.setCancelable(false);
            state_dialog.setContentView(R.layout.listalert);
            TextView tv_title = state_dialog.findViewById(R.id.tv_title);
            tv_title.setText("Select");
            ListView lv_list = state_dialog.findViewById(R.id.lv_list);
            state_adapter = new leadstatusadapter(UpdateIndependentAgentDetails.this, state_list);
            lv_list.setAdapter(state_adapter);
            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    select_state = position;
                    // select_state_name, not the label text, is what the JSON and Shared receive,
                    // so the two are always set together.
                    select_state_name = "" + state_list.get(position).toString().trim();
                    tv_select_state.setText(state_list.get(position).toString().trim());
                    state_dialog.dismiss();
                }
            });
            // Cancel button click of custom layout
            Button btncancel = state_dialog.findViewById(R.id.btncancel);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //dismiss the dialog
                    state_dialog.dismiss();
                }
            });
        }
    }

    /**
     * The asterisk is added after the hint and coloured red from its start to end offset. For
     * "Phone ", the span covers offsets 6 to 7. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
     * either edge from turning red.
     */
    private void sethinttext_sign(AppCompatTextView textview, String hint) {

        builder = new SpannableStringBuilder();
        builder.append(hint);
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED),
                startpoint, endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(builder);

    }
    @Override
    public void onClick(View view) {
        if (view == img_new_profile) {
            SetPermission();
        } else if (view == tv_select_state) {
            // Guarded because state_dialog is assigned only inside getStateList's size check.
            if (null != state_dialog) {
                state_dialog.show();
            }
        }  else if (view == tv_select_business_category) {
            // Each open rebuilds categoryList from the master data in the same order, so earlier
            // positions stay valid.
            getItemList("catagory");
        }else if (view == tv_select_business_subcategory) {
            // A non-empty category label means a category position is set: the label is filled
            // only by a successful getCatagoryName match or a pick, and both set
            // select_business_category_pos, which the subcategory list indexes.
            if (tv_select_business_category.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Select Business Category", Toast.LENGTH_LONG).show();
            } else {
                getItemList("subcatagory");
            }
        }
        else if (view == tv_select_business_type) {
            // Business type is optional: it has no asterisk and is not checked below.
            getItemList("businesstype");
        } else if (view == btnsubmit) {
            // The first empty required field shows its toast and stops the chain. The save starts
            // only when all eight are filled, checked in on-screen order rather than hint order.
            if (txtuname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Name of Business", Toast.LENGTH_LONG).show();
            } else if (tv_select_business_category.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select Business Category", Toast.LENGTH_LONG).show();
            } else if (tv_select_business_subcategory.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select Business SubCategory", Toast.LENGTH_LONG).show();
            } else if (txtfname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Owner's First Name", Toast.LENGTH_LONG).show();
            } else if (txtlastname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Owner's Last Name", Toast.LENGTH_LONG).show();
            } else if (txtmobno.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter phone", Toast.LENGTH_LONG).show();
            } else if (txtemail.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter email", Toast.LENGTH_LONG).show();
            }  else if (txtbusinessactivities.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Business Activities / Keywords for Search ", Toast.LENGTH_LONG).show();
            } else {
                call_UpdateProfile();
            }

        } else if (view == rlback) {
            // Back closes the screen without saving. Nothing typed is kept, because Shared is
            // written only after a successful save.
            finish();
        }
    }

    /**
     * set permission
     */
    private void SetPermission() {

        // selectImage runs whatever the report says, so the chooser opens even when permissions
        // are denied. The camera branch checks CAMERA itself, and the gallery intent does not
        // depend on the result. On a rationale request, continuePermissionRequest lets the system
        // prompt go ahead without an explanation screen.
        Dexter.withActivity(UpdateIndependentAgentDetails.this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        selectImage();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }


    /**
     * The URL and title are handed over through Shared under the keys "webURL" and "webtitle"
     * instead of intent extras.
     */
    private void startwebact(String url, String title) {
        Shared.setString("webURL", url);
        Shared.setString("webtitle", title);
        startActivity(new Intent(UpdateIndependentAgentDetails.this, WebActivity.class));
    }


    private ProgressDialog progressDialog;

    /**
     * One dialog is reused for the life of the screen: a later call only re-shows it. Because it
     * cannot be cancelled, the user is held until stopProDialog runs. The chained calls (profile,
     * extra record, reload) each call this while it is already showing, so the spinner stays up
     * across all three.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            return;
        }
        progressDialog = new ProgressDialog(Shared.activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * THREAD_POOL_EXECUTOR runs the task in parallel instead of on AsyncTask's single serial
     * executor. Without a connection, nothing is sent and the form stays as it is.
     */
    private void call_UpdateProfile() {
        if (Functions.checkInternetConenction(UpdateIndependentAgentDetails.this)) {
            startProDialog();

            new getregisterparentService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            Toast.makeText(UpdateIndependentAgentDetails.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from doInBackground, so it reads the EditTexts off the UI thread. DateOfBirth is
     * always today's date, Gender always "M", and Photo is strprofile (Base64 or empty). RoleID
     * and User_Id come from the stored login values.
     */
    public JSONObject getUpdateProfileParam() {

        String todaydate = Shared.getTodaydate();
        username = txtuname.getText().toString().trim();
        stremail = txtemail.getText().toString().trim();
        strfname = txtfname.getText().toString().trim();
        strlname = txtlastname.getText().toString().trim();
        strmobno = txtmobno.getText().toString().trim();
        strzipcode = txtzipcode.getText().toString().trim();
        straddress = txtaddress.getText().toString().trim();

        // Blank names are sent as "NA", and onPostExecute stores these replaced values in Shared,
        // not the empty text.
        if (strfname.equalsIgnoreCase("")) {
            strfname = "NA";
        }

        if (strlname.equalsIgnoreCase("")) {
            strlname = "NA";
        }
        JSONObject json = new JSONObject();

        try {
            json.put("User_Id", "" + Shared.getString("appuserId"));
            json.put("FirstName", "" + strfname);
            json.put("LastName", "" + strlname);
            json.put("DateOfBirth", "" + todaydate);
            json.put("Photo", "" + strprofile);
            json.put("PhotoName", "" + strfilename);
            json.put("HouseAddress", "" + straddress);
            json.put("City", "" + txtsuburb.getText().toString().trim());
            json.put("State", "" + select_state_name);
            json.put("Zipcode", "" + strzipcode);
            json.put("Gender", "M");
            json.put("PersonalDetails", "");
            json.put("Country", "");
            json.put("PhoneNumber", "" + strmobno);
            json.put("Email", "" + stremail);
            json.put("RoleID", Shared.getString("approleId"));


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;

    }


    /**
     * responseCode is written by makeServiceCall on the worker thread and read in onPostExecute
     * afterwards. It starts at 0 and stays 0 if the request throws, so onPostExecute takes the
     * failure branch.
     */
    class getregisterparentService extends AsyncTask<Void, Void, Void> {

        private int GET = 1, POST = 2, DELETE = 3;
        private int responseCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // param is null, so makeServiceCall takes the JSON-body branch for POST. Any
                // exception leaves responseform as set inside makeServiceCall or unchanged.
                responseform = makeServiceCall(saveUrl(), POST, null, getUpdateProfileParam().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Only exactly 200 counts as saved; any other code, including other 2xx codes, goes to
            // the alert.
            if (responseCode == 200) {


                // Storing the submitted values lets setUpdateDetails show them the next time this
                // screen opens, and lets other screens see them through Shared.
                Shared.setString("EmailAddress", stremail);
                Shared.setString("FirstName", strfname);
                Shared.setString("LastName", strlname);
                Shared.setString("HouseAddress", txtaddress.getText().toString().trim());
                Shared.setString("PersonalDetails", "");
                Shared.setString("City", txtsuburb.getText().toString().trim());
                Shared.setString("State", select_state_name);
                Shared.setString("Country", "");
                Shared.setString("Phone", txtmobno.getText().toString().trim());
                Shared.setString("Gender", "M");
                Shared.setString("Zipcode", txtzipcode.getText().toString().trim());
                Shared.setString("DateOfBirth", Shared.getTodaydate());

                // The progress dialog is deliberately left showing, because the second save reuses
                // it.
                call_skap_user_extra();

            }
            else {
                stopProDialog();
                // responseform is either the server body or an exception's simple class name, and
                // the code is 0 when no response arrived.
                Alerts.isSuccess(responseCode, responseform);
            }
        }

        /**
         * POST adds an Authorization header built from the stored token type and access token
         * joined by one space. It sends either form pairs or the JSON string as UTF-8. GET appends
         * pairs as a query string, and DELETE builds its URL from the pairs. On any exception the
         * result becomes the exception's simple name, for example "UnknownHostException" when the
         * host cannot be resolved, and responseCode keeps its previous value.
         */
        public String makeServiceCall(String urlStr, int method, List<NameValuePair> param, String jsonobj) {
            String result = "";
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResp = null;
                if (method == POST) {

                    HttpPost httpPost = new HttpPost(urlStr);
                    httpPost.setHeader("Authorization", Shared.getString("token_type") + " " + Shared.getString("access_token"));

                    if (param != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(param));
                    } else if (jsonobj != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        StringEntity se = new StringEntity(jsonobj, "UTF-8");
                        httpPost.setEntity(se);
                    }
                    httpResp = httpClient.execute(httpPost);
                } else if (method == GET) {
                    if (param != null) {
                        String paramString = URLEncodedUtils.format(param, "utf-8");
                        urlStr += "?" + paramString;
                    }
                    HttpGet httpGet = new HttpGet(urlStr);
                    httpResp = httpClient.execute(httpGet);
                } else if (method == DELETE) {
                    HttpDelete httpDelete = null;
                    if (param != null) {
                        String paramString = URLEncodedUtils.format(param, "UTF-8");
                        httpDelete = new HttpDelete(urlStr + paramString);
                    } else {
                        httpDelete = new HttpDelete(urlStr);
                    }
                    httpResp = httpClient.execute(httpDelete);
                }
                result = EntityUtils.toString(httpResp.getEntity());
                // Read after the body is consumed, so an exception while reading the body leaves
                // responseCode unset.
                responseCode = httpResp.getStatusLine().getStatusCode();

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
     * The dialog cannot be dismissed except through OK. CLEAR_TASK together with NEW_TASK empties
     * the back stack so the login screen becomes the only one, and finish closes this screen too.
     */
    private void showsuccessregisteralert(String msg) {
        final Dialog dialog = new Dialog(UpdateIndependentAgentDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_registersuccess);


        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
        AppCompatButton button_ok = dialog.findViewById(R.id.btnok);

        tvmsg.setText(msg);

        button_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent iLogin = new Intent(getApplicationContext(), login.class);
                iLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                iLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(iLogin);

                finish();
            }
        });
        dialog.show();
    }

    ApiInterface apiService;
    /**
     * strprofile is the Base64 photo sent in the JSON, and strfilename is the name of the file
     * behind imgPath. Both stay empty until a stored or newly picked photo sets them.
     */
    String strprofile = "", strfilename = "";

    // Where the profile goes and whose extra record it is: the signed-in user's (IndependentAgentRegister overrides these).
    protected String saveUrl() { return Shared.UpdateUserProfileV1; }
    protected String extraId() { return "" + Shared.LoginUserExtraDetails.getExtraDetails().getId(); }
    protected String extraUserId() { return Shared.getString("appuserId"); }
    protected String extraEf8() { return "" + Shared.LoginUserExtraDetails.getExtraDetails().getEf8(); }

    /**
     * Precondition: select_business_category_pos and select_business_subcategory_pos must index
     * categoryList and subcategoryList. The submit checks make sure both labels are filled, and a
     * filled label implies a set position. The photo is attached only when imgPath was set by a
     * pick in this session, as a single part named "itemAttachment[]".
     */
    private void call_skap_user_extra() {

        Map<String, RequestBody> params = new HashMap<>();
        List<MultipartBody.Part> imgarrbody = new ArrayList<>();

        if (imgPath != null) {

            File file = new File(imgPath);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("*/*"), file);

            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("itemAttachment[]", file.getName(), requestFile);

            imgarrbody.add(body);
        }


        // Ids are taken from the lists by position. For example, if categoryList holds ids 4 and 9
        // and the position is 1, ef2 becomes "9".
        String strbusinesscategory = "" + categoryList.get(select_business_category_pos).getId();
        String strbusinesssubcategory = "" + subcategoryList.get(select_business_subcategory_pos).getId();
        String strbusinesstype = "";
        if (select_business_type_pos != -1) {
            strbusinesstype = "" + businessTypeList.get(select_business_type_pos).getId();
        }


        // An empty description is sent even when there is no attachment.
        params.put("itemAttachmentDesc[0]", RequestBody.create(MediaType.parse("multipart/form-data"), ""));

        params.put("id", RequestBody.create(MediaType.parse("multipart/form-data"), extraId()));
        params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), extraUserId()));
        params.put("school_id", RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_SCHOOL_ID"));
        params.put("module", RequestBody.create(MediaType.parse("multipart/form-data"), Shared.modulename));
        params.put("user_type", RequestBody.create(MediaType.parse("multipart/form-data"), "referral"));
        // ef1 is the business name read on the background thread, ef5 the website, ef6 the phone,
        // and ef10 the suburb. ef7 is sent untrimmed, unlike the others. ef8 is resent unchanged
        // through extraEf8.
        params.put("ef1", RequestBody.create(MediaType.parse("multipart/form-data"), "" + username));
        params.put("ef2", RequestBody.create(MediaType.parse("multipart/form-data"), "" + strbusinesscategory));
        params.put("ef3", RequestBody.create(MediaType.parse("multipart/form-data"), "" + strbusinesssubcategory));
        params.put("ef4", RequestBody.create(MediaType.parse("multipart/form-data"), "" + strbusinesstype));
        params.put("ef5", RequestBody.create(MediaType.parse("multipart/form-data"), "" + txtwebsitelink.getText().toString().trim()));
        params.put("ef6", RequestBody.create(MediaType.parse("multipart/form-data"), "" + txtmobno.getText().toString().trim()));
        params.put("ef7", RequestBody.create(MediaType.parse("multipart/form-data"), "" + txtbusinessactivities.getText().toString()));
        params.put("ef8", RequestBody.create(MediaType.parse("multipart/form-data"), extraEf8()));
        // The check only keeps blanks out: an all-space link ends up as "", the same as trim would
        // give.
        String fb_link = "";
        if (!txt_fb_link.getText().toString().trim().equalsIgnoreCase("")) {
            fb_link = txt_fb_link.getText().toString().trim();
        }
        params.put("ef9", RequestBody.create(MediaType.parse("multipart/form-data"), "" + fb_link));
        params.put("ef10", RequestBody.create(MediaType.parse("multipart/form-data"), "" + txtsuburb.getText().toString().trim()));
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiService.skap_user_extra("YOUR_API_KEY", "api/v1/skap_user_extra", params, imgarrbody);
        // Only a 200 goes on to getUserExtraDetails; an error status or a failure goes to
        // extraNotSaved.
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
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

    /**
     * The profile was saved but the extra record was not: the form stays open to try again.
     */
    protected void extraNotSaved() {
        stopProDialog();
        Toast.makeText(getApplicationContext(), Shared.message, Toast.LENGTH_LONG).show();
    }

    /**
     * Reloads the extra record by the stored user id and name, then replaces
     * Shared.LoginUserExtraDetails. The screen closes only when the reply is a 200 whose user type
     * is non-null, and it also raises the two recall flags in Shared. Any other reply or a failure
     * just stops the spinner and leaves the form open with no message.
     */
    protected void getUserExtraDetails() {
        String user_id = Shared.getString("appuserId");
        String user_name = Shared.getString("appuserName");

        startProDialog();
        ApiInterface apiService =
                ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<UserExtraDetailsResponse> call = apiService.get_skap_user_extra("YOUR_API_KEY", "api/v1/skap_user_extra", "YOUR_SCHOOL_ID", user_id, Shared.modulename, user_name);
        call.enqueue(new Callback<UserExtraDetailsResponse>() {
            @Override
            public void onResponse(Call<UserExtraDetailsResponse> call, Response<UserExtraDetailsResponse> response) {

                stopProDialog();

                if (response.code() == 200) {
                    if (response.body().getExtraDetails().getUserType() != null) {

                        Shared.recall_student_directoy = true;
                        Shared.recall_referralgiven = true;
                        Shared.loginusertype = response.body().getExtraDetails().getUserType();
                        Shared.LoginUserExtraDetails = response.body();
                        // The toast uses the application context, so it still shows after finish
                        // has closed the screen.
                        finish();
                        Toast.makeText(getApplicationContext(), "Successfully update profile", Toast.LENGTH_LONG).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<UserExtraDetailsResponse> call, Throwable throwable) {
                stopProDialog();
            }
        });
    }


    CircleImageView imgprofile;
    AppCompatImageView img_new_profile;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private final int PICK_IMAGE_CAMERA = 1, PICK_IMAGE_GALLERY = 2;
    private InputStream inputStreamImg;
    private Bitmap bitmap;
    private File destination = null;
    private String imgPath = null;
    private Bitmap takebitmap;

    /**
     * Choices are matched by their label text, so renaming an option means changing its equals
     * check too.
     */
    private void selectImage() {

        final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateIndependentAgentDetails.this);

        builder.setTitle("Select Option");

        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (options[item].equals("Take Photo")) {

                    dialog.dismiss();

                    // The camera needs its permission, which the user may have denied.
                    if (ContextCompat.checkSelfPermission(UpdateIndependentAgentDetails.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "Allow the camera to take a photo", Toast.LENGTH_LONG).show();
                    } else {
                        // Without EXTRA_OUTPUT, the camera returns only a small bitmap in the
                        // "data" extra, which is why that bitmap is read and scaled below.
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        startActivityForResult(intent, PICK_IMAGE_CAMERA);
                    }

                } else if (options[item].equals("Choose From Gallery")) {

                    dialog.dismiss();

                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(pickPhoto, PICK_IMAGE_GALLERY);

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

        // A cancelled pick usually arrives with null data and is ignored, so the previous photo
        // and imgPath stay.
        if (data != null) {


            if (requestCode == PICK_IMAGE_CAMERA && resultCode == Activity.RESULT_OK) {

                try {
                    takebitmap = (Bitmap) data.getExtras().get("data");

                    // The photo is scaled to a width of 512 with the aspect ratio kept. For a 160
                    // by 120 image, x becomes 512/160 = 3.2 and the height becomes 120 × 3.2 =
                    // 384, giving 512 by 384. Dividing x by 1 leaves it unchanged.
                    double y = takebitmap.getHeight();
                    double x = takebitmap.getWidth();

                    x = x / 1;
                    x = 512.0 / x;

                    int height = (int) (y * x);
                    final int REQUIRED_WIDTH = 512;
                    int REQUIRED_HEIGHT = height;
                    bitmap = Bitmap.createScaledBitmap(takebitmap, REQUIRED_WIDTH, REQUIRED_HEIGHT, true);


                    // The scaled copy goes to the fixed cache file, and imgPath now points there
                    // for the multipart upload.
                    imgPath = SaveBitmap(bitmap);
                    destination = new File(imgPath);

                    strfilename = destination.getName();

                    img_new_profile.setImageBitmap(bitmap);
                    // The Base64 for the JSON Photo field is made from the same scaled bitmap that
                    // is shown on screen.
                    setimgstring(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == PICK_IMAGE_GALLERY && resultCode == Activity.RESULT_OK) {

                Uri selectedImage = data.getData();

                try {
                    // imgPath is the gallery file's own path. Files of 1 MB or less are uploaded
                    // from there unchanged.
                    imgPath = RealPathUtil.getRealPath(this, selectedImage);

                    File imgFile = new File(imgPath);

                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // The full-size decode is what gets shown and Base64-encoded, even when a
                    // smaller copy is uploaded.
                    bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                    long sizee = imgFile.length();
                    Log.i("size=", "" + sizee);

                    // files over 1 MB are uploaded as a 512 px wide copy
                    if (sizee > 1048576) {

                        double y = bitmap.getHeight();
                        double x = bitmap.getWidth();

                        x = x / 1;
                        x = 512.0 / x;


                        int height = (int) (y * x);
                        final int REQUIRED_WIDTH = 512;
                        int REQUIRED_HEIGHT = height;

                        imgPath = SaveBitmap(Bitmap.createScaledBitmap(bitmap, REQUIRED_WIDTH, REQUIRED_HEIGHT, true));
                    }
                    // strfilename is "uploadphoto.jpg" for a scaled copy, or the original file's
                    // name otherwise.
                    destination = new File(imgPath.toString());
                    strfilename = destination.getName();
                    img_new_profile.setImageBitmap(bitmap);
                    setimgstring(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * The file name is fixed, so each save overwrites the last picture in the app's cache folder,
     * which needs no storage permission (the external storage root is not writable on newer
     * Android versions or without it). The path is returned even if writing failed.
     */
    private String SaveBitmap(Bitmap mBitmap) {
        File dir = null;
        String fileName = "uploadphoto.jpg";
        File myPath = null;
        dir = getCacheDir();
        myPath = new File(dir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(myPath);

            // Quality 90 is used for the uploaded file. setimgstring uses 100 for the Base64 copy.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }


        return myPath.getAbsolutePath();
    }

    /**
     * Base64.DEFAULT inserts a line break every 76 characters. The string is sent as is in the
     * JSON Photo field.
     */
    private void setimgstring(Bitmap bi) {
        ByteArrayOutputStream baos;
        baos = new ByteArrayOutputStream();
        bi.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        strprofile = Base64.encodeToString(b, Base64.DEFAULT);

    }

    /**
     * Width and height are scaled independently, so the aspect ratio is not kept. For example, 200
     * by 100 resized to 100 by 100 uses factors 0.5 and 1.0. The filter flag is false, so no
     * smoothing is applied.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();

        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // RECREATE THE NEW BITMAP
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }
    /**
     * With no cursor, the Uri's own path is returned. Otherwise the DATA column of the first row
     * is read and the cursor is closed.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(index);
            cursor.close();
            return path;
        }
    }
    //call masterData
    public void call_MastersData() {
        startProDialog();
        ApiInterface apiService =
                ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<ShopsMasterDataResponse> call = apiService.getshopsmastersdata("YOUR_API_KEY", "api/v1/shops_main/get_masters", "YOUR_SCHOOL_ID");
        call.enqueue(new Callback<ShopsMasterDataResponse>() {
            @Override
            public void onResponse(Call<ShopsMasterDataResponse> call, Response<ShopsMasterDataResponse> response) {

                stopProDialog();

                if (response.code() == 200) {

                    // The master data is replaced only on a 200, so every picker and lookup
                    // afterwards reads this shared copy.
                    Shared.shopsmasterdataresponse = response.body();


                }
                setUpdateDetails();
            }

            @Override
            public void onFailure(Call<ShopsMasterDataResponse> call, Throwable t) {
                setUpdateDetails();

                stopProDialog();
            }
        });
    }


    /**
     * Business category / subcategory / type alert
     */

    int select_business_category_pos = -1;

    /**
     * These lists map dialog positions to master-data entries. Each must be rebuilt in the same
     * order as the names shown, because a picked position indexes both.
     */
    List<Category> categoryList;

    List<Category> subcategoryList;
    List<BusinessType> businessTypeList;

    /**
     * Names and entries are appended together, so the list row at position i is entry i. Top-level
     * categories are those with parent id 0, subcategories are those whose parent id equals the
     * chosen category's id, and business types are taken whole. An empty result shows no dialog.
     * The dialog is created anew on each call.
     */
    private void getItemList(final String type) {


        final List<String> item_list = new ArrayList<>();

        if (type.equalsIgnoreCase("catagory")) {
            categoryList = new ArrayList<>();
            for (int i = 0; i < Shared.shopsmasterdataresponse.getCategories().size(); i++) {

                if (Shared.shopsmasterdataresponse.getCategories().get(i).getParentId() == 0) {
                    item_list.add(Shared.shopsmasterdataresponse.getCategories().get(i).getName());
                    categoryList.add(Shared.shopsmasterdataresponse.getCategories().get(i));

                }
            }
        } else if (type.equalsIgnoreCase("subcatagory")) {
            subcategoryList = new ArrayList<>();
            for (int i = 0; i < Shared.shopsmasterdataresponse.getCategories().size(); i++) {
                // Reads the category position, which onClick ensures is set before asking for
                // subcategories.
                if (Shared.shopsmasterdataresponse.getCategories().get(i).getParentId() == categoryList.get(select_business_category_pos).getId()) {

                    item_list.add(Shared.shopsmasterdataresponse.getCategories().get(i).getName());
                    subcategoryList.add(Shared.shopsmasterdataresponse.getCategories().get(i));
                }
            }
        } else if (type.equalsIgnoreCase("businesstype")) {
            businessTypeList = new ArrayList<>();
            for (int i = 0; i < Shared.shopsmasterdataresponse.getBusinessTypes().size(); i++) {

                item_list.add(Shared.shopsmasterdataresponse.getBusinessTypes().get(i).getName());
                businessTypeList.add(Shared.shopsmasterdataresponse.getBusinessTypes().get(i));


            }
        }
        if (item_list.size() != 0) {
            final Dialog item_list_dialog = new Dialog(UpdateIndependentAgentDetails.this);
            item_list_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            item_list_dialog.setCancelable(false);
            item_list_dialog.setContentView(R.layout.listalert);
            TextView tv_title = item_list_dialog.findViewById(R.id.tv_title);
            tv_title.setText("Select");
            ListView lv_list = item_list_dialog.findViewById(R.id.lv_list);
            leadstatusadapter cadapter = new leadstatusadapter(UpdateIndependentAgentDetails.this, item_list);
            lv_list.setAdapter(cadapter);
            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    if (type.equalsIgnoreCase("catagory")) {
                        // Picking the same category again keeps the subcategory. Picking a
                        // different one clears the subcategory label and sets its position to -1,
                        // so submit stays blocked until a subcategory of the new parent is chosen
                        // and subcategoryList matches it.
                        if (select_business_category_pos != position) {
                            select_business_category_pos = position;
                            tv_select_business_category.setText(item_list.get(position).toString().trim());
                            tv_select_business_subcategory.setText("");
                            select_business_subcategory_pos = -1;
                        }
                    } else if (type.equalsIgnoreCase("subcatagory")) {
                        select_business_subcategory_pos = position;
                        tv_select_business_subcategory.setText(item_list.get(position).toString().trim());
                    } else if (type.equalsIgnoreCase("businesstype")) {
                        select_business_type_pos = position;
                        tv_select_business_type.setText(item_list.get(position).toString().trim());
                    }


                    item_list_dialog.dismiss();
                }
            });

            // Cancel button click of custom layout
            Button btncancel = item_list_dialog.findViewById(R.id.btncancel);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //dismiss the dialog
                    item_list_dialog.dismiss();
                }
            });
            item_list_dialog.show();

        }

    }

    /**
     * Both positions start at -1. A type position of -1 means no business type is sent, and the
     * subcategory position is reset to -1 whenever the category changes.
     */
    int select_business_subcategory_pos = -1, select_business_type_pos = -1;

    /**
     * get category
     */
    private String getCatagoryName(String categoryid) {
        // categoryList is rebuilt with the same parent-0 filter and order as the picker, so the
        // position found here matches the picker's rows. The loop does not stop at a match, so the
        // last matching id wins. With no match, the result is "" and the position is left as it
        // was.
        categoryList = new ArrayList<>();
        for (int i = 0; i < Shared.shopsmasterdataresponse.getCategories().size(); i++) {

            if (Shared.shopsmasterdataresponse.getCategories().get(i).getParentId() == 0) {
                categoryList.add(Shared.shopsmasterdataresponse.getCategories().get(i));

            }
        }
        String name = "";
        for (int i = 0; i < categoryList.size(); i++) {

            if (categoryid.equalsIgnoreCase(String.valueOf(categoryList.get(i).getId()))) {
                select_business_category_pos = i;
                name = categoryList.get(i).getName();
            }
        }

        return name;
    }


    /**
     * The subcategory position found here indexes subcategoryList as rebuilt by this method, which
     * holds the children of parent_category in master-data order. With no match, the result is ""
     * and the position is left as it was.
     */
    private String getSubCatagoryName(String parent_category, String categoryid) {
        subcategoryList = new ArrayList<>();
        for (int i = 0; i < Shared.shopsmasterdataresponse.getCategories().size(); i++) {
            if (Shared.shopsmasterdataresponse.getCategories().get(i).getParentId() == Integer.parseInt(parent_category)) {

                subcategoryList.add(Shared.shopsmasterdataresponse.getCategories().get(i));
            }
        }
        String name = "";
        for (int i = 0; i < subcategoryList.size(); i++) {

            if (Integer.parseInt(parent_category) == (subcategoryList.get(i).getParentId())) {
                if (Integer.parseInt(categoryid) == (subcategoryList.get(i).getId())) {
                    name = subcategoryList.get(i).getName();
                    select_business_subcategory_pos = i;
                }
            }


        }

        return name;
    }

    /**
     * businessTypeList copies every type in master-data order, so position i found here indexes
     * both the master list and businessTypeList.
     */
    private String getTypeofBusiness(String categoryid) {
        String name = "";
        businessTypeList = new ArrayList<>();
        for (int i = 0; i < Shared.shopsmasterdataresponse.getBusinessTypes().size(); i++) {

            if (Integer.parseInt(categoryid) == Shared.shopsmasterdataresponse.getBusinessTypes().get(i).getId()) {
                select_business_type_pos = i;
                name = Shared.shopsmasterdataresponse.getBusinessTypes().get(i).getName();
            }

            businessTypeList.add(Shared.shopsmasterdataresponse.getBusinessTypes().get(i));

        }
        return name;
    }

    int MAX_WORDS = 50;

    /**
     * The empty check matters: splitting "" gives one empty element, which would count as 1. For
     * example, "  shoes  bags repair " trims and splits on runs of whitespace into 3 words.
     */
    private int countWords(String s) {
        s = s.trim();
        if (s.isEmpty()) return 0;
        return s.split("\\s+").length; //separate string around spaces
    }

    /**
     * Replaces every existing filter on the field with one length filter and remembers it in
     * filter, which removeFilter checks.
     */
    private void setCharLimit(EditText et, int max) {
        filter = new InputFilter.LengthFilter(max);
        et.setFilters(new InputFilter[] {filter});
    }

    /**
     * Clears the field's filters only if filter is set, then resets it, so a second call does
     * nothing.
     */
    private void removeFilter(EditText et) {
        if (filter != null) {
            et.setFilters(new InputFilter[0]);
            filter = null;
        }
    }
    /**
     * The longer side becomes maxSize and the ratio is kept. For example, 1024 by 768 with 512
     * gives a ratio of about 1.333, so 512 by 384. A portrait 600 by 800 gives 384 by 512. A
     * square has ratio 1, so it takes the else branch and becomes maxSize by maxSize.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
}
