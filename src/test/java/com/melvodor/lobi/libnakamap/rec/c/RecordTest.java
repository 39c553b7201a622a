/*
 * Calls b.a with a callback that completes a future with the status and body it receives, then
 * inspects what LobiCoreAPI.requests recorded. Before each test, reset empties the request list,
 * sets status to 0 and makes "u1" with "token-1" the current user. The cases cover a record posted
 * with the user's token and file length, a refusal when no user is set, and a web page URL built
 * from al.d() plus user query parameters.
 */
package com.melvodor.lobi.libnakamap.rec.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own future and no answer
     * carries over between tests.
     */
    private final CompletableFuture<Object[]> heard = new CompletableFuture<Object[]>();
    private final LobiCoreAPI.APICallback callback = (status, body) -> heard.complete(new Object[] { status, body });

    @Before
    public void reset() {
        LobiCoreAPI.requests.clear();
        LobiCoreAPI.status = 0;
        AccountDatastore.setCurrentUser(new UserValue("u1", "token-1"));
    }

    private Object[] answer() throws Exception {
        // Waits at most five seconds, so a callback that never fires fails with TimeoutException
        // instead of hanging. Repeated calls return the same array.
        return heard.get(5, TimeUnit.SECONDS);
    }

    private void post(String path) {
        // Only the path changes between tests; the other arguments are fixed so their posted
        // values can be checked.
        b.a(callback, "rec-1", "u1", path, 2500, "Boss", "beat it", true, false, false, false, true, false, false);
    }

    @Test
    public void recordIsPostedWithTheUsersTokenAndFileLength() throws Exception {
        File file = File.createTempFile("record", ".mp4");
        FileOutputStream out = new FileOutputStream(file);
        // Writing 1234 zero bytes sets the file_length that the request must report.
        out.write(new byte[1234]);
        out.close();
        post(file.getPath());
        assertEquals(0, answer()[0]);
        Map<String, String> posted = LobiCoreAPI.requests.get(0);
        assertEquals("record", posted.get("path"));
        assertEquals("rec-1", posted.get("record_id"));
        assertEquals("Boss", posted.get("title"));
        assertEquals("2500", posted.get("duration_ms"));
        // 2500 ms is expected as "2" seconds, so the duration in seconds is truncated, not
        // rounded.
        assertEquals("2", posted.get("duration"));
        assertEquals("true", posted.get("muted"));
        assertEquals("token-1", posted.get("token"));
        assertEquals("1234", posted.get("file_length"));
        assertEquals("token-1", ((JSONObject) answer()[1]).getString("token"));
    }

    @Test
    public void withNoUserTheCallbackHearsTheRefusal() throws Exception {
        AccountDatastore.setCurrentUser(null);
        post("/nowhere.mp4");
        assertEquals(1, answer()[0]);
        assertTrue(LobiCoreAPI.requests.isEmpty());
    }

    @Test
    public void webPageUrlCarriesTheBaseAndUserParams() throws Exception {
        b.a(callback);
        assertEquals(0, answer()[0]);
        String url = ((JSONObject) answer()[1]).getString("url");
        assertTrue(url.startsWith(al.d() + "?"));
        Uri page = Uri.parse(url);
        assertEquals("u1", page.getQueryParameter("uid"));
        assertEquals("token-1", page.getQueryParameter("token"));
        assertEquals("android", page.getQueryParameter("platform"));
        assertEquals("me", LobiCoreAPI.requests.get(0).get("path"));
    }

    @Test
    public void nonZeroAnswerReachesTheCallbackUnchanged() throws Exception {
        LobiCoreAPI.status = 5;
        b.a(callback);
        assertEquals(5, answer()[0]);
        assertEquals("android", ((JSONObject) answer()[1]).getString("platform"));
    }
}
