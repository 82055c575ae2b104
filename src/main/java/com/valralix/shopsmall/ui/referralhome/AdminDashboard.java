/*
 * Shows per-agency referral totals, either for this month or for the year to date, in a vertical
 * list. On create it logs in with the stored credentials. Only a 200 whose school id matches
 * stores the token fields and fetches the dashboard JSON. That JSON's text is kept in
 * strDashboardresponse. Parsing sums each agency's agents into month and year figures, keeps only
 * the figures for the selected tab, and sets a fresh adapter. Tab taps re-parse the kept text
 * without a network call, while the refresh icon fetches again. Both network calls share one
 * progress dialog.
 */
package com.valralix.shopsmall.ui.referralhome;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.valralix.shopsmall.helper.Functions;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.authtokenresponse;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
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

public class AdminDashboard extends AppCompatActivity implements View.OnClickListener {

    RecyclerView rv_dashboard;
    RelativeLayout rlback;
    AppCompatImageView img_referesh, img_profile;
    LinearLayoutManager llm_dashboard;
    View mainview;
    AppCompatTextView tvnodata;
    List<DashboardData> dashboardDataList;
    AppCompatTextView tv_month, tv_year;
    ProgressDialog progressDialog;
    /**
     * Holds the last 200 body and starts empty. A tab tap before any load parses "", which throws
     * a JSONException that is caught, so the adapter is not replaced.
     */
    String strDashboardresponse ="";
    /**
     * Rebuilt for each agency inside the parse loop. These act only as scratch holders for the
     * agency being read.
     */
    DashboardData monthdashboardData,yeardashboardData;
    List<DashboardData> monthdashboardDataList,yeardashboardDataList;


