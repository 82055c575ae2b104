/*
 * Shows the referrals received by the signed-in user on two tabs, pending invitations and accepted
 * referrals, each in its own RecyclerView. getReceivedReferral fetches both lists in one Retrofit
 * call, keeps the body in referralReceivedResponse, then set_received_referral_adapter builds an
 * adapter for the current tab only. A reload runs when the view is created, on resume if
 * Shared.recallReceivedList is set, through the host activity's refresh callback, on every tab
 * click, and after an invitation is accepted or rejected. One progress dialog is shared by all
 * requests, and the lead status list is fetched into Shared only while it is still null.
 */
package com.valralix.shopsmall.ui.referralhome.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.leadstatus.leadstatusdata;
import com.valralix.shopsmall.network.response.referralreceived.Accepted;
import com.valralix.shopsmall.network.response.referralreceived.Invitation;
import com.valralix.shopsmall.network.response.referralreceived.ReferralReceivedResponse;
import com.valralix.shopsmall.network.response.successresponse;
import com.valralix.shopsmall.ui.happycustomer.myinterface.ItemClickWithEvent;
import com.valralix.shopsmall.ui.happycustomer.myinterface.refereshdata;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;
import com.valralix.shopsmall.ui.referralhome.adapter.InvitationsAdapter;
import com.valralix.shopsmall.ui.referralhome.adapter.ReferralAcceptedAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgReceived extends Fragment implements View.OnClickListener {
    View mainview;
    RecyclerView rv_invitations, rv_accepted;
    AppCompatTextView tvnodata, tv_invitations, tv_accepted;
    List<Invitation> invitationList;
    List<Accepted> acceptedList;
    InvitationsAdapter invitationsAdapter;
    ReferralAcceptedAdapter referralAcceptedAdapter;
    LinearLayoutManager llm_invitations, llm_accepted;
    /**
     * Current tab: 1 shows invitations, and any other value shows the accepted list. It starts at
     * 1, so the first load shows invitations.
     */
    int selecttab = 1;
    /**
     * Last body from a 200 response. A later non-200 reply keeps it, so the view is rebuilt from
     * these older lists.
     */
    ReferralReceivedResponse referralReceivedResponse;
    /**
     * Created on first use by startProDialog and reused after that.
     */
    ProgressDialog progressDialog;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so one set flag causes only one reload.
        if (Shared.recallReceivedList) {
            Shared.recallReceivedList = false;
            getReceivedReferral();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.activity_frg_received, container, false);
        initview();
        ((ReferralHomeActivity) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshdate() {
                getReceivedReferral();
            }
        });
        return mainview;
    }

    private void initview() {
        llm_invitations = new LinearLayoutManager(getActivity());
        llm_invitations.setOrientation(LinearLayoutManager.VERTICAL);
        llm_accepted = new LinearLayoutManager(getActivity());
        llm_accepted.setOrientation(LinearLayoutManager.VERTICAL);
        tvnodata = mainview.findViewById(R.id.tvnodata);
        tv_invitations = mainview.findViewById(R.id.tv_invitations);
        tv_accepted = mainview.findViewById(R.id.tv_accepted);
        rv_invitations = mainview.findViewById(R.id.rv_invitations);
        rv_invitations.setLayoutManager(llm_invitations);
        rv_accepted = mainview.findViewById(R.id.rv_accepted);
        rv_accepted.setLayoutManager(llm_accepted);
        tv_invitations.setOnClickListener(this);
        tv_accepted.setOnClickListener(this);
        // Tab colours are not set here; they keep the layout's look until a tab is clicked.
        getReceivedReferral();
        // Shared.leadstatusitem is static and outlives this fragment. It is fetched only while
        // null, so a failed fetch is tried again the next time the view is built.
        if (Shared.leadstatusitem == null) {
            call_leadstatus();
        }
    }

    /**
     * The lead statuses AcceptedGivenReferralDetails offers for an accepted referral, loaded once
     * into Shared.leadstatusitem.
     */
    private void call_leadstatus() {
        ApiInterface apiServiceShop = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<leadstatusdata> call = apiServiceShop.getstatuslist("YOUR_API_KEY", "api/v1/crm_status_doc/meta_data", "YOUR_SCHOOL_ID");
        call.enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(Call<leadstatusdata> call, Response<leadstatusdata> response) {
                // On a non-200 reply or a failure the cache stays as it was.
                if (response.code() == 200) {
                    Shared.leadstatusitem = response.body();
                }
            }

            @Override
            public void onFailure(Call<leadstatusdata> call, Throwable t) {
            }
        });
    }

    public void startProDialog() {
        // An existing dialog is shown again if hidden, so overlapping requests reuse one dialog.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(getActivity());
            // The dialog cannot be cancelled by the user and stays until stopProDialog dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        // Does nothing when no dialog was made or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void getReceivedReferral() {
        // Both lists are reset before every request. The invitations' clicks read the list their
        // adapter was built from, so a row still shown after a failed reload can be answered.
        invitationList = new ArrayList<>();
        acceptedList = new ArrayList<>();
        String Auth = "YOUR_API_KEY";
        String path = "api/v1/shops_main/get_referral_received";
        String device_id = "YOUR_DEVICE_ID";
        // The same "appuserId" key supplies the user id in call_accept_reject.
        String receiver_id = Shared.getString("appuserId");


        startProDialog();
        ApiInterface apiServiceShop = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<ReferralReceivedResponse> call = apiServiceShop.get_referral_received(Auth, path, device_id, receiver_id);
        call.enqueue(new Callback<ReferralReceivedResponse>() {
            @Override
            public void onResponse(Call<ReferralReceivedResponse> call, Response<ReferralReceivedResponse> response) {
                stopProDialog();
                // A non-200 reply or null body still rebuilds the view. If no response has arrived
                // yet, it shows the empty lists made above with the no-data text.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        referralReceivedResponse = response.body();
                    }
                }
                set_received_referral_adapter();
            }

            @Override
            public void onFailure(Call<ReferralReceivedResponse> call, Throwable t) {
                // A failed request rebuilds nothing, so the current adapter keeps its rows.
                stopProDialog();
            }
        });
    }

    private void set_received_referral_adapter() {
        // Either list in the body may be null. Each tab branch replaces a null list with an empty
        // one before reading its size.
        if (referralReceivedResponse != null) {
            invitationList = referralReceivedResponse.getInvitations();
            acceptedList = referralReceivedResponse.getAccepted();

        }
        // Only the selected tab gets a new adapter. The other list is read again when its tab is
        // clicked, because each click reloads.
        if (selecttab == 1) {
            rv_invitations.setVisibility(View.VISIBLE);
            rv_accepted.setVisibility(View.GONE);
            if (invitationList == null)
                invitationList = new ArrayList<>();
            if (invitationList.size() > 0) {
                tvnodata.setVisibility(View.GONE);
            } else {
                tvnodata.setVisibility(View.VISIBLE);
            }
            // Click positions index this list. For example, position 2 sends the id of the third
            // invitation shown.
            final List<Invitation> shownInvitations = invitationList;
            invitationsAdapter = new InvitationsAdapter(getActivity(), invitationList, new ItemClickWithEvent() {
                @Override
                public void onItemClick(View view, int position, String action) {
                    // Only the actions "accepted" and "rejected", in any case, reach the server,
                    // and the text is sent as it came. Any other action is ignored.
                    if (action.toString().equalsIgnoreCase("accepted") || action.toString().equalsIgnoreCase("rejected")) {
                        call_accept_reject(action, shownInvitations.get(position).getId());
                    }
                }
            });
            rv_invitations.setAdapter(invitationsAdapter);
        } else {
            rv_invitations.setVisibility(View.GONE);
            rv_accepted.setVisibility(View.VISIBLE);
            if (acceptedList == null)
                acceptedList = new ArrayList<>();
            if (acceptedList.size() > 0) {
                tvnodata.setVisibility(View.GONE);
            } else {
                tvnodata.setVisibility(View.VISIBLE);
            }
            // Rows on the accepted tab start no action from this fragment.
            referralAcceptedAdapter = new ReferralAcceptedAdapter(getActivity(), acceptedList, new ItemClickWithEvent() {
                @Override
                public void onItemClick(View view, int position, String action) {
                }
            });
            rv_accepted.setAdapter(referralAcceptedAdapter);
        }
    }

    private void call_accept_reject(String status, Long id) {
        startProDialog();
        String Auth = "YOUR_API_KEY";
        String path = "api/v1/rezen_main/accept_reject";
        // String concatenation turns the Long into text, and a null id becomes "null".
        String referral_id = "" + id;
        String user_id = Shared.getString("appuserId");
        ApiInterface apiServiceShop = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiServiceShop.referral_accept_reject(Auth, path, referral_id, user_id, status);
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                stopProDialog();
                if (response.code() == 200) {
                    // A false error flag means success: the message is shown and the lists reload,
                    // so the answered invitation can move. A true flag only shows the message. A
                    // non-200 reply shows nothing.
                    if (!response.body().getError()) {
                        Toast.makeText(getActivity(), response.body().getMessage().toString(), Toast.LENGTH_LONG).show();
                        getReceivedReferral();
                    } else {
                        Toast.makeText(getActivity(), response.body().getMessage().toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                stopProDialog();
                // Any transport failure shows this same text.
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity. A click on the tab already selected still restyles and
        // reloads.
        if(view == tv_invitations){
            selecttab = 1;
            selecttab(1);
            getReceivedReferral();
        }else if(view == tv_accepted){
            selecttab = 2;
            selecttab(2);
            getReceivedReferral();
        }
    }
    /**
     * Gives the chosen tab a black background with white text and the other tab the reverse.
     * Values other than 1 and 2 change nothing.
     */
    private void selecttab(int i) {
        if (i == 1) {
            tv_invitations.setBackgroundColor(getResources().getColor(R.color.c_black));
            tv_accepted.setBackgroundColor(getResources().getColor(R.color.c_white));
            tv_invitations.setTextColor(getResources().getColor(R.color.c_white));
            tv_accepted.setTextColor(getResources().getColor(R.color.c_black));
        } else if (i == 2) {
            tv_accepted.setBackgroundColor(getResources().getColor(R.color.c_black));
            tv_invitations.setBackgroundColor(getResources().getColor(R.color.c_white));
            tv_accepted.setTextColor(getResources().getColor(R.color.c_white));
            tv_invitations.setTextColor(getResources().getColor(R.color.c_black));
        }
    }
}
