package com.melvodor.lobi.libnakamap.rec.c;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.sdk.LobiCoreAPI;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks before a call, and the parameters that every request carries.
 */
final class a {
    /**
     * A call may go on only while a user is signed in; otherwise the callback hears status 1 with
     * the reason, and false is returned.
     */
    static boolean a(LobiCoreAPI.APICallback callback) {
        if (AccountDatastore.getCurrentUser() != null) {
            return true;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("error", "not signed in");
        } catch (JSONException e) {
            // The key and value are plain strings, so put cannot fail.
        }
        // Status 1 is the only failure status here. The body is {"error":"not signed in"}.
        callback.onResult(1, body);
        return false;
    }

    /**
     * Each call returns a new map, so callers may add keys. lang is the default locale's language
     * code, for example "en".
     */
    static Map<String, String> a() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("platform", "android");
        params.put("lang", Locale.getDefault().getLanguage());
        return params;
    }
}
