package com.valralix.shopsmall.helper;

import android.app.AlertDialog;

import com.valralix.shopsmall.R;

/**
 * Shows the school service's answer to a failed request on the current screen (Shared.activity).
 */
public class Alerts {

    /**
     * True for a 200 or 201 answer that carries no error. Otherwise shows the answer's Message (the
     * first ModelState entry where there is one), its error, or the body itself, and returns false.
     */
    public static boolean isSuccess(int responseCode, String response) {
        if (response == null) {
            show(Shared.message);
            return false;
        }
        String msg = null;
        if (response.contains("Message")) {
            msg = JSON.getSingleItem(response, "Message");
            if (response.contains("ModelState")) {
                String modelMsg = JSON.getSingleItem(response, "ModelState");
                msg = modelMsg.substring(modelMsg.indexOf("[") + 1, modelMsg.indexOf("]"))
                        .replace(',', '\n').replace('"', ' ').trim();
            }
        } else if (response.contains("error")) {
            msg = JSON.getSingleItem(response, "error");
        } else if (responseCode != 200 && responseCode != 201) {
            msg = response;
        }
        if (msg != null) {
            show(msg);
            return false;
        }
        return true;
    }

    private static void show(String msg) {
        new AlertDialog.Builder(Shared.activity)
                .setIcon(R.drawable.ic_launcher)
                .setTitle(R.string.app_name)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }
}
