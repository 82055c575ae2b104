/*
 * Collects a referral (contact, optional company, partner details, comment, street address, a
 * state picked from a fixed list, and a zipcode) and posts it as a multipart form to the
 * send_referral endpoint. onCreate reads intent extras, then initview binds the views, builds the
 * red-asterisk labels and builds the state dialog. When the "callparent" extra is false, onCreate
 * prefills the form from Shared.selectreferrer and parses the clientcomments JSON into the partner
 * fields. A submit click validates the required fields in order, call_submitreferral packs the
 * comment and partner fields into one JSON string, and call_createnewlead sends the form behind a
 * progress dialog and raises the Shared refresh flags.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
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
 * One onClick handles the submit button, the state picker label and the back area, choosing the
 * branch by comparing the clicked view's identity.
 */
public class GivenReferral extends AppCompatActivity implements View.OnClickListener{

    final int ALPHABETS = 1;
    final int NUMBERS = 2;
    final int BOTH = 3;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    String passwordexp = "^(?=.*\\d)(?=.*[a-zA-Z]).{6,10}$";
    Dialog state_dialog;
    leadstatusadapter state_adapter;
    RelativeLayout rlback;
    AppCompatButton btnsubmit;
    AppCompatTextView tv_fname,tv_lname,tv_emailid,tv_mobno,tv_zipcode,tv_select_state,tv_address;
    AppCompatEditText txtfirstname,txtlastname,txtcompanyname,txtemail,txtmobno,txtcomment,txtzipcode,txtaddress,txtpartnerfirstname,txtpartnerlastname,txtphoneno,txtpartneremailid;
    CheckBox chktc,chkpolicy;
    /**
     * These hold the span bounds and builder of the latest sethinttext_sign call, and each call
     * overwrites them.
     */
    int startpoint,endpoint;
    SpannableStringBuilder builder;
    String strstreetaddress = "";

    List<schoolusers> schoolusersarr;
    List<JSONObject> sendalertarr;

    AppCompatTextView tv_state;
    private ProgressDialog progressDialog;
    ApiInterface apiService;
    String strfname,strlname,strcname,stremail,strmobno,strzipcode,strmcomment;
    private List<String> state_list;
    /**
     * select_state stays -1 and select_state_name stays empty until a list item is tapped; submit
     * validation checks the name, not the index.
     */
    int select_state = -1;
    String select_state_name = "";

    String responseform;
    leadstatusdata leadstatusitem;
    addleadsuccess addleadsuccessdata;

    List<crmstatusaction> crmstatusactionList;
    SchoolPattern schoolPatternobj;
    ClassCode classCodeobj;
    SectionCode sectionCodeobj;
    List<staffdetails> staffdetails;
    List<statusactionplaceholder> update_status_action_placeholders;


    @Override
        protected void onResume() {
            super.onResume();
            // Shared.activity is reset here so code that reads it, such as startProDialog, gets
            // this screen again after another activity was in front.
            Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgivenreferrel);
        Shared.activity = this;
        // The default of true means prefilling only happens when the caller explicitly passes
        // false; this overwrites the field's own initial value.
        callparentapi = getIntent().getBooleanExtra("callparent",true);
        // Without the extra, lead_co_owner stays an empty string and is sent as that.
        if (getIntent().hasExtra("lead_co_owner")) lead_co_owner = getIntent().getStringExtra("lead_co_owner");

        // initview must run before prefilling, because the EditText fields are null until
        // findViewById has bound them.
        initview();

