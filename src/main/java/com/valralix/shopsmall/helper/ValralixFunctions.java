package com.valralix.shopsmall.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.ui.addnewleaddoc.adapter.leadstatusadapter;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.Date;
import java.util.List;

/**
 * Small helpers the shopper screens, the attachment list and the admin's lead screens call.
 */
public class ValralixFunctions {

    public static boolean checkInternetConenction(Context context) {
        return Functions.checkInternetConenction(context);
    }

    /**
     * The message shown when a request can't be sent for want of a connection.
     */
    public static void showmsg(Context context) {
        Toast.makeText(context, Shared.message, Toast.LENGTH_LONG).show();
    }

    public static Date stringToDate(String dateString, String pattern) {
        return Shared.stringToDate(dateString, pattern);
    }

    /**
     * Opens the screen. A context that is not an Activity (an adapter's) needs a new task.
     */
    public static void setNextActivity(Context context, Class<?> next) {
        Intent intent = new Intent(context, next);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The list dialog (listalert) the admin's lead screens pick from: a tap on a row hands its
     * position to the listener and closes the dialog; Cancel only closes it.
     */
    public static void listalert(Context context, List<String> items, final customitemclicklistener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.listalert);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("Select");
        ListView lv_list = dialog.findViewById(R.id.lv_list);
        lv_list.setAdapter(new leadstatusadapter(context, items));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(view, position);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
