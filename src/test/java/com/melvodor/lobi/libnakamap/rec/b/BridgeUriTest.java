/*
 * Fixes the results that d.a is expected to give for bridge URIs. Each known host gives its own
 * code from a(). Another scheme or an unknown host gives 0. b() gives the query as a decoded map,
 * and calling it for an unknown action is expected to fail with AssertionError.
 */
package com.melvodor.lobi.libnakamap.rec.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeUriTest {

    @Test
    public void hostGivesTheActionAndQueryGivesTheMap() {
        d share = d.a("nakamapbridge://share_video?video_id=v%201&title=Boss");
        assertEquals(2, share.a());
        Map<String, String> query = new HashMap<String, String>();
        // The %20 in the URI must come back decoded as a space.
        query.put("video_id", "v 1");
        query.put("title", "Boss");
        assertEquals(query, share.b());
        assertEquals(1, d.a("nakamapbridge://accuse_video?video_id=1").a());
        assertEquals(3, d.a("nakamapbridge://login").a());
        assertEquals(0, d.a("http://share_video?video_id=1").a());
        d unknown = d.a("nakamapbridge://unknown?x=1");
        assertEquals(0, unknown.a());
        assertThrows(AssertionError.class, unknown::b);
    }
}
