/*
 * Fills a list of given referrals. Each row shows a status colour on the date card, the lead's
 * contact name, a reformatted creation time, the client comment and the lead status. Tapping a row
 * stores that Referral in the static field Shared.selectReferral rather than in the intent, then
 * starts GivenReferralDetails with the "callparent" extra set to false. The list is held by
 * reference, so outside changes need a notify call before rows reflect them.
 */
package com.valralix.shopsmall.ui.referralhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.response.giverreferralslist.Referral;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.referralhome.givenreferral.GivenReferralDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GivenListAdapter extends RecyclerView.Adapter<GivenListAdapter.ViewHolder> {
    private Context mContext;
    private customitemclicklistener listener;
    private List<Referral> datalist;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_givenreferrallist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Status is matched case-insensitively against four values. Any other status sets no
        // colour, so the card keeps its current background, and a null status throws here.
        if (datalist.get(position).getStatus().equalsIgnoreCase("open")) {
            holder.cv_row_date.setCardBackgroundColor(mContext.getResources().getColor(R.color.c_status_open));
        } else if (datalist.get(position).getStatus().equalsIgnoreCase("accepted")) {
            holder.cv_row_date.setCardBackgroundColor(mContext.getResources().getColor(R.color.c_status_accepted));
        } else if (datalist.get(position).getStatus().equalsIgnoreCase("rejected")) {
            holder.cv_row_date.setCardBackgroundColor(mContext.getResources().getColor(R.color.c_status_rejected));
        } else if (datalist.get(position).getStatus().equalsIgnoreCase("elapsed")) {
            holder.cv_row_date.setCardBackgroundColor(mContext.getResources().getColor(R.color.c_status_elapsed));
        }

        // First and last names are joined with one space. A null part appears as the text "null"
        // because of string concatenation.
        String name=datalist.get(position).getLeadDetails().getPrimaryContactFirstName()+" "+datalist.get(position).getLeadDetails().getPrimaryContactLastName();
        holder.tv_name.setText(name);

        String datetimeValue = datalist.get(position).getLeadDetails().getCreatedDatetime();
        // Shared.changedateformatGMT is handed the server pattern "yyyy-MM-dd HH:mm:ss" and a
        // display pattern with the day, abbreviated month, year and a 12-hour time with an AM/PM
        // marker.
        String displdatevalue= Shared.changedateformatGMT(datetimeValue,"yyyy-MM-dd HH:mm:ss","dd MMM yyyy hh:mm a");
        holder.tv_created_datetime.setText(displdatevalue);


        // An empty or absent comment shows "-". A value wrapped in braces is parsed as JSON and
        // only its "comment" field is shown. If parsing fails or that field is absent, the text is
        // shown verbatim.
        if (datalist.get(position).getLeadDetails().getClientComments() != null && !datalist.get(position).getLeadDetails().getClientComments().equals("")) {
            String comment = datalist.get(position).getLeadDetails().getClientComments();
            if (comment.startsWith("{") && comment.endsWith("}") ){
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(comment);
                    holder.tv_comment.setText(jObject.getString("comment"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    holder.tv_comment.setText(comment);
                }
            }else {
                holder.tv_comment.setText(comment);
            }
        } else {
            holder.tv_comment.setText("-");
        }

        String leadStatus = datalist.get(position).getLeadDetails().getLeadStatus();
        // The lead status text is shown as received. It is separate from the Referral status that
        // picks the card colour above.
        holder.tv_status.setText(leadStatus);

        // The listener captures the position at bind time, so any change to the list must be
        // followed by a notify call that rebinds rows. Otherwise a tap can open the wrong
        // referral.
        holder.row_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This must be assigned before startActivity, because the selected referral
                // travels through this shared static field and not through the intent extras.
                Shared.selectReferral =  datalist.get(position);
                Intent i = new Intent(mContext, GivenReferralDetails.class);
                i.putExtra("callparent", false);
                mContext.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }


    /**
     * The list is stored by reference, not copied. The caller and the adapter share it, and
     * getItemCount reads its current size.
     */
    public GivenListAdapter(Context mContext, List<Referral> Listvalue, customitemclicklistener listener) {
        this.datalist = Listvalue;
        this.mContext = mContext;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_name, tv_status,tv_created_datetime,tv_comment;
        AppCompatImageView img_status_line;
        View row_view;
        CardView cv_row_date;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_status = view.findViewById(R.id.tv_status);
            tv_created_datetime = view.findViewById(R.id.tv_created_datetime);
            tv_comment = view.findViewById(R.id.tv_comment);

            img_status_line = view.findViewById(R.id.img_status_line);

            cv_row_date = view.findViewById(R.id.cv_row_date);
            row_view =view;

        }
    }


}
