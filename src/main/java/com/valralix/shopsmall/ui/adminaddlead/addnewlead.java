/*
 * onCreate fills the form from Shared.updatelead when editing, then chains two loads. First comes
 * the metadata call; its response, whatever the code, starts the staff call. The staff call then
 * dismisses the shared progress dialog and turns the stored co-owner id into a name. Each picker
 * ignores taps until its data has arrived: leadstatusitem for the four metadata fields,
 * staffdetails for the co-owner. On save, each field's trimmed text becomes a text/plain part and
 * a null drops its part. Shared.activity is updated on every create and resume.
 */
package com.valralix.shopsmall.ui.adminaddlead;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.helper.ValralixFunctions;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.addleadsuccess.addleadsuccess;
import com.valralix.shopsmall.network.response.leadstatus.leadstatusdata;
import com.valralix.shopsmall.network.response.leadstatus.leadstatusdetail;
import com.valralix.shopsmall.network.response.referrallist.referrallist;
import com.valralix.shopsmall.network.response.staffdetails;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The admin's lead form. Extra "isupate" false: a new lead; true: the lead in Shared.updatelead,
 * its fields filled in. The pickers offer the lead statuses, delivery statuses, ratings and groups
 * of crm_status_doc/meta_data, and the school's staff as co-owner. Save posts addnewlead (with
 * lead_id when editing); once the server takes it, Shared.updatenewleadlist makes the lead list
 * reload, and the form closes.
 */
