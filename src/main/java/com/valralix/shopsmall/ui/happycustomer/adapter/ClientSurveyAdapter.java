/*
 * Shows up to three client survey entries, each with a circular profile picture and a five-star
 * rating row. onBindViewHolder draws a gold border on the picture and loads the picture URL with
 * Glide, using the options made in the constructor. It then passes the rating, rounded to a whole
 * number, to SetRatting, which turns the matching stars on. getItemCount caps the row count at
 * three, however long the list is.
 */
package com.valralix.shopsmall.ui.happycustomer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.network.response.clientsurvey;
import com.valralix.shopsmall.coustomui.CircleImageView;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.List;

public class ClientSurveyAdapter extends RecyclerView.Adapter<ClientSurveyAdapter.ViewHolder> {
    /**
     * Empty default options, made once in the constructor and applied to every Glide load.
     */
    private RequestOptions requestOptions;
    private Context mContext;
    private List<clientsurvey> data;
    private Glide glide;
    private customitemclicklistener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView imgprofilepic;
        AppCompatImageView imgstar1, imgstar2, imgstar3, imgstar4, imgstar5;

        ViewHolder(View view) {
            super(view);
            imgprofilepic = view.findViewById(R.id.imgprofilepic);
            imgstar1 = view.findViewById(R.id.imgstar1);
            imgstar2 = view.findViewById(R.id.imgstar2);
            imgstar3 = view.findViewById(R.id.imgstar3);
            imgstar4 = view.findViewById(R.id.imgstar4);
            imgstar5 = view.findViewById(R.id.imgstar5);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_clientsurvey, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The border colour and width are set on every bind, before the picture load starts.
        holder.imgprofilepic.setBorderColor(Color.parseColor("#CDB332"));
        holder.imgprofilepic.setBorderWidth(8);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                .load(data.get(position).getPictureUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.imgprofilepic);

        // getRatingPoints is rounded with Math.round, so 3.5 lights four stars and 3.4 lights
        // three.
        SetRatting(holder.imgstar1, holder.imgstar2, holder.imgstar3,
                holder.imgstar4, holder.imgstar5, Math.round(data.get(position).getRatingPoints().floatValue()));
    }

    /**
     * Lights stars 1 to min(ratings, 5) and leaves the rest off; a rating of 0 or below leaves all
     * five off.
     */
    private void SetRatting(AppCompatImageView imgstar1, AppCompatImageView imgstar2, AppCompatImageView imgstar3, AppCompatImageView imgstar4, AppCompatImageView imgstar5, int ratings) {
        // All stars are reset to off first, since recycled views may still show the rating of an
        // earlier row.
        imgstar1.setImageResource(R.drawable.star_off);
        imgstar2.setImageResource(R.drawable.star_off);
        imgstar3.setImageResource(R.drawable.star_off);
        imgstar4.setImageResource(R.drawable.star_off);
        imgstar5.setImageResource(R.drawable.star_off);

        if (ratings != 0) {
            // Star 1 is lit at i == 0 and stars 2 to 5 at i == 2 to 5. A rating of 3 runs i = 0..3
            // and lights stars 1, 2 and 3, and any rating above 5 lights all five.
            for (int i = 0; i <= ratings; i++) {
                if (i == 0) {
                    imgstar1.setImageResource(R.drawable.star_on);
                }
                if (i == 2) {
                    imgstar2.setImageResource(R.drawable.star_on);
                }
                if (i == 3) {
                    imgstar3.setImageResource(R.drawable.star_on);
                }
                if (i == 4) {
                    imgstar4.setImageResource(R.drawable.star_on);
                }
                if (i == 5) {
                    imgstar5.setImageResource(R.drawable.star_on);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // At most three rows are shown: a list of five gives 3 and a list of two gives 2.
        if (data.size() >= 3) {
            return 3;
        } else {
            return data.size();
        }
    }


    public ClientSurveyAdapter(Context mContext, List<clientsurvey> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
        requestOptions = new RequestOptions();
    }
}