    /**
     * 1 selects month and 2 selects year. Only these two values are ever assigned, and the parse
     * and highlight code ignore any other value.
     */
    int selecttab = 1;
    DashboardChartAdapter dashboardChartAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_dashboard);

        // Created before initview because initview attaches this manager to the list.
        llm_dashboard = new LinearLayoutManager(this);
        llm_dashboard.setOrientation(RecyclerView.VERTICAL);
        initview();
    }

    private void initview() {
        tvnodata = findViewById(R.id.tvnodata);
        rv_dashboard = findViewById(R.id.rv_dashboard);
        rv_dashboard.setLayoutManager(llm_dashboard);
        img_referesh = findViewById(R.id.img_referesh);
        img_profile = findViewById(R.id.img_profile);
        rlback = findViewById(R.id.rlback);
        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);

        // Login starts here, so every onCreate authenticates again before the dashboard can load.
        callAuth_Api();

        tv_month.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        rlback.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        img_profile.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Month and year taps change the tab, restyle both labels and re-parse the kept response
        // text, without a network call.
        if (view == tv_month) {
            selecttab = 1;
            selecttab(selecttab);
            getDashboardData_ByType(strDashboardresponse);
        } else if (view == tv_year) {
            selecttab = 2;
            selecttab(selecttab);
            getDashboardData_ByType(strDashboardresponse);
        } else if (view == rlback) {
            finish();
        } else if (view == img_referesh) {
            // Refresh fetches the dashboard with the stored user id and does not log in again.
            call_dashboard();
        } else if (view == img_profile) {

            Intent in = new Intent(getApplicationContext(), ViewProfile.class);
            startActivity(in);
        }
    }

    /**
     * Fetches the dashboard for the stored appuserId, which the login step saves, a fixed manager
     * id, today's date as yyyy-MM-dd and the method "admin". The body arrives as a raw String and
     * is parsed later.
     */
    private void call_dashboard() {
        startProDialog();
        String userid = Shared.getString("appuserId");
        String strRefMgrId = "YOUR_COMPANY_ID";
        // The empty-string prefix makes the value a String, so a null result becomes the text
        // "null".
        String todaydate = "" + Shared.getTodaydatewithformat("yyyy-MM-dd");
        String method = "admin";
        final ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> call = apiInterface.get_dashboard("YOUR_API_KEY", "api/v1/rezen_main/get_dashboard"
                , userid, strRefMgrId, todaydate, method);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();
                // Only a 200 replaces the cached text and the list. Other codes and failures just
                // close the dialog and keep what is shown; a failure also says so.
                if (response.code() == 200) {
                    strDashboardresponse = response.body().toString();
                    getDashboardData_ByType(strDashboardresponse);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopProDialog();
                Toast.makeText(AdminDashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Rebuilds the shown list from response text. For each agency it sums the given and received
     * counts of its agents for both periods. Example: two agents with this_month given 3 and 2
     * give the month entry a given of 5. Only the entries for the current tab reach the adapter.
     */
    private void getDashboardData_ByType(String response) {
        // New lists on each call, so a re-parse never appends to earlier results.
        dashboardDataList = new ArrayList();
        monthdashboardDataList = new ArrayList();
        yeardashboardDataList = new ArrayList();
        try {
            // getJSONObject, getJSONArray and getInt throw when a key is missing. One bad agency
            // therefore aborts the whole parse rather than leaving a partial list.
            JSONObject jsonObject = new JSONObject(response).getJSONObject("dashboard_data");
            JSONArray jsonArray = jsonObject.getJSONArray("agencies");

            for (int d = 0; d < jsonArray.length(); d++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(d);
                // optString yields "" for a missing name or id instead of throwing, unlike the
                // counts below.
                String agency_name = jsonObject1.optString("agency_name");
                String agency_id = jsonObject1.optString("agency_id");

                monthdashboardData = new DashboardData();
                monthdashboardData.setId(agency_id);
                monthdashboardData.setName(agency_name);

                yeardashboardData = new DashboardData();
                yeardashboardData.setId(agency_id);
                yeardashboardData.setName(agency_name);

                // An empty agents_data array leaves every total at 0, but the agency is still
                // listed.
                JSONArray agents_data = jsonObject1.getJSONArray("agents_data");
                // totals are summed over the agents of this agency only
                int gmonth_given = 0, gmonth_accepted = 0, gmonth_deal = 0;
                int gyear_given = 0, gyear_accepted = 0, gyear_deal = 0;

                int rmonth_received = 0, rmonth_accepted = 0, rmonth_deal = 0;
                int ryear_received = 0, ryear_accepted = 0, ryear_deal = 0;
                for (int e = 0; e < agents_data.length(); e++) {
                    JSONObject agents_data_object = agents_data.getJSONObject(e);
                    JSONObject referral_given_object = agents_data_object.getJSONObject("referral_given");
                    JSONObject getreferral_given_month_object = referral_given_object.getJSONObject("this_month");
                    JSONObject getreferral_given_year_object = referral_given_object.getJSONObject("year_to_date");
                    // org.json getInt also accepts numeric strings and truncates decimals. Each
                    // value is added to this agency's running total.
                    gmonth_given += getreferral_given_month_object.getInt("given");
                    gmonth_accepted += getreferral_given_month_object.getInt("accepted");
                    gmonth_deal += getreferral_given_month_object.getInt("deal");
                    gyear_given += getreferral_given_year_object.getInt("given");
                    gyear_accepted += getreferral_given_year_object.getInt("accepted");
                    gyear_deal += getreferral_given_year_object.getInt("deal");

                    JSONObject referral_received_object = agents_data_object.getJSONObject("referral_received");
                    JSONObject referral_received_month_object = referral_received_object.getJSONObject("this_month");
                    JSONObject referral_received_year_object = referral_received_object.getJSONObject("year_to_date");
                    rmonth_received += referral_received_month_object.getInt("received");
                    rmonth_accepted += referral_received_month_object.getInt("accepted");
                    rmonth_deal += referral_received_month_object.getInt("deal");
                    ryear_received += referral_received_year_object.getInt("received");
                    ryear_accepted += referral_received_year_object.getInt("accepted");
                    ryear_deal += referral_received_year_object.getInt("deal");
                }

                // Month summaries go on monthdashboardData and year summaries on
                // yeardashboardData, as one given and one received object for each period.
                ReferralGiven referralGiven_month = new ReferralGiven();
                referralGiven_month.setGiven(gmonth_given);
                referralGiven_month.setAccepted(gmonth_accepted);
                referralGiven_month.setDeal(gmonth_deal);
                monthdashboardData.setReferralGiven(referralGiven_month);

                ReferralGiven referralGiven_year = new ReferralGiven();
                referralGiven_year.setGiven(gyear_given);
                referralGiven_year.setAccepted(gyear_accepted);
                referralGiven_year.setDeal(gyear_deal);
                yeardashboardData.setReferralGiven(referralGiven_year);

                ReferralReceived referralReceived_month = new ReferralReceived();
                referralReceived_month.setReceived(rmonth_received);
                referralReceived_month.setAccepted(rmonth_accepted);
                referralReceived_month.setDeal(rmonth_deal);
                monthdashboardData.setReferralReceived(referralReceived_month);

                ReferralReceived referralReceived_year = new ReferralReceived();
                referralReceived_year.setReceived(ryear_received);
                referralReceived_year.setAccepted(ryear_accepted);
                referralReceived_year.setDeal(ryear_deal);
                yeardashboardData.setReferralReceived(referralReceived_year);


                // Both periods are built for every agency, but only the current tab's entry is
                // kept. That is why switching tabs has to re-parse.
                if (selecttab == 1) {
                    monthdashboardDataList.add(monthdashboardData);
                } else if (selecttab == 2) {
                    yeardashboardDataList.add(yeardashboardData);
                }

            }

            if (selecttab == 1) {
                dashboardDataList.addAll(monthdashboardDataList);
            } else if (selecttab == 2) {
                dashboardDataList.addAll(yeardashboardDataList);
            }
            // Reached only after the whole response has parsed, so the screen never shows half an
            // update.
            setDashBoardData();

        } catch (JSONException e) {
            // On any parse error the previous adapter and the no-data label are left exactly as
            // they were.
            e.printStackTrace();
        }


    }

    private void setDashBoardData() {
        // An empty result shows the no-data label but still sets an adapter, so any old rows are
        // cleared.
        if (dashboardDataList.size() > 0) {
            tvnodata.setVisibility(View.GONE);
        } else {
            tvnodata.setVisibility(View.VISIBLE);
        }

        // A new adapter on every parse. The row click listener does nothing.
        dashboardChartAdapter = new DashboardChartAdapter(this, dashboardDataList, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });
        rv_dashboard.setAdapter(dashboardChartAdapter);

    }

    /**
     * Lazily creates one dialog and reuses it afterwards. It cannot be cancelled, so back cannot
     * dismiss it during a call. It is shown only if not already showing, so repeated starts do not
     * stack dialogs.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing if no dialog was created yet or if it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }

    /**
     * Swaps the black and white background and text colours so the chosen label appears
     * highlighted. 1 highlights month and 2 highlights year; other values change nothing.
     */
    private void selecttab(int itype) {
        if (itype == 1) {
            tv_month.setBackgroundColor(getResources().getColor(R.color.c_black));
            tv_year.setBackgroundColor(getResources().getColor(R.color.c_white));

            tv_month.setTextColor(getResources().getColor(R.color.c_white));
            tv_year.setTextColor(getResources().getColor(R.color.c_black));
        } else if (itype == 2) {
            tv_year.setBackgroundColor(getResources().getColor(R.color.c_black));
            tv_month.setBackgroundColor(getResources().getColor(R.color.c_white));

            tv_year.setTextColor(getResources().getColor(R.color.c_white));
            tv_month.setTextColor(getResources().getColor(R.color.c_black));
        }
    }

    /**
     * Logs in with the stored prefix plus username, and the password. On a 200 it saves the
     * credentials back. Only when the returned school id is the app's school does it
     * store the token fields and load the dashboard.
     */
    private void callAuth_Api() {
        final String user_name = Shared.getString("username");
        final String password = Shared.getString("password");
        final String AddPrefix = Shared.getString(Shared.AddPreFix);
        startProDialog();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The username sent is the stored prefix joined directly to the stored name, with no
        // separator.
        Call<authtokenresponse> call = apiInterface.authtoken(AddPrefix + user_name, password, "password", "nativeApp", "YOUR_CLIENT_SECRET");
        call.enqueue(new Callback<authtokenresponse>() {
            @Override
            public void onResponse(Call<authtokenresponse> call, Response<authtokenresponse> response) {
                stopProDialog();
                // A non-200 response only closes the dialog. No token is stored and no dashboard
                // is requested.
                if (response.code() == 200) {
                    authtokenresponse arrlg = response.body();
                    // Stores back the same values that were read at the start of this method.
                    Shared.setString("username", user_name);
                    Shared.setString("password", password);
                    // Comparing from the constant side makes a null school id count as no match
                    // instead of throwing.
                    if (Shared.myschoolid.equalsIgnoreCase(arrlg.getSchoolId())) {
                        // Joins type and token with one space. Example: type "bearer" and token
                        // "abc" give "bearer abc".
                        String token_full = arrlg.getTokenType() + " " + arrlg.getAccessToken();
                        Shared.setString("apptokenauth", token_full);
                        Shared.setString("access_token", arrlg.getAccessToken());
                        Shared.setString("token_type", arrlg.getTokenType());
                        // The empty-string concatenation turns the value into text, so a null
                        // value is stored as "null".
                        Shared.setString("expires_in", arrlg.getExpiresIn() + "");
                        Shared.setString("client_id", arrlg.getClientId());
                        Shared.setString("appuserName", arrlg.getUserName());
                        Shared.setString("appuserId", arrlg.getUserId());
                        Shared.setString("approleId", arrlg.getRoleId());
                        Shared.setString("schoolId", arrlg.getSchoolId());
                        Shared.setString("expires", arrlg.getExpires());

                        // With no connection only a toast appears and the dashboard is not
                        // requested, although the token fields are already saved.
                        if (Functions.checkInternetConenction(AdminDashboard.this)) {
                            call_dashboard();

                        } else {
                            Toast.makeText(AdminDashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<authtokenresponse> call, Throwable t) {
                stopProDialog();
                // Any failure is reported as a lost connection, whatever its cause.
                Toast.makeText(AdminDashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
