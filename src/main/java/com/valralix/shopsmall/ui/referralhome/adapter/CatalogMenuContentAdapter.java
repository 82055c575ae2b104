/*
 * Renders a list of Content rows, and each row's child content type ("general", "submit_button",
 * "image", "contact", "attribute") picks which section of one shared row layout is shown and
 * filled from the row's heading, description, pictures or attributes. Pictures and attributes go
 * into nested RecyclerViews, and each one gets a new ContentImageListAdapter or
 * WaterCatalogFormAdapter on every bind. Taps on the submit card and inside an attribute form
 * reach the caller's listener with this adapter's row position. A numeric contact value opens the
 * phone dialer. Binding an attribute row also stores the form adapter's save data on its Content,
 * and getUpdatedData returns that with the list.
 */
package com.valralix.shopsmall.ui.referralhome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.CatalogAttribute;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.Content;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.ContentPicture;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.ArrayList;
import java.util.List;

public class CatalogMenuContentAdapter extends RecyclerView.Adapter<CatalogMenuContentAdapter.ViewHolder>
{

	private Context mContext;
	/**
	 * Read by position on each bind and returned as is by getUpdatedData. Attribute rows get their
	 * save data set on these Content objects during binding.
	 */
	private List<Content> DataList;
	private customitemclicklistener listener;

	/**
	 * Scratch state that is reassigned on every bind, so after binding it refers only to the row
	 * bound last. Each nested RecyclerView keeps the adapter and layout manager it was given.
	 */
	ContentImageListAdapter contentImageListAdapter;
	List<ContentPicture> contentPictureList;
	LinearLayoutManager llm_content_image;

	LinearLayoutManager llm_content_attribute;
	List<CatalogAttribute> catalogAttributeList;

	WaterCatalogFormAdapter catalogFormAdapter;

	/**
	 * Extrabold face for a contact child heading whose description is blank, regular face
	 * otherwise. Both are loaded once in the constructor.
	 */
	Typeface tf_child, tf_sub_child;

