package com.melvodor.lobi.libnakamap.rec.c;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;

import java.util.Map;

import org.json.JSONObject;

class s implements LobiCoreAPI.APICallback {

    final r a_4;

    s(r parentCallback) {
        this.a_4 = parentCallback;
    }

    @Override
    public void onResult(int status, JSONObject body) {
        // Any status other than 0 is passed straight to the outer callback with the original body.
        if (status != 0) {
            a_4.a_4.onResult(status, body);
            return;
        }
        final UserValue user = AccountDatastore.getCurrentUser();
        final Map<String, String> params = a.a();
        params.putAll(new t(this, user));
        // On success the outer callback receives status 0 and a JSON object holding only a "url"
        // entry.
        a_4.a_4.onResult(0, new JSONObject(new u_2(this, params)));
    }

}
