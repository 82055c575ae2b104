/*
 * Shows a lead's status history, one row per entry, with who acted, when, and an optional numbered
 * summary. Values come straight from each LeadStatusHistory getter. The summary lines are joined
 * into one HTML string with bold numbers and rendered with Html.fromHtml into a single text view.
 * When an entry has no summary lines, the summary section is hidden.
 */
package com.valralix.shopsmall.ui.happycustomer.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.ui.happycustomer.model.LeadStatusHistory;
import com.valralix.shopsmall.ui.happycustomer.myinterface.ItemClickWithEvent;

import java.util.List;

public class LeadStatusListAdapter extends RecyclerView.Adapter<LeadStatusListAdapter.ViewHolder> {

    private ItemClickWithEvent listener;
    private List<LeadStatusHistory> datalist;
    private Context mContext;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leadsummarylist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_by_title.setText(datalist.get(position).getBy_title());
        holder.tv_by_value.setText(datalist.get(position).getBy_value());
        holder.tv_date_title.setText(datalist.get(position).getDate_on_title());
        holder.tv_date_on.setText(datalist.get(position).getDate_on_value());

        // The section is set to VISIBLE or GONE on every bind, because a recycled holder may still
        // carry the other state.
        if (datalist.get(position).getSummary_data().size() > 0) {
            holder.ll_summary_history.setVisibility(View.VISIBLE);
            String count = "";
            // i is always k + 1 and gives the one-based number shown before each line.
            int i = 1;
            String acutalString = "";
            // For summary lines "Called" and "Visited", the loop builds "<b>1.</b>
            // Called<br><b>2.</b> Visited". The lines are inserted as given, so any HTML in them
            // is read as markup too.
            for (int k = 0; k < datalist.get(position).getSummary_data().size(); k++) {
                count = "<b>" + i + ".</b>";
                if (k == 0) {
                    acutalString = count + " " + datalist.get(position).getSummary_data().get(k);
                } else {
                    acutalString = acutalString + "<br>" + count + " " + datalist.get(position).getSummary_data().get(k);
                }
                i++;
            }

            // Html.fromHtml turns the b and br tags into bold numbers and line breaks.
            holder.tv_summary_desc.setText(Html.fromHtml(acutalString));

        } else {
            holder.ll_summary_history.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_by_title, tv_date_title, tv_by_value, tv_date_on, tv_summary_title, tv_summary_desc;
        LinearLayout ll_summary_history;
        RecyclerView rv_summary_history;
        View row_view;

        ViewHolder(View view) {
            super(view);
            tv_by_title = view.findViewById(R.id.tv_by_title);
            tv_date_title = view.findViewById(R.id.tv_date_title);
            tv_by_value = view.findViewById(R.id.tv_by_value);
            tv_date_on = view.findViewById(R.id.tv_date_on);
            tv_summary_title = view.findViewById(R.id.tv_summary_title);
            tv_summary_desc = view.findViewById(R.id.tv_summary_desc);
            ll_summary_history = view.findViewById(R.id.ll_summary_history);
            rv_summary_history = view.findViewById(R.id.rv_summary_history);
            this.row_view = view;
        }
    }


    public LeadStatusListAdapter(Context mContext, List<LeadStatusHistory> datalist, ItemClickWithEvent listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }
}
