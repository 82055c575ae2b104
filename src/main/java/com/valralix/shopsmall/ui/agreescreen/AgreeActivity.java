/*
 * Runs an entry screen where the login button stays disabled until two checkboxes are both ticked.
 * From this screen the user can also open four registration screens, a share chooser, an external
 * page and in-app web pages. onCreate sets the layout and stores this activity in Shared, then
 * initView finds every view and registers this activity as the one click listener for all tappable
 * views. initView also builds the two notice texts as spannables whose link phrase hands a url and
 * title to WebActivity through Shared's string storage. onClick routes each tap by comparing the
 * clicked view with the stored fields.
 */
package com.valralix.shopsmall.ui.agreescreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.ui.login.login;
import com.valralix.shopsmall.ui.register.AgencyAgentRegister;
import com.valralix.shopsmall.ui.register.AgencyownerRegister;
import com.valralix.shopsmall.ui.register.IndependentAgentRegister;
import com.valralix.shopsmall.ui.register.ShopperRegister;
import com.valralix.shopsmall.ui.webpage.WebActivity;

public class AgreeActivity extends AppCompatActivity implements View.OnClickListener{

    AppCompatTextView tv_agree;
    AppCompatTextView tv_member_note;
    AppCompatTextView tvcopyright;
    AppCompatTextView tv_versionname;
    AppCompatCheckBox chk_agree;
    AppCompatCheckBox chk_member;
    /**
     * The four registration rows, each opening its own registration screen from onClick.
     */
    LinearLayout ll_agency_owner,ll_agency_agent,ll_independent_agent,ll_shopper;
    AppCompatButton btn_login;
    AppCompatImageView img_share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);
        Shared.activity=this;
        initView() ;
    }

    private void initView() {
        tv_agree=findViewById(R.id.tv_agree);
        tv_member_note=findViewById(R.id.tv_member_note);
        tvcopyright=findViewById(R.id.tvcopyright);
        tv_versionname=findViewById(R.id.tv_versionname);
        chk_agree=findViewById(R.id.chk_agree);
        chk_member=findViewById(R.id.chk_member);
        btn_login=findViewById(R.id.btn_login);
        ll_agency_owner=findViewById(R.id.ll_agency_owner);
        ll_agency_agent=findViewById(R.id.ll_agency_agent);
        ll_independent_agent=findViewById(R.id.ll_independent_agent);
        ll_shopper=findViewById(R.id.ll_shopper);
        img_share=findViewById(R.id.img_share);
        ll_agency_owner.setOnClickListener(this);
        ll_agency_agent.setOnClickListener(this);
        ll_independent_agent.setOnClickListener(this);
        ll_shopper.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tvcopyright.setOnClickListener(this);
        img_share.setOnClickListener(this);
        // One listener serves both checkboxes, so ticking or unticking either one recomputes the
        // login button state from both.
        CompoundButton.OnCheckedChangeListener gate = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLoginButtionEnable();
            }
        };
        chk_agree.setOnCheckedChangeListener(gate);
        chk_member.setOnCheckedChangeListener(gate);
        // Checked-change listeners fire only on a change, so the initial state is applied here
        // once to match the boxes as inflated.
        setLoginButtionEnable();

        setAgreeClickable(tv_agree);
        setMemberClickable(tv_member_note);
        setUnderLine(tvcopyright,Shared.getcopyrighttext());
        setCurrentVersion();
    }

    private void OpenWebLink() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps-vendor.example/"));
        startActivity(browserIntent);
    }

    /**
     * Both boxes must be checked to enable login. Otherwise the button is dimmed to half opacity
     * and disabled, so onClick never sees it.
     */
    private void setLoginButtionEnable() {

        if(chk_agree.isChecked() && chk_member.isChecked()){
            btn_login.setAlpha(1);
            btn_login.setClickable(true);
            btn_login.setEnabled(true);
        }else{
            btn_login.setAlpha((float) 0.5);
            btn_login.setClickable(false);
            btn_login.setEnabled(false);
        }

    }

    private void setCurrentVersion() {
        tv_versionname.setText("Version 6.0");
    }


    private void setAgreeClickable(AppCompatTextView tv){

        // use spannable
        // format text
        SpannableStringBuilder spannable = new SpannableStringBuilder("I agree to ");
        spannable.append("Terms & Conditions");
        // clickspan
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String weburl="http://shop.apps-vendor.example/wv_shops_terms.html";
                String webtitile="Terms and Conditions";

                startwebact(weburl,webtitile);
            }
        };
        // apply clickspan
        int from = spannable.length() - 18;
        int to = spannable.length();
        spannable.setSpan(click, from, to, 0);

        // clickable text view
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Without the LinkMovementMethod set just above, touches would not reach the ClickableSpan
        // and the link would not open.
        tv.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    private void setMemberClickable(AppCompatTextView tv){

        // use spannable
        // format text
        SpannableStringBuilder spannable = new SpannableStringBuilder("This app is exclusively for the members of #ShopSmall facebook group. Please ");
        spannable.append("join the group now");
        // clickspan
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String weburl="https://www.facebook.com/groups/000000000000000";
                String webtitile="Join the group now";
                startwebact(weburl,webtitile);
            }
        };
        // apply clickspan
        int from = spannable.length() - 18;
        int to = spannable.length();
        spannable.setSpan(click, from, to, 0);


        // Appended only after the span offsets were fixed, so the closing sentence follows the
        // link phrase in the displayed text.
        spannable.append(" if you haven't already.");



        // clickable text view
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannable, TextView.BufferType.SPANNABLE);
    }



    @Override
    public void onClick(View v) {
         // Views are matched by identity against the fields set in initView. The login branch is
         // reachable only while setLoginButtionEnable has the button enabled.
         if(v==btn_login){
             startActivity(new Intent(AgreeActivity.this, login.class));
        }else if(v==tvcopyright){
            OpenWebLink();
        }else if(v==ll_agency_owner){
             startActivity(new Intent(AgreeActivity.this, AgencyownerRegister.class));
        }else if(v==ll_agency_agent){
             startActivity(new Intent(AgreeActivity.this, AgencyAgentRegister.class));
         }else if(v==ll_independent_agent){
             startActivity(new Intent(AgreeActivity.this, IndependentAgentRegister.class));
         }else if(v==ll_shopper){
             startActivity(new Intent(AgreeActivity.this, ShopperRegister.class));
         }else if(v==img_share){
                 // Opens the system chooser with plain text from Shared, letting the user pick any
                 // app that accepts shared text.
                 String share_text = Shared.getshareapptextnotlogin();
                    ShareCompat.IntentBuilder.from(this)
                        .setType("text/plain")
                        .setChooserTitle("Chooser title")
                        .setText(share_text)
                        .startChooser();
        }
    }

    /**
     * WebActivity is started with no intent extras, so the url and title travel only through the
     * "webURL" and "webtitle" keys. They must be written before startActivity.
     */
    private void startwebact(String url,String title){
        Shared.setString("webURL",url);
        Shared.setString("webtitle",title);
        startActivity(new Intent(AgreeActivity.this, WebActivity.class));
    }


    /**
     * The underline spans the whole text from 0 to its length. An empty string simply gets a
     * zero-length span.
     */
    private void setUnderLine(AppCompatTextView tv, String text){
        SpannableString spannableString = new SpannableString(text);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
        tv.setText(spannableString);
    }
}
