package com.valralix.shopsmall.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device checks the screens make before a request.
 */
public class Functions {

    /**
     * True when the device has a connected network. The name keeps the spelling its callers use.
     */
    public static boolean checkInternetConenction(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
