package com.valralix.shopsmall.ui.referralhome;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.RealPathUtil;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.addnewdoc.addnewdocdata;
import com.valralix.shopsmall.network.response.leaddata;
import com.valralix.shopsmall.ui.happycustomer.frgleadlist;
import com.valralix.shopsmall.ui.happycustomer.myinterface.refereshdata;
import com.valralix.shopsmall.ui.login.login;
import com.valralix.shopsmall.ui.referralhome.fragment.FrgDashboard;
import com.valralix.shopsmall.ui.referralhome.fragment.FrgDirectory;
import com.valralix.shopsmall.ui.referralhome.fragment.FrgGiven;
import com.valralix.shopsmall.ui.referralhome.fragment.FrgReceived;
import com.valralix.shopsmall.ui.referralhome.fragment.FrgSearchDirectory;
import com.valralix.shopsmall.ui.referralhome.fragment.FrgShopperDirectory;
import com.valralix.shopsmall.ui.userProfile.ViewProfile;
import com.valralix.shopsmall.ui.referrallist.referrallist;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The members' home: a title, the tabs for the signed-in kind of user, and controls for refresh,
 * share, profile, a referrer's referral list and logout. The tab fragments register their refresh
 * listener through refereshdata; the Requests tab's camera and gallery answer here.
 */
