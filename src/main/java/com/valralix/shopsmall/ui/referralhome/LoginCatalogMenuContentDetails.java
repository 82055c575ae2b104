/*
 * Builds a form screen from the catalog entry held in Shared and sends the form when its submit
 * card is tapped. onCreate fills the title and subtitle and hands the entry's contents to
 * CatalogMenuContentAdapter. That adapter's click listener passes only the submit card on to
 * call_uploadCatalogData. That method reads the adapter's current contents, checks required
 * attributes, packs them into a JSON array and posts it with the ids as multipart text parts. The
 * progress dialog is shown before the call and dismissed in both callbacks, and Shared.activity is
 * set on create and on every resume.
 */
package com.valralix.shopsmall.ui.referralhome;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.addleadsuccess.addleadsuccess;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.CatalogAttribute;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.Content;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.referralhome.adapter.CatalogMenuContentAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the catalog entry Shared.SeleteCatalogMenuListItem of the member Shared.SelectUser. The
 * submit card sends the filled form to that member's shop, whose school id is the second part of
 * Shared.UserSelectCatalogMenuListResponse's name ("userId;schoolId;uid").
 */
public class LoginCatalogMenuContentDetails extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv_catalog_content;
    /**
     * Kept in a field so the send can read the edited contents back through getUpdatedData.
     */
    CatalogMenuContentAdapter catalogMenuContentAdapter;
    RelativeLayout rlback;
    AppCompatTextView tv_title, tv_sub_title;
    /**
     * Created on first use by startProDialog and reused for later sends from this screen.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from another screen makes this one the current activity again for code that
        // reads Shared.activity.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logincatalogmenucontentdetails);
        Shared.activity = this;
        // The contents' pictures are kept with the catalog's pictures.
        Shared.content_pictures_path = Shared.scm_picturespath;
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(Shared.SeleteCatalogMenuListItem.getName());
        tv_sub_title = findViewById(R.id.tv_sub_title);
        tv_sub_title.setText(Shared.SelectUser.getEf1());
        rlback = findViewById(R.id.rlback);
        rlback.setOnClickListener(this);
        rv_catalog_content = findViewById(R.id.rv_catalog_content);
        rv_catalog_content.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list the click handler indexes, so a position it reports
        // matches getContents().get(position).
        catalogMenuContentAdapter = new CatalogMenuContentAdapter(this, Shared.SeleteCatalogMenuListItem.getContents(), new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                // The form's fields report their changes here too; only the submit card sends.
                if (Shared.SeleteCatalogMenuListItem.getContents().get(position).getChildContentType().equalsIgnoreCase("submit_button")) {
                    call_uploadCatalogData();
                }
            }
        });
        rv_catalog_content.setAdapter(catalogMenuContentAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        }
    }

    /**
     * The form's values go as one JSON text (attributes); a required field left empty stops the
     * send with its message.
     */
    private void call_uploadCatalogData() {
        // Filled across all contents in order; a required field found empty returns before the
        // request is built, so nothing is sent and the fields gathered so far are dropped.
        JSONArray attributes = new JSONArray();
        try {
            for (Content content : catalogMenuContentAdapter.getUpdatedData()) {
                // Contents with no attribute list add nothing to the payload.
                if (content.getSavecatalogAttributeList() == null) {
                    continue;
                }
                for (CatalogAttribute attribute : content.getSavecatalogAttributeList()) {
                    // A null value counts as empty and surrounding spaces are trimmed, so "  Ann "
                    // is sent as "Ann" and "   " in a required field stops the send.
                    String value = attribute.getFieldValue() == null ? "" : attribute.getFieldValue().trim();
                    // Only an isRequired of exactly 1 blocks; an empty optional field is still
                    // sent with field_value "".
                    if (value.equals("") && attribute.getIsRequired() == 1) {
                        Toast.makeText(getApplicationContext(), "Enter " + attribute.getAttributeLabel(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Each attribute becomes one object with four keys; the whole array, as text,
                    // is the attributes part.
                    JSONObject item = new JSONObject();
                    item.put("attribute_id", attribute.getAttributeId());
                    item.put("attribute_label", attribute.getAttributeLabel());
                    item.put("field_type", attribute.getFieldType());
                    item.put("field_value", value);
                    attributes.put(item);
                }
            }
        } catch (JSONException e) {
            // A JSON failure abandons the send with no message to the user.
            e.printStackTrace();
            return;
        }
        // For example, "12; 34 ;56" splits into "12", " 34 " and "56", and the trim gives "34".
        String schoolid = Shared.UserSelectCatalogMenuListResponse.getName().split(";")[1].trim();
        // The map and the part list go into Shared fields, replacing those of any earlier send.
        Shared.logincatalogformmap = new HashMap<>();
        Shared.logincatalogformmap.put("school_id", RequestBody.create(MediaType.parse("multipart/form-data"), schoolid));
        // The lead owner is the member being viewed, while client_id is the signed-in app user
        // read through Shared.getString.
        Shared.logincatalogformmap.put("lead_owner", RequestBody.create(MediaType.parse("multipart/form-data"), "" + Shared.SelectUser.getUserId()));
        Shared.logincatalogformmap.put("client_id", RequestBody.create(MediaType.parse("multipart/form-data"), Shared.getString("appuserId")));
        Shared.logincatalogformmap.put("catalog_name", RequestBody.create(MediaType.parse("multipart/form-data"), "" + Shared.SeleteCatalogMenuListItem.getName()));
        Shared.logincatalogformmap.put("attributes", RequestBody.create(MediaType.parse("multipart/form-data"), attributes.toString()));
        // No field of the form takes a file.
        Shared.logincatalogformparts = new ArrayList<>();
        // Shown before enqueue; being non-cancelable, the spinner stays up until one of the
        // callbacks dismisses it.
        startProDialog();
        ApiClient.getskapprodclient().create(ApiInterface.class)
                .uploadCatalogData_to_string("YOUR_API_TOKEN", "api/v1/scm_catalog_item/upload_data_to_string", Shared.logincatalogformmap, Shared.logincatalogformparts)
                .enqueue(new Callback<addleadsuccess>() {
                    @Override
                    public void onResponse(Call<addleadsuccess> call, Response<addleadsuccess> response) {
                        stopProDialog();
                        // Only HTTP 200 counts as success: the server's message is shown and the
                        // screen closes; any other code shows a plain error and leaves the form
                        // open for another try.
                        if (response.code() == 200) {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<addleadsuccess> call, Throwable t) {
                        // Every transport failure is reported as a lost connection.
                        stopProDialog();
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void startProDialog() {
        // The dialog is built once per activity and shown again on later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.show();
    }

    public void stopProDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
