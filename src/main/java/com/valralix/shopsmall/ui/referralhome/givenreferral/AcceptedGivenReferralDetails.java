/*
 * Shows an accepted referral's lead in a mostly locked form. The user can pick a new lead status
 * and edit the partner fields, then post the whole lead back to update_lead. onCreate builds the
 * views, dialogs and status preselect through initview, locks the lead fields in setEnable, and
 * fills the form from Shared.selectReferral only when the "callparent" extra is false. On submit,
 * onClick checks the required fields in order. call_submitreferral then packs the partner data,
 * comment, state and street into one JSON string, and call_UpdateLead sends it with the stored
 * lead values. The activity closes only when the server reports success.
 */
package com.valralix.shopsmall.ui.referralhome.givenreferral;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.shopsmall.R;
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
import com.valralix.shopsmall.network.schoolusers;
import com.valralix.shopsmall.ui.addnewleaddoc.adapter.leadstatusadapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick serves the back row, submit button, state label and status label, telling them apart
 * by comparing the clicked view with each stored field.
 */
public class AcceptedGivenReferralDetails extends AppCompatActivity implements View.OnClickListener {

    SchoolPattern schoolPatternobj;
    ClassCode classCodeobj;
    SectionCode sectionCodeobj;

    List<JSONObject> sendalertarr;
    final int ALPHABETS = 1;
    final int NUMBERS = 2;
    final int BOTH = 3;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    String passwordexp = "^(?=.*\\d)(?=.*[a-zA-Z]).{6,10}$";
    String token = "";
    String tcmsg = "";
    String drivername = "";
    String uname = "";
    String email = "";
    String mobno = "";
    String vehicleno = "";
    String dropwarden = "";
    String psw = "";
    String strcode = "";
    String strAutoID;

    List<schoolusers> schoolusersarr;
    List<crmstatusaction> crmstatusactionList;

    Dialog state_dialog;
    private List<String> state_list;
    leadstatusadapter state_adapter;

    Dialog lead_status_dialog;
    private List<String> lead_status_list;
    leadstatusadapter lead_status_adapter;


    RelativeLayout rlback;
    LinearLayout ll_status;
    AppCompatImageView  img_state_arrow;

    AppCompatEditText txtfirstname, txtlastname, txtcompanyname, txtemail,
            txtmobno, txtcomment, txtzipcode, txtaddress, txtpartnerfirstname, txtpartnerlastname,
            txtphoneno, txtpartneremailid;

    AppCompatTextView tv_fname, tv_lname,
            tv_emailid, tv_mobno, tv_zipcode, tv_address, tv_state, tv_status, tv_title, tv_select_status;
    AppCompatTextView tv_select_state;
    private ProgressDialog progressDialog;
    AppCompatButton btnsubmit;
    CheckBox chkpolicy, chktc;
    List<staffdetails> staffdetails;

    ApiInterface apiService;
    /**
     * strmcomment first holds the trimmed comment text and is then overwritten with the full
     * client_comments JSON string that call_UpdateLead sends.
     */
    String responseform, strPrefix, strfname, strlname, strcname, stremail, strmobno, strmcomment, strzipcode;
    int endpoint, startpoint;
    addleadsuccess addleadsuccessdata;
    leadstatusdata leadstatusitem;
    /**
     * builder, startpoint and endpoint are scratch values for sethinttext_sign, rebuilt on every
     * call, so they only hold the last label's data.
     */
    SpannableStringBuilder builder;

    /**
     * Read from the "callparent" extra with a default of true, so the form is filled from the lead
     * only when a caller passes false explicitly.
     */
    Boolean callparentapi = false;

    /**
     * Raw client comments of the selected lead, parsed as JSON in onCreate; replaced by "{}" when
     * the lead has none.
     */
    String clientcomments = "";

    /**
     * Index into state_list set by the state dialog, -1 until a pick. Validation ignores it and
     * checks select_state_name, which onCreate can also fill from the lead.
     */
    int select_state = -1;
    String select_state_name = "";

