package com.melvodor.lobi.libnakamap.rec.c;

import com.melvodor.lobi.sdk.LobiCoreAPI;

/**
 * Asks the service for the signed-in user; s then answers the callback a with the URL of the user's
 * web page.
 */
final class r implements Runnable {
    final LobiCoreAPI.APICallback a;

    r(LobiCoreAPI.APICallback callback) {
        this.a = callback;
    }

    @Override
    public void run() {
        LobiCoreAPI.request("me", com.melvodor.lobi.libnakamap.rec.c.a.a(), new s(this));
    }
}
