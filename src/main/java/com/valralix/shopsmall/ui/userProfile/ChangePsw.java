/*
 * Lets a user change their password: three password fields with show/hide toggles, then
 * client-side checks, then a background POST to Shared.ChangePassword. The inner AsyncTask builds
 * the JSON body from the fields, sends it with the stored token_type and access_token as the
 * Authorization header, and keeps the HTTP status for isSuccess. On status 200 or 201 with an
 * empty body, the new password is saved in Shared and the screen closes. Other outcomes show one
 * alert. regFlag, set on success, makes the alert's OK button close the activity.
 */
package com.valralix.shopsmall.ui.userProfile;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.JSON;
import com.valralix.shopsmall.helper.Shared;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePsw extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    Button btn_signin;
    ImageView imgviewoldpsw, imgviewnewpsw, imgviewretypepsw;

    EditText et_old_password, et_new_password, et_retype_password;

    TextView tv_header;

    AppCompatTextView tv_title_old_password,tv_title_new_password,tv_title_retype_password;

    ProgressDialog progressDialog;
    SpannableStringBuilder builder;
    /**
     * Shared scratch fields, overwritten on every sethinttext_sign call.
     */
    int startpoint, endpoint;

    /**
     * The lookaheads need at least one digit and one ASCII letter, and matches() applies the
     * pattern to the whole string of 6 to 10 characters: "abc123" passes, "abcdef" fails with no
     * digit, and "abc1234567x" fails at 11 characters.
     */
    String passwordexp ="^(?=.*\\d)(?=.*[a-zA-Z]).{6,10}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        Shared.activity = ChangePsw.this;
        initview();
    }

    private void initview() {

        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
        btn_signin = findViewById(R.id.btn_signin);

        imgviewoldpsw = findViewById(R.id.imgviewoldpsw);
        imgviewnewpsw = findViewById(R.id.imgviewnewpsw);
        imgviewretypepsw = findViewById(R.id.imgviewretypepsw);
        // Tag "1" marks a masked field and "2" a visible one; onClick toggles between them.
        imgviewoldpsw.setTag("1");
        imgviewnewpsw.setTag("1");
        imgviewretypepsw.setTag("1");

        tv_title_old_password = findViewById(R.id.tv_title_old_password);
        tv_title_new_password = findViewById(R.id.tv_title_new_password);
        tv_title_retype_password = findViewById(R.id.tv_title_retype_password);

        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_retype_password = findViewById(R.id.et_retype_password);

        rlback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgviewoldpsw.setOnClickListener(this);
        imgviewnewpsw.setOnClickListener(this);
        imgviewretypepsw.setOnClickListener(this);
        btn_signin.setOnClickListener(this);

        setedthint();
    }

	/*
	 * <B>setedthint</B> set edittext hint with star
	 */

    private void setedthint() {
        // The trailing space in each label keeps the red star apart from the text.
        sethinttext_sign(tv_title_old_password, "Old Password ");
        sethinttext_sign(tv_title_new_password, "New Password ");
        sethinttext_sign(tv_title_retype_password, "Retype Password ");
    }

	/*
	 * <B>sethinttext_sign</B> set hint with star
	 */

    private void sethinttext_sign(AppCompatTextView tv, String hint) {
        // A new builder per call keeps one label's spans off the next. For "Old Password " (13
        // characters), the star spans 13 to 14, so only the star is red.
        builder = new SpannableStringBuilder();
        builder.append(hint);
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the red colour.
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint,
                endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }

    @Override
    public void onClick(View v) {

        if (v == imgviewoldpsw) {
            if (v == imgviewoldpsw) {
                // With tag "1", removing the transformation method shows the text and the tag
                // becomes "2". Otherwise a new PasswordTransformationMethod masks the text again
                // and the tag returns to "1". The icon drawable is swapped to match in both cases.
                if (imgviewoldpsw.getTag().toString().equals("1")) {
                    // showing
                    et_old_password.setTransformationMethod(null);
                    imgviewoldpsw.setTag("2");
                    imgviewoldpsw.setBackgroundResource(R.drawable.hidepsw);
                } else {
                    // hiding
                    et_old_password
                            .setTransformationMethod(new PasswordTransformationMethod());
                    imgviewoldpsw.setTag("1");
                    imgviewoldpsw.setBackgroundResource(R.drawable.viewpsw);
                }
                // Puts the cursor at the end of the text after the transformation change.
                et_old_password.setSelection(et_old_password.length());
            }
        } else if (v == imgviewnewpsw) {
            if (v == imgviewnewpsw) {
                // Same toggle as the old-password field, applied to the new password.
                if (imgviewnewpsw.getTag().toString().equals("1")) {
                    // showing
                    et_new_password.setTransformationMethod(null);
                    imgviewnewpsw.setTag("2");
                    imgviewnewpsw.setBackgroundResource(R.drawable.hidepsw);
                } else {
                    // hiding
                    et_new_password
                            .setTransformationMethod(new PasswordTransformationMethod());
                    imgviewnewpsw.setTag("1");
                    imgviewnewpsw.setBackgroundResource(R.drawable.viewpsw);
                }
                et_new_password.setSelection(et_new_password.length());
            }
        } else if (v == imgviewretypepsw) {
            if (v == imgviewretypepsw) {
                // Same toggle, applied to the retype field.
                if (imgviewretypepsw.getTag().toString().equals("1")) {
                    // showing
                    et_retype_password.setTransformationMethod(null);
                    imgviewretypepsw.setTag("2");
                    imgviewretypepsw.setBackgroundResource(R.drawable.hidepsw);
                } else {
                    // hiding
                    et_retype_password
                            .setTransformationMethod(new PasswordTransformationMethod());
                    imgviewretypepsw.setTag("1");
                    imgviewretypepsw.setBackgroundResource(R.drawable.viewpsw);
                }
                et_retype_password.setSelection(et_retype_password.length());
            }
        } else if (v == btn_signin) {
            // The checks run in order and the first failure shows its toast and stops. Each check
            // trims, so whitespace-only input counts as empty. "abc123 " passes as "abc123",
            // though getJSONPram sends the untrimmed text.
            if (et_old_password.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Old Password",
                        Toast.LENGTH_LONG).show();
            }else if (et_new_password.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(), "Enter New Password",
                        Toast.LENGTH_LONG).show();

            } else if (!et_new_password.getText().toString().trim().matches(passwordexp)) {
                Toast.makeText(getApplicationContext(),
                        "6 to 10 characters with at least one number",
                        Toast.LENGTH_LONG).show();
            } else if (et_retype_password.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(), "Enter Re-Type Password",
                        Toast.LENGTH_LONG).show();

            } else if (!et_retype_password.getText().toString().trim().equals(et_new_password.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), "New Password and Re-type Password doesn't matched.",
                        Toast.LENGTH_LONG).show();

            } else {
                getChangePswService();
            }
        }
    }

    /**
     * Builds the non-cancelable spinner once, with Shared.activity as its context, and reshows the
     * same instance on later calls.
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

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

	/*
	 * <B>getChangePswService</B> call ChangePswService
	 */

    public void getChangePswService() {
        // From API 11 the task runs on the thread pool, so it does not queue behind other
        // AsyncTasks on the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new ChangePswService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            new ChangePswService().execute();
        }
    }

    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the main thread.
     * It stays null only if no string was ever produced.
     */
    String responseChangePsw;

    class ChangePswService extends AsyncTask<Void, Void, Void> {

        /**
         * The task has its own dialog, and its own startProDialog/stopProDialog shadow the
         * activity's and use this field.
         */
        private ProgressDialog progressDialog;
        /**
         * Set only after makeServiceCall gets a response. It stays 0 when an exception occurs,
         * which sends isSuccess into its non-2xx branch.
         */
        private int _responseCode;

        /**
         * Method codes compared inside makeServiceCall.
         */
        private int _GET = 1;
        private int _POST = 2;
        private int _DELETE = 3;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startProDialog();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // params is null, so makeServiceCall sends the JSON string as the POST body.
                // getJSONPram reads the EditTexts from this worker thread.
                responseChangePsw = makeServiceCall(Shared.ChangePassword, _POST, null,
                        getJSONPram().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            System.out.println("Response-REG: " + responseChangePsw);
            // Only a 2xx status with a non-null body that contains neither "Message" nor "error"
            // reaches here. An empty body then means success, and any other body is shown as-is.
            if (isSuccess(responseChangePsw)) {
                if(responseChangePsw.equals("")){

                    // Stores the untrimmed text of the new-password field.
                    Shared.setString("password",et_new_password.getText().toString());
                    // Success closes the screen directly here. The flag matters only if an alert
                    // is still open, whose OK button then finishes the activity.
                    regFlag =true;
                    Toast.makeText(getApplicationContext(), "Password Successfully Changed.",
                            Toast.LENGTH_LONG)
                            .show();
                    finish();
                }else{
                    createDialog(responseChangePsw);
                }

            }
            // Dismisses the spinner on every outcome, including after finish().
            stopProDialog();
        }

        /**
         * Every false return has already shown exactly one alert. Worked cases: status 200 with
         * body "" returns true. Status 400 with a body containing "Message" shows that message and
         * returns false. An unreachable host gives status 0 and body "UnknownHostException", which
         * contains neither keyword, so createDialog shows that name and the method returns false.
         */
        public boolean isSuccess(String response) {
            if (_responseCode == 200 || _responseCode == 201) {
                if (isNullResponse(response)) {
                    return false;
                }
                if (isErrorMessage(response)) {
                    return false;
                }
            } else {
                if (isNullResponse(response)) {
                    return false;
                }
                if (isErrorMessage(response)) {
                    return false;
                }
                createDialog(response);
                return false;
            }
            return true;
        }

        public boolean isErrorMessage(String response) {

            // These are plain substring checks on the raw body and are case-sensitive, so the word
            // anywhere in the text matches. "Message" wins over "error", and isSuccess calls this
            // only after null was ruled out.
            if (response.contains("Message")) {
                String ErrorMessage = JSON.getSingleItem(response, "Message");
                if (response.contains("ModelState")) {
                    // ModelState text is cut between the first "[" and the first "]", commas
                    // become line breaks, and quotes become spaces. For ["Too short","Needs
                    // digit"], the dialog shows the two messages on separate lines.
                    ErrorMessage = JSON.getSingleItem(response,"ModelState");
                    int startpoint = ErrorMessage.indexOf("[");
                    int endpoint = ErrorMessage.indexOf("]");
                    ErrorMessage = ErrorMessage.substring(startpoint + 1, endpoint);
                    ErrorMessage = ErrorMessage.replace(',', '\n').replace('"', ' ');
                    ErrorMessage = ErrorMessage.trim();

                }
                createDialog(ErrorMessage);
                return true;
            } else if (response.contains("error")) {
                String ErrorMessage = JSON.getSingleItem(response, "error");
                createDialog(ErrorMessage);
                return true;
            }
            return false;
        }

        public boolean isNullResponse(String response) {
            // Shows the connection hint when no response string exists.
            if (response == null) {
                createDialog("Unable to process your request, please check your internet connection.");
                return true;
            }
            return false;
        }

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

        public void stopProDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Returns the body text on success, or the simple class name of any caught exception.
         * Callers therefore get a string such as "IOException" rather than an exception.
         */
        public String makeServiceCall(String url, int method,
                                      List<NameValuePair> params, String jsonStr) {
            String response = "";
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = null;

                if (method == _POST) {
                    HttpPost httpPost = new HttpPost(url);
                    // Only POST requests carry the Authorization header, built as token_type, a
                    // space, then access_token.
                    httpPost.setHeader(
                            "Authorization",
                            Shared.getString("token_type") + " "
                                    + Shared.getString("access_token"));
                    if (params != null) {
                        // The JSON content type is set even when form-encoded params are attached.
                        httpPost.setHeader("Content-Type",
                                "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    } else if (jsonStr != null) {
                        httpPost.setHeader("Content-Type",
                                "application/json;charset=utf-8");
                        httpPost.setEntity(new StringEntity(jsonStr, "UTF-8"));
                    }
                    System.out.println("POST-URL: " + url);
                    httpResponse = httpClient.execute(httpPost);
                } else if (method == _GET) {
                    if (params != null) {
                        String paramString = URLEncodedUtils
                                .format(params, "utf-8");
                        // GET params follow a "?" separator.
                        url += "?" + paramString;
                    }
                    System.out.println("GET-URL: " + url);
                    HttpGet httpGet = new HttpGet(url);
                    httpResponse = httpClient.execute(httpGet);
                } else if (method == _DELETE) {
                    HttpDelete httpDelete;
                    if (params != null) {
                        // DELETE params are appended straight after the URL with no "?" separator.
                        httpDelete = new HttpDelete(url
                                + URLEncodedUtils.format(params, "UTF-8"));
                    } else {
                        httpDelete = new HttpDelete(url);
                    }
                    System.out.println("DELETE-URL: " + url);
                    httpResponse = httpClient.execute(httpDelete);
                }

                // If method matches none of the three codes, httpResponse is still null. getEntity
                // then throws, and the call returns "NullPointerException".
                response = EntityUtils.toString(httpResponse.getEntity());
                _responseCode = httpResponse.getStatusLine().getStatusCode();
                // Shutdown runs only when the request completed; the catch paths skip it.
                httpClient.getConnectionManager().shutdown();

            } catch (UnsupportedEncodingException e) {
                response = e.getClass().getSimpleName();
            } catch (UnknownHostException e) {
                response = e.getClass().getSimpleName();
            } catch (ClientProtocolException e) {
                response = e.getClass().getSimpleName();
            } catch (IOException e) {
                response = e.getClass().getSimpleName();
            } catch (Exception e) {
                response = e.getClass().getSimpleName();
            } finally {
                System.out.println("Response: " + response);
            }
            return response;
        }

        public void createDialog(String msg) {

            // The alert uses the activity as its context and the screen header text as its title.
            AlertDialog.Builder alert = new AlertDialog.Builder(ChangePsw.this);
            alert.setIcon(R.drawable.ic_launcher);
            alert.setTitle(tv_header.getText().toString());
            alert.setMessage(msg);
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    // After a successful change, OK closes the screen; otherwise it only closes
                    // the alert.
                    if (regFlag) {
                        finish();
                    } else {
                        dialog.cancel();
                    }
                }
            });
            alert.show();
        }

    }

    /*
     * <B>getJSONPram</B> create json request
     */

    public JSONObject getJSONPram() {
        // accumulate on a new key stores a plain value. The ""+ turns each field's text into a
        // String, sent untrimmed.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.accumulate("OldPassword", ""
                    + et_old_password.getText().toString());
            jsonObj.accumulate("NewPassword", ""
                    + et_new_password.getText().toString());
            jsonObj.accumulate("ConfirmPassword", ""
                    + et_retype_password.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Set to true only in the success path of onPostExecute and read by createDialog's OK button.
     */
    private boolean regFlag = false;


}
