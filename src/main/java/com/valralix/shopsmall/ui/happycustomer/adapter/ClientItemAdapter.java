/*
 * Binds a list of service request attributes into rows, each showing the attribute number, a check
 * icon, a subtitle and a two-coloured title. onBindViewHolder turns each attribute's raw field
 * value into display text. For booking types it reformats the date part of a pipe-separated value.
 * "1" and "0" become Yes and No, any other value is shown as it is, and a null or empty value
 * shows "-". The same display text is appended in black after the blue label on the title line,
 * and row taps go to the listener given at construction, with the row position.
 */
package com.valralix.shopsmall.ui.happycustomer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.response.ServiceRequestAttribute;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.List;

public class ClientItemAdapter extends RecyclerView.Adapter<ClientItemAdapter.ViewHolder> {

    customitemclicklistener listener;
    List<ServiceRequestAttribute> datalist;
    Context mContext;
    /**
     * Replaced with a fresh builder on every bind and used only within that bind.
     */
    SpannableStringBuilder builder;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_clientitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        String str = "";
        String title = "";
        // The label followed by " - " forms the blue head of the title, for example "Colour - ".
        title = datalist.get(position).getAttributeLabel() + " - ";

        holder.tv_count.setText("" + datalist.get(position).getAttributeNo());

        String valuetext = "";
        // This plain label is overwritten at the end of the bind by the spanned title.
        holder.tv_title.setText(datalist.get(position).getAttributeLabel());
        // Reset to the unchecked icon first because holders are recycled; only a non-empty value
        // switches it to checked below.
        holder.img_check.setImageResource(R.drawable.ic_new_ic_uncheck);

        if (datalist.get(position).getFieldValue() != null) {
            if (!datalist.get(position).getFieldValue().equalsIgnoreCase("")) {
                holder.img_check.setImageResource(R.drawable.ic_new_ic_check);

                // Only these three field types get the date handling, and the type is matched
                // without regard to case.
                if (datalist.get(position).getFieldType().equalsIgnoreCase("single_booking") ||
                        datalist.get(position).getFieldType().equalsIgnoreCase("multiple_booking") ||
                        datalist.get(position).getFieldType().equalsIgnoreCase("specific_staff_booking")) {
                    str = datalist.get(position).getFieldValue();
                    valuetext = str;
                    // A value of exactly "||" is shown as it is, without reformatting.
                    if (str.equalsIgnoreCase("||")) {
                        holder.tv_subtitle.setText(valuetext);
                    } else if (str.contains("|")) {
                        // booking values are pipe-separated; the second part holds the date. Trailing
                        // empty parts are kept, so "a|" has an empty second part.
                        final String[] parts = str.split("\\|", -1);
                        if (parts != null) {
                            // Shared.changedateformat converts the second part from the yyyy-MM-dd
                            // HH:mm:ss form to dd MMM yyyy HH:mm; the first part is not displayed
                            // at all.
                            valuetext = Shared.changedateformat(parts[1], "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm");
                            holder.tv_subtitle.setText(valuetext);
                        } else
                            holder.tv_subtitle.setText(valuetext);
                    } else
                        holder.tv_subtitle.setText(valuetext);


                } else if (datalist.get(position).getFieldValue().equalsIgnoreCase("1")) {
                    holder.tv_subtitle.setText("Yes");
                    valuetext = "Yes";
                } else if (datalist.get(position).getFieldValue().equalsIgnoreCase("0")) {
                    holder.tv_subtitle.setText("No");
                    valuetext = "No";
                } else {
                    // Any other value is shown unchanged, both in the subtitle and after the label
                    // in the title.
                    valuetext = datalist.get(position).getFieldValue();

                    if (valuetext.equalsIgnoreCase("")) {
                        valuetext = "No";
                    }

                    holder.tv_subtitle.setText(datalist.get(position).getFieldValue());


                }

            } else
                holder.tv_subtitle.setText("-");
        } else {
            // For a null or empty value the subtitle shows "-" and valuetext stays empty, so the
            // title ends at "Label - ".
            holder.tv_subtitle.setText("-");
        }


        // The title is built as two spans: the label part in the blue colour resource, then the
        // value in black. For label "Paid" and value "1" it reads "Paid - Yes".
        builder = new SpannableStringBuilder();
        SpannableString stringToDisplay = new SpannableString(title);
        stringToDisplay.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)),
                0,
                title.length(),
                0);
        builder.append(stringToDisplay);


        SpannableString stringToDisplay1 = new SpannableString(valuetext);
        stringToDisplay1.setSpan(
                new ForegroundColorSpan(Color.BLACK),
                0,
                valuetext.length(),
                0);
        builder.append(stringToDisplay1);


        // SPANNABLE keeps the colour spans on the text.
        holder.tv_title.setText(builder, TextView.BufferType.SPANNABLE);


        // A tap passes the position captured when this row was bound, not a value re-read from the
        // holder.
        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_count, tv_title, tv_subtitle;
        AppCompatImageView img_check;
        View mainview;

        ViewHolder(View view) {
            super(view);
            tv_count = view.findViewById(R.id.tv_count);
            tv_title = view.findViewById(R.id.tv_title);
            tv_subtitle = view.findViewById(R.id.tv_subtitle);
            img_check = view.findViewById(R.id.img_check);
            this.mainview = view;
        }
    }


    /**
     * The list is kept by reference, so the caller's later changes to it become the rows once the
     * adapter is notified. mContext is used to read the blue colour.
     */
    public ClientItemAdapter(Context mContext, List<ServiceRequestAttribute> datalist, customitemclicklistener listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }
}
