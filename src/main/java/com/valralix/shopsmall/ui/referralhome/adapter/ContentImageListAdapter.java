/*
 * Shows a list of content pictures. Each file is loaded with Glide from
 * Shared.content_pictures_path and aligned inside its view by one placement string that applies to
 * the whole list. Tapping a picture reports its position to the listener passed in.
 */
package com.valralix.shopsmall.ui.referralhome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.ContentPicture;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.List;

public class ContentImageListAdapter extends RecyclerView.Adapter<ContentImageListAdapter.ViewHolder>
{

	private Context mContext;
	private List<ContentPicture> DataList;
	private customitemclicklistener listener;

	/**
	 * Compared, ignoring case, with "center", "left" and "right".
	 */
	String pictures_placement = "";

	// Constructor class used to initiate adapter and customitemclicklistener interface
	public ContentImageListAdapter(Context mContext, List<ContentPicture> DataList,
			String pictures_placement,customitemclicklistener listener)
	{
		this.DataList = DataList;
		this.mContext = mContext;
		this.listener = listener;
		this.pictures_placement = pictures_placement;

	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.row_contenttypeimage_list, parent, false);
		return new ViewHolder(view);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onBindViewHolder(@NonNull final ViewHolder holder, final int position)
	{

		String picture_url = Shared.content_pictures_path+DataList.get(position).getFileName();

		// "center" shows the image unscaled in the middle, while "left" and "right" fit it against
		// the start or end edge. Any other value keeps the view's existing scale type.
		if (pictures_placement.equalsIgnoreCase("center"))
		{
			holder.img_content_image.setScaleType(ImageView.ScaleType.CENTER);
		}
		else if (pictures_placement.equalsIgnoreCase("left"))
		{
			holder.img_content_image.setScaleType(ImageView.ScaleType.FIT_START);
		}
		else if (pictures_placement.equalsIgnoreCase("right"))
		{
			holder.img_content_image.setScaleType(ImageView.ScaleType.FIT_END);
		}

		RequestOptions requestOptions = new RequestOptions();
		// override makes Glide decode the picture at 640 by 1136 pixels instead of the view's
		// measured size.
		requestOptions.override(640/* target width*/, 1136/* target height*/);

		Glide.with(mContext).
				load(picture_url).
				apply(requestOptions).
				into(holder.img_content_image);


		// The click is attached to the whole row. The position is the one captured at bind time.
		holder.mainview.setOnClickListener(new View.OnClickListener() {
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

		AppCompatImageView img_content_image;

		ViewHolder(View itemView)
		{
			super(itemView);

			img_content_image = itemView.findViewById(R.id.img_content_image);

			mainview=itemView;

		}
	}
}
