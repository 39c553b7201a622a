/*
 * A string map prefilled with a user's uid and token for a request, with the owning s and the user
 * kept alongside.
 */
package com.melvodor.lobi.libnakamap.rec.c;

import com.melvodor.lobi.libnakamap.value.UserValue;

import java.util.HashMap;

/**
 * The user's request parameters.
 */
final class t extends HashMap<String, String> {
    final s a;

    final UserValue b;

    t(s owner, UserValue user) {
        super();
        this.a = owner;
        this.b = user;
        // The user is read at construction, so it must not be null.
        put("uid", user.getUid());
        put("token", user.getToken());
    }
}
