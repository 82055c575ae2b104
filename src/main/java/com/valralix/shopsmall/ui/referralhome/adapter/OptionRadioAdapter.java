/*
 * Shows a single-choice list of options whose checkitem flags hold the selection. Binding copies
 * each flag to the row's radio button. Tapping a row clears every flag, sets the tapped one,
 * rebinds all rows and then reports the position to the listener. The flags live in the shared
 * checkboxdata objects, so the caller can read the choice straight from its own list.
 */
package com.valralix.shopsmall.ui.referralhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.checkboxdata;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.List;

public class OptionRadioAdapter extends RecyclerView.Adapter<OptionRadioAdapter.ViewHolder> {
    Context mContext;
    customitemclicklistener listener;
    List<checkboxdata> data;
    /**
     * Starts at -1, meaning no checked row has been bound yet. It is updated only while binding a
     * checked row and is never reset, so it holds the last checked position bound.
     */
    int checkpos = -1;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_options_radio_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_itemname.setText(data.get(position).getName());
        if (data.get(position).getCheckitem()) {
            holder.rbt_checkitem.setChecked(true);
            checkpos = position;
        } else {
            holder.rbt_checkitem.setChecked(false);
        }
        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first leaves exactly one selected item, even if the list
                // arrived with several set. For example, flags [T, F, T] become [F, T, F] after
                // tapping position 1.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheckitem(false);
                }
                data.get(position).setCheckitem(true);
                // The full rebind redraws every radio button from the flags, including the
                // previously selected row. The flags are already updated when the listener runs.
                notifyDataSetChanged();
                listener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public OptionRadioAdapter(Context mContext, List<checkboxdata> Listvalue, customitemclicklistener listener) {
        this.data = Listvalue;
        this.mContext = mContext;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_itemname;
        AppCompatRadioButton rbt_checkitem;
        View mainview;

        ViewHolder(View view) {
            super(view);
            tv_itemname = view.findViewById(R.id.tv_itemname);
            rbt_checkitem = view.findViewById(R.id.rbt_checkitem);
            mainview =view;
        }
    }


}