public class addnewlead extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    AppCompatTextView tv_title, tv_lead_status, tv_delivery_status, tv_rating, tv_lead_group, tv_co_owner;
    AppCompatEditText txtfirstname, txtlastname, txtbrandname, txtskypeid, txtsalescomments, txtclientcomments;
    AppCompatButton btnsubmit;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    /**
     * This value is read from the "isupate" extra. It decides both the prefill and whether lead_id
     * is sent.
     */
    Boolean isupate = false;
    /**
     * This stays null until the metadata call answers 200. The four metadata pickers ignore taps
     * until then.
     */
    leadstatusdata leadstatusitem;
    /**
     * This stays null until the staff call answers 200. It has the same name as the staffdetails
     * type, and where an expression is expected the bare name refers to this field.
     */
    List<staffdetails> staffdetails;
    /**
     * This holds the co-owner's user id, not the name. It stays empty unless the edited lead has a
     * co-owner or a staff member is picked, and it is sent as it stands.
     */
    String lead_co_owner = "";

    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnewlead);
        Shared.activity = this;
        // The default is false, so an intent without the extra opens a blank new-lead form.
        isupate = getIntent().getBooleanExtra("isupate", false);
        initview();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        if (isupate) {
            // The form is filled before the loads start. The picker values then sit in their text
            // views, which is where call_addnewlead reads them back from.
            setleaddata(Shared.updatelead);
        }
        // This starts the chain: metadata first, then staff.
        call_leadstatus();
    }

    private void initview() {
        rlback = findViewById(R.id.rlback);
        tv_title = findViewById(R.id.tv_title);
        tv_lead_status = findViewById(R.id.tv_lead_status);
        tv_delivery_status = findViewById(R.id.tv_delivery_status);
        tv_rating = findViewById(R.id.tv_rating);
        tv_lead_group = findViewById(R.id.tv_lead_group);
        tv_co_owner = findViewById(R.id.tv_co_owner);
        txtfirstname = findViewById(R.id.txtfirstname);
        txtlastname = findViewById(R.id.txtlastname);
        txtbrandname = findViewById(R.id.txtbrandname);
        txtskypeid = findViewById(R.id.txtskypeid);
        txtsalescomments = findViewById(R.id.txtsalescomments);
        txtclientcomments = findViewById(R.id.txtclientcomments);
        btnsubmit = findViewById(R.id.btnsubmit);

        rlback.setOnClickListener(this);
        tv_lead_status.setOnClickListener(this);
        tv_delivery_status.setOnClickListener(this);
        tv_rating.setOnClickListener(this);
        tv_lead_group.setOnClickListener(this);
        tv_co_owner.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
    }

    /**
     * The co-owner's name is shown once the staff list has come (call_getallstaff).
     */
    private void setleaddata(referrallist lead) {
        tv_title.setText("Edit Lead");
        txtfirstname.setText(lead.getPrimaryContactFirstName());
        txtlastname.setText(lead.getPrimaryContactLastName());
        txtbrandname.setText(lead.getBrandName());
        tv_lead_status.setText(lead.getLeadStatus());
        tv_delivery_status.setText(lead.getDeliveryStatus());
        tv_rating.setText(lead.getRating());
        tv_lead_group.setText(lead.getLeadGroup());
        txtskypeid.setText(lead.getSkypeId());
        txtsalescomments.setText(lead.getSalesComments());
        txtclientcomments.setText(lead.getClientComments());
        // A null co-owner keeps the empty default. The staff lookup then matches nothing, and an
        // empty co-owner part is sent.
        if (lead.getLeadCoOwner() != null)
            lead_co_owner = lead.getLeadCoOwner();
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == btnsubmit) {
            // Only first name and brand name are checked. Every other field may be empty and is
            // sent as empty text.
            if (gettext(txtfirstname).equals("")) {
                Toast.makeText(getApplicationContext(), "Enter First Name", Toast.LENGTH_LONG).show();
            } else if (gettext(txtbrandname).equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Brand Name", Toast.LENGTH_LONG).show();
            } else {
                call_addnewlead();
            }
        } else if (v == tv_co_owner) {
            // Tapping before the staff list arrives does nothing.
            if (staffdetails != null) {
                final List<String> names = new ArrayList<>();
                for (int i = 0; i < staffdetails.size(); i++)
                    names.add(staffdetails.get(i).getName());
                ValralixFunctions.listalert(this, names, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The id is stored and the name is shown. The position indexes both names
                        // and staffdetails, which are built in the same order.
                        lead_co_owner = staffdetails.get(position).getUserId();
                        tv_co_owner.setText(names.get(position));
                    }
                });
            }
        } else if (leadstatusitem != null) {
            if (v == tv_lead_status) selectvalue(tv_lead_status, leadstatusitem.getLeadStatus());
            if (v == tv_delivery_status) selectvalue(tv_delivery_status, leadstatusitem.getDeliveryStatus());
            if (v == tv_rating) selectvalue(tv_rating, leadstatusitem.getLeadRating());
            if (v == tv_lead_group) selectvalue(tv_lead_group, leadstatusitem.getLeadGroup());
        }
    }

    /**
     * Offers the values of one metadata list; the picked one is shown in the field and sent from
     * there.
     */
    private void selectvalue(final AppCompatTextView field, List<? extends leadstatusdetail> data) {
        final List<String> values = new ArrayList<>();
        // A missing list gives an empty picker rather than an error.
        if (data != null) {
            for (int i = 0; i < data.size(); i++)
                values.add(data.get(i).getValue());
        }
        ValralixFunctions.listalert(this, values, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                field.setText(values.get(position));
            }
        });
    }

    private String gettext(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * A null value leaves its part out of the request.
     */
    private RequestBody part(String value) {
        // An empty string still makes an empty part; only null leaves the part out.
        return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void call_leadstatus() {
        progressDialog.show();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // This loads the lead statuses, delivery statuses, ratings and groups for the school
        // stored under schoolId.
        Call<leadstatusdata> call = apiService.getstatuslist("YOUR_API_KEY", "api/v1/crm_status_doc/meta_data", Shared.getString("schoolId"));
        call.enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(Call<leadstatusdata> call, Response<leadstatusdata> response) {
                // Other codes leave leadstatusitem null but still go on to the staff call, which
                // is what dismisses the dialog.
                if (response.code() == 200) {
                    leadstatusitem = response.body();
                }
                call_getallstaff();
            }

            @Override
            public void onFailure(Call<leadstatusdata> call, Throwable t) {
                // On failure the chain stops here. Staff are never loaded, and the co-owner picker
                // stays inert.
                if (t instanceof IOException) Toast.makeText(addnewlead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    private void call_getallstaff() {
        // Staff come from a different client, getClientOld, and this call takes no key or path
        // arguments.
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiService.getallstaff(Shared.getString("schoolId"));
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    staffdetails = response.body();
                    for (int i = 0; i < staffdetails.size(); i++) {
                        // The id match ignores case. If several users match, the last match's name
                        // is the one left shown.
                        if (staffdetails.get(i).getUserId().equalsIgnoreCase(lead_co_owner))
                            tv_co_owner.setText(staffdetails.get(i).getName());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                if (t instanceof IOException) Toast.makeText(addnewlead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * lead_source is the app's own (Shared.lead_source); school_id and by_user_id are the signed-in
     * admin's. A new lead's owner is the server's to set, from by_user_id.
     */
    private void call_addnewlead() {
        // Editing sends the lead's id as text, so 42 becomes "42". A new lead gives null, so no
        // lead_id part goes out.
        String lead_id = isupate ? "" + Shared.updatelead.getId() : null;
        progressDialog.show();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The two null arguments leave those parts out of the request entirely. Every other value,
        // even an empty one, is sent.
        Call<addleadsuccess> call = apiService.addnewlead("YOUR_API_KEY", "api/v1/crm_lead",
                part(lead_id), part(gettext(tv_lead_status)), part(gettext(tv_delivery_status)), part(gettext(tv_rating)),
                null, part(lead_co_owner), part(gettext(tv_lead_group)), part(Shared.lead_source),
                part(gettext(txtbrandname)), part(gettext(txtskypeid)), part(Shared.getString("schoolId")),
                part(Shared.getString("appuserId")), part(gettext(txtsalescomments)), part(gettext(txtclientcomments)),
                null, part(gettext(txtfirstname)), part(gettext(txtlastname)));
        call.enqueue(new Callback<addleadsuccess>() {
            @Override
            public void onResponse(Call<addleadsuccess> call, Response<addleadsuccess> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // The server's message is shown on any 200, whether it reports an error or
                    // not.
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // Only a 200 whose error flag is false closes the form. Anything else keeps
                    // the input so the user can try again.
                    if (!response.body().getError()) {
                        Shared.updatenewleadlist = true;
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<addleadsuccess> call, Throwable t) {
                if (t instanceof IOException) Toast.makeText(addnewlead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }
}
