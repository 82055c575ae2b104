/*
 * Lists a record's invoices, one row per invoice in the single-text layout that the attachment
 * list also uses, each labelled with the invoice id. leaddoclistadapter builds a new one on each
 * bind, from one record's invoices and with its own LinearLayoutManager.
 */
package com.valralix.shopsmall.ui.leaddoclist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.network.response.leaddoclist.Invoice;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.List;

public class docinvoicesadapter extends RecyclerView.Adapter<docinvoicesadapter.ViewHolder>{

    /**
     * Held by reference; the caller creates this adapter only when the invoice list is non-null
     * and non-empty.
     */
    private List<Invoice> invoicedata;
    private Context mContext;
    private customitemclicklistener listener;

    public docinvoicesadapter(Context context, List<Invoice> doclistdate, customitemclicklistener listener1) {
        invoicedata = doclistdate;
        mContext = context;
        listener = listener1;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the attachment row layout; only its tvfilename view is bound.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_docattechfilename, parent, false);
        return new docinvoicesadapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // If getId returns an int, setText(int) would treat it as a string resource id;
        // concatenating with "" selects setText(CharSequence) and shows the number itself.
        holder.tvfilename.setText(""+invoicedata.get(position).getId());
        holder.tvfilename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    @Override
    public int getItemCount() {
        // Every invoice becomes one row; there is no filtering.
        return invoicedata.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvfilename;

        ViewHolder(View itemView) {
            super(itemView);

            tvfilename = itemView.findViewById(R.id.tvfilename);
        }
    }
}
