/*
 * Shows a checkable list of multileadstatus items, each row pairing a name with a checkbox bound
 * to the item's isselect flag. A tap toggles the flag on the item itself, syncs the shared master
 * checkbox Shared.chk_checkall, and redraws the list. checkItems works the other way, setting
 * every item to one value. getItems hands back the same list the constructor received, so callers
 * read the selections from the objects they passed in.
 */
package com.valralix.shopsmall.ui.addnewleaddoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.ui.addnewleaddoc.item.multileadstatus;

import java.util.ArrayList;
import java.util.List;

public class leadmultistatusadapter extends BaseAdapter {

    public static class ViewHolder {
        AppCompatTextView tv_name;
        AppCompatCheckBox chk_checkvalue;
    }

    private List<multileadstatus> dataArr;
    private Context context;
    ViewHolder holder;

    /**
     * The caller's list is stored by reference, not copied, and a null list becomes an empty one.
     */
    public leadmultistatusadapter(Context _context, List<multileadstatus> alldataarr) {
        if (alldataarr != null) {
            dataArr = alldataarr;
        } else {
            dataArr = new ArrayList<>();
        }
        context = _context;
    }

    @Override
    public int getCount() {
        return dataArr.size();
    }

    @Override
    public Object getItem(int position) {
        return dataArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View row = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_multiselect, null);
            holder.tv_name = row.findViewById(R.id.tv_name);
            holder.chk_checkvalue = row.findViewById(R.id.chk_checkvalue);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        holder.tv_name.setText(dataArr.get(position).getName());
        // Both states are set explicitly because a recycled row may still show the previous item's
        // check.
        if (dataArr.get(position).getIsselect()) {
            holder.chk_checkvalue.setChecked(true);
        } else {
            holder.chk_checkvalue.setChecked(false);
        }

        // A click listener, not a checked-change listener, is used so the setChecked calls above
        // during binding never toggle the data. It is reattached on every bind so a recycled
        // checkbox acts on its current position.
        holder.chk_checkvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataArr.get(position).getIsselect()) {
                    dataArr.get(position).setIsselect(false);
                } else {
                    dataArr.get(position).setIsselect(true);
                }
                checkallcheck();
                notifyDataSetChanged();
            }
        });

        return row;
    }

    /**
     * Checks the master box only when every item is selected. For example, 2 of 3 selected leaves
     * it unchecked, while an empty list keeps the flag true and checks it. Shared.chk_checkall
     * must already be assigned before any row is tapped.
     */
    private void checkallcheck(){
        Boolean allcheckorNot=true;
        for (int i = 0; i < dataArr.size(); i++) {
            if(!dataArr.get(i).getIsselect()){
                allcheckorNot=false;
                break;
            }
        }
        if(allcheckorNot){
            Shared.chk_checkall.setChecked(true);
        }else{
            Shared.chk_checkall.setChecked(false);
        }

    }
    public List<multileadstatus> getItems() {
        return dataArr;
    }

    /**
     * Unlike a row tap, this leaves Shared.chk_checkall alone. It only rewrites every flag to the
     * given value and redraws the rows.
     */
    public void checkItems(Boolean ischeck){
        for (int i = 0; i < dataArr.size(); i++) {
            dataArr.get(i).setIsselect(ischeck);
        }
        notifyDataSetChanged();
    }

}
