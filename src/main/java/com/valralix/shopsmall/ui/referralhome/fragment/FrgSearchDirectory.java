/*
 * Shows a searchable directory of non-shopper users, with the list kept hidden until text is typed
 * into the name or suburb search field. Loading runs as a chain: the staff list is fetched first,
 * then the extra user list with ratings. Only after that second response are users merged with
 * staff names and emails, master-data category and business type names, ratings, random card
 * colours and catalog button labels. The merged list feeds a new DirectoryAdapter, whose filter is
 * driven by the two text fields through lowercased copies kept in Shared. A refresh, from the host
 * activity or from a flag seen on resume, reruns the whole chain and reapplies the current filter.
 */
package com.valralix.shopsmall.ui.referralhome.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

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

public class FrgSearchDirectory extends Fragment implements View.OnClickListener {

    View mainview;
    /**
     * Rebuilt from scratch on each setUserListDetails run; it holds only users whose type is not
     * "shopper", and it backs the adapter.
     */
    List<AllUser> allUserList;

    /**
     * Last successful extra-user response; a non-200 reply leaves the earlier value in place, and
     * the list is then rebuilt from it.
     */
    AllExtraUserlistResponse allExtraUserlistResponse;
    ProgressDialog progressDialog;
    RecyclerView rv_directory;
    DirectoryAdapter directoryAdapter;
    LinearLayoutManager llm_directory;
    AppCompatEditText et_serach,et_serach_suburb;
    AppCompatTextView tvnodata;
    /**
     * Set by either refresh path and never cleared here, so every later rebuild reapplies the
     * current search text to the new adapter.
     */
    Boolean isreferesh=false;
    /**
     * Staff records fetched first, used only to copy a name and email onto the matching user by
     * id.
     */
    List<staffdetails> staffdetails;
    List<schoolusers> schoolusersarr;
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before fetching, so one set of the flag causes exactly one reload on
        // resume.
        if(Shared.recall_student_directoy)
        {
            Shared.recall_student_directoy=false;
            isreferesh=true;
            call_getallstaff();

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.activity_frg_searchdirectory, container, false);

