package com.melvodor.lobi.libnakamap.rec.c;

import com.melvodor.lobi.libnakamap.value.UserValue;

import java.io.File;

class j implements f.a {

    final i c;

    final UserValue a;

    final File b;

    j(i parent, UserValue user, File file) {
        this.c = parent;
        this.a = user;
        this.b = file;
    }

    /**
     * A negative length is skipped. Otherwise it is passed on in whole seconds as well, divided by
     * 1000 in integer arithmetic, so 2500 ms becomes 2.
     */
    @Override
    public void a(int durationMs) {
        if (durationMs >= 0) {
            // Passes the captured fields of h together with the user's token and the file length
            // in bytes.
            f.b(c.a.b, c.a.c,
                    c.a.d, c.a.e,
                    c.a.f, c.a.g, c.a.h,
                    c.a.i, c.a.j, c.a.k,
                    c.a.l, c.a.m, c.a.n,
                    a.getToken(), b.length(), durationMs / 1000, c.a.a);
        }
    }
}
