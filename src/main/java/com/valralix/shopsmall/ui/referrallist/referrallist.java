/*
 * Activity that loads the logged-in user's referrer records from the api/v1/crm_referrer endpoint
 * and lists them through referrallistadapter. onCreate wires the back and refresh controls and
 * starts the first load. onResume reloads only when Shared.refereshreferrallist is set, and clears
 * that flag first. Each successful response replaces the list and builds a fresh adapter. A single
 * progress dialog, created on first use and reused afterwards, covers each request.
 */
package com.valralix.shopsmall.ui.referrallist;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.referrerlist;
import com.valralix.shopsmall.network.response.triphistory;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.referrallist.adapter.referrallistadapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class referrallist extends AppCompatActivity implements View.OnClickListener {

    String signature_pdf_ = "triphisory";
    String signature_img_ = "imttriphisory";
    String imagesUri;
    int totalHeight;
    int totalWidth;
    File myPath;
    Bitmap bitmap;
    String dirpath;
    Boolean clickonbtn;
    LinearLayoutManager linearLayoutManager;
    List<referrerlist> submitreferrallist;
    RecyclerView rv_referral;
    referrallistadapter referralListAdapter;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    RelativeLayout rlback;
    AppCompatImageView img_referesh;
    Calendar cal;
    String strconvertdate;
    Date convertdate;

    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");

    AppCompatTextView tvnodata;

    @Override
    protected void onResume() {
        super.onResume();
        // startProDialog builds its dialog from Shared.activity, so this must point at this
        // activity before any load starts.
        Shared.activity = this;
        // The flag is cleared before the call, so one setting of it causes exactly one reload.
        if (Shared.refereshreferrallist == true) {
            Shared.refereshreferrallist = false;
            call_referrallist();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitreferrallist);
        Shared.activity = this;
        cal = Calendar.getInstance(Locale.ENGLISH);
        rv_referral = findViewById(R.id.rv_referral);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_referral.setLayoutManager(linearLayoutManager);

        rlback = findViewById(R.id.rlback);
        img_referesh = findViewById(R.id.img_referesh);
        tvnodata = findViewById(R.id.tvnodata);

        rlback.setOnClickListener(this);
        img_referesh.setOnClickListener(this);

        // If Shared.refereshreferrallist is already true when the activity is created, onResume
        // starts a second load right after this one.
        call_referrallist();

    }

    private void call_referrallist() {
        // Only the field is reset here; the current adapter still holds the previous list, so a
        // failed or non-200 response leaves the old rows on screen.
        submitreferrallist = new ArrayList<>();
        startProDialog();
        String userId = Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        String Token = "YOUR_API_TOKEN";
        String path = "api/v1/crm_referrer";
        // The user ID comes from the "appuserId" value in Shared and is sent with the token and
        // endpoint path.
        Call<List<referrerlist>> call = apiService.getreferrerlist(Token, path, userId);
        call.enqueue(new Callback<List<referrerlist>>() {
            @Override
            public void onResponse(Call<List<referrerlist>> call, Response<List<referrerlist>> response) {
                // Only status 200 updates the list; any other code just closes the dialog.
                if (response.code() == 200) {
                    stopProDialog();
                    submitreferrallist = response.body();
                    SetAdapterData();

                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<referrerlist>> call, Throwable t) {
                // Only an IOException, such as a lost connection, produces a toast; other failures
                // just close the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(referrallist.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        } else if (view == img_referesh) {
            call_referrallist();
        }
    }

    /**
     * tvnodata is only hidden when rows exist; for an empty list its visibility is left as it was.
     */
    private void SetAdapterData() {
        if (submitreferrallist.size() != 0) {
            tvnodata.setVisibility(View.GONE);
        }
        // A new adapter is built on every load, and its item-click callback does nothing.
        referralListAdapter = new referrallistadapter(referrallist.this, submitreferrallist, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        rv_referral.setAdapter(referralListAdapter);
        // onResponse has already dismissed the dialog, and stopProDialog checks isShowing, so this
        // second call has no effect.
        stopProDialog();
    }


    /**
     * Returns a new list and leaves the input unchanged. When IDs differ only in case, the trip
     * that comes first in the input is kept, because TreeSet.add does not replace an equal
     * element. For example, input B, a1, A1 gives a1, B.
     */
    public List<triphistory> removeDuplicates(List<triphistory> list) {
        // A TreeSet drops an added element when compare returns 0 against a stored one. Here that
        // only happens for trip IDs equal ignoring case; the rest come back in trip ID order.
        Set<triphistory> set = new TreeSet(new Comparator<triphistory>() {
            @Override
            public int compare(triphistory o1, triphistory o2) {
                if (o1.getTripId().equalsIgnoreCase(o2.getTripId())) {
                    return 0;
                }
                return o1.getTripId().compareToIgnoreCase(o2.getTripId());
            }
        });
        set.addAll(list);
        return new ArrayList(set);
    }


    /**
     * The dialog is created once with Shared.activity as its context and cannot be cancelled by
     * the user; later calls only re-show it if it is hidden.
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
     * Does nothing when no dialog exists yet or it is already hidden, so several callers can each
     * call it.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }


    /**
     * Takes seconds and multiplies them by 1000 for Calendar, so 1500 becomes 1,500,000 ms. The
     * result is formatted as dd/MM/yyyy in the device time zone.
     */
    private String gettripdate(long datetime) {
        cal.setTimeInMillis(datetime * 1000);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Uses the same seconds-to-milliseconds step as gettripdate but formats a 12-hour time with an
     * AM/PM marker; both helpers overwrite the shared cal, convertdate and strconvertdate fields.
     */
    private String gettriptime(long datetime) {
        cal.setTimeInMillis(datetime * 1000);
        convertdate = cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }

}