    /**
     * Index into both lead_status_list and Shared.leadstatusitem.getLeadStatus(), which share one
     * order because getLeadStatusList fills the first from the second in one loop. A value of -1
     * blocks submit.
     */
    int select_lead_status = -1;
    String select_lead_status_id = "";

    List<statusactionplaceholder> update_status_action_placeholders;


    /**
     * Resets Shared.activity on every return to this screen, so code that reads it, such as
     * startProDialog, targets this activity and not one opened in between.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgivenreferrel);
        Shared.activity = this;

        callparentapi = getIntent().getBooleanExtra("callparent",true);
        // initview must run before setEnable and the filling below, because both use views it
        // looks up. It also builds both dialogs and preselects the current lead status.
        initview();
        setEnable();
        // With the default extra value the block is skipped and the lead fields stay empty, though
        // the status may already be preselected by initview.
        if (!callparentapi) {


            String primarycontactfirsname = Shared.selectReferral.getLeadDetails().getPrimaryContactFirstName();
            String primarycontactlastname = Shared.selectReferral.getLeadDetails().getPrimaryContactLastName();
            String companyname = Shared.selectReferral.getLeadDetails().getCompanyName();
            String mobileno = Shared.selectReferral.getLeadDetails().getMobileNumber();
            String emailid = Shared.selectReferral.getLeadDetails().getPersonalEmailId();
            String zipcode = Shared.selectReferral.getLeadDetails().getLeadZip();
            String state = Shared.selectReferral.getLeadDetails().getLeadState();
            String streetadress = Shared.selectReferral.getLeadDetails().getLeadStreet();



            txtzipcode.setText(zipcode);
            // Puts the cursor after the text just set; the length is read after setText, so a
            // zipcode like "2000" leaves the cursor at position 4.
            txtzipcode.setSelection(txtzipcode.getText().length());
            txtfirstname.setText(primarycontactfirsname);
            txtfirstname.setSelection(txtfirstname.getText().length());
            txtlastname.setText(primarycontactlastname);
            txtlastname.setSelection(txtlastname.getText().length());
            txtcompanyname.setText(companyname);
            txtcompanyname.setSelection(txtcompanyname.getText().length());
            txtemail.setText(emailid);
            txtemail.setSelection(txtemail.getText().length());
            txtmobno.setText(mobileno);
            txtmobno.setSelection(txtmobno.getText().length());

            // A null state leaves the label as laid out and select_state_name empty, so onClick
            // will stop with "Select state".
            if (state!=null){
                tv_select_state.setText(state);
                select_state_name = state;

            }
            if (streetadress!=null){
                txtaddress.setText(streetadress);

            }

            // partner details and comment are stored as JSON in the client comments
            clientcomments = Shared.selectReferral.getLeadDetails().getClientComments();
            // A lead with no client comments has no partner details either: the fields stay empty.
            if (clientcomments == null) {
                clientcomments = "{}";
            }
            try {
                // optString returns "" for a missing key, so an older comment without partner keys
                // still fills every field, some with blanks. Text that is not a JSON object
                // throws, and then none of the five fields is set.
                JSONObject jsonObject = new JSONObject(clientcomments);

                String partnerfirstname = jsonObject.optString("partner_first_name");
                String comment = jsonObject.optString("comment");
                String partnerlastname = jsonObject.optString("partner_last_name");
                String partnermobileno = jsonObject.optString("partner_mobile_no");
                String partneremailid = jsonObject.optString("partner_email_id");

                txtpartnerfirstname.setText(partnerfirstname);
                txtpartnerlastname.setText(partnerlastname);
                txtphoneno.setText(partnermobileno);
                txtpartneremailid.setText(partneremailid);
                txtcomment.setText(comment);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Locks the lead fields loaded from the referral. The four partner fields and the status label
     * stay enabled, so they are what the user can change.
     */
    private void setEnable() {

        tv_select_state.setEnabled(false);
        txtaddress.setEnabled(false);
        txtcomment.setEnabled(false);
        txtmobno.setEnabled(false);
        txtemail.setEnabled(false);
        txtcompanyname.setEnabled(false);
        txtzipcode.setEnabled(false);
        txtfirstname.setEnabled(false);
        txtlastname.setEnabled(false);


    }

