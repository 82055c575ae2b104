/*
 * Shows a searchable, alphabetised directory of the users in the organisation's extra-user list
 * whose type is not shopper. Loading is a chain of two asynchronous calls: call_getallstaff
 * fetches staff records, then getAllExtraUserlist fetches the user list with ratings.
 * setUserListDetails then merges the two with master data held in Shared, sorts the result and
 * installs a fresh DirectoryAdapter. The chain starts from initview, from the activity's refresh
 * callback, and from onResume when Shared.recall_student_directoy is set. The two search boxes
 * write their lowercase text to Shared.filtertext and Shared.filterSuburb before each filter pass,
 * and tvnodata is shown whenever the adapter holds no rows.
 */
package com.valralix.shopsmall.ui.referralhome.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.allextrauserlist.AllExtraUserlistResponse;
import com.valralix.shopsmall.network.response.allextrauserlist.AllUser;
import com.valralix.shopsmall.network.response.allextrauserlist.Rating;
import com.valralix.shopsmall.network.response.staffdetails;
import com.valralix.shopsmall.network.schoolusers;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.happycustomer.myinterface.refereshdata;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;
import com.valralix.shopsmall.ui.referralhome.adapter.DirectoryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgDirectory extends Fragment implements View.OnClickListener {
    View mainview;
    AppCompatTextView tvnodata;
    LinearLayoutManager llm_directory;
    RecyclerView rv_directory;
    List<schoolusers> schoolusersarr;
    DirectoryAdapter directoryAdapter;
    AppCompatEditText et_serach,et_serach_suburb;
    CardView cv_suburb;
    ProgressDialog progressDialog;
    /**
     * Set before a reload from onResume or the activity's refresh callback and never cleared, so
     * every later adapter rebuild reapplies the current search text instead of showing the
     * unfiltered list.
     */
    Boolean isreferesh = false;
    /**
     * Last successful extra-user response, kept across reloads: a non-200 reply re-renders from
     * this earlier data, or gives an empty list if none has arrived yet.
     */
    AllExtraUserlistResponse allExtraUserlistResponse;
    List<AllUser> allUserList;
    /**
     * Staff records matched to users by user id to fill in name and email; replaced by an empty
     * list at the start of each load.
     */
    List<staffdetails> staffdetails;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed here, so one request to reload triggers a single fetch.
        if (Shared.recall_student_directoy){
            Shared.recall_student_directoy = false;
            isreferesh = true;
            call_getallstaff();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.activity_frg_directory, container, false);
        // Clears FrgGiven's reload flag, so its onResume does not refetch until something sets the
        // flag again.
        Shared.recall_referralgiven = false;
        initview();
        return mainview;
    }

    private void initview() {
        tvnodata = mainview.findViewById(R.id.tvnodata);
        tvnodata.setText("Search results will show here.");
        rv_directory = mainview.findViewById(R.id.rv_directory);
        llm_directory = new LinearLayoutManager(getActivity());
        llm_directory.setOrientation(RecyclerView.VERTICAL);
        rv_directory.setLayoutManager(llm_directory);
        cv_suburb = mainview.findViewById(R.id.cv_suburb);
        et_serach = mainview.findViewById(R.id.et_serach);
        et_serach_suburb = mainview.findViewById(R.id.et_serach_suburb);
        et_serach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the first adapter exists is not applied until the next edit or
                // a refresh rebuild.
                if (directoryAdapter != null) {
                    // Both fields are read, not just the one that changed, so each filter pass is
                    // preceded by the current pair of search terms.
                    Shared.filterSuburb = "" + et_serach_suburb.getText().toString().toLowerCase();
                    Shared.filtertext = "" + et_serach.getText().toString().toLowerCase();
                    directoryAdapter.getFilter().filter(s, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            // The adapter's item count after filtering decides the no-data text,
                            // not the count passed to this callback.
                            checkFilterCount(directoryAdapter.getItemCount());
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_serach_suburb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same steps as the name box, so an edit in either box refreshes both stored terms
                // before filtering.
                if (directoryAdapter != null) {
                    Shared.filterSuburb = "" + et_serach_suburb.getText().toString().toLowerCase();
                    Shared.filtertext = "" + et_serach.getText().toString().toLowerCase();
                    directoryAdapter.getFilter().filter(s, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            checkFilterCount(directoryAdapter.getItemCount());
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Terms left in Shared from an earlier visit are cleared, so the first list appears
        // unfiltered.
        Shared.filterSuburb = "";
        Shared.filtertext = "";

        ((ReferralHomeActivity) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshdate() {
                isreferesh = true;
                call_getallstaff();
            }
        });

        call_getallstaff();
    }


    /**
     * Reuses a single non-cancelable spinner. Calling it while the dialog is showing does nothing,
     * which lets the two chained requests share one dialog.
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

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Second step of the load chain. The dialog opened by call_getallstaff is still showing, so
     * startProDialog here does nothing, and this callback is what closes it.
     */
    private void getAllExtraUserlist() {


        final String authkey = "YOUR_AUTH_KEY";
        final String path = "api/v1/skap_user_extra/get_all";
        final String orgainzation_id = "YOUR_ORGANIZATION_ID";
        final String modulename = Shared.modulename;

        startProDialog();
        Call<AllExtraUserlistResponse> call = ApiClient.getskapprodclient().create(ApiInterface.class)
                .get_all_skap_user_extra(authkey, path, orgainzation_id,modulename);
        call.enqueue(new Callback<AllExtraUserlistResponse>() {
            @Override
            public void onResponse(Call<AllExtraUserlistResponse> call, Response<AllExtraUserlistResponse> response) {
                stopProDialog();
                // Only a 200 reply with a body replaces the stored response; its attachment path
                // is copied to Shared.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        allExtraUserlistResponse = response.body();
                        Shared.userextrpath = allExtraUserlistResponse.getAttachmentPath();

                    }
                }
                // Runs for any HTTP status, while onFailure skips the rebuild and leaves the
                // previous list on screen.
                setUserListDetails();
            }

            @Override
            public void onFailure(Call<AllExtraUserlistResponse> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Builds allUserList afresh on each call and replaces the adapter, so the RecyclerView shows
     * exactly this pass's result.
     */
    private void setUserListDetails() {
        allUserList = new ArrayList<>();
        staffdetails staffdetails;
        Rating rating;
        if (allExtraUserlistResponse != null) {
            if (allExtraUserlistResponse.getAllUsers() != null) {
                for (int i = 0; i < allExtraUserlistResponse.getAllUsers().size(); i++) {
                    AllUser allUser = allExtraUserlistResponse.getAllUsers().get(i);
                    // Users whose type equals shopper, ignoring case, are left out of the
                    // directory.
                    if (!allUser.getUserType().equalsIgnoreCase("shopper")) {
                        staffdetails = getuserdetails(allUser.getUserId());
                        // ef2, ef3 and ef4 hold ids that are turned into names from
                        // Shared.shopsmasterdataresponse. An id with no match gives "". Only a
                        // business member's ef4 holds a type id (an agency's holds its address).
                        allUser.setBusinessCategoryName(getCatagoryName(allUser.getEf2()));
                        allUser.setBusinessSubCategoryName(getSubCatagoryName(allUser.getEf3()));
                        allUser.setBusinessTypeName(getTypeofBusiness(allUser.getUserType().equalsIgnoreCase("referral") ? allUser.getEf4() : ""));
                        // With no matching staff record, the name and email from the response are
                        // kept.
                        if (staffdetails != null) {
                            allUser.setName(staffdetails.getName());
                            allUser.setEmail(staffdetails.getEmail());
                        }

                        rating = getRating(allUser.getUserId());
                        float usercardrat = 0;
                        int usertotalratt = 0;

                        // A user with no rating entry shows an average of 0 and a count of 0.
                        if (rating != null) {
                            usercardrat = (float) rating.getRatingAverage().doubleValue();
                            usertotalratt = rating.getRatingCount();
                        }
                        allUser.setCardrating(usercardrat);
                        allUser.setUsertotalrating(usertotalratt);
                        // A new random color is drawn on every build, so a card's color changes
                        // with each reload.
                        allUser.setCardBacgroungColor(getRandomColor());
                        allUser.setButtonText(getButtonText(allUser.getUserId()));
                        allUserList.add(allUser);
                    }

                }
            }
        }
        if (allUserList.size() > 0) {

            // Sorted by ef1 ignoring case, so "apple" comes before "Banana"; plain compareTo would
            // put "Banana" first because uppercase letters sort lower.
            Collections.sort(allUserList, new Comparator<AllUser>() {

                @Override
                public int compare(AllUser allUser, AllUser t1) {
                    return allUser.getEf1().compareToIgnoreCase(t1.getEf1());
                }
            });

            for (int i=0;i<allUserList.size();i++){
                Log.e("BusinessName","-->"+allUserList.get(i).getEf1());
                Log.e("BusinessName_","-->"+allUserList.get(i).getName());
            }

            tvnodata.setVisibility(View.GONE);
        } else {
            tvnodata.setVisibility(View.VISIBLE);
        }

        directoryAdapter = new DirectoryAdapter(getActivity(), allUserList,false,new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Any click copies the response's full rating list into Shared; the position is
                // not used here.
                Shared.alluser_ratting = allExtraUserlistResponse.getRatings();

            }
        });
        rv_directory.setAdapter(directoryAdapter);

        // Reapplies the current search to the new adapter. The filter call gets an empty string,
        // while the typed terms are written to Shared.filtertext and Shared.filterSuburb just
        // before it.
        if (isreferesh) {
            Shared.filterSuburb = "" + et_serach_suburb.getText().toString().toLowerCase();
            Shared.filtertext = "" + et_serach.getText().toString().toLowerCase();
            directoryAdapter.getFilter().filter("", new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    checkFilterCount(directoryAdapter.getItemCount());
                }
            });
        }

    }

    /**
     * Returns the promotion text of the first catalog entry whose name equals the user id,
     * ignoring case. For example, an entry "u42" with text "50% OFF" gives "50% OFF" for user u42.
     * An empty promotion text, no matching entry, or a null catalog list gives "SHOP NOW".
     */
    private String getButtonText(String userId) {
       String buttontext = "SHOP NOW";


            if (Shared.catalogMenuListResponseList != null) {
                for (int i = 0; i < Shared.catalogMenuListResponseList.size(); i++) {
                    if (Shared.catalogMenuListResponseList.get(i).getName().equalsIgnoreCase(userId)) {
                        if (!Shared.catalogMenuListResponseList.get(i).getPromotionText().equalsIgnoreCase("")) {
                            buttontext = Shared.catalogMenuListResponseList.get(i).getPromotionText();

                        }
                        break;
                    }

                }
            }


      return buttontext;
    }

    /**
     * Linear scan returning the first staff record with this user id, ignoring case, or null when
     * none matches; after a failed staff fetch the list is empty, so the result is null.
     */
    private com.valralix.shopsmall.network.response.staffdetails getuserdetails(String userId) {
        com.valralix.shopsmall.network.response.staffdetails staffdetails = null;

        for (int i = 0; i < this.staffdetails.size(); i++) {
            if (this.staffdetails.get(i).getUserId().equalsIgnoreCase(userId)) {
                staffdetails = this.staffdetails.get(i);
                break;
            }

        }
        return staffdetails;
    }

    /**
     * Returns the first rating whose user id matches ignoring case, or null when there is none.
     */
    private Rating getRating(String userId) {
        Rating rating = null;
        if (allExtraUserlistResponse != null) {
            if (allExtraUserlistResponse.getRatings().size() > 0) {
                for (int i = 0; i < allExtraUserlistResponse.getRatings().size(); i++) {
                    if (allExtraUserlistResponse.getRatings().get(i).getUserId().equalsIgnoreCase(userId)) {
                        rating = allExtraUserlistResponse.getRatings().get(i);
                        break;
                    }
                }
            }
        }
        return rating;
    }

    /**
     * First step of the load chain. Whatever the outcome, it continues to getAllExtraUserlist. A
     * failure or a non-200 reply leaves staffdetails empty, so users keep the name and email from
     * the extra-user response.
     */
    private void call_getallstaff() {

        staffdetails = new ArrayList<>();

        String orgainzation_id = "YOUR_ORGANIZATION_ID";

        startProDialog();
        Call<List<staffdetails>> call = ApiClient.getClientOld().create(ApiInterface.class).getallstaff(orgainzation_id);
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {

                if (response.code() == 200) {
                    staffdetails = response.body();
                }
                getAllExtraUserlist();

            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                getAllExtraUserlist();
            }
        });
    }


    /**
     * Compares the id as text against each category id. There is no break, so when several
     * categories share an id the last one wins; for example, ef2 "7" matches category id 7.
     */
    private String getCatagoryName(String ef2) {
        String name = "";

        for (int i = 0; i < Shared.shopsmasterdataresponse.getCategories().size(); i++) {
            if (ef2.equalsIgnoreCase(String.valueOf(Shared.shopsmasterdataresponse.getCategories().get(i).getId()))) {
                name = Shared.shopsmasterdataresponse.getCategories().get(i).getName();
            }
        }
        return name;
    }

    /**
     * Searches the same categories list as getCatagoryName, so a subcategory id resolves only if
     * it appears there.
     */
    private String getSubCatagoryName(String ef3) {
        String name = "";
        for (int i = 0; i < Shared.shopsmasterdataresponse.getCategories().size(); i++) {
            if (ef3.equalsIgnoreCase(String.valueOf(Shared.shopsmasterdataresponse.getCategories().get(i).getId()))) {
                name = Shared.shopsmasterdataresponse.getCategories().get(i).getName();
            }
        }
        return name;
    }

    /**
     * An empty ef4 returns "" without a lookup. Otherwise ef4 must be numeric text, since
     * Integer.parseInt throws NumberFormatException for anything else; the last business type with
     * a matching id wins.
     */
    private String getTypeofBusiness(String ef4) {
        String type = "";

        if(!ef4.equalsIgnoreCase("")) {

            for (int i = 0; i < Shared.shopsmasterdataresponse.getBusinessTypes().size(); i++) {
                if (Integer.parseInt(ef4) == Shared.shopsmasterdataresponse.getBusinessTypes().get(i).getId()) {
                    type = Shared.shopsmasterdataresponse.getBusinessTypes().get(i).getName();
                }
            }
        }
        return type;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Fully opaque color, with each of red, green and blue drawn from 0 to 255.
     */
    public int getRandomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    /**
     * Hides the no-data text when at least one row remains after filtering.
     */
    private void checkFilterCount(int itemCount) {
        tvnodata.setVisibility(itemCount > 0 ? View.GONE : View.VISIBLE);
    }

}
