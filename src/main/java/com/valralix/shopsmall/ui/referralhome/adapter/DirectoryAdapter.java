/*
 * Shows a directory of business cards, filters them by search text and suburb, and starts contact,
 * rating, referral and catalog screens from each card. Rows are bound from filterdata, which
 * starts as the caller's list and is replaced by a new list each time the filter publishes. The
 * show-now button starts a chain of calls: find the user's school id in a catalog list held in
 * Shared, fetch that school's catalog items and keep the ones that can be shown, fetch staff,
 * fetch the school setting that excludes staff roles, then open a catalog screen. Each step stores
 * its result in static Shared fields that the next step and the opened activities read. A single
 * progress dialog stays up across the steps until OpenCatalogForm, or a catalog list that ends up
 * null, dismisses it.
 */
package com.valralix.shopsmall.ui.referralhome.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.SkapSchoolSetting;
import com.valralix.shopsmall.network.response.allextrauserlist.AllUser;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.CatalogMenuListResponse;
import com.valralix.shopsmall.network.response.staffdetails;
import com.valralix.shopsmall.ui.addnewleaddoc.adapter.leadstatusadapter;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.referralhome.LoginCatalogMenuContentDetails;
import com.valralix.shopsmall.ui.referralhome.UserCatalogMenuList;
import com.valralix.shopsmall.ui.referralhome.givenreferral.GivenReferral;
import com.valralix.shopsmall.ui.referralstar.ReferralStarList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every row uses one layout, so a single ViewHolder type serves the whole list.
 */
