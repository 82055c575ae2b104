package com.valralix.shopsmall.ui.splashScreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.ui.agreescreen.AgreeActivity;
import com.valralix.shopsmall.ui.referralhome.AdminHomeActivity;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;

public class splashscreen extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    Handler handler;
    private boolean gcmStatus = false;
    ApiInterface apiService;
    /**
     * Delay in milliseconds for the three delayed paths in onCreate; notification and ItemId
     * launches skip it.
     */
    int SPLASH_TIME_OUT = 2000;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    AppCompatTextView tvcopyright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        // Stores this activity in the static Shared.activity field.
        Shared.activity = this;
        handler = new Handler();

        tvcopyright = findViewById(R.id.tvcopyright);
        tvcopyright.setText(Shared.getcopyrighttext());

        // A null value means no "started_from" extra, so the ItemId check below runs instead.
        String start = this.getIntent().getStringExtra("started_from");

        Log.e("AccessToken", "==>" + Shared.getString("token_type"));

        if (start != null) {
            if (start.equalsIgnoreCase("notification")) {
                Boolean loggedIn = Shared.getBoolean("userlogin");
                if (loggedIn == true) {
                    String role_name = Shared.getString("loginrolename");
                    // This branch checks the "loginrolename" key, while call_NextActivity routes
                    // on the "logintype" key.
                    if (role_name.equalsIgnoreCase("referrer")) {
                        // The static flag is set only on these direct notification paths, not when
                        // call_NextActivity opens the same screen.
                        Shared.openactivityfromnotifcation = true;
                        startActivity(new Intent(this, ReferralHomeActivity.class));
                        this.finish();
                    } else {
                        call_NextActivity();
                    }
                } else {
                    call_NextActivity();
                }

            } else {
                // A "started_from" value other than "notification" gets the normal delayed start.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        call_NextActivity();
                    }
                }, SPLASH_TIME_OUT);
            }

        } else if (this.getIntent().getExtras() != null) {
            // With no "started_from", an "ItemId" extra gets the same handling as a notification
            // launch.
            Bundle bundle = getIntent().getExtras();
            String itemid = bundle.getString("ItemId");
            if (itemid != null) {
                Boolean loggedIn = Shared.getBoolean("userlogin");
                if (loggedIn == true) {
                    String role_name = Shared.getString("loginrolename");
                    if (role_name.equalsIgnoreCase("referrer")) {
                        Shared.openactivityfromnotifcation = true;
                        startActivity(new Intent(this, ReferralHomeActivity.class));
                        this.finish();
                    } else {
                        call_NextActivity();
                    }
                } else {
                    call_NextActivity();
                }

            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        call_NextActivity();
                    }
                }, SPLASH_TIME_OUT);
            }
        } else {
            // Plain launch with no extras: wait the full delay, then route.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    call_NextActivity();
                }
            }, SPLASH_TIME_OUT);
        }
    }

    /**
     * Leaving the splash before its delay ends drops the pending start of the next screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every pending Runnable and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each branch finishes the splash after starting the next screen, so Back does not return to
     * it.
     */
    private void call_NextActivity() {
        if (Shared.getBoolean("userlogin")) {
            // "student" and "referrer" both lead to the referral home; any other stored type,
            // including an unexpected one, leads to the admin home.
            if (Shared.getString("logintype").equals("student")) {
                startActivity(new Intent(this, ReferralHomeActivity.class));
                this.finish();
            } else if (Shared.getString("logintype").equals("referrer")) {
                startActivity(new Intent(this, ReferralHomeActivity.class));
                this.finish();
            } else {
                startActivity(new Intent(this, AdminHomeActivity.class));
                this.finish();
            }
        } else {
            // A logged-out user is sent to the agreement screen.
            startActivity(new Intent(this, AgreeActivity.class));
            this.finish();
        }
    }

}
