// Stand-in for the ad SDK's JSON helper (the ad service is not rebuilt here): reads a value out of a
// JSONObject with a default, and writes one.
package net.youmi.android.b.b.a;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
    public static int a(JSONObject json, String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public static String a(JSONObject json, String key, String defaultValue) {
        return json.has(key) ? json.optString(key) : defaultValue;
    }

    public static JSONObject a(JSONObject json, String key, JSONObject defaultValue) {
        JSONObject value = json.optJSONObject(key);
        return value != null ? value : defaultValue;
    }

    public static void b(JSONObject json, String key, int value) throws JSONException {
        json.put(key, value);
    }

    public static void b(JSONObject json, String key, JSONObject value) throws JSONException {
        json.put(key, value);
    }
}
