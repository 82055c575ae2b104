/*
 * Sends one email to the leads already placed in Shared.sendmaillist, which this screen reads both
 * to build the To text and to build the recipients. On opening it loads the templates and, only
 * after that call answers, the attachment list; one progress dialog covers both and is dismissed
 * by whichever step ends the chain. Picking a template copies its subject and body into the
 * editable fields. Each attachment becomes a check box whose tag carries its id, and those tags
 * are read back when sending. Submit requires a non-blank subject and body, then posts a single
 * JSON body.
 */
package com.valralix.shopsmall.ui.sendmail;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.helper.ValralixFunctions;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.emailattachment;
import com.valralix.shopsmall.network.response.emailtemplates;
import com.valralix.shopsmall.network.response.referrallist.referrallist;
import com.valralix.shopsmall.network.response.successresponse;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Mails the leads in Shared.sendmaillist: shows their names and addresses, fills subject and body
 * from a picked template, offers the attachments as check boxes, and sends all in one
 * save_send_email body.
 */
public class sendmailtolead extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    AppCompatTextView tv_to, tv_template;
    AppCompatEditText txtsubject, txtbody;
    LinearLayout ll_attachments;
    AppCompatButton btnsubmit;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    /**
     * Stays null until the template call answers 200; the template picker does nothing while it is
     * null.
     */
    List<emailtemplates> emailtemplateslist;

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume so Shared.activity points at this screen after the user comes
        // back from another one.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendmailtolead);
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        tv_to = findViewById(R.id.tv_to);
        tv_template = findViewById(R.id.tv_template);
        txtsubject = findViewById(R.id.txtsubject);
        txtbody = findViewById(R.id.txtbody);
        ll_attachments = findViewById(R.id.ll_attachments);
        btnsubmit = findViewById(R.id.btnsubmit);
        rlback.setOnClickListener(this);
        tv_template.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        // One non-cancellable dialog is reused for the loading chain and for the send.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");

        // One line per lead: "First Last <email>".
        String strto = "";
        // Two leads give two lines joined by a single newline, with none at the end; an empty list
        // leaves the To field blank.
        for (int i = 0; i < Shared.sendmaillist.size(); i++) {
            referrallist lead = Shared.sendmaillist.get(i);
            strto += (i == 0 ? "" : "\n") + lead.getPrimaryContactFirstName() + " " + lead.getPrimaryContactLastName()
                    + " <" + lead.getPersonalEmailId() + ">";
        }
        tv_to.setText(strto);
        call_getemailtemplates();
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == tv_template) {
            // A tap before the templates have arrived, or after their load failed, opens nothing.
            if (emailtemplateslist != null) {
                List<String> names = new ArrayList<>();
                for (int i = 0; i < emailtemplateslist.size(); i++)
                    names.add(emailtemplateslist.get(i).getTemplateName());
                // The names are added in list order, so the picked position indexes
                // emailtemplateslist directly.
                ValralixFunctions.listalert(this, names, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Picking a template replaces whatever subject and body were typed before.
                        tv_template.setText(emailtemplateslist.get(position).getTemplateName());
                        txtsubject.setText(emailtemplateslist.get(position).getSubject());
                        txtbody.setText(emailtemplateslist.get(position).getBody());
                    }
                });
            }
        } else if (v == btnsubmit) {
            // Both checks trim first, so text made only of spaces counts as empty; attachments are
            // optional.
            if (txtsubject.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Subject", Toast.LENGTH_LONG).show();
            } else if (txtbody.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_LONG).show();
            } else {
                call_sendmail();
            }
        }
    }

    /**
     * Templates first, then the attachments.
     */
    private void call_getemailtemplates() {
        // The dialog shown here is dismissed only by the attachment call or by a failure of this
        // one.
        progressDialog.show();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<emailtemplates>> call = apiService.getemailtemplates("YOUR_API_KEY", "api/v1/crm_email_template", Shared.getString("schoolId"), Shared.getString("appuserId"));
        call.enqueue(new Callback<List<emailtemplates>>() {
            @Override
            public void onResponse(Call<List<emailtemplates>> call, Response<List<emailtemplates>> response) {
                // A non-200 answer leaves emailtemplateslist null but still goes on to the
                // attachments, which dismisses the dialog.
                if (response.code() == 200) {
                    emailtemplateslist = response.body();
                }
                call_getemailattachment();
            }

            @Override
            public void onFailure(Call<List<emailtemplates>> call, Throwable t) {
                // Only network errors get a toast; in every failure case the attachment call is
                // never made.
                if (t instanceof IOException) Toast.makeText(sendmailtolead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * One check box per attachment, its id in the tag.
     */
    private void call_getemailattachment() {
        Call<List<emailattachment>> call = apiService.getemailattachment("YOUR_API_KEY", "api/v1/crm_email_attachment", Shared.getString("schoolId"), Shared.getString("appuserId"));
        call.enqueue(new Callback<List<emailattachment>>() {
            @Override
            public void onResponse(Call<List<emailattachment>> call, Response<List<emailattachment>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // The box's text is the file name and its tag the id object exactly as getId
                    // returns it.
                    for (int i = 0; i < response.body().size(); i++) {
                        AppCompatCheckBox chk = new AppCompatCheckBox(sendmailtolead.this);
                        chk.setText(response.body().get(i).getFileName());
                        chk.setTag(response.body().get(i).getId());
                        ll_attachments.addView(chk);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<emailattachment>> call, Throwable t) {
                if (t instanceof IOException) Toast.makeText(sendmailtolead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    private void call_sendmail() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray recipients = new JSONArray();
            // One recipient object per lead, pairing its id with the same email shown in the To
            // text.
            for (int i = 0; i < Shared.sendmaillist.size(); i++) {
                JSONObject recipient = new JSONObject();
                recipient.put("lead_id", Shared.sendmaillist.get(i).getId());
                recipient.put("email_id", Shared.sendmaillist.get(i).getPersonalEmailId());
                recipients.put(recipient);
            }
            JSONArray attachment_ids = new JSONArray();
            for (int i = 0; i < ll_attachments.getChildCount(); i++) {
                // The cast relies on ll_attachments holding only check boxes, which is all this
                // screen adds to it.
                AppCompatCheckBox chk = (AppCompatCheckBox) ll_attachments.getChildAt(i);
                // Checked ids go in on-screen order; if none is checked the array is sent empty.
                if (chk.isChecked())
                    attachment_ids.put(chk.getTag());
            }
            jsonObject.put("school_id", Shared.getString("schoolId"));
            jsonObject.put("by_user_id", Shared.getString("appuserId"));
            jsonObject.put("recipients", recipients);
            jsonObject.put("subject", txtsubject.getText().toString().trim());
            jsonObject.put("body", txtbody.getText().toString().trim());
            jsonObject.put("attachment_ids", attachment_ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progressDialog.show();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The whole body is passed as one JSON string.
        Call<successresponse> call = apiService.save_send_email("YOUR_API_KEY", "api/v1/crm_email/save_send", jsonObject.toString());
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                progressDialog.dismiss();
                // A 200 toasts the server's message and closes the screen only when its error flag
                // is false, so a reported error leaves the form filled in for another try; other
                // codes just dismiss the dialog.
                if (response.code() == 200) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    if (!response.body().getError())
                        finish();
                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                if (t instanceof IOException) Toast.makeText(sendmailtolead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }
}
