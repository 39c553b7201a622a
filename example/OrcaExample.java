/*
 * Runs the Orca SDK end to end against a local ApiServer. It configures the SDK, fetches recommend
 * pages for a registered and an unregistered scene, shows the page, follows the close link into
 * the review dialog and rates it 4. Replies arrive asynchronously, so idle() pumps the main looper
 * for a while after requests are made. Every activity the SDK starts is built by hand from the
 * intent it started. Last, every request the server received is printed.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Map;

import jp.co.dalrizo.orcaz.sdk.Orca;
import jp.co.dalrizo.orcaz.sdk.OrcaCore;
import jp.co.dalrizo.orcaz.sdk.review.WebDialog;
import jp.co.dalrizo.orcaz.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's part: an activity that calls Orca.getInstance(), against the replacement API server;
 * then the player's part on the Orca screen: the close link and a rating of 4 in the review dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class OrcaExample {

    @Test
    public void run() throws Exception {
        // Only stage1 is registered, so the later stage9 fetch takes the path with no matching
        // scene.
        ApiServer server = new ApiServer(80);
        server.addScene("stage1", "rp-1", "video-1", "site-1", 3, 1);
        Activity app = Robolectric.setupActivity(Activity.class);
        // Both callbacks only print: onGetRecommendPage answers each fetch, and
        // onCloseRecommendPage arrives when the page is closed.
        OrcaCore.RpListener listener = new OrcaCore.RpListener() {
            public void onGetRecommendPage(boolean isReady) {
                System.out.println("listener: page ready = " + isReady);
            }

            public void onCloseRecommendPage() {
                System.out.println("listener: page closed");
            }
        };

        Orca orca = Orca.getInstance();
        orca.configure(app, "client-1", "app-1");
        orca.getRecommendPage(app, "stage1", 1, "", listener);
        orca.getRecommendPage(app, "stage9", 1, "", listener);
        // Pumps the looper for about a second so both fetch replies reach the listener before
        // isRecommendPage is checked.
        idle(1000);
        System.out.println("isRecommendPage(stage1) = " + orca.isRecommendPage("stage1"));

        // An empty scene ID is tried first; the print shows whether any activity was started for
        // it, and null means none.
        orca.showRecommendPage(app, "", listener);
        System.out.println("showRecommendPage with an empty scene ID started: " + shadowOf(app).getNextStartedActivity());
        orca.showRecommendPage(app, "stage1", listener);
        // Orca is itself the Activity showing the pages, built from the intent showRecommendPage
        // started for stage1.
        Orca screen = Robolectric.buildActivity(Orca.class, shadowOf(app).getNextStartedActivity()).setup().get();
        orca.sendVideoTracking(app, 1, 0);
        // The pages are the children of the content view's first child's first child, so this
        // depends on the layout the Orca screen builds.
        ViewGroup pages = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            System.out.println("Orca screen page " + i + ": " + shadowOf((WebView) pages.getChildAt(i)).getLastLoadedUrl());
        }
        WebView header = (WebView) pages.getChildAt(0);
        // The close link is fed to the header page's client by hand; the Orca screen answers by
        // starting the review dialog read on the next line.
        shadowOf(header).getWebViewClient().shouldOverrideUrlLoading(header, "orca://close");
        Intent review = shadowOf(screen).getNextStartedActivity();
        System.out.println("close link opened: " + review.getComponent().getClassName());
        WebDialog dialog = Robolectric.buildActivity(WebDialog.class, review).setup().get();
        WebView reviewPage = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(reviewPage).getWebViewClient().shouldOverrideUrlLoading(reviewPage, "orca://review/4");
        // Robolectric does not pass results between activities built by hand, so the dialog's
        // result code and intent are delivered to the Orca screen here.
        shadowOf(screen).receiveResult(review, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // A second pump lets the rating request and its reply finish before the server stops and
        // its log is read.
        idle(1000);
        server.stop();

        for (Map<String, String> request : server.received) {
            System.out.println("server received: " + request);
        }
    }

    /**
     * Idles the main looper, then sleeps 20 ms, until millis have passed; for 1000 ms that is
     * about 50 idles, and at least one whenever millis is positive.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