    /**
     * Looks up every view, wires the four clickable views to onClick, and prepares the labels and
     * both selection dialogs before onCreate fills any data.
     */
    private void initview() {
        rlback = findViewById(R.id.rlback);
        ll_status = findViewById(R.id.ll_status);
        // The shared layout hides the status row unless a screen shows it; this screen needs it
        // because a status is required to submit.
        ll_status.setVisibility(View.VISIBLE);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("ACCEPTED REFERRAL");
        tv_select_status = findViewById(R.id.tv_select_status);
        tv_fname = findViewById(R.id.tv_fname);
        tv_lname = findViewById(R.id.tv_lname);
        tv_emailid = findViewById(R.id.tv_emailid);
        tv_mobno = findViewById(R.id.tv_mobno);
        tv_zipcode = findViewById(R.id.tv_zipcode);
        tv_select_state = findViewById(R.id.tv_select_state);
        img_state_arrow = findViewById(R.id.img_state_arrow);
        // Hides the dropdown arrow next to the state label, matching the state field that
        // setEnable locks.
        img_state_arrow.setVisibility(View.GONE);
        tv_address = findViewById(R.id.tv_address);
        tv_state = findViewById(R.id.tv_state);
        tv_status = findViewById(R.id.tv_status);
        txtfirstname = findViewById(R.id.txtfirstname);
        txtlastname = findViewById(R.id.txtlastname);
        txtcompanyname = findViewById(R.id.txtcompanyname);
        txtemail = findViewById(R.id.txtemail);
        txtmobno = findViewById(R.id.txtmobno);
        txtcomment = findViewById(R.id.txtcomment);
        txtzipcode = findViewById(R.id.txtzipcode);
        txtaddress = findViewById(R.id.txtaddress);

        txtpartnerfirstname = findViewById(R.id.txtpartnerfirstname);
        txtpartnerlastname = findViewById(R.id.txtpartnerlastname);
        txtphoneno = findViewById(R.id.txtphoneno);
        txtpartneremailid = findViewById(R.id.txtpartneremailid);

        btnsubmit = findViewById(R.id.btnsubmit);


        rlback.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        tv_select_state.setOnClickListener(this);
        tv_select_status.setOnClickListener(this);

        setedthint();
        getStateList();
        // Depends on Shared.leadstatusitem and Shared.selectReferral being set before this
        // activity starts; without a status list, no status dialog is built.
        getLeadStatusList();
    }


    /**
     * Clears the first four labels and then writes a marked caption into each of the eight labels.
     */
    private void setedthint() {
        tv_fname.setText("");
        tv_lname.setText("");
        tv_emailid.setText("");
        tv_mobno.setText("");

        sethinttext_sign(tv_fname, "First Name ");
        sethinttext_sign(tv_lname, "Last Name ");
        sethinttext_sign(tv_emailid, "Email ID ");
        sethinttext_sign(tv_mobno, "Mobile No. ");
        sethinttext_sign(tv_zipcode, "Zipcode ");
        sethinttext_sign(tv_state, "State ");
        sethinttext_sign(tv_address, "Street Adress ");
        sethinttext_sign(tv_status, "Status ");
    }

    /**
     * Appends a red asterisk after the caption. For "First Name " (11 characters), startpoint is
     * 11 and endpoint 12, so only the asterisk is coloured.
     */
    private void sethinttext_sign(AppCompatTextView textedit, String text) {
        builder = new SpannableStringBuilder();
        builder.append(text);
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint, endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textedit.setText(builder);

    }


