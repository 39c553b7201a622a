/*
 * Fixed table from bridge URI host names to action codes 1, 2 and 3, used by the lookup in d.
 */
package com.melvodor.lobi.libnakamap.rec.b;

import java.util.HashMap;

final class e extends HashMap<String, Integer> {
    {
        put("accuse_video", 1);
        put("share_video", 2);
        put("login", 3);
    }
}
