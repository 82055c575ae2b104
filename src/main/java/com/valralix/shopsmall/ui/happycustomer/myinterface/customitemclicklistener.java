/*
 * A click callback with view and position; admin_list_adapter calls it on a row tap.
 */
package com.valralix.shopsmall.ui.happycustomer.myinterface;

import android.view.View;

public interface customitemclicklistener {
    void onItemClick(View v, int position);
}
