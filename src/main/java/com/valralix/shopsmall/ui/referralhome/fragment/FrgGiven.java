/*
 * Lists the referrals the signed-in user has given and offers a button that opens GivenReferral to
 * create a new one. getGivenReferral fetches the list for the user id stored under "appuserId" in
 * Shared. set_referral_given_adapter then replaces the adapter and toggles the no-data text. A
 * reload runs when the view is created, when the activity fires its refresh callback, and in
 * onResume when Shared.recall_referralgiven is set.
 */
package com.valralix.shopsmall.ui.referralhome.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.giverreferralslist.GiverReferralsListResponse;
import com.valralix.shopsmall.network.response.giverreferralslist.Referral;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.happycustomer.myinterface.refereshdata;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;
import com.valralix.shopsmall.ui.referralhome.adapter.GivenListAdapter;
import com.valralix.shopsmall.ui.referralhome.givenreferral.GivenReferral;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgGiven extends Fragment implements View.OnClickListener {
    View mainview;
    AppCompatTextView tvnodata;
    LinearLayoutManager llm_given;
    RecyclerView rv_given;
    AppCompatImageView img_add;
    ProgressDialog progressDialog;
    /**
     * Replaced by an empty list at the start of every fetch, so a reply without referrals clears
     * the rows shown before.
     */
    List<Referral> referralList;
    GivenListAdapter givenListAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed here, so one request to reload fetches once.
        if (Shared.recall_referralgiven){
            Shared.recall_referralgiven = false;
            getGivenReferral();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.activity_frg_given, container, false);
        // Created before initview, because initview attaches it to the RecyclerView.
        llm_given = new LinearLayoutManager(getActivity());
        llm_given.setOrientation(RecyclerView.VERTICAL);
        initview();
        // The fetch follows initview, so rv_given and tvnodata exist by the time the reply
        // arrives.
        getGivenReferral();
        ((ReferralHomeActivity)getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshdate() {
                getGivenReferral();
            }
        });
        return mainview;
    }

    private void getGivenReferral() {

        referralList = new ArrayList<>();

        String userid = Shared.getString("appuserId");
        final String authkey = "YOUR_AUTH_KEY";
        final String path = "api/v1/shops_main/get_referral_given";
        final String orgainzation_id = "YOUR_ORGANIZATION_ID";

        startProDialog();
        Call<GiverReferralsListResponse> call = ApiClient.getskapprodclient().create(ApiInterface.class)
                .get_referral_given(authkey,path,orgainzation_id,userid);
        call.enqueue(new Callback<GiverReferralsListResponse>() {
            @Override
            public void onResponse(Call<GiverReferralsListResponse> call, Response<GiverReferralsListResponse> response) {
                stopProDialog();
                if (response.code()==200){
                    if (response.body()!=null && response.body().getReferrals()!=null){
                        referralList = response.body().getReferrals();

                    }
                }
                // Runs on any HTTP status. A non-200 response, or one with no referrals, shows the
                // empty list and the no-data text.
                set_referral_given_adapter();
            }

            @Override
            public void onFailure(Call<GiverReferralsListResponse> call, Throwable t) {
                stopProDialog();
            }
        });

    }

    /**
     * Builds a new adapter on every reply instead of updating the old one; its click listener does
     * nothing.
     */
    private void set_referral_given_adapter() {
        if (referralList.size()>0){
            tvnodata.setVisibility(View.GONE);
        }else {
            tvnodata.setVisibility(View.VISIBLE);
        }

        givenListAdapter = new GivenListAdapter(getActivity(),referralList,new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int pos) {

            }
        });
        rv_given.setAdapter(givenListAdapter);
    }

    private void initview() {
        tvnodata = mainview.findViewById(R.id.tvnodata);
        rv_given = mainview.findViewById(R.id.rv_given);
        rv_given.setLayoutManager(llm_given);
        img_add =  mainview.findViewById(R.id.img_add);
        // The add button opens GivenReferral to send a new referral.
        img_add.setVisibility(View.VISIBLE);

        img_add.setOnClickListener(this);
    }


    /**
     * Reuses one non-cancelable spinner and only shows it when it is not already visible.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Safe to call before any dialog exists or after it has closed; it then does nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
            if (v==img_add){
                Intent intent = new Intent(getActivity(), GivenReferral.class);
                intent.putExtra("callparent",true);
                startActivity(intent);
            }
    }
}
