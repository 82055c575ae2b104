/*
 * Lists a record's attachments, one text row per file, labelled with the original file name when
 * it is not empty and with the stored file name otherwise. Tapping a name joins a fixed base,
 * Shared.attechfilepath and the stored file name, passes that through Shared.onServer and stores
 * the result under webURL and the label under webtitle in Shared, then starts WebActivity.
 */
package com.valralix.shopsmall.ui.leaddoclist.adapter;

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
import com.valralix.shopsmall.network.response.leaddoclist.attachment;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.webpage.WebActivity;

import java.util.List;

public class docattechfileadapter extends RecyclerView.Adapter<docattechfileadapter.ViewHolder>{

    /**
     * The list passed in is held by reference, not copied, so the caller's list and this adapter
     * share the same items.
     */
    private List<attachment> docattechdata;
    private Context mContext;
    private customitemclicklistener listener;

    public docattechfileadapter(Context context, List<attachment> doclistdate, customitemclicklistener listener1) {
        docattechdata = doclistdate;
        mContext = context;
        listener = listener1;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row gets its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_docattechfilename, parent, false);
        return new docattechfileadapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String filename = "";
        // getOriginalFileName must not return null, since equalsIgnoreCase is called on it. For
        // example, original "" and stored "a1.pdf" label the row "a1.pdf".
        if (!(docattechdata.get(position).getOriginalFileName().equalsIgnoreCase(""))) {
            filename = docattechdata.get(position).getOriginalFileName();
        }else {
            filename = docattechdata.get(position).getFileName();
        }
        holder.tvfilename.setText(filename);
        holder.tvfilename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tittle = "";
                // filename is reassigned above, so it is not effectively final and the anonymous
                // listener cannot capture it; the same choice is made again here.
                if (!(docattechdata.get(position).getOriginalFileName().equalsIgnoreCase(""))) {
                    tittle = docattechdata.get(position).getOriginalFileName();
                }else {
                    tittle = docattechdata.get(position).getFileName();
                }

                // The URL always ends with the stored file name, even when the label shows the
                // original name.
                Shared.setString("webURL", Shared.onServer("https://files.example/files"+ Shared.attechfilepath+docattechdata.get(position).getFileName()));
                Shared.setString("webtitle", tittle);
                // The Intent has no extras; the page data goes only through Shared.
                Intent intent = new Intent(mContext, WebActivity.class);
                mContext.startActivity(intent);


            }
        });
    }

    @Override
    public int getItemCount() {
        // leaddoclistadapter creates this adapter only for a non-null, non-empty list.
        return docattechdata.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvfilename;

        ViewHolder(View itemView) {
            super(itemView);

            // All three nested adapters use row_docattechfilename, and each binds only tvfilename.
            tvfilename = itemView.findViewById(R.id.tvfilename);
        }
    }
}
