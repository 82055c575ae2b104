package com.valralix.shopsmall.ui.register;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Alerts;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.successresponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers a shopper. The form, photo and checks are UpdateShopperDetails' (layout editprofile);
 * what differs is the save, done as AgencyAgentRegister does it: RegisterSchoolTeacher (through the
 * edit screen's makeServiceCall) with a generated password and the shoppers' role, then the new
 * user's skap_user_extra record with user type "shopper", then the registered dialog.
 */
public class ShopperRegister extends UpdateShopperDetails {

    String phone = "", password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_header.setText("Shopper");
        btnsubmit.setText("Register");
        // The password is generated, so its two fields are not shown.
        ((View) txtpassword.getParent()).setVisibility(View.GONE);
        ((View) txtrpassword.getParent()).setVisibility(View.GONE);
        // The edit screen starts from the stored profile and photo; a new shopper starts blank.
        for (TextView t : new TextView[]{txtfname, txtlname, txtphone, txtemail, txtGender, txtdob, txtaddress, txtcity, txtstate, txtzipcode, txtpersonaldetail}) {
            t.setText("");
        }
        strprofile = "";
        genderIndex = -1;
        imgprofile.setImageResource(R.drawable.profile);
    }

    /** Submit, once the edit screen's checks pass: register instead of update. */
    @Override
    public void getUpdateShopperDetailsService() {
        final String body = getRegisterJSON().toString();
        startProDialog();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return makeServiceCall(Registered.registerUrl(), POST, null, body);
            }

            @Override
            protected void onPostExecute(String answer) {
                if (responseCode == 200) {
                    call_skap_user_extra(answer);
                } else {
                    stopProDialog();
                    Alerts.isSuccess(responseCode, answer);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The RegisterSchoolTeacher body, as AgencyAgentRegister's, from this form. */
    private JSONObject getRegisterJSON() {
        phone = txtphone.getText().toString().trim();
        password = Shared.getRandomPassword(7) + "0";
        // txtdob shows dd-MM-yyyy; none picked gives today, as AgencyAgentRegister sends.
        Date dob = Shared.stringToDate(txtdob.getText().toString().trim(), "dd-MM-yyyy");
        JSONObject obj = new JSONObject();
        try {
            obj.put("FirstName", txtfname.getText().toString().trim());
            obj.put("LastName", txtlname.getText().toString().trim());
            obj.put("UserName", Shared.AppPreFix + phone);
            obj.put("Password", password);
            obj.put("ConfirmPassword", password);
            obj.put("EmailAddress", txtemail.getText().toString().trim());
            obj.put("RoleID", Shared.RoleId);
            obj.put("SchoolId", "YOUR_SCHOOL_ID");
            obj.put("Phone", phone);
            obj.put("DateOfBirth", dob == null ? Shared.getTodaydate() : Shared.serverdateFormat.format(dob));
            obj.put("Gender", genderIndex == -1 ? "M" : genderArray[genderIndex][0]);
            obj.put("PhotoBytes", strprofile);
            obj.put("PhotoName", strfilename);
            obj.put("PersonalDetails", txtpersonaldetail.getText().toString().trim());
            obj.put("HouseAddress", txtaddress.getText().toString().trim());
            obj.put("City", txtcity.getText().toString().trim());
            obj.put("State", txtstate.getText().toString().trim());
            obj.put("Zipcode", txtzipcode.getText().toString().trim());
            obj.put("Country", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /** The new user's extra record, which is where the app reads a shopper's type from. */
    private void call_skap_user_extra(final String answer) {
        MediaType form = MediaType.parse("multipart/form-data");
        Map<String, RequestBody> map = new HashMap<>();
        map.put("id", RequestBody.create(form, ""));
        map.put("user_id", RequestBody.create(form, Shared.AppPreFix + phone));
        map.put("school_id", RequestBody.create(form, "YOUR_SCHOOL_ID"));
        map.put("module", RequestBody.create(form, Shared.modulename));
        map.put("user_type", RequestBody.create(form, "shopper"));
        Call<successresponse> call = ApiClient.getskapprodclient().create(ApiInterface.class)
                .skap_user_extra("YOUR_API_TOKEN", "api/v1/skap_user_extra", map, new ArrayList<MultipartBody.Part>());
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                registered(answer);
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                registered(answer);
            }
        });
    }

    private void registered(String answer) {
        stopProDialog();
        Registered.show(this, answer, phone, password);
    }
}
