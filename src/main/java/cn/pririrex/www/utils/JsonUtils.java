/*
 * Wraps org.json's opt getters so a null JSONObject is accepted and the caller's default replaces
 * missing values.
 */
package cn.pririrex.www.utils;

import org.json.JSONArray;
import org.json.JSONObject;

// Null-safe reads: a missing object, key or wrong type gives the default.
public class JsonUtils {

    public static String optString(JSONObject json, String key, String def) {
        // isNull is true for both an absent key and JSON null, so neither yields the text "null".
        return json == null || json.isNull(key) ? def : json.optString(key, def);
    }

    public static int optInt(JSONObject json, String key, int def) {
        // optInt also coerces numeric strings, e.g. "12" becomes 12.
        return json == null ? def : json.optInt(key, def);
    }

    public static JSONObject optJSONObject(JSONObject json, String key, JSONObject def) {
        JSONObject value = json == null ? null : json.optJSONObject(key);
        return value == null ? def : value;
    }

    public static JSONArray optJSONArray(JSONObject json, String key, JSONArray def) {
        JSONArray value = json == null ? null : json.optJSONArray(key);
        return value == null ? def : value;
    }

    public static String[] optStringArray(JSONObject json, String key, String[] def) {
        JSONArray array = optJSONArray(json, key, null);
        // Covers a null object, a missing key and a value that is not an array.
        if (array == null) {
            return def;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }
}
