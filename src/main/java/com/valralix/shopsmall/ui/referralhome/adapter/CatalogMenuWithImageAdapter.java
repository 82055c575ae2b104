/*
 * Shows one card per catalog menu entry with its name, its promotion text and an optional picture
 * that Glide loads from a server path built with Shared.onServer. The image view is hidden when
 * the entry has no picture name or the load fails, and shown again once a picture arrives. Tapping
 * the "find out more" card reports the row position to the caller's listener.
 */
package com.valralix.shopsmall.ui.referralhome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.CatalogMenuListResponse;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.List;

public class CatalogMenuWithImageAdapter extends RecyclerView.Adapter<CatalogMenuWithImageAdapter.ViewHolder>
{

    private Context mContext;
    private List<CatalogMenuListResponse> DataList;
    private customitemclicklistener listener;

    /**
     * A single default RequestOptions object, created once and applied to every load.
     */
    private RequestOptions requestOptions;

    // Constructor class used to initiate adapter and customitemclicklistener interface
    public CatalogMenuWithImageAdapter(Context mContext, List<CatalogMenuListResponse> DataList,
                                       customitemclicklistener listener)
    {
        this.DataList = DataList;
        this.mContext = mContext;
        this.listener = listener;

        requestOptions = new RequestOptions();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_catalogmenuitemwithimgaelist, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position)
    {
        holder.tv_menuname.setText(DataList.get(position).getName());
        holder.tv_menu_details.setText(DataList.get(position).getPromotionText());


        // The URL is whatever Shared.onServer returns for the base folder, with the picture name
        // appended directly. For example, "menu1.jpg" follows the returned prefix with no
        // separator added.
        String picture_url = Shared.onServer("http://media.catalogapp.example/files/scm_pictures/")+DataList.get(position).getPictureName();

        // An empty picture name skips the request and hides the image view, so a recycled row does
        // not show the previous entry's picture.
        if(!DataList.get(position).getPictureName().equalsIgnoreCase(""))
        {
            Glide
                    .with(mContext)
                    .setDefaultRequestOptions(requestOptions)
                    .load(picture_url)
                    .listener(new RequestListener<Drawable>()
                    {
                        // Both callbacks return false, so Glide goes on with its default handling
                        // and the callbacks only switch visibility. A row hidden after a failed
                        // load becomes visible again when a later load succeeds.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.img_menu_image.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.img_menu_image.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(holder.img_menu_image);
        }
        else
        {
            holder.img_menu_image.setVisibility(View.GONE);
        }


        // The position captured at bind time is passed as is to the listener.
        holder.cv_find_out_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onItemClick(view, position);
            }
        });

    }



    @Override
    public int getItemCount()
    {
        return DataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        View mainview;

        AppCompatTextView tv_menuname, tv_menu_details;
        CardView cv_find_out_more;
        AppCompatImageView img_menu_image;

        ViewHolder(View itemView)
        {
            super(itemView);

            tv_menuname = itemView.findViewById(R.id.tv_menuname);
            tv_menu_details = itemView.findViewById(R.id.tv_menu_details);
            cv_find_out_more = itemView.findViewById(R.id.cv_find_out_more);
            img_menu_image = itemView.findViewById(R.id.img_menu_image);

            mainview=itemView;
        }
    }

}