        if(callparentapi == false){
            // In this branch Shared.selectreferrer must already be set by the caller, since its
            // getters are called without a null check.
            String fname = Shared.selectreferrer.getPrimaryContactFirstName();
            String lname = Shared.selectreferrer.getPrimaryContactLastName();
            String cname = Shared.selectreferrer.getCompanyName();
            String cno = Shared.selectreferrer.getMobileNumber();
            String emailid = Shared.selectreferrer.getPersonalEmailId();

            txtfirstname.setText(fname);
            // Each setSelection after setText puts the cursor at the end of the prefilled text.
            txtfirstname.setSelection(txtfirstname.getText().length());
            txtlastname.setText(lname);
            txtlastname.setSelection(txtlastname.getText().length());
            txtcompanyname.setText(cname);
            txtcompanyname.setSelection(txtcompanyname.getText().length());
            txtemail.setText(emailid);
            txtemail.setSelection(txtemail.getText().length());
            txtmobno.setText(cno);
            txtmobno.setSelection(txtmobno.getText().length());

            clientid = getIntent().getStringExtra("clientid");
            // clientcomments is expected in the JSON shape that call_submitreferral writes into
            // client_comments, so editing a referral round-trips the same five keys.
            clientcomments = getIntent().getStringExtra("clientcomments");

            try {
                // optString returns an empty string for absent keys, so a missing partner key
                // leaves that field empty; malformed JSON is only printed, leaving all partner
                // fields and the comment empty.
                JSONObject  jsonObject = new JSONObject(clientcomments);
                String partner_first_name = jsonObject.optString("partner_first_name");
                String comment = jsonObject.optString("comment");
                String partner_last_name = jsonObject.optString("partner_last_name");
                String partner_mobile_no = jsonObject.optString("partner_mobile_no");
                String partner_email_id = jsonObject.optString("partner_email_id");

                txtpartnerfirstname.setText(partner_first_name);

                txtpartnerlastname.setText(partner_last_name);

                txtphoneno.setText(partner_mobile_no);

                txtpartneremailid.setText(partner_email_id);
                txtcomment.setText(comment);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }



    }
    String token = "";
    String tcmsg = "";
    String drivername = "",uname = "",email = "",mobno = "",vehicleno = "";
    String dropwarden = "";
    String psw = "";
    String strcode = "";

    Boolean callparentapi = false;
    String clientid = "",clientcomments="";

    /**
     * Runs bind views, register click listeners, draw the asterisk labels, then build the state
     * dialog, so the dialog exists before any click can reach onClick.
     */
    private void initview(){

        rlback = findViewById(R.id.rlback);
        tv_fname = findViewById(R.id.tv_fname);
        tv_lname = findViewById(R.id.tv_lname);
        tv_emailid = findViewById(R.id.tv_emailid);
        tv_mobno = findViewById(R.id.tv_mobno);
        tv_zipcode = findViewById(R.id.tv_zipcode);
        tv_select_state = findViewById(R.id.tv_select_state);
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

        rlback.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);

        tv_select_state.setOnClickListener(this);
        setedthint();

