/*
 * Admin dashboard that fetches referral statistics for the stored app user and today's date, then
 * lists one chart row per agency. Each row sums its agents' referrals given and received, either
 * for this month or for the year to date. The raw response is kept so the month and year tabs can
 * re-parse it without a new request, while the refresh icon and the host activity's refresh
 * callback fetch again. A non-cancelable progress dialog covers each request. onCreateView casts
 * the host to AdminHomeActivity, so the fragment only works inside that activity.
 */
package com.valralix.shopsmall.ui.referralhome.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.happycustomer.myinterface.refereshdata;
import com.valralix.shopsmall.ui.referralhome.AdminHomeActivity;
import com.valralix.shopsmall.ui.referralhome.adapter.DashboardChartAdapter;
import com.valralix.shopsmall.ui.referralhome.model.DashboardData;
import com.valralix.shopsmall.ui.referralhome.model.ReferralGiven;
import com.valralix.shopsmall.ui.referralhome.model.ReferralReceived;
import com.valralix.shopsmall.ui.userProfile.ViewProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgAdminDashboard extends Fragment implements View.OnClickListener {

    View mainview;

    LinearLayoutManager llm_dashboard;
    /**
     * All three lists are replaced on each parse. dashboardDataList is the one handed to the chart
     * adapter.
     */
    List<DashboardData> dashboardDataList,monthdashboardDataList,yeardashboardDataList;

    RecyclerView rv_dashboard;
    AppCompatTextView tvnodata,tv_month,tv_year;
    DashboardChartAdapter dashboardChartAdapter;
    /**
     * Starts empty. A tab tap before the first successful response parses "", which throws
     * JSONException and is only logged, so the chart stays as it was.
     */
    String strDashboardresponse="";
    /**
     * Reassigned to fresh objects for each agency inside the parse loop.
     */
    DashboardData monthdashboardData,yeardashboardData;

    /**
     * 1 selects this-month totals and 2 selects year-to-date totals. It starts on month.
     */
    int selecttab = 1;

    AppCompatImageView img_referesh,img_profile;
    RelativeLayout rlback;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mainview = inflater.inflate(R.layout.activity_admin_dashboard, container, false);

        // Created before initview, which attaches it to the RecyclerView.
        llm_dashboard = new LinearLayoutManager(getActivity());
        llm_dashboard.setOrientation(RecyclerView.VERTICAL);

        initview();

        /*referesh dashboard data*/
        ((AdminHomeActivity) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshdate() {
                // Lets the host activity trigger a fresh fetch of the dashboard.
                call_dashboard();
            }
        });

        return mainview;
    }

    private void initview(){

        tvnodata = mainview.findViewById(R.id.tvnodata);

        rv_dashboard = mainview.findViewById(R.id.rv_dashboard);
        rv_dashboard.setLayoutManager(llm_dashboard);

        img_referesh = mainview.findViewById(R.id.img_referesh);
        img_profile = mainview.findViewById(R.id.img_profile);
        rlback = mainview.findViewById(R.id.rlback);

        tv_month = mainview.findViewById(R.id.tv_month);
        tv_year = mainview.findViewById(R.id.tv_year);


        // The first request starts here. Its callback arrives later on the main thread, after the
        // listeners below are set.
        call_dashboard();


        /*set click listener*/
        tv_month.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        rlback.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        img_profile.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Switching tabs restyles the tabs and re-parses the stored response. No network call is
        // made.
        if(view == tv_month){
            selecttab = 1;
            selecttab(selecttab);
            getDashboardData_ByType(strDashboardresponse);

        }else if(view == tv_year){
            selecttab = 2;
            selecttab(selecttab);
            getDashboardData_ByType(strDashboardresponse);
        }else if(view == rlback){

        }else if(view == img_referesh){
            call_dashboard();
        } else if(view == img_profile){



            Intent intent = new Intent(getActivity(),ViewProfile.class);
            startActivity(intent);
        }
    }

    private void call_dashboard(){


        // The dialog is shown before the request and dismissed in both the response and failure
        // callbacks.
        startProDialog();

        String appuserId = Shared.getString("appuserId");
        // The date is today's, formatted as "yyyy-MM-dd".
        String fromdate = ""+Shared.getTodaydatewithformat("yyyy-MM-dd");

        String shopId = "YOUR_SHOP_ID";

        ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        // Sends the token, endpoint path, user id, shop id, today's date and the literal "admin".
        Call<String> call = apiInterface.get_dashboard("YOUR_MOBILE_TOKEN","api/v1/rezen_main/get_dashboard",appuserId,shopId,fromdate,"admin");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                stopProDialog();
                // Only a 200 response is parsed. Any other code, or a failure, keeps the previous
                // response and chart.
                if(response.code() == 200){
                    // Saved so later tab switches can rebuild the rows from it.
                    strDashboardresponse = response.body().toString();
                    getDashboardData_ByType(strDashboardresponse);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopProDialog();
            }
        });

    }

    /**
     * Expects dashboard_data.agencies[].agents_data[], where each agent has referral_given and
     * referral_received, each holding this_month and year_to_date integer counts. A missing
     * required key throws, aborts the whole parse and skips setDashBoardData. For example, an
     * agency whose two agents have this-month "given" values of 3 and 2 gets a month given total
     * of 5.
     */
    private void getDashboardData_ByType(String strresponsedashboard){

        int gmonth_given,gmonth_accepted,gmonth_deal;
        int gyear_given,gyear_accepted,gyear_deal;

        int rmonth_received,rmonth_accepted,rmonth_deal;
        int ryear_received,ryear_accepted,ryear_deal;

        // New lists are created instead of clearing the old ones. The adapter already shown keeps
        // its old list until setDashBoardData attaches a new adapter.
        dashboardDataList = new ArrayList<>();
        monthdashboardDataList = new ArrayList<>();
        yeardashboardDataList = new ArrayList<>();

        try {

            JSONObject object = new JSONObject(strresponsedashboard);
            JSONObject jobjdashboarddata = object.getJSONObject("dashboard_data");
            JSONArray jarragencies = jobjdashboarddata.getJSONArray("agencies");

            for (int j = 0; j < jarragencies.length(); j++) {

                // All twelve totals are reset per agency, so sums never carry over from one agency
                // to the next.
                gmonth_given = 0;
                gmonth_accepted = 0;
                gmonth_deal = 0;

                gyear_given = 0;
                gyear_accepted = 0;
                gyear_deal = 0;

                rmonth_received = 0;
                rmonth_accepted = 0;
                rmonth_deal = 0;

                ryear_received = 0;
                ryear_accepted = 0;
                ryear_deal = 0;

                JSONObject jobjagency = jarragencies.getJSONObject(j);

                // optString gives "" for a missing name or id, while the getJSONArray and getInt
                // calls below throw on missing keys.
                String agencyname = jobjagency.optString("agency_name");
                String id = jobjagency.optString("agency_id");

                monthdashboardData = new DashboardData();
                monthdashboardData.setId(id);
                monthdashboardData.setName(agencyname);

                yeardashboardData = new DashboardData();
                yeardashboardData.setId(id);
                yeardashboardData.setName(agencyname);

                JSONArray jagent_data = jobjagency.getJSONArray("agents_data");

                // An agency with an empty agents_data array still gets a row, with every total at
                // zero.
                for (int k = 0; k < jagent_data.length(); k++) {

                    JSONObject jobjdata = jagent_data.getJSONObject(k);

                    JSONObject jobjgivenreferrals = jobjdata.getJSONObject("referral_given");

                    JSONObject jobjthismonth_given = jobjgivenreferrals.getJSONObject("this_month");
                    JSONObject jobjyeartoadate_given = jobjgivenreferrals.getJSONObject("year_to_date");

                    /*given */
                    gmonth_given = gmonth_given + jobjthismonth_given.getInt("given");
                    gmonth_accepted = gmonth_accepted + jobjthismonth_given.getInt("accepted");
                    gmonth_deal = gmonth_deal + jobjthismonth_given.getInt("deal");

                    gyear_given = gyear_given + jobjyeartoadate_given.getInt("given");
                    gyear_accepted = gyear_accepted + jobjyeartoadate_given.getInt("accepted");
                    gyear_deal = gyear_deal + jobjyeartoadate_given.getInt("deal");

                    /*received*/
                    JSONObject jobjreceivedreferrals = jobjdata.getJSONObject("referral_received");

                    JSONObject jobjthismonth_received = jobjreceivedreferrals.getJSONObject("this_month");
                    JSONObject jobjyeartoadate_received = jobjreceivedreferrals.getJSONObject("year_to_date");

                    rmonth_received = rmonth_received + jobjthismonth_received.getInt("received");
                    rmonth_accepted = rmonth_accepted + jobjthismonth_received.getInt("accepted");
                    rmonth_deal = rmonth_deal + jobjthismonth_received.getInt("deal");

                    ryear_received = ryear_received + jobjyeartoadate_received.getInt("received");
                    ryear_accepted = ryear_accepted + jobjyeartoadate_received.getInt("accepted");
                    ryear_deal = ryear_deal + jobjyeartoadate_received.getInt("deal");

                }

                // Month and year objects are both filled on every parse, even though only the
                // current tab's object is kept below.
                ReferralGiven monthrefferalgiven = new ReferralGiven();
                monthrefferalgiven.setGiven(gmonth_given);
                monthrefferalgiven.setAccepted(gmonth_accepted);
                monthrefferalgiven.setDeal(gmonth_deal);
                monthdashboardData.setReferralGiven(monthrefferalgiven);

                ReferralGiven yearrefferalgiven = new ReferralGiven();
                yearrefferalgiven.setGiven(gyear_given);
                yearrefferalgiven.setAccepted(gyear_accepted);
                yearrefferalgiven.setDeal(gyear_deal);
                yeardashboardData.setReferralGiven(yearrefferalgiven);

                ReferralReceived monthreferralreceived = new ReferralReceived();
                monthreferralreceived.setReceived(rmonth_received);
                monthreferralreceived.setAccepted(rmonth_accepted);
                monthreferralreceived.setDeal(rmonth_deal);
                monthdashboardData.setReferralReceived(monthreferralreceived);

                ReferralReceived yearreferralreceived = new ReferralReceived();
                yearreferralreceived.setReceived(ryear_received);
                yearreferralreceived.setAccepted(ryear_accepted);
                yearreferralreceived.setDeal(ryear_deal);
                yeardashboardData.setReferralReceived(yearreferralreceived);

                // Only the selected tab's object is kept, which is why a tab switch has to
                // re-parse the response.
                if(selecttab == 1){
                    monthdashboardDataList.add(monthdashboardData);
                }else if(selecttab == 2){
                    yeardashboardDataList.add(yeardashboardData);
                }
            }

            // A selecttab value other than 1 or 2 would leave the displayed list empty.
            if(selecttab == 1){
                dashboardDataList.addAll(monthdashboardDataList);
            }else if(selecttab == 2){
                dashboardDataList.addAll(yeardashboardDataList);
            }

            setDashBoardData();


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setDashBoardData() {


        /*data empty*/
        if(dashboardDataList.size()>0){
            tvnodata.setVisibility(View.GONE);
        }else{
            tvnodata.setVisibility(View.VISIBLE);
        }


        // A new adapter is built on every parse. Its item-click callback does nothing.
        dashboardChartAdapter = new DashboardChartAdapter(getActivity(), dashboardDataList, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int pos) {

            }
        });
        rv_dashboard.setAdapter(dashboardChartAdapter);
    }

    public void startProDialog() {
        // The dialog is reused after its first creation and is shown only if it is not already
        // visible.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        else {
            progressDialog = new ProgressDialog(getActivity());
            // Back presses cannot dismiss the dialog, so it stays until a request callback closes
            // it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        // The guard makes this a no-op when no dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The parameter shadows the field. The selected tab gets a black background with white text
     * and the other tab the reverse. Any other value changes neither tab.
     */
    private void selecttab(int selecttab){
        if(selecttab == 1){
            tv_month.setBackgroundColor(getResources().getColor(R.color.c_black));
            tv_year.setBackgroundColor(getResources().getColor(R.color.c_white));
            tv_month.setTextColor(getResources().getColor(R.color.c_white));
            tv_year.setTextColor(getResources().getColor(R.color.c_black));
        }else if(selecttab == 2){
            tv_year.setBackgroundColor(getResources().getColor(R.color.c_black));
            tv_month.setBackgroundColor(getResources().getColor(R.color.c_white));
            tv_year.setTextColor(getResources().getColor(R.color.c_white));
            tv_month.setTextColor(getResources().getColor(R.color.c_black));
        }
    }
}