        // Filter text in Shared is reset on each view creation, so the first adapter starts
        // unfiltered and matches the empty search fields.
        Shared.recall_referralgiven=false;
        Shared.filterSuburb="";
        Shared.filtertext="";
        initview();
        ((ReferralHomeActivity) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshdate() {
                isreferesh=true;
                call_getallstaff();
            }
        });

        return mainview;
    }

    private void initview() {
        tvnodata = mainview.findViewById(R.id.tvnodata);
        tvnodata.setText("Search results will show here.");
        tvnodata.setVisibility(View.VISIBLE);
        rv_directory = mainview.findViewById(R.id.rv_directory);
        llm_directory = new LinearLayoutManager(getActivity());
        llm_directory.setOrientation(LinearLayoutManager.VERTICAL);
        rv_directory.setLayoutManager(llm_directory);
        // The list starts hidden; checkSearchQuery shows it once either search field holds text.
        rv_directory.setVisibility(View.GONE);

        et_serach = mainview.findViewById(R.id.et_serach);
        et_serach_suburb = mainview.findViewById(R.id.et_serach_suburb);
        et_serach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence cs, final int start, final int count, final int after) {

            }
            @Override
            public void onTextChanged(final CharSequence cs, final int start, final int before, final int count)
            {
                // Visibility is updated even while no adapter exists yet, so typing before loading
                // finishes still toggles the list.
                checkSearchQuery();
                if (directoryAdapter != null) {
                    // Both fields are copied, lowercased, into Shared before filtering, so Shared
                    // holds both current values while only the edited field's text is passed as
                    // the constraint.
                    Shared.filterSuburb = "" + et_serach_suburb.getText().toString().toLowerCase();
                    Shared.filtertext = "" + et_serach.getText().toString().toLowerCase();
                    directoryAdapter.getFilter().filter(cs,new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            // The count handed to the listener is ignored in favour of the
                            // adapter's item count after filtering.
                            checkFilterCount(directoryAdapter.getItemCount());
                        }
                    });

                }

            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        et_serach_suburb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence cs, final int start, final int count, final int after) {

            }
            @Override
            public void onTextChanged(final CharSequence cs, final int start, final int before, final int count)
            {
                checkSearchQuery();
                if (directoryAdapter != null) {
                    Shared.filterSuburb = "" + et_serach_suburb.getText().toString().toLowerCase();
                    Shared.filtertext = "" + et_serach.getText().toString().toLowerCase();

                    directoryAdapter.getFilter().filter(cs, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            checkFilterCount(directoryAdapter.getItemCount());
                        }
                    });

                }
            }
            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        // The load starts at the end of setup, so the watchers and views it uses already exist
        // when the responses arrive.
        call_getallstaff();

    }
    private void checkFilterCount(int count) {
    }
    private void checkSearchQuery() {
        // The views are looked up again on each call; the result decides only visibility, using
        // non-empty text in either field.
        et_serach = mainview.findViewById(R.id.et_serach);
        et_serach_suburb = mainview.findViewById(R.id.et_serach_suburb);
        if (!et_serach.getText().toString().equalsIgnoreCase("") ||
                !et_serach_suburb.getText().toString().equalsIgnoreCase("") ) {
            tvnodata.setVisibility(View.VISIBLE);
            rv_directory.setVisibility(View.VISIBLE);
        } else {
            tvnodata.setVisibility(View.VISIBLE);
            rv_directory.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses one dialog for the whole chain: call_getallstaff opens it, and the second call here
     * is a no-op while it still shows.
     */
    public void startProDialog() {

        if (progressDialog != null) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(getActivity());
            // Not cancelable, so the user cannot dismiss it; only stopProDialog closes it once the
            // extra-user request ends.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

    }

    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    private void getAllExtraUserlist() {

        String modulename = Shared.modulename;
        startProDialog();
        ApiInterface apiService_proapi =
                ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<AllExtraUserlistResponse> call = apiService_proapi.get_all_skap_user_extra("YOUR_API_KEY",
                "api/v1/skap_user_extra/get_all","YOUR_APP_ID",modulename);
        call.enqueue(new Callback<AllExtraUserlistResponse>() {
            @Override
            public void onResponse(Call<AllExtraUserlistResponse> call, Response<AllExtraUserlistResponse> response) {
                // The dialog closes on both outcomes, but only a response triggers the rebuild; a
                // failure leaves the previous adapter on screen.
                stopProDialog();
                if (response.code() == 200 && response.body() != null) {
                    allExtraUserlistResponse = response.body();
                    // The attachment path from the response is published in Shared for other
                    // screens to use.
                    Shared.userextrpath = allExtraUserlistResponse.getAttachmentPath();
                }
                setUserListDetails();
            }

            @Override
            public void onFailure(Call<AllExtraUserlistResponse> call, Throwable e) {
                stopProDialog();
            }
        });

    }

    private void setUserListDetails() {
        allUserList = new ArrayList<>();

        if (allExtraUserlistResponse != null && allExtraUserlistResponse.getAllUsers() != null) {
            for (int i = 0; i < allExtraUserlistResponse.getAllUsers().size(); i++) {
                AllUser allUser = allExtraUserlistResponse.getAllUsers().get(i);


                // Users of type "shopper" are skipped; every other type is enriched and added.
                if (!allUser.getUserType().equalsIgnoreCase("shopper")) {
                    staffdetails userdetails = getuserdetails(allUser.getUserId());
                    allUser.setBusinessCategoryName(getCatagoryName(allUser.getEf2()));
                    allUser.setBusinessSubCategoryName(getSubCatagoryName(allUser.getEf3()));
                    // Only a business member's ef4 holds a business type id.
                    allUser.setBusinessTypeName(getTypeofBusiness(allUser.getUserType().equalsIgnoreCase("referral") ? allUser.getEf4() : ""));
                    if (userdetails != null) {

                        allUser.setName(userdetails.getName());
                        allUser.setEmail(userdetails.getEmail());
                    }
                    Rating rating = getRating(allUser.getUserId());
                    // Users with no rating entry get an average of 0 and a count of 0 rather than
                    // null values.
                    float rating_avg = 0f;
                    int rating_count = 0;
                    if (rating != null) {
                        rating_avg = rating.getRatingAverage().floatValue();
                        rating_count = rating.getRatingCount();
                    }

                    allUser.setCardrating(rating_avg);
                    allUser.setUsertotalrating(rating_count);
                    allUser.setCardBacgroungColor(getRandomColor());
                    allUser.setButtonText(getButtonText(allUser.getUserId()));
                    allUserList.add(allUser);
                }


            }
        }
        // Sorting and hiding the placeholder happen only when a search is active; with both fields
        // empty, the list keeps the server order.
        if (et_serach.getText().toString().equalsIgnoreCase("") &&
                et_serach_suburb.getText().toString().equalsIgnoreCase("")
        )
        {
            tvnodata.setVisibility(View.VISIBLE);
        }
       else {
            if (allUserList.size() > 0) {
                Collections.sort(allUserList, new Comparator<AllUser>() {
                    @Override
                    public int compare(AllUser s1, AllUser s2) {
                        // Sorted case-insensitively by ef1, so "beta" and "Alpha" end up as Alpha,
                        // then beta.
                        return s1.getEf1().compareToIgnoreCase(s2.getEf1());
                    }
                });
                tvnodata.setVisibility(View.GONE);
            } else {
                tvnodata.setVisibility(View.VISIBLE);
            }
        }



        directoryAdapter = new DirectoryAdapter(getActivity(), allUserList, false, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                // Each click stores the full ratings list from the last response in Shared,
                // whichever position was clicked.
                Shared.alluser_ratting =  allExtraUserlistResponse.getRatings();
            }
        });
        rv_directory.setAdapter(directoryAdapter);
        // A new adapter starts unfiltered, so after a refresh the current field values are pushed
        // into Shared and the filter is run again.
        if(isreferesh)
        {
            Shared.filterSuburb = "" + et_serach_suburb.getText().toString().toLowerCase();
            Shared.filtertext = "" + et_serach.getText().toString().toLowerCase();

            directoryAdapter.getFilter().filter("",
                    new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            checkFilterCount(directoryAdapter.getItemCount());
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Linear scan that returns the first staff record whose user id matches, ignoring case, or
     * null when none matches.
     */
    private staffdetails getuserdetails(String userid) {
        staffdetails userdetails = null;
        for (int i = 0; i < staffdetails.size();i++)
        {
            if(staffdetails.get(i).getUserId().equalsIgnoreCase(userid))
            {
                userdetails = staffdetails.get(i);
                break;
            }

        }
        return userdetails;
    }

    /**
     * Returns the first rating whose user id matches, ignoring case, or null when there is no
     * response or no match.
     */
    private Rating getRating(String userId) {
        Rating rating = null;
        if (allExtraUserlistResponse != null && allExtraUserlistResponse.getRatings().size() > 0) {
            for (int i = 0; i < allExtraUserlistResponse.getRatings().size(); i++) {
                if (allExtraUserlistResponse.getRatings().get(i).getUserId().equalsIgnoreCase(userId)) {
                    rating = allExtraUserlistResponse.getRatings().get(i);
                    break;
                }
            }
        }
        return rating;
    }

    private void call_getallstaff() {
        // Reset before the request, so a failed call leaves an empty list and getuserdetails
        // simply finds no match.
        staffdetails=new ArrayList<>();
        startProDialog();
        ApiInterface apiService_proapi =
                ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiService_proapi.getallstaff("YOUR_APP_ID");
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {


                if (response.code() == 200) {
                    staffdetails=response.body();
                }
                // The extra-user fetch always follows, whether the staff call succeeded or failed,
                // so the chain keeps going.
                getAllExtraUserlist();
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                getAllExtraUserlist();
            }
        });

    }

    /**
     * Compares ef2 with each category id as text, ignoring case; the loop does not break, so the
     * last match wins, and no match gives an empty string.
     */
    private String getCatagoryName(String ef2) {
        String cataName = "";
        for (int i = 0; i < Shared.shopsmasterdataresponse.getCategories().size(); i++) {
            if(ef2.equalsIgnoreCase(String.valueOf(Shared.shopsmasterdataresponse.getCategories().get(i).getId())))
            {
                cataName = Shared.shopsmasterdataresponse.getCategories().get(i).getName();
            }
        }
        return cataName;
    }

    /**
     * Scans the same category list with ef3, with the same last-match and empty-string behaviour.
     */
    private String getSubCatagoryName(String ef3) {
        String subcategoryname = "";
        for (int i = 0; i < Shared.shopsmasterdataresponse.getCategories().size(); i++) {
            if(ef3.equalsIgnoreCase(String.valueOf(Shared.shopsmasterdataresponse.getCategories().get(i).getId())))
            {
                subcategoryname = Shared.shopsmasterdataresponse.getCategories().get(i).getName();
            }
        }
        return subcategoryname;
    }

    private String getTypeofBusiness(String ef4) {
        String businesstypename = "";

        // An empty id skips the lookup; otherwise ef4 is parsed as an integer and compared with
        // each business type id, the last match winning.
        if(!ef4.equalsIgnoreCase("")){
            for (int i = 0; i < Shared.shopsmasterdataresponse.getBusinessTypes().size(); i++) {
                if(Integer.parseInt(ef4) == Shared.shopsmasterdataresponse.getBusinessTypes().get(i).getId())
                {
                    businesstypename = Shared.shopsmasterdataresponse.getBusinessTypes().get(i).getName();
                }
            }
        }

        return businesstypename;
    }

    public int getRandomColor() {
        Random rnd = new Random();
        // Alpha is fixed at 255, so the colour is fully opaque; nextInt(256) gives each channel a
        // value from 0 to 255.
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    private String getButtonText(String userId) {
        // The default label stays unless a catalog entry whose name equals the user id, ignoring
        // case, has non-empty promotion text.
        String btnName = "SHOP NOW";

        if (Shared.catalogMenuListResponseList != null) {
            for (int i = 0; i < Shared.catalogMenuListResponseList.size(); i++) {
                if (Shared.catalogMenuListResponseList.get(i).getName().equalsIgnoreCase(userId)) {
                    if (!Shared.catalogMenuListResponseList.get(i).getPromotionText().equalsIgnoreCase("")) {
                        btnName = Shared.catalogMenuListResponseList.get(i).getPromotionText();
                    }
                    // only the first matching menu entry decides the label
                    break;
                }
            }
        }
        return btnName;
    }

}
