/*
 * Shows the admin's leads in a RecyclerView and narrows them by status and typed text. The
 * constructor builds one combined search string for each lead, then fills the shown list with
 * search(""). getFilter later runs the same search with the typed text and swaps the shown list
 * in. Both lists hold the same lead objects, so the check box writes the selection onto the lead
 * itself and getCheckdata reads it back from the full list. Every change of the shown list also
 * switches the screen's no-data text on or off.
 */
package com.valralix.shopsmall.ui.happycustomer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.response.referrallist.referrallist;
import com.valralix.shopsmall.ui.happycustomer.LeadSummary;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.leaddoclist.leaddoclist;

import java.util.ArrayList;
import java.util.List;

/**
 * The admin's lead list: contact, brand, status, co-owner, date and documents count, a check box to
 * select the lead for the screen's actions, a tap that opens the lead's summary, and a tap on the
 * count that opens the lead's status documents. Rows are the leads with the
 * status in Shared.searchleadstatus (all when it is empty) whose texts hold the search text.
 */
public class admin_list_adapter extends RecyclerView.Adapter<admin_list_adapter.ViewHolder> implements Filterable {
    /**
     * The host screen; showNoData casts it to an Activity, so the adapter must be built with an
     * Activity whose layout has tv_nodata.
     */
    Context mContext;
    /**
     * Every lead as given; search and getCheckdata always walk this list, never the shown one.
     */
    List<referrallist> Orignaldata;
    /**
     * The leads now shown, in Orignaldata's order; positions in onBindViewHolder and in the item
     * click are indexes into this list.
     */
    List<referrallist> filterdata;
    customitemclicklistener listener;

    public admin_list_adapter(Context mContext, List<referrallist> data, customitemclicklistener listener) {
        this.mContext = mContext;
        this.Orignaldata = data;
        this.listener = listener;
        // The search string joins contact name, brand, status, co-owner and formatted date with
        // spaces, for example "Ann Lee Acme Open Sam " followed by the date. A null co-owner adds
        // nothing between its spaces.
        for (referrallist lead : data) {
            lead.setSearchText(getContactName(lead) + " " + lead.getBrandName() + " " + lead.getLeadStatus() + " "
                    + (lead.getReferralname() == null ? "" : lead.getReferralname()) + " " + getDate(lead));
        }
        // A reload keeps the status the user chose.
        this.filterdata = search("");
        // Runs after filterdata is set, because it reads its size.
        showNoData();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_adminleadlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Position is final because the row's click listener below reports it back to the
        // listener.
        final referrallist lead = filterdata.get(position);
        holder.tv_contact.setText(getContactName(lead));
        holder.tv_brand.setText(lead.getBrandName());
        holder.tv_leadstatus.setText(lead.getLeadStatus());
        holder.tv_coowner.setText(lead.getReferralname());
        holder.tv_date.setText(getDate(lead));
        // The count is turned into text first; TextView.setText with an int would treat the number
        // as a string resource id.
        holder.tv_docs.setText("" + lead.getStatusDocsCount());
        holder.tv_docs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, leaddoclist.class);
                // Sent as a string because leaddoclist reads the extra with
                // getStringExtra("lead_id").
                intent.putExtra("lead_id", "" + lead.getId());
                mContext.startActivity(intent);
            }
        });
        // An OnClickListener is used rather than a checked-change listener, so this setChecked on
        // a recycled row does not write back into the lead.
        holder.chk_select.setChecked(lead.getIsselect());
        holder.chk_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored on the lead, so the tick survives scrolling, recycling and any later
                // filter.
                lead.setIsselect(((AppCompatCheckBox) view).isChecked());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener hears first; then the lead is placed in Shared.selectreferraldata
                // before LeadSummary opens.
                listener.onItemClick(view, position);
                Shared.selectreferraldata = lead;
                mContext.startActivity(new Intent(mContext, LeadSummary.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterdata.size();
    }

    /**
     * The selected leads, shown or not.
     */
    public List<referrallist> getCheckdata() {
        // Walks the full list, so a lead ticked and then hidden by the search still counts.
        List<referrallist> checked = new ArrayList<>();
        for (referrallist lead : Orignaldata) {
            if (lead.getIsselect()) {
                checked.add(lead);
            }
        }
        return checked;
    }

    @Override
    public Filter getFilter() {
        // A new Filter on each call. Android runs performFiltering off the main thread and
        // publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                filterResults.values = search(constraint.toString());
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is replaced before notifyDataSetChanged, so the rebind reads the new
                // rows; showNoData then checks the new size.
                filterdata = (List<referrallist>) results.values;
                notifyDataSetChanged();
                showNoData();
            }
        };
    }

    /**
     * A lead passes when its status matches and its search string holds the text. An empty
     * Shared.searchleadstatus lets every status through; otherwise both sides are trimmed and
     * compared ignoring case, so "Open " matches "open". The text is lowercased and trimmed, so "
     * ANN" finds "Ann Lee ...". An empty text is contained in every string, so search("") keeps
     * every lead of the chosen status.
     */
    private List<referrallist> search(String text) {
        List<referrallist> found = new ArrayList<>();
        for (referrallist lead : Orignaldata) {
            boolean status = Shared.searchleadstatus.equals("")
                    || lead.getLeadStatus().trim().equalsIgnoreCase(Shared.searchleadstatus.trim());
            if (status && lead.getSearchText().toLowerCase().contains(text.toLowerCase().trim())) {
                found.add(lead);
            }
        }
        return found;
    }

    // The screen's no-data text shows when no lead is left to show.
    private void showNoData() {
        ((Activity) mContext).findViewById(R.id.tv_nodata).setVisibility(filterdata.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * First and last name joined by one space, for example "Ann" and "Lee" give "Ann Lee"; this
     * exact text is both shown and searched.
     */
    private String getContactName(referrallist lead) {
        return lead.getPrimaryContactFirstName() + " " + lead.getPrimaryContactLastName();
    }

    /**
     * Rewrites the created date from the "yyyy-MM-dd HH:mm:ss" pattern to "dd MMM yyyy" through
     * Shared.changedateformat; the same text is shown and searched.
     */
    private String getDate(referrallist lead) {
        return Shared.changedateformat(lead.getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
    }

    /**
     * Looks up the row's views once, so each bind only sets text and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox chk_select;
        AppCompatTextView tv_contact, tv_brand, tv_leadstatus, tv_coowner, tv_date, tv_docs;

        ViewHolder(View itemView) {
            super(itemView);
            chk_select = itemView.findViewById(R.id.chk_select);
            tv_contact = itemView.findViewById(R.id.tv_contact);
            tv_brand = itemView.findViewById(R.id.tv_brand);
            tv_leadstatus = itemView.findViewById(R.id.tv_leadstatus);
            tv_coowner = itemView.findViewById(R.id.tv_coowner);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_docs = itemView.findViewById(R.id.tv_docs);
        }
    }
}
