package com.valralix.shopsmall.ui.register;

import android.os.Bundle;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers an independent agent / business member (user type "referral"). The form, its pickers,
 * photo and checks are UpdateIndependentAgentDetails' (layout activity_independentagent_register);
 * what differs is the save, done as AgencyAgentRegister does it: RegisterSchoolTeacher with a
 * generated password, then the new user's skap_user_extra record (ef1-ef10 as the edit screen sends
 * them), then the registered dialog.
 */
public class IndependentAgentRegister extends UpdateIndependentAgentDetails {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_header.setText("Independent Agent");
        btnsubmit.setText("Register");
        // The edit screen starts from the signed-in user's photo; a new member has none.
        strprofile = "";
        img_new_profile.setImageResource(R.drawable.logo_placeholder);
    }

    /** Nothing stored to fill the form with. */
    @Override
    protected void setUpdateDetails() {
    }

    @Override
    protected String saveUrl() {
        return Registered.registerUrl();
    }

    /** The RegisterSchoolTeacher body, as AgencyAgentRegister's; runs in the save task. */
    @Override
    public JSONObject getUpdateProfileParam() {
        super.getUpdateProfileParam(); // reads the form into username (ef1), strfname, strmobno...
        LoginMobno = strmobno;
        LoginPassword = Shared.getRandomPassword(7) + "0";
        JSONObject obj = new JSONObject();
        try {
            obj.put("FirstName", strfname);
            obj.put("LastName", strlname);
            obj.put("UserName", Shared.AppPreFix + strmobno);
            obj.put("Password", LoginPassword);
            obj.put("ConfirmPassword", LoginPassword);
            obj.put("EmailAddress", stremail);
            obj.put("RoleID", Shared.RoleId_Referral);
            obj.put("SchoolId", "YOUR_SCHOOL_ID");
            obj.put("Phone", strmobno);
            obj.put("DateOfBirth", Shared.getTodaydate());
            obj.put("Gender", "M");
            obj.put("PhotoBytes", strprofile);
            obj.put("PhotoName", strfilename);
            obj.put("PersonalDetails", "");
            obj.put("HouseAddress", straddress);
            obj.put("City", txtsuburb.getText().toString().trim());
            obj.put("State", select_state_name);
            obj.put("Zipcode", strzipcode);
            obj.put("Country", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    protected String extraId() {
        return "";
    }

    @Override
    protected String extraUserId() {
        return Shared.AppPreFix + strmobno;
    }

    @Override
    protected String extraEf8() {
        return chk_show_phone_email.isChecked() ? "1" : "0";
    }

    /** Runs once the extra record is sent (answered or not), as AgencyAgentRegister's goback. */
    @Override
    protected void getUserExtraDetails() {
        stopProDialog();
        Registered.show(this, responseform, LoginMobno, LoginPassword);
    }

    /** The account is made either way, so its sign-in is shown, as AgencyAgentRegister shows it. */
    @Override
    protected void extraNotSaved() {
        getUserExtraDetails();
    }
}
