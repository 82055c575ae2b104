/*
 * Shows the admin's list of leads and lets the user filter, select and act on them. Loading is a
 * chain of callbacks. onCreate fetches the lead statuses, and their success fetches the school
 * users (saving each name in Shared). That is followed by the lead list, and then all staff, whose
 * names fill each lead's referral name before setadapterdata builds the adapter. onResume also
 * starts the chain at the school-users step while Shared.updatenewleadlist is true; onCreate sets
 * that flag and setadapterdata clears it, so on first start that step runs both from onResume and
 * after the statuses arrive. The toolbar handlers read the adapter's checked leads and pass them
 * to other screens through Shared fields, and one ProgressDialog is reused by every request.
 */
package com.valralix.shopsmall.ui.happycustomer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.leadstatus.leadstatusdata;
import com.valralix.shopsmall.network.response.leadstatus.leadstatusdetail;
import com.valralix.shopsmall.network.response.notificationid.notificationid;
import com.valralix.shopsmall.network.response.parties;
import com.valralix.shopsmall.network.response.referrallist.referrallist;
import com.valralix.shopsmall.network.response.staffdetails;
import com.valralix.shopsmall.ui.addnewleaddoc.adapter.leaddocstatusadapter;
import com.valralix.shopsmall.ui.adminaddlead.addnewlead;
import com.valralix.shopsmall.ui.agreescreen.AgreeActivity;
import com.valralix.shopsmall.ui.bookappointment.bookappointment;
import com.valralix.shopsmall.ui.happycustomer.adapter.admin_list_adapter;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.referralhome.AdminDashboard;
import com.valralix.shopsmall.ui.sendmail.sendmailtolead;
import com.valralix.shopsmall.ui.userProfile.ViewProfile;
import com.valralix.shopsmall.ui.webpage.WebActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class activity_admin_home extends AppCompatActivity  implements View.OnClickListener
{
    /**
     * Leads from the last lead-list reply; reset to an empty list when a new request starts and
     * filled with referral names once staff arrive.
     */
    List<referrallist> leadlist;
    ApiInterface apiService;

    /**
     * Rebuilt by setadapterdata on every completed load; stays null until the first non-empty lead
     * list, which is why the click and search handlers check it.
     */
    admin_list_adapter adminlistadapter;
    RecyclerView rv_referrallist;
    LinearLayoutManager linearLayoutManager;
    ProgressDialog progressDialog;
    AppCompatTextView tv_nodata,tv_dashboard;
    AppCompatImageView imgadd,imgedit,imgcal,imgmail,btnlogout,img_profile,btnreferesh,btnshare;
    AppCompatTextView tv_status;
    RelativeLayout rl_statuslead;
    AppCompatEditText et_search;
    /**
     * Status choices with a leading "Select" entry. It is replaced by an empty object while a
     * request is out and set to null after a failed or non-200 status load, which makes the next
     * status tap reload instead of opening the dialog.
     */
    leadstatusdata leadstatusitem;
    /**
     * Status currently chosen; empty means no status filter.
     */
    private String stritemStatus="";
    List<staffdetails> staffdetails;
    List<staffdetails> schoolusersarr;
    List<referrallist> Selectleaddataarr;

    /**
     * Exits only on a second back press within three seconds of the first.
     */
    @Override
    public void onBackPressed() {
        if (exit) {
            finish(); // finish activity
        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exit = true;
            // Clears the flag after 3000 ms, so a later single press shows the toast again instead
            // of closing the screen.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);

        }


    }

    /**
     * Set by a first back press and read by onBackPressed above.
     */
    private Boolean exit = false;

    /**
     * Registers this screen in Shared.activity each time it returns, so dialogs built with that
     * context attach here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Shared.activity = this;
        // Refreshes after another screen sets the flag; setadapterdata clears it once the list is
        // shown.
        if( Shared.updatenewleadlist)
        call_getschoolusers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_home);
        Shared.activity = this;
        // Clearing the saved status lets setadapterdata choose a default status once for this new
        // screen.
        Shared.searchleadstatus="";
        Shared.updatenewleadlist=true;
        initview();
        call_leadstatus(false);
        call_notificationid();
    }

    /**
     * Asks the API for the notification menu id of the current user and role, and keeps it in
     * Shared storage under "notificationid".
     */
    private void call_notificationid()
    {
        String approleId = Shared.getString("approleId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<notificationid> call = apiService.getnotificationid("YOUR_API_KEY","api/v1/skap_school_menu/get_user_menus","YOUR_SCHOOL_ID",Shared.getString("appuserId"),approleId,"android");
        call.enqueue(new Callback<notificationid>() {
            @Override
            public void onResponse(Call<notificationid> call, Response<notificationid> response) {
                if (response.code() == 200) {
                    if(response.body()!=null)
                    {
                        // Only a non-null id overwrites the stored one, so an empty reply keeps
                        // the previous value.
                        if(response.body().getNotificationMenuId()!=null)
                            Shared.setString("notificationid",response.body().getNotificationMenuId());

                    }


                }
                else
                {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<notificationid> call, Throwable t) {
            }
        });
    }

    /**
     * Binds the views, gives the list a vertical layout manager, and routes every toolbar view to
     * onClick.
     */
    private void initview()
    {
        rl_statuslead=findViewById(R.id.rl_statuslead);
        tv_nodata=findViewById(R.id.tv_nodata);
        tv_status=findViewById(R.id.tv_status);
        tv_dashboard=findViewById(R.id.tv_dashboard);

        rv_referrallist=findViewById(R.id.rv_referrallist);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_referrallist.setLayoutManager(linearLayoutManager);
        et_search = findViewById(R.id.et_search);


        imgadd= findViewById(R.id.imgadd);
        imgedit= findViewById(R.id.imgedit);
        imgcal= findViewById(R.id.imgcal);
        imgmail= findViewById(R.id.imgmail);
        btnlogout= findViewById(R.id.btnlogout);
        btnshare= findViewById(R.id.btnshare);
        btnreferesh= findViewById(R.id.btnreferesh);
        img_profile= findViewById(R.id.img_profile);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke reruns the adapter's filter with the full text; before the first
                // load there is no adapter and typing does nothing.
                if(adminlistadapter!=null)
                adminlistadapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgadd.setOnClickListener(this);
        imgedit.setOnClickListener(this);
        tv_status.setOnClickListener(this);
        btnlogout.setOnClickListener(this);
        btnshare.setOnClickListener(this);
        imgcal.setOnClickListener(this);
        imgmail.setOnClickListener(this);
        tv_dashboard.setOnClickListener(this);
        btnreferesh.setOnClickListener(this);
        img_profile.setOnClickListener(this);


    }
    /**
     * Requests the parties list through the separate client; a non-200 reply dismisses the shared
     * progress dialog.
     */
    private void callother() {

        apiService = ApiClient.getotherclient().create(ApiInterface.class);
        Call<parties> call;
        call = apiService.getother();
        call.enqueue(new Callback<parties>() {
            @Override
            public void onResponse(Call<parties> call, Response<parties> response) {
                if (response.code() == 200) {
                    response.body().getParties().get(0).getName();

                } else
                {
                    stopProDialog();
                }

            }

            @Override
            public void onFailure(Call<parties> call, Throwable t) {
            }
        });

    }

    /**
     * Compares the clicked view with each stored toolbar view; only one of these checks can match
     * a given click.
     */
    @Override
    public void onClick(View v)
    {
        if(v==imgadd)
        {
            Intent it1 = new Intent(activity_admin_home.this, addnewlead.class);
            // The false "isupate" extra opens addnewlead for a new lead.
            it1.putExtra("isupate", false);
            startActivity(it1);

        }
        if(v==tv_dashboard)
        {

            Intent it1 = new Intent(activity_admin_home.this, AdminDashboard.class);

            startActivity(it1);
        }

        if(v==imgmail)
        {

            // Mail works on all checked leads. They are copied into Shared.sendmaillist for
            // sendmailtolead, then unchecked so the list shows no selection on return.
            Selectleaddataarr = new ArrayList<>();
            if(adminlistadapter!=null) {
                Selectleaddataarr = adminlistadapter.getCheckdata();
                if (Selectleaddataarr.size() == 0) {
                    Toast.makeText(getApplicationContext(), "Select Lead", Toast.LENGTH_LONG).show();
                } else {
                    Shared.sendmaillist=new ArrayList<>();
                    Shared.sendmaillist.addAll(Selectleaddataarr);
                    Intent it1 = new Intent(activity_admin_home.this, sendmailtolead.class);
                    startActivity(it1);
                    for (int i = 0; i < Selectleaddataarr.size(); i++)
                        Selectleaddataarr.get(i).setIsselect(false);
                    adminlistadapter.notifyDataSetChanged();
                }
            }
            else   Toast.makeText(getApplicationContext(), "Select Lead", Toast.LENGTH_LONG).show();

        }

        if(v==imgedit)
        {

            // Editing needs exactly one checked lead. With no adapter the list stays empty and the
            // "Select Lead" toast shows; two or more checked gives "Select One Lead".
            Selectleaddataarr = new ArrayList<>();
            if (adminlistadapter != null)
                Selectleaddataarr = adminlistadapter.getCheckdata();
            if (Selectleaddataarr.size() == 0) {
                Toast.makeText(getApplicationContext(), "Select Lead", Toast.LENGTH_LONG).show();
            } else if (Selectleaddataarr.size() == 1) {

                Shared.updatelead = new referrallist();
                // The chosen lead goes to addnewlead through Shared.updatelead, with "isupate"
                // true to mark an update.
                Shared.updatelead = Selectleaddataarr.get(0);
                Intent it1 = new Intent(activity_admin_home.this, addnewlead.class);
                it1.putExtra("isupate", true);
                startActivity(it1);
                Selectleaddataarr.get(0).setIsselect(false);
                adminlistadapter.notifyDataSetChanged();
            } else if (Selectleaddataarr.size() != 1) {
                Toast.makeText(getApplicationContext(), "Select One Lead", Toast.LENGTH_LONG).show();
            }
        }

        if(v==tv_status)
        {
            // Opens the picker from the loaded statuses; only when the last load failed does it
            // reload and open the picker from the reply.
            if(leadstatusitem!=null)
            {
                if(leadstatusitem.getLeadStatus()!=null)
                {
                    statusalert(leadstatusitem);
                }
            }
            else
            {
                call_leadstatus(true);
            }
        }
        if(v==btnlogout)
        {
            showlogoutalert();
        }
        if(v==btnreferesh)
        {
            // A manual refresh runs the school-users step, which goes on to reload leads and
            // staff.
            call_getschoolusers();
        }
        if(v==img_profile)
        {
            startActivity(new Intent(getApplicationContext(), ViewProfile.class));
        }
        if(v==btnshare)
        {
            ShareAppLink();
        }

        if(v==imgcal)
        {

            // Booking follows the edit rules: exactly one checked lead is put in Shared.updatelead
            // before bookappointment opens.
            Selectleaddataarr = new ArrayList<>();
            if (adminlistadapter != null)
                Selectleaddataarr = adminlistadapter.getCheckdata();
            if (Selectleaddataarr.size() == 0) {
                Toast.makeText(getApplicationContext(), "Select Lead", Toast.LENGTH_LONG).show();
            } else if (Selectleaddataarr.size() == 1) {

                Shared.updatelead = new referrallist();
                Shared.updatelead = Selectleaddataarr.get(0);
                Intent it1 = new Intent(activity_admin_home.this, bookappointment.class);
                startActivity(it1);
                Selectleaddataarr.get(0).setIsselect(false);
                adminlistadapter.notifyDataSetChanged();
            } else if (Selectleaddataarr.size() != 1) {
                Toast.makeText(getApplicationContext(), "Select One Lead", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the text built by Shared.getshareapptext to the system share chooser as plain text.
     */
    private void ShareAppLink()
    {
        String ShareString= Shared.getshareapptext();
        ShareCompat.IntentBuilder.from(activity_admin_home.this)
                .setType("text/plain")
                .setChooserTitle("Chooser title")
                .setText(ShareString)
                .startChooser();
    }
    /**
     * Passes the page address and title through Shared storage under "webURL" and "webtitle"
     * rather than intent extras.
     */
    private void startwebact(String str, String title)
    {

        Shared.setString("webURL",str);
        Shared.setString("webtitle",title);
        startActivity(new Intent(activity_admin_home.this, WebActivity.class));
    }
    /**
     * Fetches the leads for the logged-in user and, when any arrive, keeps the progress dialog up
     * while it chains to call_getallstaff.
     */
    private void call_ReferralList() {
        leadlist = new ArrayList<>();
        startProDialog();

        String appuserId = Shared.getString("appuserId");
        String strloginrolename= Shared.getString("loginrolename");

        String isadmin="0";
        // The role name is compared ignoring case: "Director" or "SchoolAdministrator" sends
        // isadmin "1", while any other role, such as "teacher", sends "0".
        if(strloginrolename.equalsIgnoreCase("schooladministrator") ||strloginrolename.equalsIgnoreCase("director"))
        {
            isadmin="1";
        }
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<List<referrallist>> call = apiService.getreferrallist("YOUR_API_KEY","api/v1/crm_owner","YOUR_SCHOOL_ID",appuserId,isadmin);
        call.enqueue(new Callback<List<referrallist>>() {
            @Override
            public void onResponse(Call<List<referrallist>> call, Response<List<referrallist>> response) {

                if (response.code() == 200) {
                    leadlist = response.body();
                    // An empty reply stops here without touching the adapter, so the list already
                    // on screen stays as it was.
                    if (leadlist.size() != 0) {
                        call_getallstaff();
                    } else {
                        stopProDialog();
                    }

                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<referrallist>> call, Throwable t) {

                // An IOException marks a network failure and gets the connection toast; other
                // failures only dismiss the dialog.
                if(t instanceof IOException) Toast.makeText(activity_admin_home.this, "No Internet Connection",Toast.LENGTH_SHORT).show();
                stopProDialog();

            }

        });

    }
    /**
     * Loads every staff member so each lead's co-owner id can be turned into a name; it runs only
     * after call_ReferralList has filled leadlist.
     */
    private void call_getallstaff() {

        staffdetails = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);

        Call<List<staffdetails>> call = apiService.getallstaff("YOUR_SCHOOL_ID");
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {

                if (response.code() == 200) {
                    stopProDialog();
                    staffdetails = response.body();
                    setreferralname(staffdetails);
                } else {
                    stopProDialog();
                }


            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                if(t instanceof IOException) Toast.makeText(activity_admin_home.this, "No Internet Connection",Toast.LENGTH_SHORT).show();
                stopProDialog();
            }
        });

    }
    /**
     * Fills each lead's referral name from the staff list and clears its checked state before
     * showing the list.
     */
    private void setreferralname(List<staffdetails> staffdetails) {
        for (int i = 0; i < leadlist.size(); i++) {
            String struserid = leadlist.get(i).getLeadCoOwner();
            if (struserid == null)
            {
                leadlist.get(i).setReferralname("");
                leadlist.get(i).setIsselect(false);
            }
            else
                {
                    // The co-owner id is matched against each staff user id ignoring case. For
                    // example, id "abc" matches a staff member with id "ABC" and takes that
                    // member's name. A lead whose id matches no one keeps the name and check state
                    // it arrived with.
                    for (int j = 0; j < staffdetails.size(); j++) {
                        if (staffdetails.get(j).getUserId().equalsIgnoreCase(struserid)) {
                            leadlist.get(i).setReferralname(staffdetails.get(j).getName());
                            leadlist.get(i).setIsselect(false);
                        }
                    }

                }

        }
        if (leadlist == null)
        {
            tv_nodata.setVisibility(View.VISIBLE);
            rv_referrallist.setVisibility(View.GONE);
        }
        else {
            setadapterdata(leadlist);
            if (leadlist.size() == 0) {
                tv_nodata.setVisibility(View.VISIBLE);
                rv_referrallist.setVisibility(View.GONE);
            }

        }


    }
    /**
     * Shows the leads in a new adapter. The first time in a screen, it also selects a default
     * status filter once the statuses are loaded.
     */
    private void setadapterdata(List<referrallist>  arr)
    {
        int pos=0;
        // Clearing the flag stops onResume from reloading until another screen sets it again.
        Shared.updatenewleadlist=false;
        if(arr!=null)
        {

            if (arr.size() != 0)
            {
                rv_referrallist.setVisibility(View.VISIBLE);
                tv_nodata.setVisibility(View.GONE);
                // The statuses may still be on their way (their list not yet set) when the leads
                // arrive; the reload their answer starts then picks the default.
                if(leadstatusitem!=null && leadstatusitem.getLeadStatus()!=null) {
                    // The default is chosen only while no status is set, so a status the user
                    // picked survives refreshes.
                    if(Shared.searchleadstatus.equals("")) {

                        // Looks for the first status named "new" after trimming and ignoring case.
                        // With entries [Select, Hot, New], pos becomes 2. If none matches, pos
                        // stays 0, the "Select" entry call_leadstatus puts first.
                        for (int i = 0; i < leadstatusitem.getLeadStatus().size(); i++) {
                            if (leadstatusitem.getLeadStatus().get(i).getValue().trim().equalsIgnoreCase("new")) {
                                pos = i;
                                break;
                            }
                        }
                      }
                }
                adminlistadapter = new admin_list_adapter(activity_admin_home.this, arr, new customitemclicklistener()
                {
                    @Override
                    public void onItemClick(View v, int position) {
                    }
                });

                rv_referrallist.setAdapter(adminlistadapter);


                if(leadstatusitem!=null && leadstatusitem.getLeadStatus()!=null) {
                    if(Shared.searchleadstatus.equals("")) {
                        // Records the default both in Shared.searchleadstatus and in
                        // stritemStatus. With no "new" status the stored value is the literal
                        // "Select", unlike choosing "Select" in the dialog, which stores an empty
                        // string.
                        Shared.searchleadstatus= stritemStatus = leadstatusitem.getLeadStatus().get(pos).getValue();
                        tv_status.setText(stritemStatus);
                        if (adminlistadapter != null) {
                            // Reruns the filter with empty text so the list reflects the newly set
                            // status.
                            adminlistadapter.getFilter().filter( "");
                            adminlistadapter.notifyDataSetChanged();
                        }
                    }
                }

            }
            else
            {
                rv_referrallist.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Keeps one dialog for all requests: it is built on first use with Shared.activity as its
     * context and later only shown again, so chained calls never stack dialogs.
     */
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

    /**
     * Safe to call repeatedly, as it dismisses only a dialog that is showing.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the status choices. With ismodalopen true it opens the picker as soon as they arrive,
     * and on success it always continues to call_getschoolusers.
     */
    private void call_leadstatus(final boolean ismodalopen)
    {
        // The empty object set before the request means a status tap during loading does not start
        // a second load.
        leadstatusitem = new leadstatusdata();
        startProDialog();

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<leadstatusdata> call = apiService.getstatuslist("YOUR_API_KEY","api/v1/crm_status_doc/meta_data","YOUR_SCHOOL_ID");
        call.enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(Call<leadstatusdata> call, Response<leadstatusdata> response) {


                stopProDialog();
                if (response.code() == 200) {
                    leadstatusitem = new leadstatusdata();

                    // leading "Select" entry clears the status filter when chosen
                    List<leadstatusdetail> itemarr = new ArrayList<>();
                    leadstatusdetail item = new leadstatusdetail();
                    item.setId(0);
                    item.setValue("Select");
                    item.setSchoolId("YOUR_SCHOOL_ID");
                    itemarr.add(item);


                    // Server statuses follow the "Select" entry, so index 0 is always "Select" and
                    // server entries start at 1.
                    if (response.body().getLeadStatus().size() != 0) {
                        itemarr.addAll(response.body().getLeadStatus());
                    }

                    leadstatusitem.setLeadStatus(itemarr);

                    if (ismodalopen) {
                        if (leadstatusitem.getLeadStatus() != null) {
                            statusalert(leadstatusitem);
                        }

                    }
                    call_getschoolusers();

                }
                else leadstatusitem = null;

            }

            @Override
            public void onFailure(Call<leadstatusdata> call, Throwable t) {
                leadstatusitem = null;
                if(t instanceof IOException) Toast.makeText(activity_admin_home.this, "No Internet Connection",Toast.LENGTH_SHORT).show();
                stopProDialog();
            }
        });


    }
    /**
     * Lists the statuses in a non-cancelable dialog that closes only through a choice or the
     * cancel button.
     */
    private void statusalert(final leadstatusdata statusdata) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.listalert);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView lv_list = dialog.findViewById(R.id.lv_list);
        leaddocstatusadapter statusadapter = new leaddocstatusadapter(activity_admin_home.this, statusdata);
        lv_list.setAdapter(statusadapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {


                // Choosing "Select", in any letter case, clears the filter; any other entry stores
                // its value in both stritemStatus and Shared.searchleadstatus.
                if (statusdata.getLeadStatus().get(position).getValue().equalsIgnoreCase("select")) {
                    stritemStatus = "";
                } else {
                    stritemStatus = statusdata.getLeadStatus().get(position).getValue();
                }
                Shared.searchleadstatus= stritemStatus;
                tv_status.setText(stritemStatus);
                if (adminlistadapter != null) {
                    // Reruns the filter with the current search text, so the search still applies
                    // together with the new status.
                    adminlistadapter.getFilter().filter( et_search.getText().toString().trim());
                    adminlistadapter.notifyDataSetChanged();
                }

                dialog.dismiss();
            }
        });
        Button btncancel = dialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();

            }
        });
        dialog.show();
    }
    /**
     * Asks for confirmation, then clears the "userlogin" flag, opens AgreeActivity and finishes
     * this screen so back cannot return to it.
     */
    private void showlogoutalert() {
        final Dialog dialog = new Dialog(activity_admin_home.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_logout);
        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        AppCompatButton btnlogout = dialog.findViewById(R.id.btnlogout);

        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        btnlogout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Shared.setBoolean("userlogin",false);
                Intent intent1=new Intent(getApplicationContext(), AgreeActivity.class);
                startActivity(intent1);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Loads all school users, stores each one's name in Shared under "chatname_" plus the user id,
     * and then reloads the lead list.
     */
    private void call_getschoolusers()
    {
        schoolusersarr=new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);

        Call<List<staffdetails>> call = apiService.getallstaff("YOUR_SCHOOL_ID");
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                if (response.code() == 200) {
                    schoolusersarr = response.body();
                    for( int i=0;i<schoolusersarr.size();i++)
                    {
                        // For example, a user with id "42" named "Ann" is saved under key
                        // "chatname_42" with value "Ann"; a repeated id overwrites the earlier
                        // name.
                        Shared.setString("chatname_"+schoolusersarr.get(i).getUserId(),""+schoolusersarr.get(i).getName());

                    }
                    // The progress dialog stays up here, because the next step shows it again only
                    // if it is not already showing.
                    call_ReferralList();
                } else {
                    stopProDialog();
                }
            }
            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                if(t instanceof IOException) Toast.makeText(activity_admin_home.this, "No Internet Connection",Toast.LENGTH_SHORT).show();
                stopProDialog();
            }
        });

    }
}
