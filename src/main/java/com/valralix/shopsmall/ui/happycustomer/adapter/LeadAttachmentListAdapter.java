/*
 * Lists a lead's attachment files, each row with a thumbnail and a name, and opens a matching
 * viewer when a row is tapped. The name shown is the file label, unless that label is null, empty
 * or "NA", in which case the file name is used. Both the thumbnail and the viewer use a URL made
 * by appending the file name to a fixed attachment folder and passing it through Shared.onServer.
 * On a tap, the URL and name are stored through Shared and the viewer is chosen by the URL's file
 * extension.
 */
package com.valralix.shopsmall.ui.happycustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.helper.ValralixFunctions;
import com.valralix.shopsmall.network.response.leaddoclist.attachment;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.viewattach.VideoPlayerActivity;
import com.valralix.shopsmall.ui.viewattach.ViewAttachImage;
import com.valralix.shopsmall.ui.webpage.WebActivity;

import java.util.List;

public class LeadAttachmentListAdapter extends RecyclerView.Adapter<LeadAttachmentListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference and also handed out by getallAttachment.
     */
    private List<attachment> doclistdate;
    private customitemclicklistener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_attachmentname;
        AppCompatImageView img_attachment;
        View mainview;

        ViewHolder(View view) {
            super(view);
            tv_attachmentname = view.findViewById(R.id.tv_attachmentname);
            img_attachment = view.findViewById(R.id.img_attachment);
            this.mainview = view;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leadattachmentlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        String fileLabel = "";
        if (doclistdate.get(position).getFileLabel() != null) {
            // "NA" and "" are compared without regard to case, so a label of "na" also falls back
            // to the file name.
            fileLabel = doclistdate.get(position).getFileLabel().equalsIgnoreCase("") || doclistdate.get(position).getFileLabel().equalsIgnoreCase("NA") ? doclistdate.get(position).getFileName() : doclistdate.get(position).getFileLabel();
        } else {
            fileLabel = doclistdate.get(position).getFileName();
        }

        // Only the file name differs between rows; the click handler rebuilds the same URL.
        final String url = Shared.onServer("https://files.vendor.example/files/crm_status_doc_attachments/" + doclistdate.get(position).getFileName());


        // Decoded as a bitmap at the 400 by 400 size set by override, rather than at the size of
        // the view.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().override(400, 400))
                .into(new BitmapImageViewTarget(holder.img_attachment) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // super already puts the bitmap into the view; the following call sets the
                        // same bitmap again.
                        super.onResourceReady(bitmap, transition);
                        holder.img_attachment.setImageBitmap(bitmap);
                    }
                });


        holder.tv_attachmentname.setText(fileLabel);


        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Label and URL are recomputed from the list at tap time, using the same rules as
                // in the bind above.
                String fileLabel = "";
                if (doclistdate.get(position).getFileLabel() != null) {
                    fileLabel = doclistdate.get(position).getFileLabel().equalsIgnoreCase("") || doclistdate.get(position).getFileLabel().equalsIgnoreCase("NA") ? doclistdate.get(position).getFileName() : doclistdate.get(position).getFileLabel();
                } else {
                    fileLabel = doclistdate.get(position).getFileName();
                }

                String url = Shared.onServer("https://files.vendor.example/files/crm_status_doc_attachments/" + doclistdate.get(position).getFileName());
                // The URL and name are written through Shared under these keys before any screen
                // is started; the Intent built below carries no extras.
                Shared.setString("webURL", url);
                Shared.setString("webtitle", fileLabel);
                Shared.setString("webPagetitle", fileLabel);

                {

                    // The extension is matched on the lowercased URL, so "clip.MOV" and "clip.mov"
                    // both open VideoPlayerActivity. An .mp3 goes there as well, through the next
                    // branch.
                    if (url.toString().toLowerCase().endsWith(".mp4") || url.toString().toLowerCase().endsWith(".mov")
                            || url.toString().toLowerCase().endsWith(".3gp") || url.toString().toLowerCase().endsWith(".m4v") || url.toString().toLowerCase().endsWith(".m4a")) {
                        ValralixFunctions.setNextActivity(mContext, VideoPlayerActivity.class);
                    } else if (url.toString().toLowerCase().endsWith(".mp3")) {
                        ValralixFunctions.setNextActivity(mContext, VideoPlayerActivity.class);
                    } else if (url.toString().toLowerCase().endsWith(".jpeg") || url.toString().toLowerCase().endsWith(".jpg")
                            || url.toString().toLowerCase().endsWith(".png")) {
                        // This flag is set to false only in the image branch, before the image
                        // viewer opens.
                        Shared.setBoolean("showshareimageview", false);
                        ValralixFunctions.setNextActivity(mContext, ViewAttachImage.class);
                    } else {
                        // Any other extension, for example .pdf, is opened in WebActivity, which
                        // is started directly through mContext.
                        Intent intent = new Intent(mContext, WebActivity.class);
                        mContext.startActivity(intent);
                    }

                }

            }
        });

    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it change the adapter's
     * rows.
     */
    public List<attachment> getallAttachment() {
        return doclistdate;
    }

    @Override
    public int getItemCount() {
        return doclistdate.size();
    }

    public LeadAttachmentListAdapter(Context mContext, List<attachment> doclistdate, customitemclicklistener listener) {
        this.doclistdate = doclistdate;
        this.mContext = mContext;
        this.listener = listener;
    }
}
