/*
 * Wraps the callback held by r, passing any non-zero status on unchanged. On status 0 it builds a
 * parameter map from a.a() plus the entries of t, made with the current user. It then reports
 * success with a JSON object whose url u builds from that map.
 */
package com.melvodor.lobi.libnakamap.rec.c;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;

import java.util.Map;

import org.json.JSONObject;

class s implements LobiCoreAPI.APICallback {

    final r a;

    s(r parentCallback) {
        this.a = parentCallback;
    }

    @Override
    public void onResult(int status, JSONObject body) {
        if (status != 0) {
            a.a.onResult(status, body);
            return;
        }
        final UserValue user = AccountDatastore.getCurrentUser();
        final Map<String, String> params = com.melvodor.lobi.libnakamap.rec.c.a.a();
        params.putAll(new t(this, user));
        a.a.onResult(0, new JSONObject(new u(this, params)));
    }

}
