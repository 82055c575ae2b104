package com.valralix.shopsmall.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Date;

/**
 * Small helpers the shopper screens and the attachment list call.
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
}
