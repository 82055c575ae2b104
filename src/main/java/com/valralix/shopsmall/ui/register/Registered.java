/*
 * Holds the steps that registration screens share, as static helpers on a class that cannot be
 * instantiated. registerUrl gives the endpoint they post the new account to, passed through
 * Shared.onServer. show runs once the server has answered: it first stores the new user's id and
 * sign-in in Shared preferences, then opens a dialog the user cannot dismiss. Its OK button
 * replaces the whole task with AgreeActivity.
 */
package com.valralix.shopsmall.ui.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.ui.agreescreen.AgreeActivity;

/**
 * What IndependentAgentRegister and ShopperRegister share with AgencyAgentRegister's registration:
 * its RegisterSchoolTeacher URL, and its end (the sign-in it remembers, then the registered dialog,
 * whose OK returns to AgreeActivity).
 */
final class Registered {

    private Registered() {
    }

    static String registerUrl() {
        return Shared.onServer("https://services.registration.example/SchoolLineService/api/Account/RegisterSchoolTeacher");
    }

    /** answer: RegisterSchoolTeacher's 200 body, the new user's id in quotes. */
    static void show(final Activity activity, String answer, String phone, String password) {
        // Strips every double quote from the reply, so a reply of "4521" in quotes is stored as
        // 4521.
        Shared.setString("userclient_id", answer.replace("\"", ""));
        Shared.setString("username", phone);
        Shared.setString("password", password);
        Shared.setBoolean("remember", true);

        final Dialog dlg = new Dialog(activity);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps cannot close it, so OK is the only way on and the shown password
        // stays visible until then.
        dlg.setCancelable(false);
        dlg.setContentView(R.layout.alert_registersuccess);
        AppCompatTextView tvmsg = dlg.findViewById(R.id.tvmsg);
        tvmsg.setText("Thanks for registering with #ShopSmall. Your username is “" + phone + "” and password is “" + password + "”. You can change your password later in the profile section.");
        AppCompatButton btnok = dlg.findViewById(R.id.btnok);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(activity.getApplicationContext(), AgreeActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task first, so Back from
                // AgreeActivity cannot return to the registration form.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(it);
                activity.finish();
            }
        });
        dlg.show();
    }
}
