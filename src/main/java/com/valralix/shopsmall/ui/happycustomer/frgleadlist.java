/*
 * Loads the current user's client leads into a searchable, sorted list and lets the user attach a
 * photo to a lead. Each load is a chain: getAllExtraUserlist fetches user records and ratings,
 * then always calls call_referrallist, which fetches the leads, drops "Registration" entries,
 * attaches the brand user and a lowercase search text, and hands off to SetAdapterData for
 * sorting, attribute merging, rating lookup and display. The search box filters through the
 * adapter's Filter. The refresh button, the host activity's refresh callback and a resume after
 * pause or stop each rerun the whole chain. Both requests share one progress dialog, and the lead
 * list lives in Shared.SaveClientLeadList.
 */
package com.valralix.shopsmall.ui.happycustomer;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.ServiceRequestAttribute;
import com.valralix.shopsmall.network.response.allextrauserlist.AllExtraUserlistResponse;
import com.valralix.shopsmall.network.response.allextrauserlist.AllUser;
import com.valralix.shopsmall.network.response.allextrauserlist.Rating;
import com.valralix.shopsmall.network.response.leaddata;
import com.valralix.shopsmall.network.response.notificationid.notificationid;
import com.valralix.shopsmall.network.response.servicerequested;
import com.valralix.shopsmall.network.response.triphistory;
import com.valralix.shopsmall.ui.happycustomer.adapter.ClientRequestListAdapter;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.happycustomer.myinterface.refereshdata;
import com.valralix.shopsmall.ui.referralhome.AdminHomeActivity;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class frgleadlist extends Fragment implements View.OnClickListener {


    File myPath;

    String signature_pdf_ = "triphisory";
    String signature_img_ = "imttriphisory";
    /**
     * Request codes are passed to getActivity().startActivityForResult, so the host activity's
     * onActivityResult receives them, not this fragment.
     */
    private final int PICK_IMAGE_CAMERA = 1;
    private final int PICK_IMAGE_GALLERY = 2;

    /**
     * No Locale is given, so the text these two formats produce follows the device default; they
     * are only used by gettripdate and gettriptime.
     */
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");
    Bitmap bitmap;
    String dirpath;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    /**
     * Sort mode read by SetAdapterData. Only "Job Date", "Requested Date", "Status" and "Service
     * Requested Name" are handled, case-insensitively; any other value leaves the server order.
     */
    String strsortby = "Job Date";

    /**
     * Replaced only on a 200 response with a body, so a failed request keeps the previous data. It
     * is null until the first success, and while null getBrandUser and GetratingData return null.
     */
    AllExtraUserlistResponse allExtraUserlistResponse;
    /**
     * o1date and o2date are written by the sort comparators on each comparison, so they hold only
     * the last pair compared.
     */
    Date convertdate, o1date, o2date;
    String strconvertdate, imagesUri;
    LinearLayoutManager linearLayoutManager;
    RecyclerView rv_leadlist;
    RelativeLayout rlback;
    AppCompatButton btnshare, btnlogout;
    AppCompatTextView tvnodata;
    /**
     * Filled in step with Shared.SaveClientLeadList, but only the shared list is sorted and handed
     * to the adapter.
     */
    List<leaddata> leadlist;
    /**
     * Created on the first SetAdapterData; later loads pass the new list through addItem instead.
     */
    ClientRequestListAdapter clientrequestlistadapter;
    AppCompatEditText et_search;
    int totalHeight;
    int totalWidth;
    Calendar cal;
    AppCompatImageView btnreferesh;
    Boolean isbackgroundreferesh = true;
    /**
     * Row index to scroll to after a load; 0 means no scroll.
     */
    int move_list_pos = 0;
    Boolean call_onresume=false;
    /**
     * Set by the host activity's refresh callback. Nothing here sets it back to false, so after
     * the first such refresh every later load reapplies the search text.
     */
    Boolean isreferesh=false;
    List<ServiceRequestAttribute> servicerequestattribute;


    /**
     * Reloads only after a pause or stop, or when Shared.uploadnewattachment is set. The first
     * resume after onCreateView does not reload, because call_onresume starts false and
     * onCreateView already loads. The flags are cleared before the call, so each resume triggers at
     * most one reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Shared.uploadnewattachment) {
            Shared.uploadnewattachment = false;
            call_onresume = true;
        }

        if (call_onresume) {
            call_onresume = false;
            getAllExtraUserlist();
        }
    }

    /**
     * Both onPause and onStop set the flag, so the next onResume reloads the list.
     */
    @Override
    public void onPause() {
        super.onPause();
        call_onresume = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        call_onresume = true;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public frgleadlist() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears any earlier scroll target and Shared.Show_Shudule_JOB before the first load.
        View view = inflater.inflate(R.layout.activity_frgleadlist, container, false);
        move_list_pos = 0;
        Shared.Show_Shudule_JOB = false;
        // Calendar used by gettripdate and gettriptime to turn seconds into a Date.
        cal = Calendar.getInstance(Locale.ENGLISH);

        et_search = view.findViewById(R.id.et_search);
        btnreferesh=view.findViewById(R.id.btnreferesh);

        rv_leadlist = view.findViewById(R.id.rv_referral);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_leadlist.setLayoutManager(linearLayoutManager);
        rlback = view.findViewById(R.id.rlback);
        tvnodata = view.findViewById(R.id.tvnodata);
        tvnodata.setText("You don\u2019t have any request history.\nPlease get a new quote to continue.");
        btnshare = view.findViewById(R.id.btnshare);
        btnlogout = view.findViewById(R.id.btnlogout);
        rlback.setOnClickListener(this);
        btnshare.setOnClickListener(this);
        btnlogout.setOnClickListener(this);
        btnreferesh.setOnClickListener(this);

        // Each text change filters the adapter. Before the first load has built the adapter,
        // typing is ignored, and that text is only reapplied later when isreferesh is set.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (clientrequestlistadapter != null) {
                    clientrequestlistadapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts the first load here, which is why the first onResume does not load again.
        getAllExtraUserlist();
        // The notification id is requested only while no id is stored, so once saved the request
        // is not repeated.
        if (Shared.getString("notificationid").equalsIgnoreCase("")) {
            call_notificationid();
        }


        ((ReferralHomeActivity) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshdate() {
                isreferesh=true;
                getAllExtraUserlist();
            }
        });

        return view;
    }

    /**
     * Requests menu data for the stored school, user and role and stores the notification menu id
     * when one comes back. A non-200 code dismisses the progress dialog. A failure is ignored, so
     * the id stays empty and the next onCreateView asks again.
     */
    private void call_notificationid() {
        String schoolid = Shared.getString("schoolId");
        String appuserId = Shared.getString("appuserId");
        String approleId = Shared.getString("approleId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<notificationid> callnotification = apiService.getnotificationid("YOUR_API_TOKEN", "api/v1/skap_school_menu/get_user_menus", schoolid, appuserId, approleId, "android");
        callnotification.enqueue(new Callback<notificationid>() {
            @Override
            public void onResponse(Call<notificationid> call, Response<notificationid> response) {

                switch (response.code()) {
                    case 200:
                        if (response.body() != null) {
                            if (response.body().getNotificationMenuId()!=null) {
                                Shared.setString("notificationid", response.body().getNotificationMenuId());
                            }
                        }
                        break;
                    default:
                        stopProDialog();
                        break;
                }
            }

            @Override
            public void onFailure(Call<notificationid> call, Throwable t) {

            }
        });
    }

    /**
     * Second step of each load, called only from getAllExtraUserlist. Both lists are emptied
     * before the request and again on the response, so a late response never adds to an older one.
     */
    private void call_referrallist() {
        Shared.SaveClientLeadList = new ArrayList<>();
        leadlist=new ArrayList<>();
        startProDialog();
        String appuserId = Shared.getString("appuserId");

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<leaddata>> call = apiService.getleadlist("YOUR_API_TOKEN", "api/v1/crm_client", appuserId);
        call.enqueue(new Callback<List<leaddata>>() {
            @Override
            public void onResponse(Call<List<leaddata>> call, Response<List<leaddata>> response) {
                Shared.SaveClientLeadList = new ArrayList<>();
                leadlist = new ArrayList<>();
                // Cleared on any response code, not only on success.
                Shared.updatenewleadlist=false;
                switch (response.code()) {
                    case 200:
                        stopProDialog();
                        if (response.body() != null) {
                            if (response.body().size() > 0) {

                                for (int i = 0; i < response.body().size(); i++) {

                                    // Leads whose brand name is "Registration" are left out of
                                    // both lists and so never shown.
                                    if (!response.body().get(i).getBrandName().equalsIgnoreCase("Registration")){

                                        // The brand name is matched against user ids. For example,
                                        // a lead with brand name "42" gets the user whose userId
                                        // is "42", or null if none matches.
                                        AllUser alluserobj = getBrandUser(response.body().get(i).getBrandName());
                                        response.body().get(i).setAllUser(alluserobj);

                                        String str_searchtext = getAllString(response.body().get(i));
                                        response.body().get(i).setSearchText(str_searchtext);
                                        Shared.SaveClientLeadList.add(response.body().get(i));
                                        leadlist.add(response.body().get(i));
                                    }
                                }
                                // Empty and null bodies also reach SetAdapterData, so the no-data
                                // text shows and the adapter gets the empty list.
                                SetAdapterData();
                            } else {
                                Shared.SaveClientLeadList = new ArrayList<>();
                                SetAdapterData();
                            }
                        } else {
                            Shared.SaveClientLeadList = new ArrayList<>();
                            SetAdapterData();
                        }
                        break;

                    // On a non-200 code or a failure SetAdapterData is not called, so the list on
                    // screen is not redrawn.
                    default:
                        stopProDialog();
                        break;

                }
            }

            @Override
            public void onFailure(Call<List<leaddata>> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Linear search over the loaded users that returns the first one whose id equals the given
     * value, ignoring case. Returns null when nothing matches or no user data has loaded.
     */
    private AllUser getBrandUser(String brandid) {
        if (allExtraUserlistResponse != null) {

            for (int i = 0; i < allExtraUserlistResponse.getAllUsers().size(); i++) {
                if (allExtraUserlistResponse.getAllUsers().get(i).getUserId().equalsIgnoreCase(brandid)) {
                    return allExtraUserlistResponse.getAllUsers().get(i);
                }
            }
        }
        return null;
    }

    /**
     * Refresh reruns the full chain, user data first and then the leads.
     */
    @Override
    public void onClick(View v) {
        if (v == btnshare) {
            ShareAppLink();
        } else if (v == btnlogout) {
            showlogoutalert();
        } else if (v==btnreferesh){
            getAllExtraUserlist();
        }
    }


    /**
     * Sorts Shared.SaveClientLeadList by strsortby, merges checkbox attributes of each lead's
     * first service request, attaches ratings, then hands the list to the adapter and sets up the
     * scroll to a selected job lead. It is also called with an empty list, so the adapter is
     * always updated and the no-data text is toggled.
     */
    private void SetAdapterData() {
        if (Shared.SaveClientLeadList.size() != 0) {
            tvnodata.setVisibility(View.GONE);

            // Leads with an ETA come first, newest ETA first, followed by leads without an ETA in
            // server order. For example, with ETA A earlier than ETA B and a third lead without
            // one, the order is B, A, then the third lead.
            if (strsortby.equalsIgnoreCase("Job Date")) {
                List<leaddata> noetalead = new ArrayList<>();
                List<leaddata> haveetalead = new ArrayList<>();
                for (int i = 0; i < Shared.SaveClientLeadList.size(); i++) {
                    if (Shared.SaveClientLeadList.get(i).getLeadEta() != null) {
                        // An ETA whose text is "null" counts as having no ETA, the same as a real
                        // null.
                        if (!Shared.SaveClientLeadList.get(i).getLeadEta().toString().equalsIgnoreCase("null")) {
                            haveetalead.add(Shared.SaveClientLeadList.get(i));
                        } else {
                            noetalead.add(Shared.SaveClientLeadList.get(i));
                        }
                    } else {
                        noetalead.add(Shared.SaveClientLeadList.get(i));
                    }
                }

                Collections.sort(haveetalead, new Comparator<leaddata>() {

                    @Override
                    public int compare(leaddata obj1, leaddata obj2) {
                        o1date = Shared.stringtodate(obj1.getLeadEta(), "yyyy-MM-dd HH:mm:ss");
                        o2date = Shared.stringtodate(obj2.getLeadEta(), "yyyy-MM-dd HH:mm:ss");

                        return o2date.compareTo(o1date);
                    }
                });
                // The list is rebuilt as a new object holding the sorted ETA leads followed by the
                // others.
                Shared.SaveClientLeadList = new ArrayList<>();
                Shared.SaveClientLeadList.addAll(haveetalead);
                Shared.SaveClientLeadList.addAll(noetalead);

            } else if (strsortby.equalsIgnoreCase("Requested Date")) {
                // Newest creation time first.
                Collections.sort(Shared.SaveClientLeadList, new Comparator<leaddata>() {

                    @Override
                    public int compare(leaddata obj1, leaddata obj2) {
                        o1date = Shared.stringtodate(obj1.getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss");
                        o2date = Shared.stringtodate(obj2.getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss");

                        return o2date.compareTo(o1date);
                    }
                });
            } else if (strsortby.equalsIgnoreCase("Status")) {
                // Ascending by status text. String.compareTo is case-sensitive, so capitalised
                // values sort before lowercase ones.
                Collections.sort(Shared.SaveClientLeadList, new Comparator<leaddata>() {

                    @Override
                    public int compare(leaddata obj1, leaddata obj2) {

                        return obj1.getLeadStatus().compareTo(obj2.getLeadStatus());
                    }
                });
            } else if (strsortby.equalsIgnoreCase("Service Requested Name")) {
                // Ascending by brand name, also case-sensitive.
                Collections.sort(Shared.SaveClientLeadList, new Comparator<leaddata>() {

                    @Override
                    public int compare(leaddata obj1, leaddata obj2) {
                        return obj1.getBrandName().compareTo(obj2.getBrandName());
                    }
                });
            }

        } else {
            tvnodata.setVisibility(View.VISIBLE);
        }

        // Only this load's match scrolls.
        move_list_pos = 0;
        for (int i = 0; i < Shared.SaveClientLeadList.size(); i++) {

            // The lead id is compared as text with Shared.Select_Shudule_JOB_Lead. On a match the
            // selection is reset to -1 so later loads do not scroll again. A match at index 0
            // needs no scroll, since the list already starts there.
            if (Shared.SaveClientLeadList.get(i).getId().toString().equalsIgnoreCase(String.valueOf(Shared.Select_Shudule_JOB_Lead))){
               Shared.Select_Shudule_JOB_Lead=-1;
                move_list_pos=i;
            }

            // Only the first service request's attributes are merged and written back onto the
            // lead.
            if (Shared.SaveClientLeadList.get(i).getService_requested() != null && Shared.SaveClientLeadList.get(i).getService_requested().size() > 0) {
                List<ServiceRequestAttribute> dataattribute = getAttributeList(Shared.SaveClientLeadList.get(i).getService_requested().get(0).getAttributes());
                Shared.SaveClientLeadList.get(i).getService_requested().get(0).setAttributes(dataattribute);
            }

            //attach the matching rating
            Rating ratingobject = GetratingData(Shared.SaveClientLeadList.get(i).getId());
            Shared.SaveClientLeadList.get(i).setUserrating(ratingobject);

        }

        if (clientrequestlistadapter != null) {
            clientrequestlistadapter.addItem(Shared.SaveClientLeadList);
        } else {
            // The click position is not used. Any row opens the same photo source chooser.
            clientrequestlistadapter = new ClientRequestListAdapter(getActivity(), Shared.SaveClientLeadList, new customitemclicklistener() {
                @Override
                public void onItemClick(View view, int position) {
                    chooseFile();
                }
            });
            rv_leadlist.setAdapter(clientrequestlistadapter);
        }
        // After an activity refresh, non-empty search text is applied again, trimmed, so the new
        // list keeps showing only matching rows.
        if (isreferesh){
            if (!et_search.getText().toString().equalsIgnoreCase("")){
                clientrequestlistadapter.getFilter().filter(et_search.getText().toString().trim());
                clientrequestlistadapter.notifyDataSetChanged();
            }
        }

        // The scroll waits for the next global layout so the new rows exist. The listener removes
        // itself so it runs only once.
        if (move_list_pos != 0) {
            rv_leadlist.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            rv_leadlist.scrollToPosition(move_list_pos);
                            rv_leadlist.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                    });
        }

        stopProDialog();
    }

    /**
     * Matches the lead id, as text and ignoring case, against each rating's userId. The loop does
     * not stop at a match, so the last matching rating wins. Returns null without user data or a
     * match.
     */
    private Rating GetratingData(Integer id) {
        Rating ruserrating=null;
        if (allExtraUserlistResponse == null) {
            return ruserrating;
        }

        for (int j = 0; j < allExtraUserlistResponse.getRatings().size(); j++) {
            if (allExtraUserlistResponse.getRatings().get(j).getUserId().equalsIgnoreCase(id.toString())){
                ruserrating=allExtraUserlistResponse.getRatings().get(j);
            }
        }

        return ruserrating;
    }

    /**
     * Joins options_checkbox entries that share an attribute id into the first entry with that id,
     * separated by ", ", and keeps every other entry in order. For example, checkbox id 7 "Red",
     * text id 8 "x" and checkbox id 7 "Blue" give [id 7 "Red, Blue", id 8 "x"]. The output holds
     * the input objects, so the first entry's own value is changed. A checkbox also joins into an
     * earlier non-checkbox entry with the same id.
     */
    private List<ServiceRequestAttribute> getAttributeList(List<ServiceRequestAttribute> alldata) {
        boolean isfound = false;
        List<ServiceRequestAttribute> outlist = new ArrayList<>();
        for (int i = 0; i < alldata.size(); i++) {

            if (alldata.get(i).getFieldType().equalsIgnoreCase("options_checkbox")) {
                if (outlist.size() > 0) {
                    isfound = false;
                    int findpost = 0;
                    for (int j = 0; j < outlist.size(); j++) {
                        if (outlist.get(j).getAttributeId().equals(alldata.get(i).getAttributeId())) {
                            isfound = true;
                            findpost = j;
                            break;
                        }
                    }

                    if (isfound) {
                        String mergedvalue = outlist.get(findpost).getFieldValue();
                        String addedvalue = alldata.get(i).getFieldValue();
                        mergedvalue = mergedvalue + ", " + addedvalue;
                        outlist.get(findpost).setFieldValue(mergedvalue);
                    } else {
                        outlist.add(alldata.get(i));
                    }
                } else {
                    outlist.add(alldata.get(i));
                }
            } else {
                outlist.add(alldata.get(i));
            }
        }
        return outlist;

    }

    /**
     * Keeps one trip per trip id, ignoring case; TreeSet keeps the first one added. The result is
     * ordered by trip id, ignoring case, not by input order. For example, ids "b", "A", "a" give
     * trips "A" then "b".
     */
    public List<triphistory> removeDuplicates(List<triphistory> list) {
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

        return new ArrayList<>(set);
    }

    /**
     * Creates the dialog once, with Shared.activity as context, and reuses it. Because it shows
     * only when hidden, the two chained requests both calling this do not stack dialogs. It cannot
     * be cancelled, so only stopProDialog hides it.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Safe to call before the dialog exists or after it is hidden; it does nothing then.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Takes seconds since the epoch and multiplies by 1000 for milliseconds. For example, 90
     * becomes 90000 ms. It shares cal, convertdate and strconvertdate with gettriptime.
     */
    private String gettripdate(long lnumber) {
        cal.setTimeInMillis(lnumber * 1000L);
        convertdate = cal.getTime();

        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    private String gettriptime(long lnumber) {
        cal.setTimeInMillis(lnumber * 1000L);
        convertdate = cal.getTime();

        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Records in Shared.PhotoSelectFrom that the pick comes from the client list. The dialog
     * cannot be cancelled, so only its three buttons close it, and each one dismisses it before
     * acting.
     */
    public void chooseFile() {
        Shared.PhotoSelectFrom = "Client";
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_filetype);

        LinearLayout ll_take_photo = dialog.findViewById(R.id.ll_take_photo);
        LinearLayout ll_choose_photo = dialog.findViewById(R.id.ll_choose_photo);

        ll_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                OpenCamera();
            }
        });

        ll_choose_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                OpenGallary();
            }
        });

        AppCompatButton btn = dialog.findViewById(R.id.btncancel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void OpenCamera() {

        // Launched through the activity, so the result arrives there with request code 1.
        Intent photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        getActivity().startActivityForResult(photo,PICK_IMAGE_CAMERA);
    }

    private void OpenGallary() {
        // Opens the system picker for external images; the result goes to the activity with
        // request code 2.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getActivity().startActivityForResult(intent,PICK_IMAGE_GALLERY);
    }


    private void ShareAppLink() {
        ((ReferralHomeActivity) getActivity()).ShareAppLink();
    }

    private void showlogoutalert() {
        AdminHomeActivity.showlogoutalert(getActivity());
    }


    /**
     * First step of every load. It passes Shared.modulename and declares a local apiService that
     * hides the field. The dialog started here stays up through call_referrallist, whose own
     * startProDialog does nothing while it is showing.
     */
    private void getAllExtraUserlist() {
        String modulename= Shared.modulename;
        startProDialog();

        ApiInterface apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<AllExtraUserlistResponse> call = apiService.get_all_skap_user_extra("YOUR_API_TOKEN", "api/v1/skap_user_extra/get_all", "YOUR_ORGANISATION_ID",modulename);
        call.enqueue(new Callback<AllExtraUserlistResponse>() {
            @Override
            public void onResponse(Call<AllExtraUserlistResponse> call, Response<AllExtraUserlistResponse> response) {
                // A non-200 code falls through without changing allExtraUserlistResponse, so the
                // older user data is kept.
                switch (response.code()) {
                    case 200:
                        if (response.body() != null) {
                            allExtraUserlistResponse = response.body();
                        }
                        break;
                }
                // The leads are requested only after this response so that getBrandUser and
                // GetratingData see the freshest user data available.
                call_referrallist();
            }

            @Override
            public void onFailure(Call<AllExtraUserlistResponse> call, Throwable t) {
                call_referrallist();

            }
        });
    }


    /**
     * Builds the lowercase text the search filter matches against, joined with spaces: status,
     * first appointment time or else ETA date or "Updating soon", creation date, brand name,
     * contact or chat name, brand name again when non-empty, active attribute texts, then street,
     * city and country when non-empty. Returns "" for a null lead.
     */
    private String getAllString(leaddata data) {

        String allstring = "";
        String strStatus = "";

        if (data != null) {
            strStatus=data.getLeadStatus()+" ";
            // The first appointment, when present, replaces the ETA part.
            if (data.getServiceappointments().size() > 0) {
                strStatus=strStatus+"Appointment ";
                strStatus=strStatus+Shared.changedateformat(data.getServiceappointments().get(0).getVisitDateTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm")+" ";
            } else {
                strStatus=strStatus+"ETA ";
                if (data.getLeadEta()!=null){
                    strStatus=strStatus+ Shared.changedateformat(data.getLeadEta(),"yyyy-MM-dd HH:mm:ss","dd MMM yyyy")+" ";
                }else {
                    strStatus=strStatus+"Updating soon ";
                }

            }

            strStatus=strStatus+ Shared.changedateformat(data.getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy")+" ";

            allstring=allstring+strStatus;
            allstring=allstring+data.getBrandName()+" ";
            // When both contact names are empty, the chat name stored in Shared under "chatname_"
            // plus the Skype id is used.
            if (data.getPrimaryContactFirstName().equalsIgnoreCase("") && data.getPrimaryContactLastName().equalsIgnoreCase("")){
                allstring=allstring+Shared.getString("chatname_"+data.getSkypeId())+" ";
            }else {
                String strcontactname=data.getPrimaryContactFirstName()+" "+data.getPrimaryContactLastName();
                allstring=allstring+strcontactname+" ";
            }


            if (data.getBrandName()!=null && !data.getBrandName().equalsIgnoreCase("")){
                allstring=allstring+data.getBrandName()+" ";
            }

            if (data.getService_requested()!=null && data.getService_requested().size()>0){
                if (data.getService_requested().get(0).getAttributes() != null && data.getService_requested().get(0).getAttributes().size() > 0){
                servicerequestattribute = new ArrayList<>();
                    for (int j = 0; j <data.getService_requested().get(0).getAttributes().size(); j++) {
                        // doc_upload attributes and those whose is_active is not 1 add nothing to
                        // the search text.
                        if (!data.getService_requested().get(0).getAttributes().get(j).getFieldType().equalsIgnoreCase("doc_upload")) {
                            if (data.getService_requested().get(0).getAttributes().get(j).getIs_active()!=null && data.getService_requested().get(0).getAttributes().get(j).getIs_active()==1){
                            allstring = allstring+getAttributeString(data.getService_requested().get(0).getAttributes().get(j))+" ";
                        }
                    }
                }
            }
            }
            String address="";
            // Each address part is added only when non-empty, so a missing city leaves no gap
            // word.
            if (!data.getLeadStreet().equalsIgnoreCase("")){
                address=data.getLeadStreet()+" ";
            }

            if (!data.getLeadCity().equalsIgnoreCase("")){
                address=address+data.getLeadCity()+" ";
            }

            if (!data.getLeadCountry().equalsIgnoreCase("")){
                address=address+data.getLeadCountry()+" ";
            }
            allstring=allstring+address+" ";
        }
        // Lowercased so the filter can match in any case.
        return allstring.toLowerCase();
    }

    /**
     * Returns the label followed by a readable value. A null or empty value gives just the label
     * and a space.
     */
    private String getAttributeString(ServiceRequestAttribute mattribute) {
        String allString = mattribute.getAttributeLabel()+" ";
        if (mattribute.getFieldValue() != null && !mattribute.getFieldValue().equalsIgnoreCase("")) {
            // Booking values hold a time after a pipe. For "x|2000-01-01 10:00:00" the part after
            // the first pipe is turned from "yyyy-MM-dd HH:mm:ss" into "dd MMM yyyy HH:mm".
            // Booking values without a pipe are added unchanged.
            if (mattribute.getFieldType().equalsIgnoreCase("single_booking") || mattribute.getFieldType().equalsIgnoreCase("multiple_booking") || mattribute.getFieldType().equalsIgnoreCase("specific_staff_booking")) {
                String strdatetime = mattribute.getFieldValue();
                // "||" is kept as it stands. The split keeps trailing empty parts, so a value with a
                // pipe always has a part b, empty for "a|".
                if (strdatetime.equalsIgnoreCase("||")) {
                    allString=allString+strdatetime+" ";
                } else {
                    if (strdatetime.contains("|")) {
                        String[] strarr = strdatetime.split("\\|", -1);
                        if (strarr != null) {
                            strdatetime = Shared.changedateformat(strarr[1], "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm");
                            allString=allString+strdatetime+" ";
                        } else {
                            allString=allString+strdatetime+" ";
                        }
                    } else {
                        allString=allString+strdatetime+" ";
                    }
                }
            }else {
                // Other field types turn "1" into "Yes" and "0" into "No" and add any other value
                // as it is.
                if (mattribute.getFieldValue().equalsIgnoreCase("1")){
                    allString=allString+"Yes ";
                }else if (mattribute.getFieldValue().equalsIgnoreCase("0")){
                    allString=allString+"No ";
                }else {
                    allString = allString + mattribute.getFieldValue() + " ";
                }
            }
        }
        return allString;
    }

}
