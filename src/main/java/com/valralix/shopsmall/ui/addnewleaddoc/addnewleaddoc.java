/*
 * onCreate reads the lead id and status from the intent, binds the views and puts the check-all
 * box into Shared.chk_checkall, then loads the statuses at once. That answer becomes
 * multileadstatus items behind leadmultistatusadapter. The check-all box and submit both depend on
 * that adapter: until it exists, check-all does nothing and submit sends an empty status. Picked
 * gallery images build up in files, and submit turns them and the text fields into one multipart
 * request. Shared.activity is set again on every resume.
 */
package com.valralix.shopsmall.ui.addnewleaddoc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.RealPathUtil;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.addnewdoc.addnewdocdata;
import com.valralix.shopsmall.network.response.crmstatusaction;
import com.valralix.shopsmall.ui.addnewleaddoc.adapter.leadmultistatusadapter;
import com.valralix.shopsmall.ui.addnewleaddoc.item.multileadstatus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a status document to a lead (the "lead_id" extra): a title, a description, the statuses it is
 * filed under, ticked in the list getcrmstatusaction answers (the "lead_status" extra ticked at
 * first; Shared.chk_checkall ticks all), and files picked from the gallery. Submit posts them with
 * uploadstatusdoc, sets Shared.isuploadnewdoc for the list to load again, and closes.
 */
public class addnewleaddoc extends AppCompatActivity implements View.OnClickListener {

    /**
     * This request code ties the gallery result in onActivityResult back to the pick that
     * btnchoosefile started.
     */
    private static final int PICK_IMAGE_GALLERY = 2;

    RelativeLayout rlback;
    AppCompatEditText txttitle, txtdescription;
    ListView lv_status;
    AppCompatTextView tv_files;
    AppCompatButton btnchoosefile, btnsubmit;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    leadmultistatusadapter statusadapter;
    /**
     * The list grows by one for each picked image and is never cleared. Every pick since the
     * screen opened is uploaded, and picking the same image twice sends it twice.
     */
    List<File> files = new ArrayList<>();
    /**
     * Both values are read once from the intent. lead_id goes into the upload, and lead_status
     * decides which status starts ticked.
     */
    String lead_id, lead_status;

    @Override
    protected void onResume() {
        super.onResume();
        // Setting this again on resume makes Shared.activity point at this screen after returning
        // from the gallery picker.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnewleaddoc);
        Shared.activity = this;
        lead_id = getIntent().getStringExtra("lead_id");
        lead_status = getIntent().getStringExtra("lead_status");
        rlback = findViewById(R.id.rlback);
        txttitle = findViewById(R.id.txttitle);
        txtdescription = findViewById(R.id.txtdescription);
        // The check-all box is kept in Shared rather than in a field. onClick compares the clicked
        // view against this shared reference.
        Shared.chk_checkall = findViewById(R.id.chk_checkall);
        lv_status = findViewById(R.id.lv_status);
        tv_files = findViewById(R.id.tv_files);
        btnchoosefile = findViewById(R.id.btnchoosefile);
        btnsubmit = findViewById(R.id.btnsubmit);
        rlback.setOnClickListener(this);
        Shared.chk_checkall.setOnClickListener(this);
        btnchoosefile.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        // Until this call answers, statusadapter stays null.
        call_getcrmstatusaction();
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == Shared.chk_checkall) {
            if (statusadapter != null) {
                // This ticks or unticks every status to match the box's new state.
                statusadapter.checkItems(Shared.chk_checkall.isChecked());
            }
        } else if (v == btnchoosefile) {
            // ACTION_PICK on the external images store returns the chosen image's content URI in
            // the result's data.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PICK_IMAGE_GALLERY);
        } else if (v == btnsubmit) {
            // Only the title is required. The description, the statuses and the files may all be
            // empty.
            if (txttitle.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Title", Toast.LENGTH_LONG).show();
            } else {
                call_uploadstatusdoc();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_GALLERY && resultCode == RESULT_OK && data != null) {
            // RealPathUtil turns the content URI into a file-system path, so the file can be read
            // for the multipart body.
            File file = new File(RealPathUtil.getRealPath(this, data.getData()));
            files.add(file);
            // A new line is added before every name but the first, so two picks show "a.jpg" and
            // "b.jpg" on separate lines.
            tv_files.setText(tv_files.getText().toString() + (files.size() == 1 ? "" : "\n") + file.getName());
        }
    }