    @Override
    public void onClick(View v) {

        // Checks run in form order and stop at the first failure with one toast, so only one
        // missing field is reported per tap.
        if (v == btnsubmit) {


            if (txtfirstname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter First Name", Toast.LENGTH_LONG).show();
            } else if (txtlastname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Last Name", Toast.LENGTH_LONG).show();
            } else if (txtemail.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter email", Toast.LENGTH_LONG).show();

            } else if (txtmobno.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Phone", Toast.LENGTH_LONG).show();

            } else if (txtaddress.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter street address", Toast.LENGTH_LONG).show();

            } else if (select_state_name.trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select state", Toast.LENGTH_LONG).show();

            } else if (txtzipcode.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Zipcode", Toast.LENGTH_LONG).show();

            } else if (select_lead_status == -1) {
                Toast.makeText(getApplicationContext(), "Select status", Toast.LENGTH_LONG).show();

            } else {
                call_submitreferral();
            }
        } else if (v == tv_select_state) {
            // The dialogs are null when their list was empty, in which case the tap does nothing.
            if (state_dialog != null) {
                state_dialog.show();
            }

        }   else if (v == tv_select_status) {
            if (lead_status_dialog != null) {
                lead_status_dialog.show();
            }

        }else if (v == rlback) {

            finish();
        }
    }