public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.ViewHolder> implements Filterable {

    private Context mContext;
    /**
     * The full list given to the constructor. The filter reads from it and never changes it, so
     * clearing the search can always rebuild the full directory.
     */
    private List<AllUser> orignaldata;
    private List<AllUser> checkdata;
    /**
     * The rows being shown; the constructor points it at the same list as orignaldata, and
     * publishResults later replaces it with a new list.
     */
    private List<AllUser> filterdata = new ArrayList<>();
    private RequestOptions requestOptions;
    private customitemclicklistener listener;
    private Glide glide;
    Boolean showRating = false;
    Boolean iseditnote;
    /**
     * Set by the show-now click and read later by call_getallstaff and call_SkapSchoolSetting when
     * their requests run, so it carries the school id from one asynchronous step to the next. A
     * second click before the chain ends replaces it.
     */
    String user_schoolid = "";
    /**
     * Created on first use and kept, so every step of the chain shows and hides the same dialog.
     */
    ProgressDialog progressDialog;

    /**
     * filterdata and orignaldata start as the same list object, so until the first filter runs,
     * changes the caller makes to mData show up after a notify. A null mData is turned into an
     * empty list by getItemCount.
     */
    public DirectoryAdapter(Context mContext, List<AllUser> mData, Boolean showrating,customitemclicklistener listener) {
        this.orignaldata = mData;
        this.filterdata = orignaldata;
        this.mContext = mContext;
        this.listener = listener;
        this.showRating = showrating;
        requestOptions = new RequestOptions();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        view = mInflater.inflate(R.layout.row_directoryitems, parent, false);
        return new ViewHolder(view);
    }


    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position1) {

        // The click handlers below capture this value, so a tap reads the row at the index the
        // holder had when it was last bound.
        final int position = holder.getAdapterPosition();
        // filterdata can only be null here if the caller passed a null list, and getItemCount
        // already replaces that with an empty list.
        if (filterdata != null) {
            holder.tv_name.setText(filterdata.get(position).getName());
            holder.tv_business_type.setText(filterdata.get(position).getEf1());
            holder.tv_business_catagory.setText(filterdata.get(position).getBusinessCategoryName());
            holder.tv_business_subcatagory.setText(filterdata.get(position).getBusinessSubCategoryName());

            // The email is trimmed before the check, so an address of only spaces also hides the
            // email row.
            if(filterdata.get(position).getEmail().trim().equalsIgnoreCase("")){
                holder.ll_email.setVisibility(View.GONE);
            }else {
                holder.ll_email.setVisibility(View.VISIBLE);
            }

            // The website row is hidden for an empty value or for "n/a" in any case, for example
            // "N/A".
            if(filterdata.get(position).getEf5().equalsIgnoreCase("")||filterdata.get(position).getEf5().equalsIgnoreCase("n/a")){
                holder.ll_website.setVisibility(View.GONE);
            }else {
                holder.ll_website.setVisibility(View.VISIBLE);
            }

            if(filterdata.get(position).getEf6().equalsIgnoreCase("")){
                holder.ll_phone.setVisibility(View.GONE);
            }else {
                holder.ll_phone.setVisibility(View.VISIBLE);
            }

            if(filterdata.get(position).getEf9().equalsIgnoreCase("")){
                holder.ll_fb.setVisibility(View.GONE);
            }else {
                holder.ll_fb.setVisibility(View.VISIBLE);
            }

            holder.img_shownow.setText(filterdata.get(position).getButtonText());
            // The button text is set on every bind, but the button only shows when Ef8 is exactly
            // "1".
            if(filterdata.get(position).getEf8().equalsIgnoreCase("1")){
                holder.img_shownow.setVisibility(View.VISIBLE);
            }else {
                holder.img_shownow.setVisibility(View.GONE);
            }

            holder.tv_business_activity.setText(filterdata.get(position).getEf7());

            // Each contact value is underlined so it reads as a link; the visibility checks above
            // decide whether its row is shown at all.
            String email = "" + filterdata.get(position).getEmail();
            setUnderLine(holder.tv_email, email);
            String weblink = "" + filterdata.get(position).getEf5();
            setUnderLine(holder.tv_websitelink, weblink);
            String fblink = "" + filterdata.get(position).getEf9();
            setUnderLine(holder.tv_fb_link, fblink);
            String phone = "" + filterdata.get(position).getEf6();
            setUnderLine(holder.tv_phone, phone);

            if (filterdata.get(position).getAttachments().size() > 0) {
                holder.img_photo.setVisibility(View.VISIBLE);
                // the most recent attachment is used as the photo
                int photoindex = filterdata.get(position).getAttachments().size() - 1;
                // The image URL joins the base that Shared.onServer returns, Shared.userextrpath
                // and the file name of the chosen attachment.
                String pic = Shared.onServer("http://media.example/") + Shared.userextrpath + filterdata.get(position).getAttachments().get(photoindex).getFileName();

                Glide.with(mContext).load(pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.img_photo);

            } else {
                // INVISIBLE rather than GONE keeps the photo's space, so cards with and without a
                // photo have the same layout.
                holder.img_photo.setVisibility(View.INVISIBLE);
            }


            // Listeners are set again on every bind so a recycled holder acts on the row it now
            // shows, not the one it showed before.
            holder.ll_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEmail(filterdata.get(position).getEmail());
                }
            });

            holder.ll_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Phone taps open a choice between dialing and texting instead of acting at
                    // once.
                    get_call_sms(filterdata.get(position).getEf6());
                }
            });

            holder.ll_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWebLink(filterdata.get(position).getEf5());
                }
            });

            holder.ll_fb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWebLink(filterdata.get(position).getEf9());
                }
            });

            holder.img_shownow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the selections left by an earlier card so the catalog screens never
                    // show another user's items.
                    Shared.SeleteCatalogMenuListItem = null;
                    Shared.UserSelectCatalogMenuListResponse = null;

                    Shared.SelectUser = filterdata.get(position);
                    // Besides returning the school id, the lookup stores the matching catalog
                    // entry in Shared.UserSelectCatalogMenuListResponse.
                    user_schoolid=GetCatalogItemSchoolId(Shared.SelectUser.getUserId());
                    Log.e("user_uid",""+Shared.SelectUser.getUserId());
                    Log.e("user_schoolid","==>"+user_schoolid);

                    // An empty id means no catalog entry names this user, so no request is made
                    // and only the message is shown.
                    if(user_schoolid.equalsIgnoreCase("")){
                        Toast.makeText(mContext, "Currently this service is unavailable. Please try again later.",Toast.LENGTH_LONG).show();
                    }
                    else {
                            call_CatalogList(user_schoolid);
                    }
                }
            });

            // Cards alternate between two colors by index: rows 0, 2, 4 get the first color and
            // rows 1, 3, 5 the second.
            if (position % 2 == 0){
                holder.cv_directory.setCardBackgroundColor(Color.parseColor("#781EFF"));
            }else {
                holder.cv_directory.setCardBackgroundColor(Color.parseColor("#00B4FF"));
            }

            String reviewtext = "";

            // Only counts above one take the plural: 3 gives "(3 Reviews)", while 1 gives "(1
            // Review)".
            if (filterdata.get(position).getUsertotalrating() > 1) {
                reviewtext = "(" + filterdata.get(position).getUsertotalrating() + " Reviews)";
            } else {
                reviewtext = "(" + filterdata.get(position).getUsertotalrating() + " Review)";
            }
            holder.tv_reviews.setText(reviewtext);

            holder.rb_userrating.setRating(filterdata.get(position).getCardrating());
            // The listener is told about the tap before the rating list opens. The showbutton
            // extra is false when the card belongs to the user stored under "appuserId", and true
            // for any other user's card.
            holder.rl_userrating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                    Intent intent = new Intent(mContext, ReferralStarList.class);
                    String userid = Shared.getString("appuserId");
                    if (filterdata.get(position).getUserId().equalsIgnoreCase(userid)) {
                        intent.putExtra("showbutton", false);
                    } else {
                        intent.putExtra("showbutton", true);
                    }
                    intent.putExtra("carduserid", filterdata.get(position).getUserId());
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Keeps later calls from reading a null list.
            filterdata = new ArrayList<>();
        }

        // Set outside the null check, so the add button is wired on every bind. It opens
        // GivenReferral with the card's user as the lead co-owner.
        holder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent referral_intent = new Intent(mContext, GivenReferral.class);
                referral_intent.putExtra("callparent", true);
                referral_intent.putExtra("lead_co_owner", filterdata.get(position).getUserId());
                mContext.startActivity(referral_intent);
            }
        });
    }

    // catalog item names have the form "userId;schoolId;uid"
    private String GetCatalogItemSchoolId(String userId) {
        // Returns an empty string when no entry matches.
        // Shared.ShopsmallcatalogMenuListResponseList must already be loaded and non-null when a
        // card is tapped, because its size is read without a check.
        String schoolId="";

        for (int c = 0; c < Shared.ShopsmallcatalogMenuListResponseList.size(); c++) {

            // Each name is split on ';', and one with fewer than three parts names no user and is
            // skipped. For example, "42;7;x" looked up with "42" yields the school id "7". The
            // comparison is case-insensitive after trimming.
            String catalogname = Shared.ShopsmallcatalogMenuListResponseList.get(c).getName().toString().trim();

            if (!catalogname.toString().trim().equalsIgnoreCase("")) {
                if (catalogname.split(";").length >= 3) {
                    String[] parts = catalogname.split(";");
                    String itemuserid = "" + parts[0].toString().trim();
                    String itemschoolid = "" + parts[1].toString().trim();
                    String user_uid = "" + parts[2].toString().trim();

                    if(itemuserid.equalsIgnoreCase(userId.toString().trim())){
                        schoolId=itemschoolid;
                    }

                }
            }
            // Stops at the first entry whose school id is non-empty and records that entry as the
            // selected one. A match with an empty school id does not stop the search.
            if(!schoolId.equalsIgnoreCase("")){
                Shared.UserSelectCatalogMenuListResponse   = Shared.ShopsmallcatalogMenuListResponseList.get(c);
                break;
            }
        }

        return  schoolId;
    }

    private CatalogMenuListResponse GetCatalogItem(String userId) {

        for (int c = 0; c < Shared.catalogMenuListResponseList.size(); c++) {
            String catalogname = Shared.catalogMenuListResponseList.get(c).getName().toString().trim();

            if (!catalogname.toString().trim().equalsIgnoreCase("")) {
                if (catalogname.split(";").length >= 3) {
                    String[] parts = catalogname.split(";");
                    String itemuserid = "" + parts[0].toString().trim();
                    String itemschoolid = "" + parts[1].toString().trim();
                    String user_uid = "" + parts[2].toString().trim();

                    if(itemuserid.equalsIgnoreCase(userId.toString().trim())){
                        return Shared.catalogMenuListResponseList.get(c);
                    }
                }
            }
        }
        return null;
    }

    private void openWebLink(String url) {
        String linkurl = url;
        if (!url.startsWith("http") && !url.startsWith("https")) {
            linkurl = "http://" + linkurl;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkurl));
        mContext.startActivity(intent);
    }

    /**
     * ACTION_SENDTO with a mailto URI offers only apps that handle email.
     */
    private void openEmail(String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        mContext.startActivity(intent);
    }

    /**
     * ACTION_DIAL fills in the dialer without placing the call, so no call permission is needed.
     */
    private void call_now(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Replacing a null list here gives the RecyclerView a count of zero, and the same empty
        // list is then seen by onBindViewHolder.
        if (filterdata == null) {
            filterdata = new ArrayList<>();
        }
        return filterdata.size();
    }

    @Override
    public Filter getFilter() {
        // The constraint passed to filter() is ignored; the search text comes from
        // Shared.filtertext and the suburb from Shared.filterSuburb, so the caller has to set both
        // before filtering. Filter runs performFiltering on a worker thread and publishResults on
        // the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<AllUser> filterList = new ArrayList<>();

                String textofsearch = Shared.filtertext;
                // With no search text, only the suburb limits the list, and with no suburb either,
                // every user is kept.
                if (textofsearch.toString().equalsIgnoreCase("")) {

                    if(Shared.filterSuburb.equalsIgnoreCase("")){
                        filterList.addAll(orignaldata);
                    }else {
                        for (AllUser orignaldatalist : orignaldata) {
                            // Ef10 is lowercased and must contain the suburb as a substring; for
                            // example, an Ef10 of "North Park" matches a filterSuburb of "park".
                            if (orignaldatalist.getEf10().toLowerCase().contains(Shared.filterSuburb)) {
                                filterList.add(orignaldatalist);
                            }
                        }
                    }
                } else {
                    // The search text is trimmed and lowercased, and a user is kept when any of
                    // the nine fields contains it. For example, "cafe" matches the name "Blue
                    // Cafe" or the category "Cafes".
                    for (AllUser orignaldatalist : orignaldata) {
                        if (orignaldatalist.getName().toLowerCase().contains(textofsearch.toLowerCase().trim()) ||
                                orignaldatalist.getBusinessCategoryName().toLowerCase().contains(textofsearch.toLowerCase().trim()) ||
                                orignaldatalist.getBusinessSubCategoryName().toLowerCase().contains(textofsearch.toLowerCase().trim()) ||
                                orignaldatalist.getEmail().toLowerCase().contains(textofsearch.toLowerCase().trim()) ||
                                orignaldatalist.getEf1().toLowerCase().contains(textofsearch.toLowerCase().trim()) ||
                                orignaldatalist.getEf5().toLowerCase().contains(textofsearch.toLowerCase().trim()) ||
                                orignaldatalist.getEf6().toLowerCase().contains(textofsearch.toLowerCase().trim()) ||
                                orignaldatalist.getEf7().toLowerCase().contains(textofsearch.toLowerCase().trim()) ||
                                orignaldatalist.getEf9().toLowerCase().contains(textofsearch.toLowerCase().trim())) {

                            // When a suburb is set, a user that matches the text must also match
                            // the suburb to be kept.
                            if(Shared.filterSuburb.equalsIgnoreCase("")){
                                filterList.add(orignaldatalist);
                            }else {
                                if (orignaldatalist.getEf10().toLowerCase().contains(Shared.filterSuburb)) {
                                    filterList.add(orignaldatalist);
                                }
                            }

                        }
                    }
                }
                filterResults.values = filterList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A new list is built so that orignaldata, which filterdata may still share at
                // first, is never changed by filtering.
                filterdata = new ArrayList<AllUser>();
                filterdata.addAll((ArrayList<AllUser>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up each child view once when the row is inflated, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_name, tv_business_type, tv_business_catagory, tv_business_subcatagory, tv_email, tv_business_activity, tv_websitelink, tv_fb_link, tv_phone,tv_reviews;
        AppCompatTextView img_shownow;
        AppCompatImageView img_add, img_cardline, img_photo;
        View mainview;
        LinearLayout ll_website,ll_email,ll_phone,ll_fb;
        CardView cv_directory;
        RelativeLayout rl_userrating;
        AppCompatRatingBar rb_userrating;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_business_type = itemView.findViewById(R.id.tv_business_type);
            tv_business_catagory = itemView.findViewById(R.id.tv_business_catagory);
            tv_business_subcatagory = itemView.findViewById(R.id.tv_business_subcatagory);
            tv_email = itemView.findViewById(R.id.tv_email);
            tv_business_activity = itemView.findViewById(R.id.tv_business_activity);
            tv_websitelink = itemView.findViewById(R.id.tv_websitelink);
            tv_fb_link = itemView.findViewById(R.id.tv_fb_link);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            img_add = itemView.findViewById(R.id.img_add);
            ll_website= itemView.findViewById(R.id.ll_website);
            ll_email= itemView.findViewById(R.id.ll_email);
            ll_phone= itemView.findViewById(R.id.ll_phone);
            ll_fb= itemView.findViewById(R.id.ll_fb);
            cv_directory= itemView.findViewById(R.id.cv_directory);
            img_shownow=itemView.findViewById(R.id.img_shownow);
            img_cardline=itemView.findViewById(R.id.img_cardline);
            img_photo=itemView.findViewById(R.id.img_photo);
            rl_userrating=itemView.findViewById(R.id.rl_userrating);
            rb_userrating=itemView.findViewById(R.id.rb_userrating);
            tv_reviews=itemView.findViewById(R.id.tv_reviews);

            mainview = itemView;
        }
    }

    /**
     * Shows a two-item chooser in which item 0 dials the number and item 1 opens a text message to
     * it. The dialog cannot be cancelled by back or an outside tap, so it closes only through a
     * choice or the cancel button.
     */
    private void get_call_sms(String phone) {
        Dialog sender_list_dialog;
        final List<String> list = new ArrayList<>();
        list.add("Call");
        list.add("Message");

        if (list != null && list.size() != 0) {

            sender_list_dialog = new Dialog(mContext);
            sender_list_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sender_list_dialog.setCancelable(false);
            sender_list_dialog.setContentView(R.layout.listalert);
            TextView tv_title = sender_list_dialog.findViewById(R.id.tv_title);
            tv_title.setText("Select");
            ListView lv_owner = sender_list_dialog.findViewById(R.id.lv_list);
            leadstatusadapter adapter = new leadstatusadapter(mContext, list);
            lv_owner.setAdapter(adapter);
            lv_owner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        call_now(phone);
                    } else {
                        send_sms(phone);
                    }
                    sender_list_dialog.dismiss();
                }
            });
            Button btncan = sender_list_dialog.findViewById(R.id.btncancel);
            btncan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sender_list_dialog.dismiss();
                }
            });
            sender_list_dialog.show();
        }
    }

    /**
     * The smsto URI opens a messaging app addressed to the number, with an empty message body.
     */
    private void send_sms(String phone) {
        Uri uri = Uri.parse("smsto:" + phone);
        Intent smsSIntent = new Intent(Intent.ACTION_SENDTO, uri);
        smsSIntent.putExtra("sms_body", "");
        mContext.startActivity(smsSIntent);
    }

    /**
     * The underline spans the whole text, from 0 to its length.
     */
    private void setUnderLine(AppCompatTextView textview, String text) {
        SpannableString mainString = new SpannableString(text);
        mainString.setSpan(new UnderlineSpan(), 0, mainString.length(), 0);
        textview.setText(mainString);
    }

    /**
     * Both Shared catalog lists are reset before the request, so items from an earlier user cannot
     * carry over. If the response is not 200 or has no body, catalogMenuListResponseList stays the
     * new empty list, and the chain goes on to end with the unavailable message.
     */
    private void call_CatalogList(String user_schoolid) {
        Shared.usercatalogMenuListResponseList = new ArrayList<>();
        Shared.catalogMenuListResponseList = new ArrayList<>();
        startProDialog();
        String authorization = "YOUR_API_TOKEN";
        String path = "api/v1/scm_catalog_item";
        // The request goes through the getskapprodclient client with the authorization value, the
        // endpoint path and the school id. Both outcomes continue the chain in getCatalogItemData.
        ApiClient.getskapprodclient().create(ApiInterface.class).getCatalogMenuWithContent(authorization, path, user_schoolid).enqueue(new Callback<List<CatalogMenuListResponse>>() {
            @Override
            public void onResponse(Call<List<CatalogMenuListResponse>> call, Response<List<CatalogMenuListResponse>> response) {
                if (response.code() == 200 && response.body()!=null) {

                    Shared.catalogMenuListResponseList = response.body();
                }
                getCatalogItemData();
            }

            @Override
            public void onFailure(Call<List<CatalogMenuListResponse>> call, Throwable t) {
                getCatalogItemData();
            }
        });
    }

    /**
     * Keeps an item only when its name is not "Registration" in any case, isActive is 1, its video
     * name is empty, and it has at least one content entry. For example, an active item with a
     * video name is skipped. The staff request runs even when no item is kept.
     */
    private void getCatalogItemData() {

        if (Shared.catalogMenuListResponseList != null) {

            for (int i = 0; i < Shared.catalogMenuListResponseList.size(); i++) {
                if (!Shared.catalogMenuListResponseList.get(i).getName().equalsIgnoreCase("Registration")) {
                    if (Shared.catalogMenuListResponseList.get(i).getIsActive()==1) {
                        if (Shared.catalogMenuListResponseList.get(i).getVideoName().equals("")) {
                            if (Shared.catalogMenuListResponseList.get(i).getContents() != null) {
                                if (Shared.catalogMenuListResponseList.get(i).getContents().size() > 0) {
                                    Shared.usercatalogMenuListResponseList.add(Shared.catalogMenuListResponseList.get(i));
                                }
                            }
                        }
                    }
                }
            }
            call_getallstaff();
        } else {
            stopProDialog();
            Toast.makeText(mContext, "Currently this service is unavailable. Please try again later.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * LoginCatalogMenuContentDetails reads the item placed in Shared.SeleteCatalogMenuListItem
     * just before this call.
     */
    private void StartCatalogForm() {

        Intent newmenulist_intent = new Intent(mContext, LoginCatalogMenuContentDetails.class);
        mContext.startActivity(newmenulist_intent);
    }

    /**
     * Each step of the chain calls this, and a dialog that is already showing is left as it is, so
     * the calls never stack dialogs.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Safe to call when no dialog exists or it is already hidden; both checks skip the dismiss.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds Shared.BookStaffList from Shared.appstaffdetails, leaving out any staff member whose
     * role id is in the school setting's list. For example, a setting of "3,5" with staff roles 3,
     * 4 and 5 keeps only the role-4 member. An empty or null setting, or an empty response, keeps
     * every staff member.
     */
    private void call_SkapSchoolSetting() {
        String schoolId = user_schoolid;
        startProDialog();
        String authorization = "YOUR_API_TOKEN";
        String path = "api/v1/skap_school_setting";
        ApiClient.getskapprodclient().create(ApiInterface.class).skap_school_setting(authorization, path, schoolId).enqueue(new Callback<List<SkapSchoolSetting>>() {
            @Override
            public void onResponse(Call<List<SkapSchoolSetting>> call, Response<List<SkapSchoolSetting>> response) {
                // Reset on each response, so a non-200 status leaves the bookable list empty
                // before the form opens.
                Shared.BookStaffList = new ArrayList<>();

                if (response.code() == 200) {

                    if (response.body().size() > 0) {
                        // comma-separated role ids whose staff are excluded from booking
                        String staffsroleid = response.body().get(0).getSettingValue();

                        if (staffsroleid != null) {
                            if (!staffsroleid.equalsIgnoreCase("")) {
                                String role_id[] = staffsroleid.split(",");

                                for (int h = 0; h < Shared.appstaffdetails.size(); h++) {
                                    Boolean isRoleId = false;
                                    for (int r = 0; r < role_id.length; r++) {
                                        // The match is case-insensitive but not trimmed, so each
                                        // role id must appear in the setting exactly as the staff
                                        // record holds it.
                                        if (role_id[r].toString().equalsIgnoreCase(Shared.appstaffdetails.get(h).getRoleId())) {
                                            isRoleId = true;
                                        }
                                    }
                                    if (!isRoleId) {
                                        Shared.BookStaffList.add((Shared.appstaffdetails.get(h)));
                                    }
                                }

                            } else {
                                Shared.BookStaffList.addAll(Shared.appstaffdetails);
                            }
                        } else {
                            Shared.BookStaffList.addAll(Shared.appstaffdetails);
                        }
                    } else {
                        Shared.BookStaffList.addAll(Shared.appstaffdetails);
                    }
                }

                // The form opens whatever the outcome above, and OpenCatalogForm dismisses the
                // dialog.
                OpenCatalogForm();
            }

            @Override
            public void onFailure(Call<List<SkapSchoolSetting>> call, Throwable t) {
                // All staff can be booked when the setting can't be had.
                Shared.BookStaffList = new ArrayList<>();
                Shared.BookStaffList.addAll(Shared.appstaffdetails);
                OpenCatalogForm();
            }
        });
    }

    /**
     * Shared.appstaffdetails is reset first, so a non-200 status or a failed request leaves an
     * empty staff list for the school-setting step. Either outcome moves on to that step.
     */
    private void call_getallstaff() {

        Shared.appstaffdetails = new ArrayList<>();
        startProDialog();
        String schoolId = user_schoolid;
        // Uses the getClientOld client, unlike the two catalog-side requests, and sends only the
        // school id.
        ApiClient.getClientOld().create(ApiInterface.class).getallstaff(schoolId).enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(@NonNull Call<List<staffdetails>> call, @NonNull Response<List<staffdetails>> response) {
                if (response.code() == 200) {
                    Shared.appstaffdetails = response.body();
                }
                call_SkapSchoolSetting();
            }

            @Override
            public void onFailure(@NonNull Call<List<staffdetails>> call, @NonNull Throwable t) {
                call_SkapSchoolSetting();
            }
        });
    }

    /**
     * Decides the screen from how many catalog items were kept. With exactly one, it selects that
     * item and opens its details directly; with more, it opens the list so the user can choose;
     * with none, it shows the unavailable message. The dialog is dismissed first in every case.
     */
    private void OpenCatalogForm() {
        stopProDialog();
        if (Shared.usercatalogMenuListResponseList.size() > 0) {
            if (Shared.usercatalogMenuListResponseList.size() == 1) {
                Shared.SeleteCatalogMenuListItem = Shared.usercatalogMenuListResponseList.get(0);

                // getCatalogItemData only keeps items that have contents, so for the items it
                // adds, this check passes.
                if (Shared.SeleteCatalogMenuListItem.getContents().size() > 0) {
                    StartCatalogForm();
                } else {
                    Toast.makeText(mContext, "Currently this service is unavailable. Please try again later.", Toast.LENGTH_LONG).show();
                }
            } else {
                Intent newmenulist_intent = new Intent(mContext, UserCatalogMenuList.class);
                mContext.startActivity(newmenulist_intent);
            }
        } else {
            Toast.makeText(mContext, "Currently this service is unavailable. Please try again later.", Toast.LENGTH_LONG).show();
        }
    }

}
