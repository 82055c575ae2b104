/*
 * Shows a multi-select list of options whose checkitem flags hold the checked state. Tapping a row
 * flips its flag, passes the whole list to the catalogitemclicklistener and then rebinds every row
 * from the flags. getCheckData collects the items that are currently checked. The flags sit in the
 * caller's own checkboxdata objects, so the selection is shared with the caller.
 */
package com.valralix.shopsmall.ui.referralhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.checkboxdata;
import com.valralix.shopsmall.ui.happycustomer.myinterface.catalogitemclicklistener;

import java.util.ArrayList;
import java.util.List;

public class OptionsCheckboxAdapter extends RecyclerView.Adapter<OptionsCheckboxAdapter.ViewHolder> {
    Context mContext;
    catalogitemclicklistener listener;
    List<checkboxdata> data;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_options_checkbox_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_itemname.setText(data.get(position).getName());
        // The checkbox is always set explicitly to true or false, because a recycled holder may
        // still show another row's state.
        if (data.get(position).getCheckitem()) {
            holder.chk_checkitem.setChecked(true);
        } else {
            holder.chk_checkitem.setChecked(false);
        }

        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the tapped item's flag. For example, a checked item becomes unchecked and
                // an unchecked item becomes checked.
                if (data.get(position).getCheckitem()) {
                    data.get(position).setCheckitem(false);
                } else {
                    data.get(position).setCheckitem(true);
                }
                // The listener runs before the rebind and receives the same list object with the
                // flag already flipped, so it sees the new selection even though the checkbox has
                // not redrawn yet.
                listener.onItemClick(v, position, data);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }




    /**
     * Builds a new list of the checked items in their original order, and returns an empty list
     * when none are checked. The entries are the same objects as in the adapter's list, not
     * copies.
     */
    public List<checkboxdata> getCheckData() {
        List<checkboxdata> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCheckitem()) {
                list.add(data.get(i));
            }
        }
        return list;
    }


    /**
     * The list is kept by reference, so toggles made here change the caller's checkboxdata objects
     * directly.
     */
    public OptionsCheckboxAdapter(Context mContext, List<checkboxdata> datalist, catalogitemclicklistener listener) {
        this.data = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_itemname;
        AppCompatCheckBox chk_checkitem;
        View mainview;

        ViewHolder(View view) {
            super(view);
            tv_itemname = view.findViewById(R.id.tv_itemname);
            chk_checkitem = view.findViewById(R.id.chk_checkitem);
            mainview =view;

        }
    }


}
