/*
 * Shows the referral admin home: a dashboard tab hosting FrgAdminDashboard and a leads tab that
 * opens activity_admin_home, plus logout, share, profile and refresh actions in the top bar. Each
 * tab display goes through callAuth_Api first. That call re-sends the stored credentials, saves
 * the returned token fields into Shared, and only then calls selectTab; a failed or rejected login
 * ends in a forced logout. The selectTab field records the current tab and is read both by onClick
 * and by the auth callback. The progress dialog is one reused instance built on Shared.activity,
 * so onCreate and onResume point that reference at this screen.
 */
package com.valralix.shopsmall.ui.referralhome;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Functions;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.authtokenresponse;
import com.valralix.shopsmall.network.response.userextradetails.UserExtraDetailsResponse;
import com.valralix.shopsmall.ui.agreescreen.AgreeActivity;
import com.valralix.shopsmall.ui.happycustomer.activity_admin_home;
import com.valralix.shopsmall.ui.happycustomer.myinterface.refereshdata;
import com.valralix.shopsmall.ui.referralhome.fragment.FrgAdminDashboard;
import com.valralix.shopsmall.ui.userProfile.ViewProfile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminHomeActivity extends AppCompatActivity  implements View.OnClickListener  {
    AppCompatTextView tv_title,tv_dashboard,tv_received;
    LinearLayout ll_dashboard,ll_received;
    AppCompatImageView img_logout,img_profile,img_share,img_received,img_dashboard,img_referesh;
    /**
     * Current tab: 1 is the dashboard and 2 the leads list. It starts at 1, so the first
     * successful login shows the dashboard.
     */
    int selectTab=1;
    ProgressDialog progressDialog;
    /**
     * Set by a fragment through refereshdata(). It stays null until one registers, and until then
     * the refresh icon does nothing.
     */
    refereshdata refereshdatalistener;

    @Override
    public void onBackPressed() {
        // Two presses within three seconds close the screen. The first press only shows the toast
        // and arms the flag, and the delayed task disarms it 3 * 1000 ms later.
        if (exit) {
            finish();
        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }

    /**
     * Read by onBackPressed above; it is true only during the three-second window after a first
     * back press.
     */
    private Boolean exit = false;

    protected void onResume() {
        super.onResume();
        // Re-pointed on every resume because other screens overwrite this shared reference, and
        // the progress dialog is built from it.
        Shared.activity = this;

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rezenadmin_home);
        Shared.activity=this;
        initView();
    }

    private void initView() {
        tv_title=findViewById(R.id.tv_title);
        ll_dashboard=findViewById(R.id.ll_dashboard) ;
        ll_received=findViewById(R.id.ll_received) ;
        img_dashboard=findViewById(R.id.img_dashboard) ;
        img_received=findViewById(R.id.img_received) ;
        tv_dashboard=findViewById(R.id.tv_dashboard) ;
        tv_received=findViewById(R.id.tv_received) ;
        img_logout=findViewById(R.id.img_logout) ;
        img_share=findViewById(R.id.img_share) ;
        img_profile=findViewById(R.id.img_profile) ;
        img_referesh=findViewById(R.id.img_referesh) ;
        img_logout.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_profile.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        ll_dashboard.setOnClickListener(this);
        ll_received.setOnClickListener(this);

        // Nothing is shown in the content frame until the token request started here succeeds.
        callAuth_Api("home");
    }


    private void selectTab(int selecttab) {
        // Both tabs are reset to their unselected icon and colour first, so only the chosen one
        // ends up highlighted. Any value other than 1 or 2 leaves both unselected and loads
        // nothing.
        img_dashboard.setImageResource(R.drawable.unsel_dashboard);
        img_received.setImageResource(R.drawable.unsel_received_list);
        tv_dashboard.setTextColor(getResources().getColor(R.color.c_unselect_tab));
        tv_received.setTextColor(getResources().getColor(R.color.c_unselect_tab));

        if (selecttab == 1) {
            img_dashboard.setImageResource(R.drawable.sel_dashboard);
            tv_dashboard.setTextColor(getResources().getColor(R.color.c_select_tab));
            tv_title.setText(tv_dashboard.getText().toString());
            call_Dashboard_frg();
        } else if (selecttab == 2) {
            img_received.setImageResource(R.drawable.sel_received_list);
            tv_received.setTextColor(getResources().getColor(R.color.c_select_tab));
            tv_title.setText("List of Leads");
            call_Recevied_frg();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == ll_dashboard) {
            // A tap on the tab already shown is ignored. Otherwise the new tab is recorded first
            // and drawn only after re-authentication succeeds.
            if (selectTab != 1) {
                selectTab = 1;
                callAuth_Api("tabclick");

            }
        }
        else if (view == ll_received) {
            if (selectTab != 2) {
                selectTab = 2;
                callAuth_Api("tabclick");            }
        }
        else if (view == img_logout) {
            showlogoutalert(this);
        }
        else if (view == img_referesh) {
           if (refereshdatalistener != null) {
           refereshdatalistener.refereshdate();
           }
        }
        else if (view == img_profile) {
            startActivity(new Intent(getApplicationContext(), ViewProfile.class));
        }
        else if (view == img_share) {
            // Offers the text from Shared.getshareapptext() to apps that accept plain text,
            // through the system chooser.
            String mimeType = "text/plain";
            String title = "Chooser title";
            String sharethisapptext = Shared.getshareapptext();
            ShareCompat.IntentBuilder
                    .from(this)
                    .setType(mimeType)
                    .setChooserTitle(title)
                    .setText(sharethisapptext)
                    .startChooser();
        }
    }
    private void call_Dashboard_frg(){
        FragmentManager fragmentManager = getFragmentManager();
        FrgAdminDashboard frgAdminDashboard =new FrgAdminDashboard();
        // Each call replaces the content frame with a new dashboard fragment and also pushes the
        // transaction onto the back stack.
        fragmentManager.beginTransaction().replace(R.id.content_frame, frgAdminDashboard).addToBackStack(null).commit();
    }
    // The lead list is its own screen; the bar goes back to the dashboard, seen when the list closes.
    private void call_Recevied_frg(){
        startActivity(new Intent(getApplicationContext(), activity_admin_home.class));
        selectTab = 1;
        selectTab(selectTab);
    }


    public void startProDialog() {
        // The same dialog object is reused, and later calls only re-show it if it is hidden, so
        // overlapping requests never stack dialogs.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();

            }
        } else {
            // Uses Shared.activity as the context, which onCreate and onResume set to this screen.
            // The user cannot dismiss it; only stopProDialog closes it.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }
    public void stopProDialog() {
        // Does nothing when no dialog exists yet or when it is already hidden.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    /** Also ReferralHomeActivity's logout and its Requests tab's LOGOUT. */
    public static void showlogoutalert(final Activity activity) {
        // The dialog is not cancellable, so back presses and outside taps cannot close it; only
        // the cancel button or logout dismiss it.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_logout);
        AppCompatButton buttoncancel = dialog.findViewById(R.id.btncancel);
        AppCompatButton buttonyes = dialog.findViewById(R.id.btnlogout);
        buttoncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        buttonyes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clears the session and starts the agree screen before the dialog is dismissed.
                SetLogoutData(activity);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private static void SetLogoutData(Activity activity) {
        // The values to keep are read before deleteData wipes the store. The gcm token is always
        // restored, while username, password and the remember flag come back only when remember
        // was true.
        String lastsavegcmToken = Shared.getString("gcmToken");
        String lastsaveusername = Shared.getString("username");
        String lastsavepassword = Shared.getString("password");
        Boolean lastsaveremember = Shared.getBoolean("remember");
        Shared.deleteData();
        if (lastsaveremember) {
            Shared.setString("username", lastsaveusername);
            Shared.setString("password", lastsavepassword);
            Shared.setBoolean("remember", lastsaveremember);
        }
        // The in-memory login type and extra details are reset as well as the stored values.
        Shared.loginusertype = "";
        Shared.LoginUserExtraDetails = new UserExtraDetailsResponse();
        Shared.setString("gcmToken", lastsavegcmToken);
        Intent intet = new Intent(activity.getApplicationContext(), AgreeActivity.class);

        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task, so
        // pressing back from AgreeActivity cannot return to a logged-in screen.
        intet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intet);
    }

    /**
     * Holds a single refresh listener; a later call replaces the earlier one.
     */
    public void refereshdata(refereshdata listener){
        refereshdatalistener = listener;
    }



    // Re-authenticates the stored user and, on success, shows the selected tab.
    private void callAuth_Api(String typeOfFetching) {
        final String uname = Shared.getString("username");
        final String upsw = Shared.getString("password");
        String appaddprefix = Shared.getString(Shared.AddPreFix);

        // The stored prefix is prepended to the plain username, e.g. prefix "ab" and username
        // "user1" send "abuser1". The unprefixed name is what gets saved back on success.
        String authusername = appaddprefix+uname;
        startProDialog();
        // Password-grant token request. It runs asynchronously, and Retrofit delivers the
        // callbacks below on the main thread, so they can touch views.
        Call<authtokenresponse> call = ApiClient.getClient().create(ApiInterface.class).authtoken(authusername, upsw,"password","nativeApp","YOUR_CLIENT_SECRET");
        call.enqueue(new Callback<authtokenresponse>() {
            @Override
            public void onResponse(Call<authtokenresponse> call, Response<authtokenresponse> response) {
            stopProDialog();

                int statusCode = response.code();
                // Any status other than 200 is treated as an invalid user and leads to the logout
                // alert.
                if (statusCode == 200) {
                    Shared.setString("username", uname);
                    Shared.setString("password", upsw);

                    authtokenresponse authtokenresponse = response.body();
                    // Tokens are stored only when the returned school id equals this fixed value.
                    // A valid login for any other school id also ends in the logout alert.
                    if ("978afb4f-452a-4393-bcac-075ff4ff0781".equalsIgnoreCase(response.body().getSchoolId())) {

                        // apptokenauth is the ready-made header value: the token type and the
                        // token joined by a space, e.g. "Bearer abc".
                        Shared.setString("apptokenauth", authtokenresponse.getTokenType() + " " + authtokenresponse.getAccessToken());
                        Shared.setString("access_token", authtokenresponse.getAccessToken());
                        Shared.setString("token_type", authtokenresponse.getTokenType());
                        // The numeric expiry is converted to text for the string store.
                        Shared.setString("expires_in", authtokenresponse.getExpiresIn() + "");
                        Shared.setString("client_id", authtokenresponse.getClientId());
                        Shared.setString("appuserName", authtokenresponse.getUserName());
                        Shared.setString("appuserId", authtokenresponse.getUserId());
                        Shared.setString("approleId", authtokenresponse.getRoleId());
                        Shared.setString("schoolId", authtokenresponse.getSchoolId());
                        Shared.setString("expires", authtokenresponse.getExpires());


                        // With no connection the token is still saved but no tab is drawn; the
                        // toast is the only feedback.
                        if (Functions.checkInternetConenction(AdminHomeActivity.this)) {

                            selectTab(selectTab);
                        } else {

                            Toast.makeText(AdminHomeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {

                        ShowUserDeteleAlert();
                    }
                }
                else {

                    ShowUserDeteleAlert();
                }
            }

            @Override
            public void onFailure(Call<authtokenresponse> call, Throwable t) {

                // Network errors take the same path as a rejected login.
                stopProDialog();
                ShowUserDeteleAlert();
            }
        });
    }
    private void ShowUserDeteleAlert() {
        // Dismisses any loading dialog so it does not sit over the alert.
        stopProDialog();
        String message =Shared.deleteusermsg;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The alert is not cancellable and has one OK button, so the only way out is
        // SetLogoutData, which sends the user to AgreeActivity.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.userdeletealert);
        TextView tvmsg = dialog.findViewById(R.id.tvmsg);
        tvmsg.setText(message);
        Button buttoncancel = dialog.findViewById(R.id.btncancel);
        buttoncancel.setText("OK");
        buttoncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SetLogoutData(AdminHomeActivity.this);
                dialog.dismiss();

            }
        });
        dialog.show();
    }
}
