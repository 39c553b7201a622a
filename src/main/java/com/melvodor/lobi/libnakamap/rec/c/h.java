/*
 * Carries an API callback and a set of upload details into a task that runs later. run goes on
 * only when a.a accepts the callback, then hands f.a a new i built around this object. The fields
 * are read back through that reference, as j does when it forwards them to f.b together with the
 * user token, the file size and the length in seconds.
 */
package com.melvodor.lobi.libnakamap.rec.c;

import com.melvodor.lobi.sdk.LobiCoreAPI;

final class h implements Runnable {
    final LobiCoreAPI.APICallback a;
    final String b;
    final String c;
    final String d;
    final long e;
    final String f;
    final String g;
    final boolean h;
    final boolean i;
    final boolean j;
    final boolean k;
    final boolean l;
    final boolean m;
    final boolean n;

    h(LobiCoreAPI.APICallback callback,
            String recordId, String userId, String filePath, long durationMs, String title,
            String message, boolean isPublic, boolean isSecret, boolean isLive, boolean isReply,
            boolean isMuted, boolean isUrgent, boolean isDraft) {
        this.a = callback;
        this.b = recordId;
        this.c = userId;
        this.d = filePath;
        this.e = durationMs;
        this.f = title;
        this.g = message;
        this.h = isPublic;
        this.i = isSecret;
        this.j = isLive;
        this.k = isReply;
        this.l = isMuted;
        this.m = isUrgent;
        this.n = isDraft;
    }

    @Override
    public void run() {
        if (com.melvodor.lobi.libnakamap.rec.c.a.a(a)) {
            com.melvodor.lobi.libnakamap.rec.c.f.a(new i(this));
        }
    }
}
