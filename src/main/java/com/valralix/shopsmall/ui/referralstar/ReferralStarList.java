/*
 * Activity that shows the star ratings given to one user, whose ID arrives as the "carduserid"
 * extra, and lets the logged-in user submit a rating for that user. On start it fetches staff and
 * then school users, saving each name in Shared under a "chatname_" key, and only then builds the
 * list from Shared.alluser_ratting. Submitting posts the rating, reloads all ratings into
 * Shared.alluser_ratting and rebuilds the list. The submit panel appears only when the
 * "showbutton" extra is true and the user has not rated yet. One progress dialog is shared by
 * every request.
 */
package com.valralix.shopsmall.ui.referralstar;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.allextrauserlist.AllExtraUserlistResponse;
import com.valralix.shopsmall.network.response.allextrauserlist.Rating;
import com.valralix.shopsmall.network.response.allextrauserlist.Record;
import com.valralix.shopsmall.network.response.staffdetails;
import com.valralix.shopsmall.network.response.successresponse;
import com.valralix.shopsmall.network.schoolusers;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.referralstar.adapter.ReferralStarlistadapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferralStarList extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv_userratinglist;
    LinearLayoutManager llm;
    ProgressDialog progressDialog;
    List<schoolusers> schoolusersarr;
    ReferralStarlistadapter referralstarlistadapter;
    List<Record> recordList;
    String carduserid = "";
    String loginuserid = "";
    RelativeLayout rlback;
    AppCompatRatingBar rb_userrating;
    CardView cv_submit_ratting;
    AppCompatTextView tv_nodate;
    Rating cardrating;
    /**
     * Defaults to true and is overwritten from the intent with the same default, so callers must
     * pass false explicitly to get the read-only view.
     */
    Boolean showbutton = true;
    RelativeLayout rl_rating_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_star_list);
        // Dialogs are created from Shared.activity, so this must be set before the first request
        // starts.
        Shared.activity = this;
        loginuserid = Shared.getString("appuserId");
        // If the extra is absent, carduserid is null; equalsIgnoreCase(null) returns false, so no
        // rating entry will match.
        carduserid = getIntent().getStringExtra("carduserid");
        showbutton = getIntent().getBooleanExtra("showbutton", true);
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        initView();
    }

    private void initView() {
        rlback = findViewById(R.id.rlback);
        rl_rating_submit = findViewById(R.id.rl_rating_submit);
        rb_userrating = findViewById(R.id.rb_userrating);
        cv_submit_ratting = findViewById(R.id.cv_submit_ratting);
        rv_userratinglist = findViewById(R.id.rv_userratinglist);
        rv_userratinglist.setLayoutManager(llm);
        tv_nodate = findViewById(R.id.tv_nodate);
        rb_userrating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

            }
        });
        rlback.setOnClickListener(this);
        cv_submit_ratting.setOnClickListener(this);
        // Loading runs as a chain: call_getallstaff, then call_GetSchoolUsers, then
        // getRattingList.
        call_getallstaff();
    }

    /**
     * Scans every shared rating entry whose user ID matches carduserid, ignoring case. For
     * example, with carduserid "7" and loginuserid "9", an entry for "7" holding records by "3"
     * and "9" sets alreadyrated to true and becomes cardrating, so the submit panel is hidden.
     */
    private void getRattingList() {
        // true when the logged-in user has already rated this card's user
        Boolean alreadyrated = false;
        // Shared.alluser_ratting is null until some screen has loaded ratings; in that case no
        // entry matches.
        if (Shared.alluser_ratting != null) {
            for (int i = 0; i < Shared.alluser_ratting.size(); i++) {
                if (Shared.alluser_ratting.get(i).getUserId().equalsIgnoreCase(carduserid)) {
                    if (Shared.alluser_ratting.get(i).getRecords().size() > 0) {
                        for (int j = 0; j < Shared.alluser_ratting.get(i).getRecords().size(); j++) {
                            if (Shared.alluser_ratting.get(i).getRecords().get(j).getByUserId().equalsIgnoreCase(loginuserid)) {
                                alreadyrated = true;
                            }
                        }
                    }
                    // If several entries share carduserid, the last one becomes cardrating.
                    // alreadyrated turns true if any of them holds a record by the logged-in user.
                    cardrating = Shared.alluser_ratting.get(i);
                }
            }
        }
        // When no entry matched, an empty list backs the adapter.
        recordList = new ArrayList<>();
        if (cardrating != null) {
            recordList = cardrating.getRecords();
        }
        // With the button allowed, visibility depends only on alreadyrated and tv_nodate is left
        // untouched; in read-only mode the panel is always hidden and tv_nodate shows only for an
        // empty list.
        if (showbutton) {
            if (alreadyrated) {
                rl_rating_submit.setVisibility(View.GONE);
            } else {
                rl_rating_submit.setVisibility(View.VISIBLE);
            }
        } else {
            rl_rating_submit.setVisibility(View.GONE);
            if (recordList.size() > 0) {
                tv_nodate.setVisibility(View.GONE);
            } else {
                tv_nodate.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter is built on every call, and its item-click callback does nothing.
        referralstarlistadapter = new ReferralStarlistadapter(ReferralStarList.this, recordList, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        rv_userratinglist.setAdapter(referralstarlistadapter);
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == cv_submit_ratting) {
            // The cast truncates half stars, so a 3.5 rating is sent as 3; an untouched bar sends
            // 0.
            int ratting = (int) rb_userrating.getRating();
            call_save_Ratinfs(ratting);
        }
    }

    private void call_GetSchoolUsers() {
        schoolusersarr = new ArrayList<>();
        // call_getallstaff leaves the dialog showing, so this call only re-shows it if something
        // else has hidden it.
        startProDialog();
        String schoolId = "YOUR_SCHOOL_ID";
        ApiClient.getClientOld().create(ApiInterface.class).getschoolusers(schoolId).enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                // The dialog closes before the status check, so it is gone whether or not the user
                // list arrives.
                stopProDialog();
                if (response.code() == 200) {
                    schoolusersarr = response.body();
                    for (int i = 0; i < schoolusersarr.size(); i++) {
                        // School users are stored after staff, so when a user ID appears in both
                        // lists the school-user name is kept.
                        Shared.setString("chatname_" + schoolusersarr.get(i).getUserId(), "" + schoolusersarr.get(i).getName());
                    }
                }
                // The rating list is built whether this fetch succeeds, fails or returns another
                // status, so ratings still show even without stored names.
                getRattingList();
            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                stopProDialog();
                getRattingList();
            }
        });
    }

    private void call_getallstaff() {
        startProDialog();
        String schoolId = "YOUR_SCHOOL_ID";
        ApiClient.getClientOld().create(ApiInterface.class).getallstaff(schoolId).enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                // Any other status, like a failure, still moves on to call_GetSchoolUsers, so the
                // chain always reaches getRattingList.
                if (response.code() == 200) {
                    List<staffdetails> result = response.body();
                    for (int i = 0; i < result.size(); i++) {
                        // String concatenation turns a null name into the text "null".
                        Shared.setString("chatname_" + result.get(i).getUserId(), "" + result.get(i).getName());
                    }
                }
                call_GetSchoolUsers();
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                call_GetSchoolUsers();
            }
        });
    }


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

    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Every value is sent as a string, so a null carduserid becomes "null". The review text is
     * always empty.
     */
    private void call_save_Ratinfs(int rating) {
        try {
            JSONObject bodyParameter = new JSONObject();
            bodyParameter.put("for_user_id", "" + carduserid);
            bodyParameter.put("by_user_id", "" + loginuserid);
            bodyParameter.put("rating_total", "" + rating);
            bodyParameter.put("review_text", "");
            // The JSON puts run before the dialog starts, so a JSONException leaves no dialog
            // showing.
            startProDialog();
            String UrItoken = "YOUR_API_TOKEN";
            String call_save_rating = "api/v1/shops_main/save_rating";
            Call<successresponse> call = ApiClient.getskapprodclient().create(ApiInterface.class).save_rating(UrItoken, call_save_rating, bodyParameter.toString());
            call.enqueue(new Callback<successresponse>() {
                @Override
                public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                    // On 200 the dialog stays open and getAllExtraUserlist reuses it, dismissing
                    // it when the reload ends.
                    if (response.code() == 200) {
                        // Sets Shared.recall_student_directoy to true after a saved rating.
                        Shared.recall_student_directoy = true;
                        // The server's own message from the response body is shown as the toast.
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                        getAllExtraUserlist();
                    } else {
                        stopProDialog();
                        Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<successresponse> call, Throwable t) {
                    stopProDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads ratings for the module named in Shared.modulename and refreshes the list from them.
     */
    private void getAllExtraUserlist() {
        String moudulename = Shared.modulename;
        startProDialog();
        String UrItoken = "YOUR_API_TOKEN";
        String enddirectory = "api/v1/skap_user_extra/get_all";
        String schoolId = "YOUR_SCHOOL_ID";
        Call<AllExtraUserlistResponse> call = ApiClient.getskapprodclient().create(ApiInterface.class).get_all_skap_user_extra(UrItoken, enddirectory, schoolId, moudulename);
        call.enqueue(new Callback<AllExtraUserlistResponse>() {
            @Override
            public void onResponse(Call<AllExtraUserlistResponse> call, Response<AllExtraUserlistResponse> response) {
                stopProDialog();
                // A non-200 status or an empty body leaves Shared.alluser_ratting and the list as
                // they were.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // The shared ratings are replaced before rebuilding, so if the reload
                        // includes the rating just saved, alreadyrated becomes true and the submit
                        // panel hides.
                        Shared.alluser_ratting = response.body().getRatings();
                        getRattingList();
                    }
                }
            }

            @Override
            public void onFailure(Call<AllExtraUserlistResponse> call, Throwable t) {
                stopProDialog();
            }
        });
    }

}
