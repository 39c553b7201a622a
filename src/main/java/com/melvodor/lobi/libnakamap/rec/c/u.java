/*
 * Map with one entry, url, made of al.d(), a question mark and what am.a returns for the given
 * parameters.
 */
package com.melvodor.lobi.libnakamap.rec.c;

import java.util.HashMap;
import java.util.Map;

class u extends HashMap<String, String> {
    final s b;

    final Map a;

    u(s owner, Map params) {
        super();
        this.b = owner;
        this.a = params;
        put("url", al.d() + "?" + am.a(a));
    }
}
