/*
 * Binds each attribute of a form block to a row and keeps the attribute objects themselves as the
 * store of entered values. onBindViewHolder resets the row, then attaches either an option adapter
 * or a text watcher. Their callbacks call setFieldValue and then notify the listener with the
 * row's position. getSaveData returns the same objects, so a caller reads the latest values
 * without any copy step. Rows are recycled, so each bind has to undo what the previous bind
 * attached.
 */
package com.valralix.shopsmall.ui.referralhome.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.CatalogAttribute;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.checkboxdata;
import com.valralix.shopsmall.ui.happycustomer.myinterface.catalogitemclicklistener;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.ArrayList;
import java.util.List;

/**
 * The form of an attribute content block: one row per attribute, its label and an input for its
 * field type: a single choice (options_radio) with OptionRadioAdapter, a multiple choice
 * (options_checkbox) with OptionsCheckboxAdapter, and a text box for any other type. Each change
 * is stored in the attribute's field value and reported to the listener.
 */
public class WaterCatalogFormAdapter extends RecyclerView.Adapter<WaterCatalogFormAdapter.ViewHolder> {
    private Context mContext;
    private customitemclicklistener listener;
    private List<CatalogAttribute> datalist;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_catalogformitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CatalogAttribute attribute = datalist.get(position);
        holder.tv_label.setText(attribute.getAttributeLabel());
        // A recycled row drops the watcher of the attribute it showed before.
        if (holder.textWatcher != null) {
            holder.et_value.removeTextChangedListener(holder.textWatcher);
            // Cleared so that, if this row is bound as an option field next, no stale watcher is
            // left to remove.
            holder.textWatcher = null;
        }
        // Both inputs start hidden and only the matching one is shown below, so a row reused from
        // another field type never shows both.
        holder.et_value.setVisibility(View.GONE);
        holder.rv_options.setVisibility(View.GONE);
        holder.rv_options.setLayoutManager(new LinearLayoutManager(mContext));

        if (attribute.getFieldType().equalsIgnoreCase("options_radio")) {
            holder.rv_options.setVisibility(View.VISIBLE);
            // A new OptionRadioAdapter on every bind; a pick stores the chosen option's name, so
            // picking the second of "Small" and "Large" stores "Large".
            holder.rv_options.setAdapter(new OptionRadioAdapter(mContext, attribute.getOptions(), new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int pos) {
                    attribute.setFieldValue(attribute.getOptions().get(pos).getName());
                    // The listener gets this row's bound position, not the option index pos.
                    listener.onItemClick(v, position);
                }
            }));
        } else if (attribute.getFieldType().equalsIgnoreCase("options_checkbox")) {
            holder.rv_options.setVisibility(View.VISIBLE);
            // Kept on the holder so the callback can read the adapter's whole checked set rather
            // than only the tapped item.
            holder.checkboxAdapter = new OptionsCheckboxAdapter(mContext, attribute.getOptions(), new catalogitemclicklistener() {
                @Override
                public void onItemClick(View v, int pos, List<checkboxdata> data) {
                    List<String> names = new ArrayList<>();
                    for (checkboxdata item : holder.checkboxAdapter.getCheckData()) {
                        names.add(item.getName());
                    }
                    // The value is rebuilt from every checked option on each tap, so "Red" and
                    // "Blue" checked give "Red, Blue", and none checked gives an empty string.
                    attribute.setFieldValue(TextUtils.join(", ", names));
                    listener.onItemClick(v, position);
                }
            });
            holder.rv_options.setAdapter(holder.checkboxAdapter);
        } else {
            holder.et_value.setVisibility(View.VISIBLE);
            holder.et_value.setHint(attribute.getAttributeLabel());
            // setText runs before the watcher is added, so restoring a saved value neither writes
            // it back nor reports a change.
            holder.et_value.setText(attribute.getFieldValue());
            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit stores the whole current text and calls the listener once.
                    attribute.setFieldValue(s.toString());
                    listener.onItemClick(holder.et_value, position);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            holder.et_value.addTextChangedListener(holder.textWatcher);
        }
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * The attributes themselves, which carry the values entered so far and every later change.
     */
    public List<CatalogAttribute> getSaveData() {
        // The same list given to the constructor, so later edits show up in it too.
        return datalist;
    }

    public WaterCatalogFormAdapter(Context mContext, List<CatalogAttribute> Listvalue, customitemclicklistener listener) {
        // The list is held, not copied, so the values the rows set land in the caller's objects.
        this.datalist = Listvalue;
        this.mContext = mContext;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_label;
        AppCompatEditText et_value;
        RecyclerView rv_options;
        OptionsCheckboxAdapter checkboxAdapter;
        /**
         * Held so that the next bind of this holder can remove it.
         */
        TextWatcher textWatcher;

        ViewHolder(View view) {
            super(view);
            tv_label = view.findViewById(R.id.tv_label);
            et_value = view.findViewById(R.id.et_value);
            rv_options = view.findViewById(R.id.rv_options);
        }
    }
}
