/*
 * Reads fields of a JSON record through org.json's opt methods, so a missing field yields a
 * fallback or null instead of a JSONException.
 */
package com.baidu.appx.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Returns the field as a string, or the fallback when the record has no such field.
     */
    public static String getString(JSONObject record, String name, String fallback) {
        // A number field comes back as its text, so 1.5 gives "1.5".
        return record.optString(name, fallback);
    }

    /**
     * Returns the field as an array, or null when it is absent or not an array.
     */
    public static JSONArray getJSONArray(JSONObject record, String name) {
        return record.optJSONArray(name);
    }
}