    private void call_getcrmstatusaction() {
        progressDialog.show();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The statuses are those of the school whose id is stored under schoolId in Shared.
        Call<List<crmstatusaction>> call = apiService.getcrmstatusaction("YOUR_API_KEY", "api/v1/crm_status_action", Shared.getString("schoolId"));
        call.enqueue(new Callback<List<crmstatusaction>>() {
            @Override
            public void onResponse(Call<List<crmstatusaction>> call, Response<List<crmstatusaction>> response) {
                progressDialog.dismiss();
                // Any other code, or an empty body, leaves the list unset with no message shown.
                if (response.code() == 200 && response.body() != null) {
                    List<multileadstatus> items = new ArrayList<>();
                    for (crmstatusaction action : response.body()) {
                        multileadstatus item = new multileadstatus();
                        item.setName(action.getStatus());
                        // Only the status equal to the lead's current one, ignoring case, starts
                        // ticked. For example, "Won" matches a lead_status of "won".
                        item.setIsselect(action.getStatus().equalsIgnoreCase(lead_status));
                        items.add(item);
                    }
                    statusadapter = new leadmultistatusadapter(addnewleaddoc.this, items);
                    lv_status.setAdapter(statusadapter);
                }
            }

            @Override
            public void onFailure(Call<List<crmstatusaction>> call, Throwable t) {
                if (t instanceof IOException) Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * A new document (no itemsdId) filed under the ticked statuses, joined by commas.
     */
    private void call_uploadstatusdoc() {
        // If Open and Won are ticked, the result is "Open,Won". If none is ticked, or the list
        // never loaded, the result is an empty string.
        String status = "";
        if (statusadapter != null) {
            for (multileadstatus item : statusadapter.getItems()) {
                if (item.getIsselect()) {
                    status += (status.equals("") ? "" : ",") + item.getName();
                }
            }
        }
        // Each text value goes out as its own part with this type.
        MediaType form = MediaType.parse("multipart/form-data");
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            // Every file goes under the same "itemAttachment[]" field name, with its own file name
            // and a type that accepts anything.
            parts.add(MultipartBody.Part.createFormData("itemAttachment[]", file.getName(), RequestBody.create(MediaType.parse("*/*"), file)));
        }
        progressDialog.show();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The arguments are, in order: the user id from Shared, the trimmed description, the lead
        // id, the joined statuses, the trimmed title, an empty part, and the attachments.
        Call<addnewdocdata> call = apiService.uploadstatusdoc("YOUR_API_KEY", "api/v1/crm_status_doc",
                RequestBody.create(form, Shared.getString("appuserId")),
                RequestBody.create(form, txtdescription.getText().toString().trim()),
                RequestBody.create(form, lead_id), RequestBody.create(form, status),
                RequestBody.create(form, txttitle.getText().toString().trim()), RequestBody.create(form, ""), parts);
        call.enqueue(new Callback<addnewdocdata>() {
            @Override
            public void onResponse(Call<addnewdocdata> call, Response<addnewdocdata> response) {
                progressDialog.dismiss();
                // The body is not read here, so a 200 alone counts as success.
                if (response.code() == 200) {
                    Shared.isuploadnewdoc = true;
                    finish();
                } else {
                    Toast.makeText(addnewleaddoc.this, Shared.message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<addnewdocdata> call, Throwable t) {
                progressDialog.dismiss();
                // Unlike the status load, this failure handler does not tell network errors apart
                // from other errors.
                Toast.makeText(addnewleaddoc.this, Shared.message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
