/*
 * Signs a user in through a chain of calls, each started from the previous one's callback. After
 * the name and password are checked for emptiness, callAuth_Api gets a token, then getRoleName,
 * getUserInfo, getUserExtraDetails, getShopsMasters and getShopsCatalog run in turn, and openHome
 * ends the chain. A refused or failed token call, or a failed role call, stops the chain with a
 * message. Every later step moves on whatever its result. Results are shared through Shared's
 * prefs and static fields. The three static steps take a Runnable to run at the end, so they don't
 * depend on this screen, and the dialog started at sign-in stays up until openHome or a stop.
 */
package com.valralix.shopsmall.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.JSON;
import com.valralix.shopsmall.helper.SchoolData;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.authtokenresponse;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.CatalogMenuListResponse;
import com.valralix.shopsmall.network.response.masterdata.ShopsMasterDataResponse;
import com.valralix.shopsmall.network.response.roledata;
import com.valralix.shopsmall.network.response.userextradetails.UserExtraDetailsResponse;
import com.valralix.shopsmall.network.response.userinforesponse;
import com.valralix.shopsmall.ui.referralhome.AdminHomeActivity;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in. A good user name and password save the token, the role, the profile and the member's
 * extra details, then open the home; a refused one shows the server's message.
 */
public class login extends AppCompatActivity implements View.OnClickListener {
    AppCompatEditText txtuname, txtpassword;
    AppCompatCheckBox chk_remember;
    AppCompatButton btn_login;
    RelativeLayout rlback;
    ProgressDialog progressDialog;
    /**
     * Created in callAuth_Api and reused by getRoleName and getUserInfo; the static steps build
     * their own clients.
     */
    ApiInterface apiService;

    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Shared.activity = this;
        txtuname = findViewById(R.id.txtuname);
        txtpassword = findViewById(R.id.txtpassword);
        chk_remember = findViewById(R.id.chk_remember);
        btn_login = findViewById(R.id.btn_login);
        rlback = findViewById(R.id.rlback);
        btn_login.setOnClickListener(this);
        rlback.setOnClickListener(this);
        // With remember on, the saved name and password are filled in and the box ticked, so one
        // tap signs in again.
        if (Shared.getBoolean(Shared.remember)) {
            txtuname.setText(Shared.getString(Shared.username));
            txtpassword.setText(Shared.getString(Shared.password));
            chk_remember.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == btn_login) {
            // Both values are trimmed before checking and are sent and saved trimmed.
            final String uname = txtuname.getText().toString().trim();
            final String upsw = txtpassword.getText().toString().trim();
            // The name is checked first, so with both fields empty only "Enter username" shows.
            if (uname.equals("")) {
                Toast.makeText(this, "Enter username", Toast.LENGTH_LONG).show();
            } else if (upsw.equals("")) {
                Toast.makeText(this, "Enter password", Toast.LENGTH_LONG).show();
            } else {
                callAuth_Api(uname, upsw);
            }
        }
    }

    // Signs in the way AdminHomeActivity re-authenticates, and saves what it saves.
    private void callAuth_Api(final String uname, final String upsw) {
        // The prefix is written to the AddPreFix pref and read back to go before the user name;
        // for example, prefix "P" and user "ann" send "Pann".
        Shared.setString(Shared.AddPreFix, Shared.AppPreFix);
        startProDialog();
        apiService = ApiClient.getClient().create(ApiInterface.class);
        // The password and the fixed strings "password", "nativeApp" and the client secret go to
        // the token endpoint.
        Call<authtokenresponse> call = apiService.authtoken(Shared.getString(Shared.AddPreFix) + uname, upsw, "password", "nativeApp", "YOUR_CLIENT_SECRET");
        call.enqueue(new Callback<authtokenresponse>() {
            @Override
            public void onResponse(Call<authtokenresponse> call, Response<authtokenresponse> response) {
                if (response.code() == 200) {
                    authtokenresponse authtokenresponse = response.body();
                    // Name and password are saved on every success; the remember flag alone
                    // decides whether onCreate fills them in next time.
                    Shared.setString("username", uname);
                    Shared.setString("password", upsw);
                    Shared.setBoolean("remember", chk_remember.isChecked());
                    // Token type and token joined by a space; getUserInfo sends this value with
                    // its request.
                    Shared.setString("apptokenauth", authtokenresponse.getTokenType() + " " + authtokenresponse.getAccessToken());
                    Shared.setString("access_token", authtokenresponse.getAccessToken());
                    Shared.setString("token_type", authtokenresponse.getTokenType());
                    // The expiry number is saved as text.
                    Shared.setString("expires_in", authtokenresponse.getExpiresIn() + "");
                    Shared.setString("client_id", authtokenresponse.getClientId());
                    Shared.setString("appuserName", authtokenresponse.getUserName());
                    Shared.setString("appuserId", authtokenresponse.getUserId());
                    Shared.setString("approleId", authtokenresponse.getRoleId());
                    Shared.setString("schoolId", authtokenresponse.getSchoolId());
                    Shared.setString("expires", authtokenresponse.getExpires());
                    // The dialog stays up; the chain goes on to roles.
                    getRoleName();
                } else {
                    stopProDialog();
                    try {
                        // The server's error_description from the error body is shown; if the body
                        // can't be read, Shared.message is shown.
                        showMessage(JSON.getSingleItem(response.errorBody().string(), "error_description"));
                    } catch (IOException e) {
                        showMessage(Shared.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<authtokenresponse> call, Throwable t) {
                stopProDialog();
                // Every failure of the token call, whatever its cause, shows this same message.
                showMessage("No Internet Connection");
            }
        });
    }

    // "referrer" for members, "Student" for shoppers; logintype is the same name in lower case.
    private void getRoleName() {
        apiService.getallrole().enqueue(new Callback<List<roledata>>() {
            @Override
            public void onResponse(Call<List<roledata>> call, Response<List<roledata>> response) {
                // The role list is kept in Shared before SchoolData.getrolename is asked for the
                // name; this callback does not check the status code.
                Shared.approlllist = response.body();
                String rolename = SchoolData.getrolename();
                Shared.setString(Shared.loginrolename, rolename);
                Shared.setString(Shared.logintype, rolename.toLowerCase());
                getUserInfo();
            }

            @Override
            public void onFailure(Call<List<roledata>> call, Throwable t) {
                // A failed role call stops the chain here, so no profile is loaded and no home
                // opens.
                stopProDialog();
                showMessage("No Internet Connection");
            }
        });
    }

    // The profile is saved under the pref names ViewProfile saves and reads it under.
    private void getUserInfo() {
        // openHome is wrapped in a Runnable so the static steps can return to this screen at the
        // end.
        final Runnable openHome = new Runnable() {
            @Override
            public void run() {
                openHome();
            }
        };
        apiService.getuserinfo(Shared.getString("apptokenauth"), Shared.getString("appuserId")).enqueue(new Callback<userinforesponse>() {
            @Override
            public void onResponse(Call<userinforesponse> call, Response<userinforesponse> response) {
                // Only a 200 answer saves the profile; the chain goes on to extra details either
                // way.
                if (response.code() == 200) {
                    userinforesponse profile = response.body();
                    Shared.setString("City", profile.getCity());
                    Shared.setString("Country", profile.getCountry());
                    Shared.setString("DateOfBirth", profile.getDateOfBirth());
                    Shared.setString("EmailAddress", profile.getEmailAddress());
                    Shared.setString("FirstName", profile.getFirstName());
                    Shared.setString("Gender", profile.getGender());
                    Shared.setString("HouseAddress", profile.getHouseAddress());
                    Shared.setString("LastName", profile.getLastName());
                    Shared.setString("PersonalDetails", profile.getPersonalDetails());
                    Shared.setString("Phone", profile.getPhone());
                    Shared.setString("PhotoBytes", profile.getPhotoBytes());
                    Shared.setString("PhotoName", profile.getPhotoName());
                    Shared.setString("State", profile.getState());
                    Shared.setString("Zipcode", profile.getZipcode());
                }
                getUserExtraDetails(openHome);
            }

            @Override
            public void onFailure(Call<userinforesponse> call, Throwable t) {
                // A failed profile call still goes on, so a sign-in never hangs on this step.
                getUserExtraDetails(openHome);
            }
        });
    }

    /**
     * Loads the signed-in user's extra details into Shared.LoginUserExtraDetails and their type
     * into Shared.loginusertype, as the Update screens load them, then the shops' masters and the
     * shops' catalog, then runs next. A user with no extra details keeps an empty type.
     */
    public static void getUserExtraDetails(final Runnable next) {
        // Asks for the extra details of the saved "appuserId" and "appuserName" in
        // Shared.modulename.
        ApiClient.getskapprodclient().create(ApiInterface.class)
                .get_skap_user_extra("YOUR_API_KEY", "api/v1/skap_user_extra", "YOUR_SCHOOL_ID", Shared.getString("appuserId"), Shared.modulename, Shared.getString("appuserName"))
                .enqueue(new Callback<UserExtraDetailsResponse>() {
                    @Override
                    public void onResponse(Call<UserExtraDetailsResponse> call, Response<UserExtraDetailsResponse> response) {
                        // Both fields change only on a 200 answer with non-null extra details;
                        // otherwise they keep what they held before. A null user type is stored as
                        // "".
                        if (response.code() == 200 && response.body().getExtraDetails() != null) {
                            Shared.LoginUserExtraDetails = response.body();
                            String usertype = response.body().getExtraDetails().getUserType();
                            Shared.loginusertype = usertype == null ? "" : usertype;
                        }
                        // Masters load next on every outcome.
                        getShopsMasters(next);
                    }

                    @Override
                    public void onFailure(Call<UserExtraDetailsResponse> call, Throwable t) {
                        getShopsMasters(next);
                    }
                });
    }

    /**
     * Loads Shared.shopsmasterdataresponse, as UpdateIndependentAgentDetails loads it: ViewProfile
     * and the directories name a member's business category and type from it. Then the shops'
     * catalog.
     */
    private static void getShopsMasters(final Runnable next) {
        ApiClient.getskapprodclient().create(ApiInterface.class)
                .getshopsmastersdata("YOUR_API_KEY", "api/v1/shops_main/get_masters", "YOUR_SCHOOL_ID")
                .enqueue(new Callback<ShopsMasterDataResponse>() {
                    @Override
                    public void onResponse(Call<ShopsMasterDataResponse> call, Response<ShopsMasterDataResponse> response) {
                        // Only a 200 answer replaces the masters; otherwise they keep what they
                        // held before.
                        if (response.code() == 200) {
                            Shared.shopsmasterdataresponse = response.body();
                        }
                        // The catalog loads next on every outcome.
                        getShopsCatalog(next);
                    }

                    @Override
                    public void onFailure(Call<ShopsMasterDataResponse> call, Throwable t) {
                        getShopsCatalog(next);
                    }
                });
    }

    /**
     * Loads Shared.ShopsmallcatalogMenuListResponseList, the app's own school's catalog, whose
     * entries name each member's shop as "userId;schoolId;uid": the directory's "shop now" finds the
     * member's shop there. Then runs next.
     */
    private static void getShopsCatalog(final Runnable next) {
        // Empty until the answer comes, so that "shop now" says the service is unavailable.
        Shared.ShopsmallcatalogMenuListResponseList = new ArrayList<>();
        // Loads the catalog of Shared.myschoolid; only a 200 answer with a body replaces the empty
        // list.
        ApiClient.getskapprodclient().create(ApiInterface.class)
                .getCatalogMenuWithContent("YOUR_API_TOKEN", "api/v1/scm_catalog_item", Shared.myschoolid)
                .enqueue(new Callback<List<CatalogMenuListResponse>>() {
                    @Override
                    public void onResponse(Call<List<CatalogMenuListResponse>> call, Response<List<CatalogMenuListResponse>> response) {
                        if (response.code() == 200 && response.body() != null) {
                            Shared.ShopsmallcatalogMenuListResponseList = response.body();
                        }
                        // next runs on success and, below, on failure, so the chain always
                        // finishes.
                        next.run();
                    }

                    @Override
                    public void onFailure(Call<List<CatalogMenuListResponse>> call, Throwable t) {
                        next.run();
                    }
                });
    }

    /**
     * Ends the chain: closes the dialog, marks the user signed in and picks the home screen by
     * role.
     */
    private void openHome() {
        stopProDialog();
        Shared.setBoolean(Shared.islogin, true);
        // The admin is the role activity_admin_home lists every lead for.
        String rolename = Shared.getString(Shared.loginrolename);
        // Matched ignoring case, so "Director" or "SchoolAdministrator" opens AdminHomeActivity
        // and "referrer" opens ReferralHomeActivity.
        boolean admin = rolename.equalsIgnoreCase("schooladministrator") || rolename.equalsIgnoreCase("director");
        Intent intent = new Intent(getApplicationContext(), admin ? AdminHomeActivity.class : ReferralHomeActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the home cannot return to
        // sign-in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The dialog is built once and reused, so repeated calls never stack a second one.
     */
    public void startProDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.show();
    }

    public void stopProDialog() {
        // Dismisses only a dialog that exists and is showing, so extra calls do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