    /**
     * Reads the trimmed inputs and packs the free-form parts into one JSON object that rides in
     * the client_comments field, then starts the upload.
     */
    private void call_submitreferral() {

        strfname = txtfirstname.getText().toString().trim();
        strlname = txtlastname.getText().toString().trim();
        strcname = txtcompanyname.getText().toString().trim();
        stremail = txtemail.getText().toString().trim();
        strmobno = txtmobno.getText().toString().trim();
        strzipcode = txtzipcode.getText().toString().trim();

        String strpartnerfirstname  = txtpartnerfirstname.getText().toString().trim();
        String strpartnerlastname  = txtpartnerlastname.getText().toString().trim();

        String strpartnermobileno = txtphoneno.getText().toString().trim();
        String strpartnerstremail = txtpartneremailid.getText().toString().trim();


        String strstreetaddress = txtaddress.getText().toString().trim();

        if (txtcomment.getText().toString().trim().equals("")) {
            strmcomment = "";
        } else {
            strmcomment = txtcomment.getText().toString().trim();
        }
        // Produces text like {"comment":"Call after
        // 5","partner_first_name":"Sam",...,"state":"NSW","streetaddress":"1 Main St"}. onCreate
        // reads back only the comment and partner keys; state and street are reloaded from the
        // lead details.
        JSONObject ClientComment = new JSONObject();

        try {
            ClientComment.put("comment", strmcomment);
            ClientComment.put("partner_first_name",strpartnerfirstname);
            ClientComment.put("partner_last_name",strpartnerlastname);
            ClientComment.put("partner_mobile_no",strpartnermobileno);
            ClientComment.put("partner_email_id",strpartnerstremail);
            ClientComment.put("state",select_state_name);
            ClientComment.put("streetaddress",strstreetaddress);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        strmcomment = ClientComment.toString();

        call_UpdateLead();


    }


    /**
     * Reuses a single dialog across calls and shows it only if it is hidden. It is built on first
     * use with Shared.activity as its context and cannot be cancelled, so it stays up until
     * stopProDialog runs.
     */
    public void startProDialog() {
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

    /**
     * Safe to call before startProDialog or twice, since it dismisses only a dialog that exists
     * and is showing.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Sends the whole lead as multipart form data. Every value except lead_status, client_comments
     * (the JSON built in call_submitreferral) and ui_date comes from Shared.selectReferral. The
     * "" + prefix turns a null getter result into the text "null". lead_status is looked up by
     * select_lead_status in Shared.leadstatusitem; onClick lets the submit through only once the
     * preselect in getLeadStatusList or a pick in the dialog has set that index. ui_date is
     * today's date as yyyy-MM-dd, for example 2024-03-09.
     */
    private void call_UpdateLead() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("lead_id", "" + Shared.selectReferral.getLeadDetails().getId())
                .addFormDataPart("school_id", "" + Shared.selectReferral.getLeadDetails().getSchoolId())
                .addFormDataPart("user_id", "" + Shared.getString("appuserId") )
                .addFormDataPart("lead_status", "" + Shared.leadstatusitem.getLeadStatus().get(select_lead_status).getValue())
                .addFormDataPart("delivery_status", "" + Shared.selectReferral.getLeadDetails().getDeliveryStatus())
                .addFormDataPart("rating", "" + Shared.selectReferral.getLeadDetails().getRating())
                .addFormDataPart("company_name", "" + Shared.selectReferral.getLeadDetails().getCompanyName())
                .addFormDataPart("brand_name", "" + Shared.selectReferral.getLeadDetails().getBrandName())
                .addFormDataPart("primary_contact_first_name", "" + Shared.selectReferral.getLeadDetails().getPrimaryContactFirstName())
                .addFormDataPart("primary_contact_last_name", "" + Shared.selectReferral.getLeadDetails().getPrimaryContactLastName())
                .addFormDataPart("primary_contact_designation", "" + Shared.selectReferral.getLeadDetails().getPrimaryContactDesignation())
                .addFormDataPart("mobile_number", "" + Shared.selectReferral.getLeadDetails().getMobileNumber())
                .addFormDataPart("alternate_number", "" + Shared.selectReferral.getLeadDetails().getAlternateNumber())
                .addFormDataPart("fax", "" + Shared.selectReferral.getLeadDetails().getFax())
                .addFormDataPart("personal_email_id", "" + Shared.selectReferral.getLeadDetails().getPersonalEmailId())
                .addFormDataPart("alternate_email_id", "" + Shared.selectReferral.getLeadDetails().getAlternateEmailId())
                .addFormDataPart("lead_street", "" + Shared.selectReferral.getLeadDetails().getLeadStreet())
                .addFormDataPart("lead_city", "" + Shared.selectReferral.getLeadDetails().getLeadCity())
                .addFormDataPart("lead_state", "" + Shared.selectReferral.getLeadDetails().getLeadState())
                .addFormDataPart("lead_country", "" + Shared.selectReferral.getLeadDetails().getLeadCountry())
                .addFormDataPart("lead_zip", "" + Shared.selectReferral.getLeadDetails().getLeadZip())
                .addFormDataPart("lead_eta", "" + Shared.selectReferral.getLeadDetails().getLeadEta())
                .addFormDataPart("industry", "" + Shared.selectReferral.getLeadDetails().getIndustry())
                .addFormDataPart("industry", "" + Shared.selectReferral.getLeadDetails().getIndustry())
                .addFormDataPart("client_comments",""+strmcomment)
                .addFormDataPart("ui_date", "" + Shared.getTodaydatewithformat("yyyy-MM-dd"));

        MultipartBody requestBody = builder.build();
        this.startProDialog();
        // A fresh service proxy is created from the client on each submit.
        apiService= ApiClient.getskapprodclient().create(ApiInterface.class);
        // The content-type header repeats the body's own boundary, so the server can split the
        // parts that the builder produced.
        apiService.update_lead("multipart/form-data; boundary=" + requestBody.boundary(),"YOUR_API_KEY", "api/v1/rezen_main/update_lead", requestBody)
                .enqueue(new Callback<successresponse>() {
                    @Override
                    public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                        // Both callbacks set this flag, whatever the outcome, so the
                        // received-referral list is reloaded after any attempt.
                        Shared.recallReceivedList = true;
                        stopProDialog();
                        // Only HTTP 200 is handled; any other code just hides the spinner without
                        // a message, and the body is read only inside this branch.
                        if (response.code() == 200) {
                            if (!response.body().getError()){
                                Toast.makeText(getApplicationContext(), response.body().getMessage().toString(), Toast.LENGTH_LONG).show();

                                // Closing only on success keeps the user's inputs on screen when
                                // the server reports an error message.
                                finish();
                            }else {
                                Toast.makeText(getApplicationContext(), response.body().getMessage().toString(), Toast.LENGTH_LONG).show();

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<successresponse> call, Throwable t) {
                        Shared.recallReceivedList = true;
                        stopProDialog();
                    }
                });

    }


    /**
     * Builds a fixed list of eight state codes and a dialog that writes the tapped one into the
     * state label and select_state_name.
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

        // The list was just filled with eight entries, so this branch always runs and state_dialog
        // is never null afterwards.
        if (state_list.size() != 0) {
            state_dialog = new Dialog(this);
            state_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            state_dialog.setCancelable(false);
            state_dialog.setContentView(R.layout.listalert);
            TextView tv_title = state_dialog.findViewById(R.id.tv_title);
            tv_title.setText("Select");

            ListView listView = state_dialog.findViewById(R.id.lv_list);
            state_adapter = new leadstatusadapter(AcceptedGivenReferralDetails.this, state_list);
            listView.setAdapter(state_adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                    select_state = i;
                    // The trimmed name is what validation checks and what goes into the "state"
                    // key of client_comments.
                    select_state_name = state_list.get(i).toString().trim();
                    tv_select_state.setText(state_list.get(i).toString().trim());

                    state_dialog.dismiss();
                }
            });


            Button btncancel = state_dialog.findViewById(R.id.btncancel);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    state_dialog.dismiss();
                }
            });
        }
    }


    /**
     * Lists every status value from Shared.leadstatusitem and preselects the one equal to the
     * lead's current status. It builds the pick dialog only when the list is not empty.
     */
    private void getLeadStatusList() {
        lead_status_list = new ArrayList<>();

        if (Shared.leadstatusitem != null && Shared.leadstatusitem.getLeadStatus() != null) {
            for (int i = 0; i < Shared.leadstatusitem.getLeadStatus().size(); i++) {
                String lead_status = Shared.leadstatusitem.getLeadStatus().get(i).getValue();
                lead_status_list.add(lead_status);

                // The match ignores case and the loop goes on after a hit, so with duplicates the
                // last match wins. For values [New, Accepted, Closed] and a lead status
                // "accepted", index 1 is selected.
                if (Shared.selectReferral.getLeadDetails().getLeadStatus().equalsIgnoreCase(lead_status)){
                    select_lead_status = i;
                    select_lead_status_id = ""+Shared.leadstatusitem.getLeadStatus().get(i).getId();
                    tv_select_status.setText(lead_status_list.get(i).toString().trim());

                }
            }


        }

        // When Shared.leadstatusitem or its list is missing, lead_status_dialog stays null and
        // select_lead_status stays -1, so submit is blocked with "Select status".
        if (lead_status_list.size() != 0) {
            lead_status_dialog = new Dialog(this);
            lead_status_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lead_status_dialog.setCancelable(false);
            lead_status_dialog.setContentView(R.layout.listalert);
            TextView tv_title = lead_status_dialog.findViewById(R.id.tv_title);
            tv_title.setText("Select");

            ListView listView = lead_status_dialog.findViewById(R.id.lv_list);
            lead_status_adapter = new leadstatusadapter(AcceptedGivenReferralDetails.this, lead_status_list);
            listView.setAdapter(lead_status_adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                    select_lead_status = i;
                    // Reads the id from the same position in Shared.leadstatusitem, which lines up
                    // because lead_status_list was filled from it in order.
                    select_lead_status_id = ""+Shared.leadstatusitem.getLeadStatus().get(select_lead_status).getId();
                    tv_select_status.setText(lead_status_list.get(i).toString().trim());
                    lead_status_dialog.dismiss();
                }
            });


            // Cancel only closes the dialog and keeps the previous selection, including the
            // preselected one.
            Button btncancel = lead_status_dialog.findViewById(R.id.btncancel);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lead_status_dialog.dismiss();
                }
            });
        }
    }
}
