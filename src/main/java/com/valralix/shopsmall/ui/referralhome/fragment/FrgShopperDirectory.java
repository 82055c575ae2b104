/*
 * Shows a searchable, alphabetically sorted directory of every user whose type is not "shopper",
 * in a fragment. The first load runs when the views are built. call_getallstaff fetches staff
 * records and then always chains getAllExtraUserlist. That call fetches users and ratings, and
 * setUserListDetails merges names, category names, ratings, colours and button texts into a new
 * DirectoryAdapter. Both search fields store their lowercased text in Shared.filterSuburb and
 * Shared.filtertext before each filter run. A reload can come from the
 * Shared.recall_student_directoy flag in onResume or from the activity's refresh callback; it sets
 * isreferesh so the rebuilt adapter re-runs the current search.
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.allextrauserlist.AllExtraUserlistResponse;
import com.valralix.shopsmall.network.response.allextrauserlist.AllUser;
import com.valralix.shopsmall.network.response.allextrauserlist.Rating;
import com.valralix.shopsmall.network.response.masterdata.BusinessType;
import com.valralix.shopsmall.network.response.masterdata.Category;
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

public class FrgShopperDirectory extends Fragment implements View.OnClickListener {
    View mainview;

    LinearLayoutManager llm_directory;
    RecyclerView rv_directory;
    AppCompatEditText et_serach_suburb, et_serach;

    DirectoryAdapter directoryAdapter;
    List<schoolusers> schoolusersarr;
    List<staffdetails> staffdetails;
    ProgressDialog progressDialog;
    /**
     * Set to true before any reload. Once set it stays true for the fragment's life, so every
     * later rebuild re-runs the filter with the current search text.
     */
    Boolean isreferesh = false;
    AppCompatTextView tvnodata;

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before reloading, so one request set elsewhere in Shared triggers
        // exactly one reload here.
        if (Shared.recall_student_directoy) {
            Shared.recall_student_directoy = false;
            isreferesh = true;
            call_getallstaff();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.activity_frg_shopper_directory, container, false);
        // Resets the shared filter state, so an empty directory is not filtered by text left over
        // from an earlier instance.
        Shared.recall_student_directoy = false;
        Shared.filterSuburb = "";
        Shared.filtertext = "";
        initview();
        ((ReferralHomeActivity) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshdate() {
                // The activity invokes this callback to force a reload that keeps the user's
                // current search applied.
                isreferesh = true;
                call_getallstaff();
            }
        });
        return mainview;
    }

    private void initview() {
        tvnodata = mainview.findViewById(R.id.tvnodata);
        tvnodata.setText("Search results will show here.");

        rv_directory = mainview.findViewById(R.id.rv_directory);
        llm_directory = new LinearLayoutManager(getActivity());
        llm_directory.setOrientation(LinearLayoutManager.VERTICAL);
        rv_directory.setLayoutManager(llm_directory);

        et_serach = mainview.findViewById(R.id.et_serach);
        et_serach_suburb = mainview.findViewById(R.id.et_serach_suburb);

        et_serach.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The adapter exists only after the first load finishes. Text typed before then is
                // not applied until the next keystroke, because isreferesh is still false on the
                // first build.
                if (directoryAdapter != null) {
                    // Both fields are read whichever one changed, so Shared always holds the pair
                    // of terms. The argument s carries only the changed field's text.
                    Shared.filterSuburb = "" + et_serach_suburb.getText().toString().toLowerCase();
                    Shared.filtertext = "" + et_serach.getText().toString().toLowerCase();
                    directoryAdapter.getFilter().filter(s);
                }
            }
        });
        et_serach_suburb.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (directoryAdapter != null) {
                    Shared.filterSuburb = "" + et_serach_suburb.getText().toString().toLowerCase();
                    Shared.filtertext = "" + et_serach.getText().toString().toLowerCase();
                    directoryAdapter.getFilter().filter(s);
                }
            }
        });
        call_getallstaff();
    }

    /**
     * Lazily builds a single non-cancelable spinner and reuses it afterwards. The staff call shows
     * it, the chained call's start is then a no-op, and only the extra-user callbacks dismiss it.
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
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the last successful response across reloads. A later non-200 reply rebuilds the list
     * from this older data.
     */
    AllExtraUserlistResponse allExtraUserlistResponse;
    List<AllUser> allUserList;

    private void getAllExtraUserlist() {
        String modulename = Shared.modulename;
        startProDialog();
        ApiClient.getskapprodclient().create(ApiInterface.class)
                .get_all_skap_user_extra("YOUR_API_KEY", "api/v1/skap_user_extra/get_all", "YOUR_APP_ID", modulename)
                .enqueue(new Callback<AllExtraUserlistResponse>() {
                    @Override
                    public void onResponse(Call<AllExtraUserlistResponse> call, Response<AllExtraUserlistResponse> response) {
                        stopProDialog();
                        // A non-200 code or a null body keeps the previous response, but the list
                        // is still rebuilt below.
                        if (response.code() == 200 && response.body() != null) {
                            allExtraUserlistResponse = response.body();
                            Shared.userextrpath = allExtraUserlistResponse.getAttachmentPath();
                        }
                        setUserListDetails();
                    }

                    @Override
                    public void onFailure(Call<AllExtraUserlistResponse> call, Throwable t) {
                        // On failure only the dialog is closed, so the current list and adapter
                        // stay on screen.
                        stopProDialog();
                    }
                });
    }

    private void setUserListDetails() {
        // A fresh list on every build, so a reload never duplicates entries.
        allUserList = new ArrayList<>();
        if (null != allExtraUserlistResponse) {
            if (null != allExtraUserlistResponse.getAllUsers()) {
                for (int i = 0; i < allExtraUserlistResponse.getAllUsers().size(); i++) {
                    AllUser user = allExtraUserlistResponse.getAllUsers().get(i);
                    // Shoppers are excluded. Every other type is enriched and added.
                    if (!user.getUserType().equalsIgnoreCase("shopper")) {
                        // When a staff record has the same user id (case-insensitive), its name
                        // and email overwrite the ones from this response.
                        staffdetails s = getuserdetails(user.getUserId());
                        user.setBusinessCategoryName(getCatagoryName(user.getEf2()));
                        user.setBusinessSubCategoryName(getSubCatagoryName(user.getEf3()));
                        // Only a business member's ef4 holds a business type id.
                        user.setBusinessTypeName(getTypeofBusiness(user.getUserType().equalsIgnoreCase("referral") ? user.getEf4() : ""));
                        if (null != s) {
                            user.setName(s.getName());
                            user.setEmail(s.getEmail());
                        }
                        Rating rating = getRating(user.getUserId());
                        // Users without a rating entry show an average of 0 and a count of 0.
                        float rating_avg = 0;
                        int rating_count = 0;
                        if (null != rating) {
                            rating_avg = (float) rating.getRatingAverage().doubleValue();
                            rating_count = rating.getRatingCount();
                        }

                        user.setCardrating(rating_avg);
                        user.setUsertotalrating(rating_count);
                        // A new random colour is drawn on every build, so card colours change
                        // after each reload.
                        user.setCardBacgroungColor(getRandomColor());
                        // The user id is passed as the menu name to match.
                        user.setButtonText(getButtonText(user.getUserId()));
                        allUserList.add(user);
                    }
                }
            }
        }

        if (allUserList.size() > 0) {
            for (int i = 0; i < allUserList.size(); i++) {
                Log.e("BusinessName", "-->" + allUserList.get(i).getEf1());
            }
            // Sorts case-insensitively by ef1, so "apple" comes before "Banana".
            Collections.sort(allUserList, new Comparator<AllUser>() {
                public int compare(AllUser a1, AllUser a2) {
                    // ignore case
                    return a1.getEf1().toString().compareToIgnoreCase(a2.getEf1());
                }
            });
            // The "no data" text is visible only when no non-shopper user survived the merge.
            tvnodata.setVisibility(View.GONE);
        } else {
            tvnodata.setVisibility(View.VISIBLE);
        }

        // A new adapter is created on every build. Clicking any item copies the response's full
        // ratings list into Shared.
        directoryAdapter = new DirectoryAdapter(getActivity(), allUserList, true, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int pos) {
                Shared.alluser_ratting = allExtraUserlistResponse.getRatings();
            }
        });
        rv_directory.setAdapter(directoryAdapter);
        // On reloads the current texts are stored again and the filter is re-run with an empty
        // CharSequence, so the new adapter starts out showing the same search.
        if (isreferesh) {
            Shared.filterSuburb = "" + et_serach_suburb.getText().toString().toLowerCase();
            Shared.filtertext = "" + et_serach.getText().toString().toLowerCase();
            directoryAdapter.getFilter().filter("");
        }
    }

    /**
     * Linear scan that returns the first rating whose user id matches case-insensitively. It
     * returns null if the response is missing or no entry matches.
     */
    private Rating getRating(String user_id) {
        if (null != allExtraUserlistResponse) {
            if (allExtraUserlistResponse.getRatings().size() > 0) {
                for (int i = 0; i < allExtraUserlistResponse.getRatings().size(); i++) {
                    if (allExtraUserlistResponse.getRatings().get(i).getUserId().equalsIgnoreCase(user_id)) {
                        return allExtraUserlistResponse.getRatings().get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Linear scan of the list loaded by call_getallstaff, returning the first case-insensitive id
     * match, or null.
     */
    private staffdetails getuserdetails(String user_id) {
        for (int i = 0; i < staffdetails.size(); i++) {
            if (staffdetails.get(i).getUserId().equalsIgnoreCase(user_id)) {
                return staffdetails.get(i);
            }
        }
        return null;
    }

    /**
     * The staff list is reset first, so a failed call leaves no stale staff to merge. Both
     * callbacks continue to the user-list call, which guarantees staff data is settled before
     * merging.
     */
    private void call_getallstaff() {
        staffdetails = new ArrayList<>();
        startProDialog();
        ApiClient.getClientOld().create(ApiInterface.class).getallstaff("YOUR_APP_ID").enqueue(new Callback<List<staffdetails>>() {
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
     * Compares the id as a string against each category id, keeping the last match. For example,
     * "7" matches a category with id 7. It returns "" when nothing matches.
     */
    private String getCatagoryName(String CatID) {
        String Catname = "";
        for (int i = 0; i < Shared.shopsmasterdataresponse.getCategories().size(); i++) {
            if (CatID.equalsIgnoreCase(String.valueOf(Shared.shopsmasterdataresponse.getCategories().get(i).getId()))) {
                Catname = Shared.shopsmasterdataresponse.getCategories().get(i).getName();
            }
        }
        return Catname;
    }

    /**
     * Searches the same categories list as getCatagoryName, with the same last-match and
     * empty-string behaviour.
     */
    private String getSubCatagoryName(String CatID) {

        String Catname = "";
        for (int i = 0; i < Shared.shopsmasterdataresponse.getCategories().size(); i++) {
            if (CatID.equalsIgnoreCase(String.valueOf(Shared.shopsmasterdataresponse.getCategories().get(i).getId()))) {
                Catname = Shared.shopsmasterdataresponse.getCategories().get(i).getName();
            }
        }
        return Catname;
    }

    private String getTypeofBusiness(String CatID) {

        String Catname = "";
        // An empty id, which is what non-referral users pass, skips the parse and yields "".
        // Otherwise "3" is parsed to 3 and compared with each business type id.
        if (!CatID.equalsIgnoreCase("")) {
            for (int i = 0; i < Shared.shopsmasterdataresponse.getBusinessTypes().size(); i++) {
                if (Integer.parseInt(CatID) == Shared.shopsmasterdataresponse.getBusinessTypes().get(i).getId()) {
                    Catname = Shared.shopsmasterdataresponse.getBusinessTypes().get(i).getName();
                }
            }
        }
        return Catname;
    }

    /**
     * Fully opaque colour with alpha 255; red, green and blue are each drawn independently from 0
     * to 255.
     */
    public int getRandomColor() {

        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    /**
     * Returns the promotion text of the first catalog menu entry whose name equals the given
     * string (case-insensitive) when that text is non-empty. In every other case, including a null
     * list, no match or blank promotion text, it returns "SHOP NOW".
     */
    private String getButtonText(String name) {
        if (null != Shared.catalogMenuListResponseList) {
            for (int i = 0; i < Shared.catalogMenuListResponseList.size(); i++) {
                if (Shared.catalogMenuListResponseList.get(i).getName().equalsIgnoreCase(name)) {
                    if (!Shared.catalogMenuListResponseList.get(i).getPromotionText().equalsIgnoreCase("")) {
                        return Shared.catalogMenuListResponseList.get(i).getPromotionText();
                    } else {
                        return "SHOP NOW";
                    }
                }
            }
        } else {
            return "SHOP NOW";
        }
        return "SHOP NOW";
    }
}