	Boolean is_above_general_heade = false;
	// Constructor class used to initiate adapter and customitemclicklistener interface
	public CatalogMenuContentAdapter(Context mContext, List<Content> DataList,
									 customitemclicklistener listener)
	{
		this.DataList = DataList;
		this.mContext = mContext;
		this.listener = listener;
		tf_child = ResourcesCompat.getFont(mContext, R.font.montserrat_extrabold);
		tf_sub_child = ResourcesCompat.getFont(mContext, R.font.montserrat_regular);
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		// Every row inflates the same layout whatever its content type. onBindViewHolder switches
		// its sections on and off instead of using view types.
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.row_catalogmenucontentlist, parent, false);
		return new ViewHolder(view);
	}

	/**
	 * The section is chosen by comparing getChildContentType, ignoring case, against fixed
	 * strings. A type that matches none leaves every section hidden and only attaches the click
	 * listeners. In general and contact rows, getDisplayType ("both", "heading", "description")
	 * decides which text views show.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onBindViewHolder(@NonNull final ViewHolder holder, final int position)
	{


		// Rows are recycled, so every section, the submit card and its label are hidden or cleared
		// first. Without this, a row would keep showing the section of the Content it last
		// displayed.
		holder.ll_row_contenttype_general.setVisibility(View.GONE);
		holder.ll_row_contenttype_image.setVisibility(View.GONE);
		holder.ll_row_contenttype_contact.setVisibility(View.GONE);
		holder.ll_row_contenttype_attribute.setVisibility(View.GONE);

		holder.cv_submit.setVisibility(View.GONE);
		holder.tv_submit_name.setText("");

		contentPictureList = new ArrayList<>();


		/*General contenttype*/
		if(DataList.get(position).getChildContentType().equalsIgnoreCase("general"))
		{
			holder.ll_row_contenttype_general.setVisibility(View.VISIBLE);

			holder.tv_genral_type_heading.setVisibility(View.GONE);
			holder.tv_genral_type_description.setVisibility(View.GONE);

			// Only the "both" display type also shows the picture list. "heading" and
			// "description" rows never show images, even when pictures exist.
			if(DataList.get(position).getDisplayType().equalsIgnoreCase("both"))
			{
				holder.tv_genral_type_heading.setVisibility(View.VISIBLE);
				holder.tv_genral_type_description.setVisibility(View.VISIBLE);

				// With an empty picture list the image section stays hidden, as set by the reset
				// above.
				if(DataList.get(position).getPictures().size() > 0)
				{
					holder.ll_row_contenttype_image.setVisibility(View.VISIBLE);

					// A new LinearLayoutManager is built on every bind and replaces the one
					// already on the nested RecyclerView.
					llm_content_image = new LinearLayoutManager(mContext);
					llm_content_image.setOrientation(LinearLayoutManager.VERTICAL);
					holder.rv_content_image.setLayoutManager(llm_content_image);

					if(DataList.get(position).getPictures().size() > 0)
					{
						contentPictureList = DataList.get(position).getPictures();
					}


					// The image adapter gets a listener whose onItemClick does nothing, so taps on
					// pictures never reach this adapter's listener.
					contentImageListAdapter = new ContentImageListAdapter(mContext, contentPictureList, DataList.get(position).getPicturesPlacement(),
						new customitemclicklistener() {
							@Override
							public void onItemClick(View v, int position) {
							}
						});
					holder.rv_content_image.setAdapter(contentImageListAdapter);
				}

				String heading = DataList.get(position).getHeading();
				String description = DataList.get(position).getDescription();


				holder.tv_genral_type_heading.setText(heading);
				holder.tv_genral_type_description.setText(description);

				holder.tv_genral_type_heading.setGravity(Gravity.START);
				holder.tv_genral_type_description.setGravity(Gravity.START);

			}
			else if(DataList.get(position).getDisplayType().equalsIgnoreCase("heading"))
			{
				holder.tv_genral_type_heading.setVisibility(View.VISIBLE);

				String heading = DataList.get(position).getHeading();
				String description = DataList.get(position).getDescription();


				holder.tv_genral_type_heading.setText(heading);
				holder.tv_genral_type_description.setText(description);

				holder.tv_genral_type_heading.setGravity(Gravity.START);
				holder.tv_genral_type_description.setGravity(Gravity.START);

			}
			else if(DataList.get(position).getDisplayType().equalsIgnoreCase("description"))
			{
				holder.tv_genral_type_description.setVisibility(View.VISIBLE);

				String heading = DataList.get(position).getHeading();
				String description = DataList.get(position).getDescription();


				holder.tv_genral_type_heading.setText(heading);
				holder.tv_genral_type_description.setText(description);

				holder.tv_genral_type_heading.setGravity(Gravity.START);
				holder.tv_genral_type_description.setGravity(Gravity.START);

			}

			is_above_general_heade = true;

		}
		/*submit contenttype*/
		else if(DataList.get(position).getChildContentType().equalsIgnoreCase("submit_button"))
		{
			// The heading becomes the submit card's label. The card's tap goes to the listener
			// attached near the end of this method.
			holder.tv_submit_name.setText(""+DataList.get(position).getHeading().toString());
			holder.cv_submit.setVisibility(View.VISIBLE);

		}
		/*Image contenttype*/
		else if(DataList.get(position).getChildContentType().equalsIgnoreCase("image"))
		{
			// Unlike a general row, an image row shows the picture section without checking for
			// pictures. With an empty list the nested RecyclerView just has no items.
			holder.ll_row_contenttype_image.setVisibility(View.VISIBLE);

			llm_content_image = new LinearLayoutManager(mContext);
			llm_content_image.setOrientation(LinearLayoutManager.VERTICAL);
			holder.rv_content_image.setLayoutManager(llm_content_image);

			contentPictureList = new ArrayList<>();



			if(DataList.get(position).getPictures().size() > 0)
			{
				contentPictureList = DataList.get(position).getPictures();
			}

			contentImageListAdapter = new ContentImageListAdapter(mContext, contentPictureList, DataList.get(position).getPicturesPlacement(),
				new customitemclicklistener() {
					@Override
					public void onItemClick(View v, int position) {
					}
				});
			holder.rv_content_image.setAdapter(contentImageListAdapter);

		}
		/*contact contenttype*/
		else if(DataList.get(position).getChildContentType().equalsIgnoreCase("contact"))
		{
			// Contact rows also reset their own sub-views: the white description colour, the
			// hidden number view and the empty number text are restored before the display type
			// decides what shows.
			holder.ll_row_contenttype_contact.setVisibility(View.VISIBLE);

			holder.contenttype_contact_subitem_heading.setVisibility(View.GONE);
			holder.contenttype_contact_subitem_description_number.setVisibility(View.GONE);
			holder.contenttype_contact_subitem_description.setTextColor(mContext.getResources().getColor(R.color.c_white));

			holder.ll_contenttype_contact_subitem.setVisibility(View.GONE);
			holder.tv_contact_type_heading.setVisibility(View.GONE);
			holder.tv_contact_type_description.setVisibility(View.GONE);


			holder.contenttype_contact_subitem_description_number.setText("");

			// A parentId of 0 marks a top-level contact entry, shown in the contact heading and
			// description views. Any other value is a child entry, shown in the sub-item block,
			// which may become a dial link.
			if(DataList.get(position).getParentId() == 0)
			{
				if(DataList.get(position).getDisplayType().equalsIgnoreCase("both"))
				{
					holder.tv_contact_type_heading.setVisibility(View.VISIBLE);
					holder.tv_contact_type_heading.setText(DataList.get(position).getHeading());

					holder.tv_contact_type_description.setVisibility(View.VISIBLE);
					holder.tv_contact_type_description.setText(DataList.get(position).getDescription());
				}
				else if(DataList.get(position).getDisplayType().equalsIgnoreCase("heading"))
				{
					holder.tv_contact_type_heading.setVisibility(View.VISIBLE);
					holder.tv_contact_type_heading.setText(DataList.get(position).getHeading());
				}
				else if(DataList.get(position).getDisplayType().equalsIgnoreCase("description"))
				{
					holder.tv_contact_type_description.setVisibility(View.VISIBLE);
					holder.tv_contact_type_description.setText(DataList.get(position).getDescription());
				}

				// Top-level entries give the sub-item block a top margin of _4sdp, and child
				// entries reset it to 0 below. Both paths set it because a recycled view keeps its
				// last margin.
				setMargins(holder.ll_contenttype_contact_subitem, 0, (int) mContext.getResources().getDimension(R.dimen._4sdp), 0 , 0);

			}
			else
			{

				// Holds the description only for the "both" and "description" display types. A
				// "heading" child leaves it empty, so it gets no underline and no dial link.
				String number ="";

				if(DataList.get(position).getDisplayType().equalsIgnoreCase("both"))
				{

					holder.contenttype_contact_subitem_heading.setVisibility(View.VISIBLE);
					holder.contenttype_contact_subitem_description.setVisibility(View.VISIBLE);

					String heading = DataList.get(position).getHeading();
					String description = DataList.get(position).getDescription();


					holder.contenttype_contact_subitem_heading.setText(heading);
					holder.contenttype_contact_subitem_heading.setTypeface(tf_sub_child);

					// A blank description after trimming hides the description view and switches
					// the heading to the extrabold face. For example, heading "Phone" with
					// description "  " shows as a single bold line.
					if(description.trim().equalsIgnoreCase(""))
					{
						holder.contenttype_contact_subitem_heading.setTypeface(tf_child);
						holder.contenttype_contact_subitem_description.setVisibility(View.GONE);
						holder.contenttype_contact_subitem_description.setText(description);
					}
					else
					{
						holder.contenttype_contact_subitem_description.setVisibility(View.VISIBLE);
						holder.contenttype_contact_subitem_description.setText(description);
					}

					number = description;

				}
				else if(DataList.get(position).getDisplayType().equalsIgnoreCase("heading"))
				{
					holder.contenttype_contact_subitem_heading.setVisibility(View.VISIBLE);
					holder.contenttype_contact_subitem_description.setVisibility(View.GONE);

					String heading = DataList.get(position).getHeading();


					holder.contenttype_contact_subitem_heading.setText(heading);

				}
				else if(DataList.get(position).getDisplayType().equalsIgnoreCase("description"))
				{
					holder.contenttype_contact_subitem_heading.setVisibility(View.GONE);
					holder.contenttype_contact_subitem_description.setVisibility(View.VISIBLE);

					String description = DataList.get(position).getDescription();


					holder.contenttype_contact_subitem_description.setText(description);

					number = description;

				}


				holder.ll_contenttype_contact_subitem.setVisibility(View.VISIBLE);

				setMargins(holder.ll_contenttype_contact_subitem, 0, 0, 0 , 0);

				if(!number.equalsIgnoreCase(""))
				{

					// Headings "URL" and "Email" (in any case) get their value underlined with no
					// numeric check. Other headings get the underline and the tappable number view
					// only when the value parses as a number: "12345" passes, "12 345" fails.
					if(!DataList.get(position).getHeading().equalsIgnoreCase("URL") && !DataList.get(position).getHeading().equalsIgnoreCase("Email"))
					{

						if(isNumeric(number))
						{
							setUnderLine(holder.contenttype_contact_subitem_description, number);
							holder.contenttype_contact_subitem_description_number.setText(number);
							holder.contenttype_contact_subitem_description_number.setVisibility(View.VISIBLE);
						}

					}
					else
					{
						setUnderLine(holder.contenttype_contact_subitem_description, number);
					}

				}

			}




		}
		/*attribute contenttype*/
		else if(DataList.get(position).getChildContentType().equalsIgnoreCase("attribute"))
		{

			holder.ll_row_contenttype_attribute.setVisibility(View.VISIBLE);

			llm_content_attribute = new LinearLayoutManager(mContext);
			llm_content_attribute.setOrientation(LinearLayoutManager.VERTICAL);
			holder.rv_content_attribute.setLayoutManager(llm_content_attribute);


			// The new ArrayList is replaced at once by the row's own attribute list, and that list
			// is what the form adapter receives.
			catalogAttributeList = new ArrayList<>();
			catalogAttributeList = DataList.get(position).getCatalogAttributeList();

			catalogFormAdapter = new WaterCatalogFormAdapter(mContext, catalogAttributeList,
				new customitemclicklistener() {
					@Override
					public void onItemClick(View v, int childPosition) {
						// Reports the row of this adapter, not the attribute's row
						listener.onItemClick(v, position);
					}
				});
			holder.rv_content_attribute.setAdapter(catalogFormAdapter);

			// Stores the new form adapter's save data on the Content so getUpdatedData returns it
			// for this row. A row gets this only after it has been bound at least once.
			DataList.get(position).setSavecatalogAttributeList(catalogFormAdapter.getSaveData());

		}



		// Attached on every row, but the card is visible only for submit_button rows. The reported
		// position is the one captured when the row was bound.
		holder.cv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClick(v,position);
			}
		});

		// Also attached on every row. At tap time the handler re-reads the Content and dials only
		// for contact rows whose description is numeric, repeating the checks made during binding.
		// A "heading" display type yields an empty number, so the tap does nothing.
		holder.contenttype_contact_subitem_description_number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DataList.get(position).getChildContentType().equalsIgnoreCase("contact"))
				{

					String number ="";

					if(DataList.get(position).getDisplayType().equalsIgnoreCase("both"))
					{
						number = DataList.get(position).getDescription();
					}
					else if(DataList.get(position).getDisplayType().equalsIgnoreCase("description"))
					{
						number = DataList.get(position).getDescription();
					}

					if(!number.equalsIgnoreCase(""))
					{
						if(isNumeric(number))
						{
							CallNumber(number);
						}
					}

				}
			}
		});

	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in from a tel: URI. It does not place
	 * the call.
	 */
	private void CallNumber(String number)
	{
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:"+number));
		mContext.startActivity(intent);
	}

	/**
	 * Returns the same list the adapter was built with, including the save data attached to
	 * attribute rows during binding.
	 */
	public List<Content> getUpdatedData()
	{
		return DataList;
	}

	@Override
	public int getItemCount()
	{
		return DataList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		View mainview;

		LinearLayout ll_row_contenttype_general, ll_row_contenttype_image, ll_row_contenttype_contact, ll_row_contenttype_attribute;
		AppCompatTextView tv_genral_type_heading, tv_genral_type_description;
		AppCompatTextView tv_submit_name;

		CardView cv_submit;

		RecyclerView rv_content_image;


		AppCompatTextView tv_contact_type_heading,tv_contact_type_description;

		LinearLayout ll_contenttype_contact_subitem;
		AppCompatTextView contenttype_contact_subitem_heading,contenttype_contact_subitem_description,contenttype_contact_subitem_description_number;

		RecyclerView rv_content_attribute;


		ViewHolder(View itemView)
		{
			super(itemView);

			ll_row_contenttype_general = itemView.findViewById(R.id.ll_row_contenttype_general);
			ll_row_contenttype_image = itemView.findViewById(R.id.ll_row_contenttype_image);
			ll_row_contenttype_contact = itemView.findViewById(R.id.ll_row_contenttype_contact);
			ll_row_contenttype_attribute = itemView.findViewById(R.id.ll_row_contenttype_attribute);

			tv_genral_type_heading = itemView.findViewById(R.id.tv_genral_type_heading);
			tv_genral_type_description = itemView.findViewById(R.id.tv_genral_type_description);
			tv_submit_name = itemView.findViewById(R.id.tv_submit_name);

			cv_submit = itemView.findViewById(R.id.cv_submit);

			rv_content_image = itemView.findViewById(R.id.rv_content_image);


			tv_contact_type_heading = itemView.findViewById(R.id.tv_contact_type_heading);
			tv_contact_type_description = itemView.findViewById(R.id.tv_contact_type_description);
			ll_contenttype_contact_subitem = itemView.findViewById(R.id.ll_contenttype_contact_subitem);
			contenttype_contact_subitem_heading = itemView.findViewById(R.id.contenttype_contact_subitem_heading);
			contenttype_contact_subitem_description = itemView.findViewById(R.id.contenttype_contact_subitem_description);
			contenttype_contact_subitem_description_number = itemView.findViewById(R.id.contenttype_contact_subitem_description_number);


			rv_content_attribute = itemView.findViewById(R.id.rv_content_attribute);



			mainview=itemView;

		}
	}

	/**
	 * Margins change only when the view's layout params support them; otherwise the call does
	 * nothing. requestLayout makes the new margins take effect.
	 */
	private void setMargins (View v, int l, int t, int r, int b) {
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}

	/**
	 * Underlines the whole string with one span from 0 to its length, with no flags, and replaces
	 * any text the view had.
	 */
	private void setUnderLine(AppCompatTextView textView, String string)
	{
		SpannableString spannableString = new SpannableString(string);
		UnderlineSpan underlineSpan = new UnderlineSpan();
		spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
		textView.setText(spannableString);
	}

	private void call_now(String phoneno)
	{
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:"+phoneno));
		mContext.startActivity(intent);
	}

	private void openEmail(String email)
	{
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:" + email)); // only email apps should handle this
		mContext.startActivity(intent);
	}

	private void startwebact(String url)
	{

		if (!url.startsWith("http"))
			url = "http://" + url;

		Uri webpage = Uri.parse(url);
		Intent i = new Intent(Intent.ACTION_VIEW, webpage);
		i.addCategory(Intent.CATEGORY_BROWSABLE);
		mContext.startActivity(i);
	}


	/**
	 * Any string that Double.parseDouble accepts counts as numeric, so "42", "-3.5" and "1e3" pass
	 * while "12-34" fails. This decides whether a contact value becomes a dial link.
	 */
	public boolean isNumeric(String strNum) {
		boolean ret = true;
		try {

			Double.parseDouble(strNum);
		}catch (NumberFormatException e) {
			ret = false;
		}
		return ret;
	}

}
