/*
 * Shows a referral's details in a form and can also collect and send a new referral to the
 * backend. onCreate binds the views, locks most inputs, and builds the state picker dialog once.
 * When the "callparent" extra is false, it fills the form from Shared.selectReferral and unpacks
 * the partner fields from the lead's client comments. Submitting runs onClick's checks, then
 * call_submitreferral packs the comment, partner, state and street fields into one JSON string.
 * call_createnewlead then posts that string with the contact fields as a multipart request.
 */
package com.valralix.shopsmall.ui.referralhome.givenreferral;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
 * One onClick serves the back row, the submit button and the state picker, telling them apart by
 * comparing the clicked view with each field.
 */
public class GivenReferralDetails extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    AppCompatTextView tv_title;
    AppCompatTextView tv_fname, tv_lname, tv_emailid, tv_mobno, tv_zipcode, tv_state, tv_address,tv_select_state;
    AppCompatEditText txtfirstname, txtlastname, txtcompanyname, txtemail, txtmobno, txtcomment,txtzipcode,txtpartnerfirstname,txtpartnerlastname,txtpartneremailid,txtphoneno,txtaddress;
    AppCompatButton btnsubmit;
    ApiInterface apiService;
    AppCompatImageView img_state_arrow;

    /**
     * Scratch state that sethinttext_sign overwrites on every call; it carries no meaning between
     * calls.
     */
    SpannableStringBuilder builder;
    int startpoint, endpoint;

    private ProgressDialog progressDialog;
    String responseform;
    addleadsuccess addleadsuccessdata;

    SchoolPattern schoolPatternobj;
    ClassCode classCodeobj;
    SectionCode sectionCodeobj;
    String strmobno, stremail, strcode, strPrefix, strAutoID;
    /**
     * strmcomment first holds the plain comment text, then call_submitreferral replaces it with
     * the whole JSON string sent as client_comments.
     */
    String strfname, strlname, strcname, strmcomment, strzipcode;

    private List<String> state_list;
    Dialog state_dialog;
    leadstatusadapter state_adapter;
    leadstatusdata leadstatusitem;
    List<crmstatusaction> crmstatusactionList;
    List<statusactionplaceholder> update_status_action_placeholders;
    List<schoolusers> schoolusersarr;
    CheckBox chktc, chkpolicy;

    final int ALPHABETS = 1;
    final int NUMBERS = 2;
    final int BOTH = 3;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    String passwordexp = "^(?=.*\\d)(?=.*[a-zA-Z]).{6,10}$";

    List<staffdetails> staffdetails;
    String token = "", tcmsg = "", drivername = "", uname = "", email = "", mobno = "", vehicleno = "", dropwarden = "", psw = "";
    List<JSONObject> sendalertarr;
    /**
     * Set from the "callparent" intent extra, which defaults to true; false means the form is
     * filled from the selected referral.
     */
    Boolean callparentapi = false;
    String clientcomments="";

    /**
     * select_state stays -1 and select_state_name stays empty until a row in the state dialog is
     * tapped. The submit checks read select_state_name.
     */
    int select_state=-1;
    String select_state_name="";

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume because startProDialog uses Shared.activity as the context
        // when it first builds the progress dialog.
        Shared.activity = this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgivenreferrel);
        Shared.activity = this;
        callparentapi = getIntent().getBooleanExtra("callparent", true);

        // initview binds every view that setEnable and the filling code below use, so it must run
        // first.
        initview();
        setEnable();


        if(!callparentapi)
        {
            // Relies on Shared.selectReferral having been set before this screen was started with
            // callparent false.
            String strfirstname=Shared.selectReferral.getLeadDetails().getPrimaryContactFirstName();
            String strlastname=Shared.selectReferral.getLeadDetails().getPrimaryContactLastName();
            String strcompanyname=Shared.selectReferral.getLeadDetails().getCompanyName();
            String strmobileno=Shared.selectReferral.getLeadDetails().getMobileNumber();
            String stremailid=Shared.selectReferral.getLeadDetails().getPersonalEmailId();
            String strlead_zip=Shared.selectReferral.getLeadDetails().getLeadZip();

            String strlead_state=Shared.selectReferral.getLeadDetails().getLeadState();
            String strlead_street=Shared.selectReferral.getLeadDetails().getLeadStreet();
            txtzipcode.setText(strlead_zip);
            // Moves the cursor to the end of the filled text; the same pair repeats for each
            // field.
            txtzipcode.setSelection(txtzipcode.getText().length());
            txtfirstname.setText(strfirstname);
            txtfirstname.setSelection(txtfirstname.getText().length());
            txtlastname.setText(strlastname);
            txtlastname.setSelection(txtlastname.getText().length());
            txtcompanyname.setText(strcompanyname);
            txtcompanyname.setSelection(txtcompanyname.getText().length());
            txtemail.setText(stremailid);
            txtemail.setSelection(txtemail.getText().length());
            txtmobno.setText(strmobileno);
            txtmobno.setSelection(txtmobno.getText().length());
            // When the lead has no state, the picker's existing text is left in place. Showing a
            // state here does not set select_state_name, which only the dialog sets.
            if (strlead_state != null) {
                tv_select_state.setText(strlead_state);
            }
            if (strlead_street != null) {
                txtaddress.setText(strlead_street);
            }



            // client comments hold the partner details as a JSON object
            clientcomments=Shared.selectReferral.getLeadDetails().getClientComments();
            // A lead with no client comments has no partner details either: the fields stay empty.
            if (clientcomments == null) {
                clientcomments = "{}";
            }
            try {

                // A string that is not valid JSON throws here, so none of the partner fields or
                // the comment are filled.
                JSONObject jo_comment=new JSONObject(clientcomments);

                // optString returns an empty string for a missing key, so absent partner fields
                // show blank rather than failing.
                String strpfname=jo_comment.optString("partner_first_name");
                String strcomment=jo_comment.optString("comment");
                String strplname=jo_comment.optString("partner_last_name");
                String strpphoneno=jo_comment.optString("partner_mobile_no");
                String strpemail=jo_comment.optString("partner_email_id");

                txtpartnerfirstname.setText(strpfname);
                txtpartnerlastname.setText(strplname);
                txtphoneno.setText(strpphoneno);
                txtpartneremailid.setText(strpemail);
                txtcomment.setText(strcomment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disables the contact, address, zipcode, state and comment inputs; the four partner fields
     * are not disabled here.
     */
    private void setEnable()
    {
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
    private void initview() {

        rlback = findViewById(R.id.rlback);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("GIVEN A REFERRAL");

        tv_fname = findViewById(R.id.tv_fname);
        tv_lname = findViewById(R.id.tv_lname);
        tv_emailid = findViewById(R.id.tv_emailid);
        tv_mobno = findViewById(R.id.tv_mobno);
        tv_zipcode = findViewById(R.id.tv_zipcode);
        tv_select_state = findViewById(R.id.tv_select_state);
        img_state_arrow=findViewById(R.id.img_state_arrow);
        // The arrow is hidden, matching the state picker that setEnable disables.
        img_state_arrow.setVisibility(View.GONE);
        tv_address = findViewById(R.id.tv_address);
        tv_state = findViewById(R.id.tv_state);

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
        // Hidden from the start, so the validation and submit branch in onClick only runs if the
        // button is made visible.
        btnsubmit.setVisibility(View.GONE);

        rlback.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        tv_select_state.setOnClickListener(this);

        setedthint();
        // Builds the state dialog once here; onClick only shows it later.
        getStateList();
    }
    private void setedthint() {

        // These four labels are cleared first, and then every label is rebuilt with a red asterisk
        // below.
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
    }


    // shows the label followed by a red asterisk marking a required field
    private void sethinttext_sign(AppCompatTextView tv, String strval) {
        // A fresh builder per call keeps spans from an earlier label out of this one. For "First
        // Name " (11 characters), startpoint is 11 and endpoint is 12, so only the asterisk is
        // red.
        builder = new SpannableStringBuilder();

        builder.append(strval);
        startpoint = builder.length();
        builder.append("*");

         endpoint = builder.length();
        // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge of
        // the asterisk.
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint, endpoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);

    }


    @Override
    public void onClick(View v) {

        // Checks run in a fixed order, and only the first empty field is reported. With both last
        // name and email empty, only "Enter Last Name" appears and nothing is sent.
        if (v == this.btnsubmit) {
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

            }  else if (select_state_name.trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select state", Toast.LENGTH_LONG).show();

            }else if (txtzipcode.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Zipcode", Toast.LENGTH_LONG).show();

            }else {
                call_submitreferral();
            }
        } else if (v == this.tv_select_state) {

            // getStateList always builds the dialog, since its list is never empty, so this check
            // only matters if that changes.
            if(state_dialog!=null)
            {
                state_dialog.show();
            }

        } else if(v==rlback)
        {
            finish();
        }

    }

    private void call_submitreferral() {

        strfname = txtfirstname.getText().toString().trim();
        strlname = txtlastname.getText().toString().trim();
        strcname = txtcompanyname.getText().toString().trim();
        stremail = txtemail.getText().toString().trim();
        strmobno = txtmobno.getText().toString().trim();
        strzipcode = txtzipcode.getText().toString().trim();
        String strpartnerfname=txtpartnerfirstname.getText().toString().trim();
        String strpartnerlname=txtpartnerlastname.getText().toString().trim();
        String strpartnerpemail=txtpartneremailid.getText().toString().trim();
        String strpartnerpnumber=txtphoneno.getText().toString().trim();
        String strstreetaddress=txtaddress.getText().toString().trim();

        // Both branches give the trimmed text; an empty box gives "".
        if (txtcomment.getText().toString().trim().equals("")) {
            strmcomment = "";
        } else {
            strmcomment = txtcomment.getText().toString().trim();
        }

        // The first five keys match those onCreate reads back. State and street address are
        // written here too, but onCreate takes them from the lead details instead.
        JSONObject jo_comment=new JSONObject();
        try {
            jo_comment.put("comment",strmcomment);
            jo_comment.put("partner_first_name",strpartnerfname);
            jo_comment.put("partner_last_name",strpartnerlname);
            jo_comment.put("partner_mobile_no",strpartnerpnumber);
            jo_comment.put("partner_email_id",strpartnerpemail);
            jo_comment.put("state",select_state_name);
            jo_comment.put("streetaddress",strstreetaddress);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text now replaces the plain comment and is sent as client_comments.
        strmcomment=jo_comment.toString();


        call_createnewlead();
    }


    /**
     * A single ProgressDialog is built on the first call and only re-shown afterwards. It is not
     * cancelable, so the user cannot dismiss it while the request is running.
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
     * Safe to call when no dialog exists or it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void call_createnewlead() {
        // The referrer and lead owner both come from the stored appuserId, and lead_co_owner is
        // sent empty. Because of the ""+ prefix, a null value is sent as the text "null". ui_date
        // is today's date in year-month-day form.
        MultipartBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("school_id", "978afb4f-452a-4393-bcac-075ff4ff0781")
                .addFormDataPart("referrer_id", ""+Shared.getString("appuserId"))
                .addFormDataPart("lead_owner", ""+Shared.getString("appuserId"))
                .addFormDataPart("lead_co_owner", "")
                .addFormDataPart("personal_email_id", ""+stremail)
                .addFormDataPart("primary_contact_first_name", ""+strfname)
                .addFormDataPart("primary_contact_last_name", ""+strlname)
                .addFormDataPart("mobile_number", ""+strmobno)
                .addFormDataPart("client_comments", ""+strmcomment)
                .addFormDataPart("company_name", "" + strcname)
                .addFormDataPart("ui_date",""+Shared.getTodaydatewithformat("yyyy-MM-dd"))
                .addFormDataPart("lead_zip", ""+strzipcode)

                .build();

        startProDialog();

        // A new service is created for each submit from the production client.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The content type header repeats the body's own boundary so the server can split the
        // parts; the endpoint path is passed as an argument.
        Call<successresponse> call = apiService.send_referral("multipart/form-data; boundary=" + requestBody.boundary(),
                "YOUR_API_KEY",
                "api/v1/shops_main/send_referral",requestBody);

        // Runs asynchronously; Retrofit on Android calls these methods back on the main thread, so
        // they can touch views directly.
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                stopProDialog();
                // Raised on every reply, whatever the status, and also in onFailure.
                Shared.recall_referralgiven=true;
                // For any status other than 200, the spinner closes and nothing else is shown.
                if (response.code() == 200) {
                    // The screen closes only when error is false; otherwise the server message is
                    // shown and the typed fields stay for another try.
                    if (response.body().getError()==false) {

                        Toast.makeText(getApplicationContext(), response.body().getMessage().toString(), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage().toString(), Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                // A network failure only lowers the spinner and raises the flag; no message is
                // shown.
                Shared.recall_referralgiven=true;
                stopProDialog();
            }
        });

    }

    /**
     * The picker offers these eight fixed codes in this order, so the size check below always
     * passes.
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

        if (state_list.size() != 0) {
            state_dialog = new Dialog(GivenReferralDetails.this);

            state_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            state_dialog.setCancelable(false);
            state_dialog.setContentView(R.layout.listalert);

            TextView tittle = state_dialog.findViewById(R.id.tv_title);
            tittle.setText("Select");

            ListView lv_list = state_dialog.findViewById(R.id.lv_list);
            state_adapter = new leadstatusadapter(GivenReferralDetails.this, state_list);
            lv_list.setAdapter(state_adapter);


            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                    // pos indexes state_list directly, because the adapter was built from the same
                    // list.
                    select_state = pos;
                    select_state_name = ""+state_list.get(pos).toString().trim();
                    tv_select_state.setText(state_list.get(pos).toString().trim());

                    state_dialog.dismiss();
                }
            });

            // Because setCancelable(false) blocks back and outside taps, this button or a row tap
            // is the only way to close the dialog. Cancel leaves the current selection unchanged.
            Button btncancel = state_dialog.findViewById(R.id.btncancel);

            btncancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    state_dialog.dismiss();
                }
            });

        }
    }

}
