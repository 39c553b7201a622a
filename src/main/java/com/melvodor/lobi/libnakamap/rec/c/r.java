package com.melvodor.lobi.libnakamap.rec.c;

import com.melvodor.lobi.sdk.LobiCoreAPI;

/**
 * Asks the service for the signed-in user; s then answers a_4 with the URL of the user's web page.
 */
final class r implements Runnable {
    final LobiCoreAPI.APICallback a_4;

    r(LobiCoreAPI.APICallback callback) {
        this.a_4 = callback;
    }

    @Override
    public void run() {
        LobiCoreAPI.request("me", a.a(), new s(this));
    }
}
