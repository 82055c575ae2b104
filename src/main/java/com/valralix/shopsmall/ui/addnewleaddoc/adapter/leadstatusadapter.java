/*
 * Adapts a plain list of strings to an AdapterView, with one row_alertlist row per string and its
 * text shown unchanged. Rows are recycled through a ViewHolder kept in the row tag.
 */
package com.valralix.shopsmall.ui.addnewleaddoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.shopsmall.R;

import java.util.ArrayList;
import java.util.List;

public class leadstatusadapter extends BaseAdapter {

    public static class ViewHolder {
        TextView tv_name;
    }

    private List<String> dataArr;
    private Context context;
    ViewHolder holder;

    /**
     * A null list becomes an empty one, so getCount returns 0. A non-null list is kept by
     * reference, so later changes to it appear after notifyDataSetChanged.
     */
    public leadstatusadapter(Context _context, List<String> alerttypedata) {
        if (alerttypedata != null) {
            dataArr = alerttypedata;
        }else{
            dataArr=new ArrayList<>();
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

        // Only a fresh row is inflated and has its TextView looked up. A recycled row reuses the
        // holder from its tag and just gets new text.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_alertlist, null);
            holder.tv_name = row.findViewById(R.id.tv_name);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.tv_name.setText(dataArr.get(position));

        return row;
    }

}
