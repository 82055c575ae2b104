/*
 * Shows the profile screen as a list in which each row pairs a label with its value, taken in
 * order from the lablename items the caller passes in. A tap on any part of a row is reported to
 * the caller's listener along with the row's current adapter position. The list is kept by
 * reference, not copied, so the caller must notify the adapter after it changes the list.
 */
package com.valralix.shopsmall.ui.userProfile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.userProfile.model.lablename;

import java.util.ArrayList;

/**
 * Each row of the profile screen is one label and its value.
 */
public class ProfileDetailsListAdapter extends RecyclerView.Adapter<ProfileDetailsListAdapter.ViewHolder> {

    private customitemclicklistener listener;
    private ArrayList<lablename> datalist;
    private Context mContext;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_profiledetails, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Text comes straight from the model, so a null label or value shows an empty field.
        holder.tv_lablename.setText(datalist.get(position).getLablename());
        holder.tv_value.setText(datalist.get(position).getValue());
        holder.row_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // follows rows that have moved since binding; during a removal it can be
                // RecyclerView.NO_POSITION, which is -1.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_lablename, tv_value;
        View row_view;

        ViewHolder(View view) {
            super(view);
            tv_lablename = view.findViewById(R.id.tv_lablename);
            tv_value = view.findViewById(R.id.tv_value);
            // The holder keeps the row root so the click area covers the whole row.
            this.row_view = view;
        }
    }

    public ProfileDetailsListAdapter(Context mContext, ArrayList<lablename> datalist, customitemclicklistener listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }
}
