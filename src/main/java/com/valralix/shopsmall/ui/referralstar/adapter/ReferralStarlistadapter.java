/*
 * Turns each received rating Record into one row showing who gave it, how many stars and what they
 * wrote, and hands row taps back to the caller's listener with the row's position. The reviewer's
 * name is not on the Record: it is looked up in Shared preferences, keyed by the Record's
 * byUserId, at bind time. The adapter keeps the caller's list itself rather than a copy, so the
 * caller must notify the adapter after changing it.
 */
package com.valralix.shopsmall.ui.referralstar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.response.allextrauserlist.Record;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.List;

/**
 * Lists the ratings a member received: the reviewer's name (the pref chatname_<byUserId> that
 * ReferralStarList fills before it builds the list), the stars and the review text.
 */
public class ReferralStarlistadapter extends RecyclerView.Adapter<ReferralStarlistadapter.ViewHolder> {
    private Context mContext;
    private customitemclicklistener listener;
    private List<Record> datalist;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_referralstarlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Key is "chatname_" plus the reviewer's user id, so a byUserId of 57 reads the pref
        // "chatname_57"; the name appears only if that pref was stored before this row binds.
        holder.tv_name.setText(Shared.getString("chatname_" + datalist.get(position).getByUserId()));
        holder.rb_userrating.setRating(datalist.get(position).getRatingTotal());
        holder.tv_review.setText(datalist.get(position).getReviewText());
        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position this row was bound with, which the listener uses to index
                // its own list.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the caller's list size at the moment of asking, so datalist must be
        // non-null from construction on.
        return datalist.size();
    }

    public ReferralStarlistadapter(Context mContext, List<Record> Listvalue, customitemclicklistener listener) {
        this.datalist = Listvalue;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Holds the three views found once per inflated row; mainview is the row root, so a tap
     * anywhere on the row counts as a click.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_name, tv_review;
        AppCompatRatingBar rb_userrating;
        View mainview;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_review = view.findViewById(R.id.tv_review);
            rb_userrating = view.findViewById(R.id.rb_userrating);
            mainview = view;
        }
    }
}
