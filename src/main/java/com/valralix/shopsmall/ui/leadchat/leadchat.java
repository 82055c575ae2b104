/*
 * Shows and adds the notes of one status document. onCreate reads the "sd_id" and "lead_id" extras
 * and starts a chain of three calls in a fixed order: staff names, then school-user names, then
 * the note list. Each step moves to the next on any outcome, so the notes always load even when
 * names could not be fetched. Names go into prefs keyed by user id, and each note row reads its
 * author from them. Sending a note posts it with the signed-in user as author; on success the box
 * is cleared and the list loads again.
 */
package com.valralix.shopsmall.ui.leadchat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.JsonObject;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.chatdata;
import com.valralix.shopsmall.network.response.staffdetails;
import com.valralix.shopsmall.network.schoolusers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The notes of one status document (the "sd_id" extra), each with its author (the pref
 * chatname_<userId>, filled first from the staff and the school's users as ReferralStarList fills it)
 * and date; a typed note is sent with sendnote and the list loaded again shows it.
 */
public class leadchat extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    LinearLayout ll_chat;
    AppCompatEditText et_message;
    AppCompatButton btnsend;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    /**
     * sd_id picks the notes to list; lead_id is only sent with a new note.
     */
    String sd_id, lead_id;

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume, so Shared.activity points back here after another screen closes.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadchat);
        Shared.activity = this;
        sd_id = getIntent().getStringExtra("sd_id");
        lead_id = getIntent().getStringExtra("lead_id");
        rlback = findViewById(R.id.rlback);
        ll_chat = findViewById(R.id.ll_chat);
        et_message = findViewById(R.id.et_message);
        btnsend = findViewById(R.id.btnsend);
        rlback.setOnClickListener(this);
        btnsend.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        // This client serves the note list and the new note; the staff and school-user lists go
        // through getClientOld.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // Names are loaded before the notes, so each row can read its author's name when it is
        // built.
        call_getallstaff();
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == btnsend) {
            // An empty note is not sent.
            if (!et_message.getText().toString().trim().equals("")) {
                call_sendnote(et_message.getText().toString().trim());
            }
        }
    }

    private void call_getallstaff() {
        // The dialog stays up across the staff and user calls and is dismissed only in
        // call_getchatlist's callbacks.
        progressDialog.show();
        ApiClient.getClientOld().create(ApiInterface.class).getallstaff("YOUR_SCHOOL_ID").enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                if (response.code() == 200) {
                    for (staffdetails staff : response.body()) {
                        // The key is "chatname_" plus the user id, the same key a note row builds
                        // from its created-by id.
                        Shared.setString("chatname_" + staff.getUserId(), "" + staff.getName());
                    }
                }
                // Called whatever the status, so a refused staff list still leads to the user list
                // and the notes.
                call_GetSchoolUsers();
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                // A failed staff call still goes on, so names are best effort.
                call_GetSchoolUsers();
            }
        });
    }

    private void call_GetSchoolUsers() {
        ApiClient.getClientOld().create(ApiInterface.class).getschoolusers("YOUR_SCHOOL_ID").enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                // Users are written after staff, so a user id present in both ends with the school
                // user's name.
                if (response.code() == 200) {
                    for (schoolusers user : response.body()) {
                        Shared.setString("chatname_" + user.getUserId(), "" + user.getName());
                    }
                }
                // Only now, with both name sets saved, is the note list loaded.
                call_getchatlist();
            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                call_getchatlist();
            }
        });
    }

    private void call_getchatlist() {
        progressDialog.show();
        // The endpoint path is passed as an argument, along with the document's sd_id.
        apiService.getchatlist("YOUR_API_KEY", "api/v1/crm_status_doc_note", sd_id).enqueue(new Callback<List<chatdata>>() {
            @Override
            public void onResponse(Call<List<chatdata>> call, Response<List<chatdata>> response) {
                progressDialog.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    // Old rows are cleared first, so a reload after sending does not repeat notes;
                    // a non-200 answer leaves the old rows in place.
                    ll_chat.removeAllViews();
                    for (chatdata chat : response.body()) {
                        // Inflated against ll_chat without attaching, so the row gets the parent's
                        // layout params, then addView attaches it once.
                        View row = LayoutInflater.from(leadchat.this).inflate(R.layout.row_leadchat, ll_chat, false);
                        ((AppCompatTextView) row.findViewById(R.id.tv_name)).setText(Shared.getString("chatname_" + chat.getCreatedBy()));
                        ((AppCompatTextView) row.findViewById(R.id.tv_message)).setText(chat.getNote());
                        ((AppCompatTextView) row.findViewById(R.id.tv_date)).setText(Shared.getchatdate(chat.getCreatedOn()) + " " + Shared.getcmsgtime(chat.getCreatedOn()));
                        ll_chat.addView(row);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<chatdata>> call, Throwable t) {
                progressDialog.dismiss();
                // Shared.message is the shared fallback text shown on a failed load.
                Toast.makeText(leadchat.this, Shared.message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The body carries sd_id, lead_id, the trimmed note and created_by, taken from the "appuserId"
     * pref that login saves.
     */
    private void call_sendnote(String note) {
        JsonObject body = new JsonObject();
        body.addProperty("sd_id", sd_id);
        body.addProperty("lead_id", lead_id);
        body.addProperty("note", note);
        body.addProperty("created_by", Shared.getString("appuserId"));
        progressDialog.show();
        apiService.sendnote("YOUR_API_KEY", "api/v1/crm_status_doc_note", body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // The box is cleared only on success, so a refused note stays typed for
                    // another try.
                    et_message.setText("");
                    // Loads the list again, which brings the new note in and shows the dialog
                    // until it returns.
                    call_getchatlist();
                } else {
                    Toast.makeText(leadchat.this, Shared.message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(leadchat.this, Shared.message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