        getStateList();
    }

    private void setedthint(){
        // These four labels are cleared first, but sethinttext_sign below replaces every label's
        // text anyway.
        tv_fname.setText("");
        tv_lname.setText("");
        tv_emailid.setText("");
        tv_mobno.setText("");

        sethinttext_sign(tv_fname,"First Name ");
        sethinttext_sign(tv_lname,"Last Name ");
        sethinttext_sign(tv_emailid,"Email ID ");
        sethinttext_sign(tv_mobno,"Mobile No. ");
        sethinttext_sign(tv_zipcode,"Zipcode ");
        sethinttext_sign(tv_state,"State ");
        sethinttext_sign(tv_address,"Street Adress ");

    }

    /**
     * Appends a red asterisk after the label text: for "State " the text length is 6, so
     * startpoint is 6, endpoint is 7, and only the character range [6,7) is colored.
     * EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncolored.
     */
    private void sethinttext_sign(AppCompatTextView textView,String setstr){
        builder = new SpannableStringBuilder();
        builder.append(setstr);
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint,endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Override
    public void onClick(View view) {
        // The first empty required field shows its toast and stops the chain, so only one message
        // appears per tap. The checks run on trimmed text, so whitespace-only input counts as
        // empty. Company, comment and the four partner fields are optional, and the email text is
        // not matched against any pattern here.
        if(view == btnsubmit){
            if(txtfirstname.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Enter First Name",Toast.LENGTH_LONG).show();
            }
            else if(txtlastname.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Enter Last Name",Toast.LENGTH_LONG).show();
            }
            else if(txtemail.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Enter email",Toast.LENGTH_LONG).show();
            }
            else if(txtmobno.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Enter Phone",Toast.LENGTH_LONG).show();
            }
            else if(txtaddress.getText().toString().trim().equals("")){

                Toast.makeText(getApplicationContext(),"Enter street address",Toast.LENGTH_LONG).show();
            } else if(select_state_name.trim().equals("")){
                Toast.makeText(getApplicationContext(),"Select state",Toast.LENGTH_LONG).show();
            }else if(txtzipcode.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Enter Zipcode",Toast.LENGTH_LONG).show();
            }

            else{
                call_submitreferral();
            }


        }
        else if(view == tv_select_state){
            // getStateList always builds the dialog during initview, so the null check only
            // matters if that step is skipped.
            if(state_dialog!=null){
                state_dialog.show();
            }
        }
        else if(view == rlback){
            finish();
        }

    }

    /**
     * Copies the trimmed inputs into the fields that call_createnewlead reads. strmcomment ends up
     * holding a JSON string rather than the plain comment.
     */
    private void call_submitreferral(){
        strfname = txtfirstname.getText().toString().trim();
        strlname = txtlastname.getText().toString().trim();
        strcname = txtcompanyname.getText().toString().trim();
        stremail = txtemail.getText().toString().trim();
        strmobno = txtmobno.getText().toString().trim();
        strzipcode = txtzipcode.getText().toString().trim();

        String partner_first_name = txtpartnerfirstname.getText().toString().trim();
        String partner_last_name = txtpartnerlastname.getText().toString().trim();
        String partner_email_id = txtpartneremailid.getText().toString().trim();
        String partner_mobile_no = txtphoneno.getText().toString().trim();

        strstreetaddress = txtaddress.getText().toString().trim();




        if(txtcomment.getText().toString().trim().equals("")){
            strmcomment = "";
        }else{
            strmcomment = txtcomment.getText().toString().trim();
        }


        // Comment and partner details are sent together as JSON in client_comments
        JSONObject jsonObject = new JSONObject();
        // For example, comment "Call after 5" with no partner input yields an object with the five
        // keys, where the four partner keys hold empty strings.
        try {
            jsonObject.put("comment",strmcomment);
            jsonObject.put("partner_first_name",partner_first_name);
            jsonObject.put("partner_last_name",partner_last_name);
            jsonObject.put("partner_mobile_no",partner_mobile_no);
            jsonObject.put("partner_email_id",partner_email_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This replaces the plain comment with the JSON text, which is what onCreate parses back
        // when prefilling.
        strmcomment = jsonObject.toString();


        call_createnewlead();

    }
    /**
     * A single ProgressDialog is reused: later calls only re-show it if it is hidden. It is
     * created on Shared.activity and cannot be cancelled, so it stays up until stopProDialog runs
     * from a callback.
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
    /**
     * Dismisses only a dialog that exists and is showing, so calling it before startProDialog or
     * twice does nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    String strAutoID,strPrefix;

    String lead_co_owner = "";
    private void call_createnewlead(){
        // Each value is concatenated onto an empty string, so a null field is sent as the text
        // "null". referrer_id and lead_owner both carry the stored appuserId, and ui_date is
        // today's date in yyyy-MM-dd form.
        MultipartBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("school_id","978afb4f-452a-4393-bcac-075ff4ff0781")
                .addFormDataPart("referrer_id",""+Shared.getString("appuserId"))
                .addFormDataPart("lead_owner",""+Shared.getString("appuserId"))
                .addFormDataPart("lead_co_owner",""+lead_co_owner)
                .addFormDataPart("personal_email_id",""+stremail)
                .addFormDataPart("primary_contact_first_name",""+strfname)
                .addFormDataPart("primary_contact_last_name",""+strlname)
                .addFormDataPart("mobile_number",""+strmobno)

                .addFormDataPart("client_comments",""+strmcomment)
                .addFormDataPart("company_name",""+strcname)
                .addFormDataPart("ui_date",""+Shared.getTodaydatewithformat("yyyy-MM-dd"))
                .addFormDataPart("lead_zip",""+strzipcode)
                .addFormDataPart("lead_state",""+select_state_name)

                .addFormDataPart("lead_street",""+strstreetaddress)
                .build();

        // The dialog is shown before the request is enqueued, and both callbacks dismiss it.
        startProDialog();

        // A new ApiInterface is created from the client on every submit.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The Content-Type header is built from this body's own boundary, so the server can split
        // the parts; it must come from the same requestBody that is sent.
        Call<successresponse> call = apiService.send_referral("multipart/form-data; boundary=" + requestBody.boundary(), "YOUR_ACCESS_KEY", "api/v1/shops_main/send_referral", requestBody);
        call.enqueue(new Callback<successresponse>() { @Override public void onResponse(Call<successresponse> call, Response<successresponse> response) {
            stopProDialog();
            // These flags are set on both success and failure, so the given-referral list and the
            // referrer's own list (referrallist) reload whenever this screen returns.
            Shared.recall_referralgiven = true;
            Shared.refereshreferrallist = true;
            // Only status 200 is handled further; any other code just dismisses the dialog and
            // sets the flags, with no message. On 200 the body is dereferenced without a null
            // check.
            int statusCode  = response.code();
            if(statusCode == 200){
                // When getError is false, the server message is shown and the screen closes. When
                // it is true, the message is shown and the form stays open, so the user can edit
                // and submit again.
                if(!response.body().getError()){
                    Toast.makeText(getApplicationContext(),response.body().getMessage().toString(),Toast.LENGTH_LONG).show();
                    finish();
                }
                else{
                    Toast.makeText(getApplicationContext(),response.body().getMessage().toString(),Toast.LENGTH_LONG).show();
                }
            }


        }
            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                // A transport failure sets the same refresh flags as a response but shows no
                // message, and the form stays filled.
                Shared.recall_referralgiven = true;
                Shared.refereshreferrallist = true;
                stopProDialog();
            }
        });


    }

    /**
     * Builds the fixed list of eight state codes and a dialog that lists them. Because the list is
     * never empty, the size check always passes. The dialog is not cancelable, so only an item tap
     * or the cancel button closes it.
     */
    private void getStateList(){
        state_list = new ArrayList<>();
        state_list.add("ACT");
        state_list.add("NSW");
        state_list.add("NT");
        state_list.add("QLD");
        state_list.add("SA");
        state_list.add("TAS");
        state_list.add("VIC");
        state_list.add("WA");

        if(state_list.size() != 0){
            state_dialog = new Dialog(GivenReferral.this);
            state_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            state_dialog.setCancelable(false);
            state_dialog.setContentView(R.layout.listalert);


            TextView tv_title = state_dialog.findViewById(R.id.tv_title);
            tv_title.setText("Select");

            ListView lv_list = state_dialog.findViewById(R.id.lv_list);
            // leadstatusadapter renders each state string as a row of lv_list.
            state_adapter = new leadstatusadapter(GivenReferral.this,state_list);
            lv_list.setAdapter(state_adapter);
            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    // A tap stores the index and the trimmed name, shows the name in the picker
                    // label, and closes the dialog. A later tap overwrites both values.
                    select_state = pos;

                    select_state_name = ""+state_list.get(pos).toString().trim();
                    tv_select_state.setText(state_list.get(pos).toString().trim());
                    state_dialog.dismiss();

                }
            });
            // Cancel only closes the dialog, so any earlier selection and select_state_name stay
            // unchanged.
            Button btncancel = state_dialog.findViewById(R.id.btncancel);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    state_dialog.dismiss();
                }
            });

        }
    }


}
