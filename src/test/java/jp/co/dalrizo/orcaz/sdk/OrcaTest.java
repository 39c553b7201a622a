/*
 * Runs the Orca SDK end to end against an ApiServer on port 80 that serves two scenes: s1, which
 * asks for a review when closed, and s0, which does not. Each test clears
 * Constants.IS_SET_CONFIGURE, so configure has to be called again, and builds a new host activity.
 * fetch configures the SDK, requests a scene and waits for the listener. show calls
 * showRecommendPage and builds Orca from the intent it started. The cases cover configure gating,
 * the event and page layout, the review dialog, back presses, video tracking and unknown scenes.
 */
package jp.co.dalrizo.orcaz.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Map;
import java.util.function.BooleanSupplier;

import jp.co.dalrizo.orcaz.sdk.entity.ContentsPathInfo;
import jp.co.dalrizo.orcaz.sdk.review.WebDialog;
import jp.co.dalrizo.orcaz.sdk.util.Constants;
import jp.co.dalrizo.orcaz.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrcaTest {
    private ApiServer server;
    private Activity app;
    /**
     * A null value means the listener has not answered yet.
     */
    private Boolean ready;
    /**
     * Counts onCloseRecommendPage calls within one test.
     */
    private int closed;
    private final OrcaCore.RpListener listener = new OrcaCore.RpListener() {
        public void onGetRecommendPage(boolean isReady) {
            ready = isReady;
        }

        public void onCloseRecommendPage() {
            closed++;
        }
    };

    @Before
    public void start() throws Exception {
        server = new ApiServer(80);
        server.addScene("s1", "rp1", "vid1", "site1", 2, 1);
        server.addScene("s0", "rp0", "vid0", "site0", 3, 0);
        Constants.IS_SET_CONFIGURE = false;
        app = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about ten seconds, idling the main looper each round so
        // callbacks posted from background work run. The final assertion fails if the condition
        // never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private void fetch(String scene) throws InterruptedException {
        Orca.getInstance().configure(app, "client1", "app1");
        // Reset before each request, so await waits for this request's answer and not an earlier
        // one.
        ready = null;
        Orca.getInstance().getRecommendPage(app, scene, 1, "member", listener);
        await(() -> ready != null);
    }

    /** showRecommendPage, then the Orca screen that it asked for. */
    private Orca show(String scene) {
        Orca.getInstance().showRecommendPage(app, scene, listener);
        // showRecommendPage only starts an intent on app; this line builds and sets up the Orca
        // activity from that intent.
        return Robolectric.buildActivity(Orca.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static ViewGroup pages(Orca orca) {
        ViewGroup root = orca.findViewById(android.R.id.content);
        // The pages sit in the first child of the first child of the content view, following the
        // layout Orca builds.
        return (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    }

    private static boolean click(WebView page, String url) {
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    @Test
    public void pageIsFetchedOnlyAfterConfigure() throws Exception {
        // Without configure, the request must neither reach the server nor call the listener; the
        // sleep and idle give any background work time to show itself.
        Orca.getInstance().getRecommendPage(app, "s1", 1, "", listener);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ready);
        assertTrue(server.received.isEmpty());
        assertFalse(Orca.getInstance().isRecommendPage("s1"));

        fetch("s1");
        assertTrue(ready);
        assertTrue(Orca.getInstance().isRecommendPage("s1"));
        Map<String, String> asked = server.received("v1/sceneInfo").get(0);
        assertEquals("client1", asked.get("client"));
        assertEquals("app1", asked.get("app"));
        assertEquals("member", asked.get("optional"));
        // xuniq and tses are only checked to be present and non-empty.
        assertFalse(asked.get("xuniq").isEmpty());
        assertFalse(asked.get("tses").isEmpty());
    }

    @Test
    public void showRecommendPageSendsTheEventAndShowsThePages() throws Exception {
        fetch("s1");
        Orca orca = show("s1");
        // The event reaches the server in the background after the screen opens, so the test polls
        // until the server has seen it.
        await(() -> server.received("v1/event").size() == 1);
        assertEquals("2", server.received("v1/event").get(0).get("event"));
        assertEquals("s1", server.received("v1/event").get(0).get("scene"));

        ViewGroup pages = pages(orca);
        // Three pages: the first two load local files from ContentsPathInfo, and the third loads
        // the scene's page from Constants.HOST.
        assertEquals(3, pages.getChildCount());
        assertEquals("file://" + ContentsPathInfo.getContentsPath_H(), shadowOf((WebView) pages.getChildAt(0)).getLastLoadedUrl());
        assertTrue(ContentsPathInfo.getContentsPath_V().endsWith("/Orca/s1_v"));
        assertEquals("file://" + ContentsPathInfo.getContentsPath_V(), shadowOf((WebView) pages.getChildAt(1)).getLastLoadedUrl());
        assertEquals(Constants.HOST + "contents/s1_s.html", shadowOf((WebView) pages.getChildAt(2)).getLastLoadedUrl());
    }

    @Test
    public void closeAsksForOneReviewThenCloses() throws Exception {
        fetch("s1");
        Orca orca = show("s1");
        // For s1, closing opens the review dialog instead of finishing at once.
        assertTrue(click((WebView) pages(orca).getChildAt(0), "orca://close"));
        Intent asked = shadowOf(orca).getNextStartedActivity();
        assertEquals(WebDialog.class.getName(), asked.getComponent().getClassName());

        WebDialog dialog = Robolectric.buildActivity(WebDialog.class, asked).setup().get();
        WebView reviewPage = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file://" + ContentsPathInfo.getContentsPath_R(), shadowOf(reviewPage).getLastLoadedUrl());
        assertTrue(click(reviewPage, "orca://review/4"));
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        // The test hands the dialog's result back to Orca by hand, as the framework does when the
        // dialog returns.
        shadowOf(orca).receiveResult(asked, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertTrue(orca.isFinishing());
        assertEquals(1, closed);
        // The history file appearing marks that the review was handled, after which v1/eval
        // carries the rating and the scene's site.
        await(() -> new java.io.File(ContentsPathInfo.getReviewHistoryPath()).exists());
        Map<String, String> eval = server.received("v1/eval").get(0);
        assertEquals("4", eval.get("eval"));
        assertEquals("site1", eval.get("site"));

        // With the review already in the history, the second close, by back press, asks for no
        // review and just finishes.
        Orca again = show("s1");
        again.onBackPressed();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
        assertEquals(2, closed);
    }

    @Test
    public void withoutReviewCloseAndBackPressClose() throws Exception {
        fetch("s0");
        Orca orca = show("s0");
        click((WebView) pages(orca).getChildAt(0), "orca://close");
        assertTrue(orca.isFinishing());
        assertEquals(1, closed);

        // A video made full screen covers the pages until the back press closes it.
        Orca again = show("s0");
        View video = new View(again);
        // The video goes into a container that the test finds through its parent; the first back
        // press hides the container and detaches the video without finishing Orca.
        shadowOf((WebView) pages(again).getChildAt(1)).getWebChromeClient().onShowCustomView(video, () -> { });
        ViewGroup target = (ViewGroup) video.getParent();
        assertEquals(View.VISIBLE, target.getVisibility());
        again.onBackPressed();
        assertEquals(View.GONE, target.getVisibility());
        assertNull(video.getParent());
        assertFalse(again.isFinishing());
        // With no video shown, the second back press closes the screen, and s0 still asks for no
        // review.
        again.onBackPressed();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
        assertEquals(2, closed);
    }

    @Test
    public void videoTrackingCarriesTheScenesIds() throws Exception {
        fetch("s1");
        show("s1");
        // Tracking goes to v1/vTrack with the scene, rp and video IDs of the scene last shown, and
        // TRACK_VIDEO_END is expected as ttype 3.
        Orca.getInstance().sendVideoTracking(app, Constants.TRACK_VIDEO_END, 30);
        await(() -> server.received("v1/vTrack").size() == 1);
        Map<String, String> tracked = server.received("v1/vTrack").get(0);
        assertEquals("s1", tracked.get("scene"));
        assertEquals("rp1", tracked.get("rp"));
        assertEquals("vid1", tracked.get("video"));
        assertEquals("3", tracked.get("ttype"));
        assertEquals("30", tracked.get("ttime"));
    }

    @Test
    public void emptyOrUnknownSceneShowsNothing() throws Exception {
        // An unknown scene still answers the listener, with false.
        fetch("nope");
        assertFalse(ready);
        assertFalse(Orca.getInstance().isRecommendPage("nope"));

        // An empty scene starts no activity and sends no event; the sleep gives a stray background
        // event time to arrive.
        Orca.getInstance().showRecommendPage(app, "", listener);
        assertNull(shadowOf(app).getNextStartedActivity());
        Thread.sleep(200);
        assertTrue(server.received("v1/event").isEmpty());
    }
}
