package com.valralix.shopsmall.helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads single values out of the school service's JSON answers.
 */
public class JSON {

    /**
     * The value under key as text: a string as it is, an object or array as its JSON text. "" when
     * the text is not a JSON object or has no such key.
     */
    public static String getSingleItem(String json, String key) {
        try {
            Object value = new JSONObject(json).opt(key);
            return value == null || value == JSONObject.NULL ? "" : value.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
