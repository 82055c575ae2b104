/*
 * Binds referrerlist records to rows inflated from row_referrallist in a RecyclerView, showing
 * each record's date, name, status and comment. The constructor keeps the caller's list by
 * reference, so the adapter reads whatever that list holds at bind time. Tapping a row's
 * add-referrer text stores that record in Shared.selectreferrer and opens submitreferral with
 * extras taken from the same record.
 */
package com.valralix.shopsmall.ui.referrallist.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.response.referrerlist;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.submitreferral.submitreferral;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class referrallistadapter extends RecyclerView.Adapter<referrallistadapter.ViewHolder> {
    Context mContext;
    List<referrerlist> data;
    customitemclicklistener listener;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.row_referrallist, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Parses the created timestamp as "yyyy-MM-dd HH:mm:ss" and shows it as "dd MMM yyyy", so
        // the time of day is dropped.
        holder.tvdate.setText(Shared.changedateformat(data.get(position).getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
        // A newline puts the first name and last name on separate lines of the same text view.
        holder.tvname.setText(data.get(position).getPrimaryContactFirstName() + "\n" + data.get(position).getPrimaryContactLastName());
        holder.tvstatus.setText(data.get(position).getLeadStatus());
        // Comments are shown three ways: "-" when empty or absent, the "comment" field when the
        // text is wrapped in braces, otherwise the raw text.
        if (data.get(position).getClientComments() != null && !data.get(position).getClientComments().equals("")) {
            String DataComments = data.get(position).getClientComments();
            // Comments may be stored as a JSON object holding a "comment" field
            if (DataComments.startsWith("{") && DataComments.endsWith("}")) {
                try {
                    JSONObject jsonObject = new JSONObject(DataComments);
                    holder.tvcomment.setText(jsonObject.getString("comment"));
                } catch (JSONException e) {
                    // On a parse error, or with no "comment" field, the raw text is shown.
                    e.printStackTrace();
                    holder.tvcomment.setText(DataComments);
                }
            } else {
                holder.tvcomment.setText(DataComments);
            }
        } else {
            holder.tvcomment.setText("-");
        }
        // Each bind replaces the listener on this holder, so a recycled row always opens the
        // record for the position of its latest bind.
        holder.tvaddreferrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static Shared.selectreferrer holds the tapped record when submitreferral
                // starts.
                Shared.selectreferrer = data.get(position);
                Intent intent = new Intent(mContext, submitreferral.class);
                intent.putExtra("callparent", false);
                // Passes the raw stored comment text, which may still be in its JSON form, not the
                // parsed "comment" value shown in the row.
                intent.putExtra("clientcomments", data.get(position).getClientComments());
                intent.putExtra("clientid", data.get(position).getSkypeId());
                mContext.startActivity(intent);

            }
        });

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The click listener argument is kept in a field; the rows' own tap handling goes through
     * tvaddreferrer instead.
     */
    public referrallistadapter(Context mContext, List<referrerlist> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Looks up the five text views once per inflated row, so binding only sets text and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tvdate, tvname, tvcomment, tvstatus, tvaddreferrer;

        ViewHolder(View itemView) {
            super(itemView);
            this.tvdate = itemView.findViewById(R.id.tvdate);
            this.tvname = itemView.findViewById(R.id.tvname);
            this.tvcomment = itemView.findViewById(R.id.tvcomment);
            this.tvstatus = itemView.findViewById(R.id.tvstatus);
            this.tvaddreferrer = itemView.findViewById(R.id.tvaddreferrer);
        }


    }

}
