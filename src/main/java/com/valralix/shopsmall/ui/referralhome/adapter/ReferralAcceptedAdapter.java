/*
 * Shows accepted referral leads as rows with the lead's full name, a reformatted creation time, a
 * client comment and a lead status. Each bind reads straight from the list it was given. Tapping a
 * row wraps that lead's details in a new Referral, stores it in the static Shared.selectReferral,
 * and then opens AcceptedGivenReferralDetails. The details screen picks up the lead through that
 * shared field and not through the intent.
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
import com.valralix.shopsmall.network.response.referralreceived.Accepted;
import com.valralix.shopsmall.ui.happycustomer.myinterface.ItemClickWithEvent;
import com.valralix.shopsmall.ui.referralhome.givenreferral.AcceptedGivenReferralDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralAcceptedAdapter extends RecyclerView.Adapter<ReferralAcceptedAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference, so changes to it appear only after the adapter is
     * notified.
     */
    private List<Accepted> datalist;
    private Context mContext;
    private ItemClickWithEvent listener;

    @Override
    public ReferralAcceptedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_acceptedreferrallist, parent, false);

        return new ReferralAcceptedAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReferralAcceptedAdapter.ViewHolder holder, final int position) {

        // Java string concatenation turns a null first or last name into the text "null" here. A
        // lead with first name "Ann" and no last name shows as "Ann null".
        String strleadname = datalist.get(position).getLeadDetails().getPrimaryContactFirstName()+" "+datalist.get(position).getLeadDetails().getPrimaryContactLastName();
        holder.tv_name.setText(strleadname);

        /*created date time*/
        String strcreateddatetime = Shared.changedateformatGMT(datalist.get(position).getLeadDetails().getCreatedDatetime(),"yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a");
        // The stored "yyyy-MM-dd HH:mm:ss" value is rewritten as day, short month name and year,
        // followed by a 12-hour time with an AM/PM marker.
        holder.tv_created_datetime.setText(strcreateddatetime);
        /*comments*/
        if (datalist.get(position).getLeadDetails().getClientComments() != null && !datalist.get(position).getLeadDetails().getClientComments().equals("")) {
            String strclientcomments = datalist.get(position).getLeadDetails().getClientComments();

            // A comment wrapped in braces is read as a JSON object, and only its "comment" field
            // is shown. Any other text, or one that reads as no such object, is shown as it is.
            if(strclientcomments.startsWith("{") && strclientcomments.endsWith("}")){
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(strclientcomments);
                    // getString also throws when the object has no "comment" key, so that case
                    // falls back to the raw text as well.
                    holder.tv_comment.setText(jObject.getString("comment"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    holder.tv_comment.setText(strclientcomments);
                }

            }else{
                holder.tv_comment.setText(strclientcomments);
            }


        }else{
            // An empty or absent comment still sets "-", so a recycled row never shows the
            // previous lead's comment.
            holder.tv_comment.setText("-");
        }

        /*status*/
        String strleadstatus = datalist.get(position).getLeadDetails().getLeadStatus();
        // The status string is shown as received, with no mapping or formatting.
        holder.tv_status.setText(strleadstatus);

        // A new listener is set on every bind, so a recycled row always opens the lead of the
        // position it was last bound to.
        holder.row_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The details screen must read this static field after this assignment. A later
                // tap on another row overwrites it.
                Shared.selectReferral = new Referral();
                Shared.selectReferral.setLeadDetails(datalist.get(position).getLeadDetails());

                Intent intent = new Intent(mContext, AcceptedGivenReferralDetails.class);
                intent.putExtra("callparent",false);

                // Starting an activity from mContext without a new-task flag needs mContext to be
                // an Activity context.
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {

        // datalist must not be null, because the count is read directly from it.
        return datalist.size();
    }

    public ReferralAcceptedAdapter(Context mContext, List<Accepted> datalist, ItemClickWithEvent listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_name,tv_status,tv_created_datetime,tv_comment;
        AppCompatImageView  img_status_line;
        CardView cv_row_date;

        /**
         * The whole item view is kept so that the entire row, and not one child view, receives the
         * tap.
         */
        View row_view;

        ViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_created_datetime = itemView.findViewById(R.id.tv_created_datetime);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            img_status_line = itemView.findViewById(R.id.img_status_line);
            cv_row_date = itemView.findViewById(R.id.cv_row_date);

            row_view = itemView;
        }
    }
}
