/*
 * Binds the lead status entries of a leadstatusdata response to an AdapterView, showing each
 * entry's getValue() text in a row_alertlist row. The entries are read once in the constructor,
 * and getView recycles rows through a ViewHolder stored as the row tag.
 */
package com.valralix.shopsmall.ui.addnewleaddoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.network.response.leadstatus.leadstatusdata;
import com.valralix.shopsmall.network.response.leadstatus.leadstatusdetail;

import java.util.ArrayList;
import java.util.List;

public class leaddocstatusadapter extends BaseAdapter {

    public static class ViewHolder {
        TextView tv_name;
    }

    private List<leadstatusdetail> dataArr;
    private Context context;
    ViewHolder holder;

    /**
     * A null response gives an empty list, so getCount returns 0 and nothing is drawn. Otherwise
     * the list returned by getLeadStatus() is kept as it is.
     */
    public leaddocstatusadapter(Context _context, leadstatusdata alerttypedata) {
        if (alerttypedata != null) {
            dataArr = alerttypedata.getLeadStatus();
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
        // The position doubles as the id, so an id only points at the same entry while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View row = convertView;

        // A null convertView means no recycled row is available. One is inflated and its TextView
        // is cached in the tag, so later reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_alertlist, null);
            holder.tv_name = row.findViewById(R.id.tv_name);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.tv_name.setText(dataArr.get(position).getValue());

        return row;
    }

}
