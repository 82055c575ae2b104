/*
 * Lists the status documents of one lead, using the "lead_id" extra that admin_list_adapter sends
 * as a string. onCreate sets the shared attachment folder, builds the list and loads it with
 * getleaddoclist. Each load builds a new adapter from the answer, replacing the rows. onResume
 * loads again only when Shared.isuploadnewdoc is set, and clears the flag first, so one upload
 * triggers exactly one reload.
 */
package com.valralix.shopsmall.ui.leaddoclist;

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
import com.valralix.shopsmall.network.response.leaddoclist.leadoclistdata;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.leaddoclist.adapter.leaddoclistadapter;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The status documents of one lead (the "lead_id" extra) under their status headers, loaded with
 * getleaddoclist; loads again when it comes back from addnewleaddoc (Shared.isuploadnewdoc).
 */
public class leaddoclist extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    RecyclerView rv_leaddoclist;
    AppCompatTextView tvnodata;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    /**
     * Kept from the extra and sent with every load, including the reloads from onResume.
     */
    String lead_id;

    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
        if (Shared.isuploadnewdoc) {
            // Cleared before the reload, so later resumes without a new upload do not fetch again.
            Shared.isuploadnewdoc = false;
            call_getleaddoclist();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaddoclist);
        Shared.activity = this;
        // Read as a string extra, matching how admin_list_adapter puts it.
        lead_id = getIntent().getStringExtra("lead_id");
        // The folder of the documents' files under the file host (docattechfileadapter).
        Shared.attechfilepath = "/crm_status_doc_attachments/";
        rlback = findViewById(R.id.rlback);
        rv_leaddoclist = findViewById(R.id.rv_leaddoclist);
        tvnodata = findViewById(R.id.tvnodata);
        rv_leaddoclist.setLayoutManager(new LinearLayoutManager(this));
        rlback.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        call_getleaddoclist();
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        }
    }

    private void call_getleaddoclist() {
        progressDialog.show();
        // A fresh ApiInterface is created on every load.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<leadoclistdata>> call = apiService.getleaddoclist("YOUR_API_KEY", "api/v1/crm_status_doc", lead_id);
        call.enqueue(new Callback<List<leadoclistdata>>() {
            @Override
            public void onResponse(Call<List<leadoclistdata>> call, Response<List<leadoclistdata>> response) {
                progressDialog.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    // An empty list shows the no-data text; a non-200 answer changes neither the
                    // text nor the rows.
                    tvnodata.setVisibility(response.body().size() == 0 ? View.VISIBLE : View.GONE);
                    // A new adapter replaces the old rows; its item-click callback does nothing.
                    rv_leaddoclist.setAdapter(new leaddoclistadapter(leaddoclist.this, response.body(), new customitemclicklistener() {
                        @Override
                        public void onItemClick(View view, int position) {
                        }
                    }));
                }
            }

            @Override
            public void onFailure(Call<List<leadoclistdata>> call, Throwable t) {
                // Only network errors, which Retrofit reports as IOException, get a toast; any
                // other failure just closes the dialog.
                if (t instanceof IOException) Toast.makeText(leaddoclist.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }
}
