/*
 * Loads a referral dashboard from a remote endpoint and shows it as a list of per-agent referral
 * counts for either this month or year to date. onCreateView calls initview, which starts
 * call_dashboard; its asynchronous callback stores the raw JSON string and passes it to
 * getDashboardData_ByType, which builds DashboardData rows and hands them to setDashBoardData for
 * binding. Tapping the month or year label changes the shared selecttab field and re-parses the
 * stored string without a new request. The host activity can also trigger a fresh request through
 * the refereshdata callback registered here.
 */
package com.valralix.shopsmall.ui.referralhome.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.happycustomer.myinterface.refereshdata;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;
import com.valralix.shopsmall.ui.referralhome.adapter.DashboardChartAdapter;
import com.valralix.shopsmall.ui.referralhome.model.DashboardData;
import com.valralix.shopsmall.ui.referralhome.model.ReferralGiven;
import com.valralix.shopsmall.ui.referralhome.model.ReferralReceived;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgDashboard extends Fragment implements View.OnClickListener {

    View mainview;
    DashboardChartAdapter dashboardChartAdapter;
    RecyclerView rv_dashboard;
    LinearLayoutManager llm_dashboard;
    AppCompatTextView tv_month, tv_year, tvnodata;
    ProgressDialog progressDialog;

    /**
     * Last successful response body, kept so that a tab switch can rebuild the list without
     * another network call; it is overwritten only when a request returns HTTP 200.
     */
    String strDashboardresponse = "";

    /**
     * Rows passed to the adapter; getDashboardData_ByType replaces this list with a new one on
     * every parse, so rows never pile up across calls.
     */
    List<DashboardData> dashboardDataList;
    List<DashboardData> monthdashboardDataList;
    List<DashboardData> yeardashboardDataList;

    /**
     * Hold the most recently built entries; in the agency loop they are reassigned for each agent,
     * so after the loop they refer to the last agent only.
     */
    DashboardData monthdashboardData;
    DashboardData yeardashboardData;
    /**
     * Selected period: 1 means this month and 2 means year to date. The parse reads it to decide
     * which entries to keep, and any other value yields an empty list.
     */
    int selecttab=1;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the view that onCreateView returns.
        mainview = inflater.inflate(R.layout.activity_frg_dashboard, container, false);
        llm_dashboard = new LinearLayoutManager(getActivity());
        llm_dashboard.setOrientation(LinearLayoutManager.VERTICAL);

        // Must run after llm_dashboard is created, because initview assigns it to the
        // RecyclerView; it also fires the first dashboard request.
        initview();


        ((ReferralHomeActivity) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshdate() {
                call_dashboard();
            }
        });

        return mainview;
    }

    private void initview() {
        tvnodata = mainview.findViewById(R.id.tvnodata);
        rv_dashboard = mainview.findViewById(R.id.rv_dashboard);
        rv_dashboard.setLayoutManager(llm_dashboard);
        tv_month = mainview.findViewById(R.id.tv_month);
        tv_year = mainview.findViewById(R.id.tv_year);
        // The request is asynchronous, so the click listeners below are set before any data has
        // arrived.
        call_dashboard();

        tv_month.setOnClickListener(this);
        tv_year.setOnClickListener(this);
    }

    private void call_dashboard() {
        // The spinner opens before the request, and both callback paths close it, so it does not
        // stay up after either a response or a failure.
        this.startProDialog();
        String str_user_id = Shared.getString("appuserId");
        // Today's date, sent as a year-month-day string; the server picks the month and
        // year-to-date windows from it.
        String todatdate = Shared.getTodaydatewithformat("yyyy-MM-dd") + "";
        // The response is typed as String, so the JSON is parsed by hand below rather than mapped
        // to objects. The request sends the stored user id, the date and the role value
        // "referrer".
        ApiClient.getskapprodclient().create(ApiInterface.class)
                .get_dashboard("YOUR_API_KEY",
                        "api/v1/rezen_main/get_dashboard",
                        str_user_id, "YOUR_APP_ID", todatdate, "referrer").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                FrgDashboard.this.stopProDialog();
                // Only status 200 is parsed; for any other status, or on failure, the list and the
                // stored response stay as they were.
                if (response.code() == 200) {
                    FrgDashboard.this.strDashboardresponse = response.body().toString();
                    getDashboardData_ByType(strDashboardresponse);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                FrgDashboard.this.stopProDialog();
            }
        });

    }

    /**
     * Rebuilds every list from scratch and branches on Shared.loginusertype, compared without
     * case. For a type other than the two handled here, nothing is added and setDashBoardData is
     * not called, so the screen keeps whatever it last showed. Because getJSONObject and getInt
     * throw on a missing key or a non-numeric value, any such field stops the parse at the catch
     * below; setDashBoardData is then skipped and the display is left unchanged.
     */
    private void getDashboardData_ByType(String strdashboardData) {
        dashboardDataList = new ArrayList<>();

        monthdashboardDataList = new ArrayList<>();
        yeardashboardDataList = new ArrayList<>();
        try {
            JSONObject objDeshboard = new JSONObject(strdashboardData);
            // a referral user gets a single agent entry, an agency gets one entry per agent
            if (Shared.loginusertype.equalsIgnoreCase("referral")) {
                JSONObject objdashboardData = objDeshboard.getJSONObject("dashboard_data");

                String agent_name = objdashboardData.optString("agent_name");
                String agent_id = objdashboardData.optString("agent_id");

                monthdashboardData = new DashboardData();
                monthdashboardData.setId(agent_id);
                monthdashboardData.setName(agent_name);
                yeardashboardData = new DashboardData();
                yeardashboardData.setId(agent_id);
                yeardashboardData.setName(agent_name);

                // Expected nesting: referral_given holds this_month and year_to_date, and each of
                // those holds the integer counts given, accepted and deal.
                JSONObject objReferralGiven = objdashboardData.getJSONObject("referral_given");

                JSONObject objReferralGiven_ThisMonth = objReferralGiven.getJSONObject("this_month");
                JSONObject objReferralGiven_Year = objReferralGiven.getJSONObject("year_to_date");

                int thismon_given = objReferralGiven_ThisMonth.getInt("given");
                int thismon_accepted = objReferralGiven_ThisMonth.getInt("accepted");
                int thismon_deal = objReferralGiven_ThisMonth.getInt("deal");

                ReferralGiven monthreferralGiven = new ReferralGiven();
                monthreferralGiven.setGiven(thismon_given);
                monthreferralGiven.setAccepted(thismon_accepted);
                monthreferralGiven.setDeal(thismon_deal);
                monthdashboardData.setReferralGiven(monthreferralGiven);

                int thisYear_given = objReferralGiven_Year.getInt("given");
                int thisYear_accepted = objReferralGiven_Year.getInt("accepted");
                int thisYear_deal = objReferralGiven_Year.getInt("deal");

                ReferralGiven yearreferralGiven = new ReferralGiven();
                yearreferralGiven.setGiven(thisYear_given);
                yearreferralGiven.setAccepted(thisYear_accepted);
                yearreferralGiven.setDeal(thisYear_deal);
                yeardashboardData.setReferralGiven(yearreferralGiven);

                // Same shape as referral_given, except that the first count is keyed "received"
                // instead of "given".
                JSONObject objReferralReceived = objdashboardData.getJSONObject("referral_received");

                JSONObject objReferralReceived_ThisMonth = objReferralReceived.getJSONObject("this_month");
                JSONObject objReferralReceived_Year = objReferralReceived.getJSONObject("year_to_date");

                int thismon_received = objReferralReceived_ThisMonth.getInt("received");
                int thismon_received_accepted = objReferralReceived_ThisMonth.getInt("accepted");
                int thismon_received_deal = objReferralReceived_ThisMonth.getInt("deal");

                ReferralReceived monthreferralReceived = new ReferralReceived();
                monthreferralReceived.setReceived(thismon_received);
                monthreferralReceived.setAccepted(thismon_received_accepted);
                monthreferralReceived.setDeal(thismon_received_deal);
                monthdashboardData.setReferralReceived(monthreferralReceived);

                int thisYear_received = objReferralReceived_Year.getInt("received");
                int thisYear_received_accepted = objReferralReceived_Year.getInt("accepted");
                int thisYear_received_deal = objReferralReceived_Year.getInt("deal");

                ReferralReceived yearreferralReceived = new ReferralReceived();
                yearreferralReceived.setReceived(thisYear_received);
                yearreferralReceived.setAccepted(thisYear_received_accepted);
                yearreferralReceived.setDeal(thisYear_received_deal);
                yeardashboardData.setReferralReceived(yearreferralReceived);

                // Entries for both periods are built, but only the one matching selecttab is
                // shown; a tab switch re-parses rather than reusing the other entry.
                if (selecttab==1) {
                    dashboardDataList.add(monthdashboardData);
                }else if (selecttab==2){
                    dashboardDataList.add(yeardashboardData);
                }

                setDashBoardData();

            } else if (Shared.loginusertype.equalsIgnoreCase("agency")) {
                JSONObject objdashboardData = objDeshboard.getJSONObject("dashboard_data");
                // Each element of agents_data has the same per-agent shape as dashboard_data in
                // the referral branch.
                JSONArray agents_data = objdashboardData.getJSONArray("agents_data");
                // An empty agents_data array leaves every list empty, so setDashBoardData shows
                // the no-data label over an empty list.
                for (int i = 0; i < agents_data.length(); i++) {
                    JSONObject objagent = agents_data.getJSONObject(i);

                    String agent_name = objagent.optString("agent_name");
                    String agent_id = objagent.optString("agent_id");

                    monthdashboardData = new DashboardData();
                    monthdashboardData.setId(agent_id);
                    monthdashboardData.setName(agent_name);
                    yeardashboardData = new DashboardData();
                    yeardashboardData.setId(agent_id);
                    yeardashboardData.setName(agent_name);

                    JSONObject objReferralGiven = objagent.getJSONObject("referral_given");

                    JSONObject objReferralGiven_ThisMonth = objReferralGiven.getJSONObject("this_month");
                    JSONObject objReferralGiven_Year = objReferralGiven.getJSONObject("year_to_date");

                    int thismon_given = objReferralGiven_ThisMonth.getInt("given");
                    int thismon_accepted = objReferralGiven_ThisMonth.getInt("accepted");
                    int thismon_deal = objReferralGiven_ThisMonth.getInt("deal");

                    ReferralGiven monthreferralGiven = new ReferralGiven();
                    monthreferralGiven.setGiven(thismon_given);
                    monthreferralGiven.setAccepted(thismon_accepted);
                    monthreferralGiven.setDeal(thismon_deal);
                    monthdashboardData.setReferralGiven(monthreferralGiven);

                    int thisYear_given = objReferralGiven_Year.getInt("given");
                    int thisYear_accepted = objReferralGiven_Year.getInt("accepted");
                    int thisYear_deal = objReferralGiven_Year.getInt("deal");

                    ReferralGiven yearreferralGiven = new ReferralGiven();
                    yearreferralGiven.setGiven(thisYear_given);
                    yearreferralGiven.setAccepted(thisYear_accepted);
                    yearreferralGiven.setDeal(thisYear_deal);
                    yeardashboardData.setReferralGiven(yearreferralGiven);

                    JSONObject objReferralReceived = objagent.getJSONObject("referral_received");

                    JSONObject objReferralReceived_ThisMonth = objReferralReceived.getJSONObject("this_month");
                    JSONObject objReferralReceived_Year = objReferralReceived.getJSONObject("year_to_date");

                    int thismon_received = objReferralReceived_ThisMonth.getInt("received");
                    int thismon_received_accepted = objReferralReceived_ThisMonth.getInt("accepted");
                    int thismon_received_deal = objReferralReceived_ThisMonth.getInt("deal");

                    ReferralReceived monthreferralReceived = new ReferralReceived();
                    monthreferralReceived.setReceived(thismon_received);
                    monthreferralReceived.setAccepted(thismon_received_accepted);
                    monthreferralReceived.setDeal(thismon_received_deal);
                    monthdashboardData.setReferralReceived(monthreferralReceived);

                    int thisYear_received = objReferralReceived_Year.getInt("received");
                    int thisYear_received_accepted = objReferralReceived_Year.getInt("accepted");
                    int thisYear_received_deal = objReferralReceived_Year.getInt("deal");

                    ReferralReceived yearreferralReceived = new ReferralReceived();
                    yearreferralReceived.setReceived(thisYear_received);
                    yearreferralReceived.setAccepted(thisYear_received_accepted);
                    yearreferralReceived.setDeal(thisYear_received_deal);
                    yeardashboardData.setReferralReceived(yearreferralReceived);

                    // Each agent's entry goes into only one of the two period lists; the other
                    // list stays empty during this pass.
                    if (selecttab==1) {
                        monthdashboardDataList.add(monthdashboardData);
                    }else if (selecttab==2){
                        yeardashboardDataList.add(yeardashboardData);
                    }
                }

                // Copies the chosen period's entries in agent order. For example, with three
                // agents and selecttab 2, yeardashboardDataList holds three entries and all three
                // are copied.
                if (selecttab==1) {
                    dashboardDataList.addAll(monthdashboardDataList);
                }else if (selecttab==2){
                    dashboardDataList.addAll(yeardashboardDataList);
                }
                setDashBoardData();
            }

        } catch (JSONException e) {
            // Parse errors are only logged; the user sees no message, and the progress dialog has
            // already been closed in onResponse.
            e.printStackTrace();
        }
    }

    /**
     * Shows the no-data label only when the list is empty. A new adapter is created on every call
     * instead of updating the old one, so the RecyclerView redraws from the new list and the
     * earlier rows are dropped. Item clicks reach a listener with an empty body.
     */
    private void setDashBoardData() {

        if (dashboardDataList.size() > 0) {
            tvnodata.setVisibility(View.GONE);
        } else {
            tvnodata.setVisibility(View.VISIBLE);
        }
        dashboardChartAdapter = new DashboardChartAdapter(getActivity(), dashboardDataList, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {


            }
        });
        rv_dashboard.setAdapter(dashboardChartAdapter);
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------
    // PROGRESS METHOD --------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------------------------------

    public void startProDialog() {
        // Reuses the dialog after its first creation and shows it only if it is hidden, so calling
        // it twice does not stack dialogs.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(getActivity());
            // Not cancelable, so the user cannot dismiss the spinner while a request is running;
            // only stopProDialog closes it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Changes only the label colours, swapping black and white between the two labels. It does not
     * set the selecttab field, so callers must set that field themselves.
     */
    private void selecttab(int tab){
        if (tab==1){
            tv_month.setBackgroundColor(getResources().getColor(R.color.c_black));
            tv_year.setBackgroundColor(getResources().getColor(R.color.c_white));
            tv_month.setTextColor(getResources().getColor(R.color.c_white));
            tv_year.setTextColor(getResources().getColor(R.color.c_black));
        }else if (tab==2){
            tv_year.setBackgroundColor(getResources().getColor(R.color.c_black));
            tv_month.setBackgroundColor(getResources().getColor(R.color.c_white));
            tv_year.setTextColor(getResources().getColor(R.color.c_white));
            tv_month.setTextColor(getResources().getColor(R.color.c_black));
        }
    }
    @Override
    public void onClick(View view) {
        // Compares references against the stored label views. The field is assigned before
        // re-parsing because getDashboardData_ByType reads selecttab to choose which rows to keep.
        if (view == tv_month) {
            selecttab=1;
            selecttab(1);
            getDashboardData_ByType(strDashboardresponse);
        } else if (view == tv_year) {
            selecttab=2;
            selecttab(2);
            getDashboardData_ByType(strDashboardresponse);
        }
    }
}