public class ReferralHomeActivity extends AppCompatActivity implements View.OnClickListener {
    AppCompatTextView tv_title;
    LinearLayout ll_tabs;
    AppCompatImageView img_logout, img_share, img_referesh, img_profile, img_referrallist;
    refereshdata refereshdatalistener;
    List<String> tabs = new ArrayList<>();
    boolean fromnotification;

    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_home);
        Shared.activity = this;
        tv_title = findViewById(R.id.tv_title);
        ll_tabs = findViewById(R.id.ll_tabs);
        img_logout = findViewById(R.id.img_logout);
        img_share = findViewById(R.id.img_share);
        img_referesh = findViewById(R.id.img_referesh);
        img_profile = findViewById(R.id.img_profile);
        img_logout.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        img_profile.setOnClickListener(this);
        // The referrals the user has made, for the role splashscreen sends to this home.
        img_referrallist = findViewById(R.id.img_referrallist);
        img_referrallist.setOnClickListener(this);
        img_referrallist.setVisibility(Shared.getString(Shared.loginrolename).equalsIgnoreCase("referrer") ? View.VISIBLE : View.GONE);
        // Opened from a notification, a referrer lands on the Received tab.
        fromnotification = (Shared.openactivityfromnotifcation || "notification".equals(getIntent().getStringExtra("started_from")))
                && Shared.getString("loginrolename").equalsIgnoreCase("referrer");
        Shared.openactivityfromnotifcation = false;
        // Started afresh while signed in, the user's kind has to be loaded before the tabs.
        if (Shared.LoginUserExtraDetails == null) {
            login.getUserExtraDetails(new Runnable() {
                @Override
                public void run() {
                    showTabs();
                }
            });
        } else {
            showTabs();
        }
    }

    /**
     * The tabs each kind of user gets, by the data each tab shows: the Dashboard for the agency
     * owner and the independent agent / business member (the two kinds FrgDashboard reads), Given
     * and Received for every member who gives and receives referrals (agency owner, agency agent,
     * independent agent / business member); those members also get the directory of the members,
     * Directory (FrgDirectory) and Search (FrgSearchDirectory, the same list shown only while
     * searching); the shopper gets Shops, the directory with ratings (FrgShopperDirectory), and
     * Requests, their own request history (frgleadlist); the admin gets none of these.
     */
    private List<String> tabsFor(String usertype) {
        List<String> list = new ArrayList<>();
        if (usertype.equalsIgnoreCase("agency") || usertype.equalsIgnoreCase("referral")) {
            list.add("Dashboard");
        }
        if (usertype.equalsIgnoreCase("agency") || usertype.equalsIgnoreCase("agent") || usertype.equalsIgnoreCase("referral")) {
            list.add("Given");
            list.add("Received");
            list.add("Directory");
            list.add("Search");
        }
        if (usertype.equalsIgnoreCase("shopper")) {
            list.add("Shops");
            list.add("Requests");
        }
        return list;
    }

    private Fragment tabFragment(String tab) {
        switch (tab) {
            case "Dashboard":
                return new FrgDashboard();
            case "Given":
                return new FrgGiven();
            case "Received":
                return new FrgReceived();
            case "Directory":
                return new FrgDirectory();
            case "Search":
                return new FrgSearchDirectory();
            case "Shops":
                return new FrgShopperDirectory();
            case "Requests":
                return new frgleadlist();
            default:
                return null;
        }
    }

    private void showTabs() {
        tabs = tabsFor(Shared.loginusertype);
        ll_tabs.removeAllViews();
        for (String tab : tabs) {
            AppCompatTextView tv_tab = new AppCompatTextView(this);
            tv_tab.setText(tab);
            tv_tab.setGravity(Gravity.CENTER);
            tv_tab.setPadding(0, 24, 0, 24);
            tv_tab.setOnClickListener(this);
            ll_tabs.addView(tv_tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (fromnotification && tabs.contains("Received")) {
            Shared.selectdashboardtab = tabs.indexOf("Received") + 1;
        }
        if (Shared.selectdashboardtab > tabs.size()) {
            Shared.selectdashboardtab = 1;
        }
        selectTab(Shared.selectdashboardtab);
    }

    private void selectTab(int selecttab) {
        tv_title.setText(R.string.app_name);
        for (int i = 0; i < ll_tabs.getChildCount(); i++) {
            ((AppCompatTextView) ll_tabs.getChildAt(i)).setTextColor(getResources().getColor(i + 1 == selecttab ? R.color.c_select_tab : R.color.c_unselect_tab));
        }
        if (selecttab <= tabs.size()) {
            Shared.selectdashboardtab = selecttab;
            tv_title.setText(tabs.get(selecttab - 1));
            refereshdatalistener = null;
            getFragmentManager().beginTransaction().replace(R.id.content_frame, tabFragment(tabs.get(selecttab - 1))).commit();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getParent() == ll_tabs) {
            selectTab(ll_tabs.indexOfChild(view) + 1);
        } else if (view == img_logout) {
            AdminHomeActivity.showlogoutalert(this);
        } else if (view == img_referesh) {
            if (refereshdatalistener != null) {
                refereshdatalistener.refereshdate();
            }
        } else if (view == img_profile) {
            startActivity(new Intent(getApplicationContext(), ViewProfile.class));
        } else if (view == img_referrallist) {
            startActivity(new Intent(this, referrallist.class));
        } else if (view == img_share) {
            ShareAppLink();
        }
    }

    /** Also the Requests tab's SHARE. */
    public void ShareAppLink() {
        ShareCompat.IntentBuilder
                .from(this)
                .setType("text/plain")
                .setChooserTitle("Chooser title")
                .setText(Shared.getshareapptext())
                .startChooser();
    }

    public void refereshdata(refereshdata listener) {
        refereshdatalistener = listener;
    }

    /**
     * The photo frgleadlist's camera (1) or gallery (2) hands back, uploaded as an attachment of the
     * request in Shared.appleaddata.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                uploadattachment(SaveBitmap((Bitmap) data.getExtras().get("data")));
            } else if (requestCode == 2) {
                uploadattachment(new File(RealPathUtil.getRealPath(this, data.getData())));
            }
        }
    }

    private File SaveBitmap(Bitmap bitmap) {
        File file = new File(getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Added to the request's first status document (a new one where it has none); then the Requests
     * tab loads again, and reloads on its next resume (Shared.uploadnewattachment).
     */
    private void uploadattachment(File file) {
        leaddata lead = Shared.appleaddata;
        MediaType form = MediaType.parse("multipart/form-data");
        String sd_id = lead.getStatus_docs() != null && lead.getStatus_docs().size() > 0 ? "" + lead.getStatus_docs().get(0).getId() : "";
        List<MultipartBody.Part> files = new ArrayList<>();
        files.add(MultipartBody.Part.createFormData("itemAttachment[]", file.getName(), RequestBody.create(MediaType.parse("*/*"), file)));
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.show();
        ApiClient.getskapprodclient().create(ApiInterface.class).uploadstatusdoc("YOUR_API_TOKEN", "api/v1/crm_status_doc",
                RequestBody.create(form, Shared.getString("appuserId")), RequestBody.create(form, ""),
                RequestBody.create(form, "" + lead.getId()), RequestBody.create(form, lead.getLeadStatus()),
                RequestBody.create(form, "Attachment"), RequestBody.create(form, sd_id), files).enqueue(new Callback<addnewdocdata>() {
            @Override
            public void onResponse(Call<addnewdocdata> call, Response<addnewdocdata> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    Shared.uploadnewattachment = true;
                    if (refereshdatalistener != null) {
                        refereshdatalistener.refereshdate();
                    }
                } else {
                    Toast.makeText(ReferralHomeActivity.this, Shared.message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<addnewdocdata> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ReferralHomeActivity.this, Shared.message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
