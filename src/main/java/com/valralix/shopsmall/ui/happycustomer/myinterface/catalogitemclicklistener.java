/*
 * A click callback that passes the view, its position and a list of checkboxdata entries.
 */
package com.valralix.shopsmall.ui.happycustomer.myinterface;

import android.view.View;

import com.valralix.shopsmall.network.response.catalogmenulistresponse.checkboxdata;

import java.util.List;

public interface catalogitemclicklistener {
    void onItemClick(View v, int position, List<checkboxdata> data);
}
