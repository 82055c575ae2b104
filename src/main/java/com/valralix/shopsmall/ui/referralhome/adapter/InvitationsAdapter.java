/*
 * Fills a list of received invitations. For each row it sets only the creation-time text and wires
 * the accept and reject views to the ItemClickWithEvent listener. The listener receives the tapped
 * view, the row position and the event string "accepted" or "rejected". The adapter changes no
 * invitation itself, so updating the list and refreshing the adapter are left to that listener.
 */
package com.valralix.shopsmall.ui.referralhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.response.referralreceived.Invitation;
import com.valralix.shopsmall.ui.happycustomer.myinterface.ItemClickWithEvent;

import java.util.List;

public class InvitationsAdapter extends RecyclerView.Adapter<InvitationsAdapter.ViewHolder> {
    private Context mContext;
    private ItemClickWithEvent listener;
    private List<Invitation> datalist;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_invitationsreferrallist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Uses the same pattern pair as the given-referrals list: the server "yyyy-MM-dd HH:mm:ss"
        // format is turned into day, abbreviated month, year and a 12-hour time with AM/PM.
        String datetimeValue = datalist.get(position).getLeadDetails().getCreatedDatetime();
        String displdatevalue= Shared.changedateformatGMT(datetimeValue,"yyyy-MM-dd HH:mm:ss","dd MMM yyyy hh:mm a");
        holder.tv_created_datetime.setText(displdatevalue);

        // Both click handlers report the position captured at this bind. After the listener
        // removes or reorders items, it must notify the adapter so that rows are rebound with
        // current positions.
        holder.tv_accepte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position, "accepted");
            }
        });


        holder.tv_rejecte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position, "rejected");
            }
        });



    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }


    /**
     * The listener is required. Each accept or reject tap calls it without a null check.
     */
    public InvitationsAdapter(Context mContext, List<Invitation> Listvalue, ItemClickWithEvent listener) {
        this.datalist = Listvalue;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Looks up every view of the invitation row once, when the holder is created, so binding does
     * no further findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_name, tv_status,tv_created_datetime,tv_comment,tv_accepte,tv_rejecte;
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
            tv_accepte = view.findViewById(R.id.tv_accepte);
            tv_rejecte = view.findViewById(R.id.tv_rejecte);

            cv_row_date = view.findViewById(R.id.cv_row_date);
            row_view =view;

        }
    }


}
