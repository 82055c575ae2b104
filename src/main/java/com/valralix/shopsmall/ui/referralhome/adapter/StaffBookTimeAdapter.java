/*
 * Lists time slots as their start time cut to hours and minutes, and tracks a single selected slot
 * by its position. Once a slot is tapped, that slot gets the selected background and every other
 * row gets the plain one. Each tap records the position, passes it to the listener, and rebinds
 * all rows so the previous highlight is cleared.
 */
package com.valralix.shopsmall.ui.referralhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.response.eventavailabilitydata.Slot;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.List;

public class StaffBookTimeAdapter extends RecyclerView.Adapter<StaffBookTimeAdapter.ViewHolder> {

    List<Slot> data;
    Context mContext;
    customitemclicklistener listener;
    /**
     * A value of -1 means no slot has been picked yet. In that state bind sets no background, so
     * rows keep the one from the layout.
     */
    int checkpos = -1;
    public StaffBookTimeAdapter(Context mContext, List<Slot> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public StaffBookTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_staffbooktime, parent, false);

        return new StaffBookTimeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StaffBookTimeAdapter.ViewHolder holder, final int position) {


        // Converts "HH:mm:ss" to "HH:mm", so "09:30:00" is shown as "09:30".
        String strfromTime = Shared.changedateformat(data.get(position).getFromTime(),"HH:mm:ss", "HH:mm");
        holder.tv_time.setText(strfromTime.toUpperCase());

        // After the first pick, every bind sets one background or the other, so a recycled row
        // cannot keep a stale highlight.
        if(checkpos!=-1){
            if(position==checkpos){
                holder.rl_time.setBackgroundResource(R.drawable.bg_timeselect);
            }else{
                holder.rl_time.setBackgroundResource(R.drawable.bg_alertrow);
            }
        }

        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time becomes the selection before the listener is
                // told about it.
                checkpos = position;
                listener.onItemClick(view,position);

                // Rebinds every row, which moves the highlight from the old slot to the new one.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_time;
        RelativeLayout rl_time;
        View mainview;
        ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            rl_time = itemView.findViewById(R.id.rl_time);
            mainview = itemView;
        }
    }
}
