/*
 * A click callback that passes the view, its position and a named event string.
 */
package com.valralix.shopsmall.ui.happycustomer.myinterface;

import android.view.View;

public interface ItemClickWithEvent {
    void onItemClick(View v, int position, String event);
}
