/*
 * Exercises the recording library's entry points. It parses bridge URIs with d.a, posts a record
 * through b.a before and after a user is signed in, and asks for the user's web page URL. Each
 * asynchronous call waits on a latch for up to five seconds, and LobiCoreAPI.requests then shows
 * what the service received.
 */
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.rec.b.d;
import com.melvodor.lobi.libnakamap.rec.c.b;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The caller's part: bridge URIs, posting a record, and the user's web page URL. */
@RunWith(RobolectricTestRunner.class)
public class RecordingExample {

    @Test
    public void run() throws Exception {
        // Three nakamapbridge URIs and one http URI; b() is printed only when a() is not 0.
        for (String uri : new String[] { "nakamapbridge://share_video?video_id=42&title=Boss",
                "nakamapbridge://accuse_video?video_id=42", "nakamapbridge://login", "http://share_video" }) {
            d bridge = d.a(uri);
            System.out.println(uri + " -> " + bridge.a() + (bridge.a() == 0 ? "" : " " + bridge.b()));
        }

        // A 2048-byte file of zeros serves as the record to post.
        File record = File.createTempFile("record", ".mp4");
        FileOutputStream out = new FileOutputStream(record);
        out.write(new byte[2048]);
        out.close();
        // The first post runs with no current user set and the second runs after one is set, so
        // their printed results can be compared.
        post(record.getPath());
        AccountDatastore.setCurrentUser(new UserValue("user-1", "token-abc"));
        post(record.getPath());

        CountDownLatch done = new CountDownLatch(1);
        b.a((status, body) -> {
            System.out.println("web page: " + status + " " + body);
            done.countDown();
        });
        // await gives up after five seconds even if the callback never fires, and the test then
        // goes on.
        done.await(5, TimeUnit.SECONDS);
        System.out.println("service received: " + LobiCoreAPI.requests);
    }

    private static void post(String path) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        b.a((status, body) -> {
            System.out.println("post record: " + status + " " + body);
            done.countDown();
        }, "rec-1", "user-1", path, 12000, "Boss fight", "first try", true, false, false, false, false, false, false);
        done.await(5, TimeUnit.SECONDS);
    }
}
