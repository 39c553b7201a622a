/*
 * Tests the static WebViewPlugin calls against the dialog and WebView the plug-in builds for the
 * game object "Game". Before each test, a new activity goes into UnityPlayer.currentActivity,
 * UnityPlayer.sent is cleared, the plug-in is initialised and made visible, and the dialog and
 * page are taken from the newest dialog's view tree. The first test drives visibility, margins,
 * loading, script, cache, reload, cancel and history calls, then finalisation. The second feeds
 * page events to the WebViewClient and reads the last message sent to the game object.
 */
package jp.co.cc2.unityplugin.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewPluginTest {
    private Dialog dialog;
    private WebView page;

    @Before
    public void initialize() {
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.sent.clear();
        WebViewPlugin._Initialize("Game");
        WebViewPlugin._SetVisibility(true);
        dialog = ShadowDialog.getLatestDialog();
        // The page is the first child of the plug-in's own layout, which is the first child under
        // android.R.id.content; this lookup depends on that nesting.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        page = (WebView) content.getChildAt(0);
    }

    private void assertSent(String method, String message) {
        // Only the newest message is compared, as a triple of game object, method and text.
        assertArrayEquals(new String[] { "Game", method, message }, UnityPlayer.sent.get(UnityPlayer.sent.size() - 1));
    }

    @Test
    public void callsActOnTheDialogAndItsPage() {
        assertTrue(WebViewPlugin._IsInitialized());
        assertTrue(dialog.isShowing());
        // Visibility is set on the page's parent container, not on the WebView itself.
        View content = (View) page.getParent();
        WebViewPlugin._SetVisibility(false);
        assertEquals(View.GONE, content.getVisibility());
        WebViewPlugin._SetMargins(10, 20, 30, 40);
        // The attributes that the shown window applied, not only the ones asked for.
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager.LayoutParams attributes = dialog.getWindow().getDecorView().getViewRootImpl().mWindowAttributes;
        // x and y take the left and top margins, 10 and 20; the right and bottom values are not
        // checked here.
        assertEquals(10, attributes.x);
        assertEquals(20, attributes.y);

        ShadowWebView shadow = shadowOf(page);
        WebViewPlugin._LoadUrl("http://a.example/");
        assertEquals("http://a.example/", shadow.getLastLoadedUrl());
        WebViewPlugin._EvaluateJavaScript("f()");
        // Script runs by loading a "javascript:" URL, so it appears as the last loaded URL.
        assertEquals("javascript:f()", shadow.getLastLoadedUrl());
        WebViewPlugin._ClearCache();
        assertTrue(shadow.wasClearCacheCalled());
        WebViewPlugin._Reload();
        assertEquals(1, shadow.getReloadInvocations());
        WebViewPlugin._Cancel();
        assertTrue(dialog.isShowing());

        // The flags are read from the page when a load finishes.
        WebViewPlugin._GoBack();
        // Before any load has finished, the stored back flag is false, so _GoBack never reaches
        // the page.
        assertEquals(0, shadow.getGoBackInvocations());
        shadow.setCanGoBack(true);
        shadow.getWebViewClient().onPageFinished(page, "http://b.example/");
        assertTrue(WebViewPlugin._CanGoBack());
        WebViewPlugin._GoBack();
        assertEquals(1, shadow.getGoBackInvocations());
        // Forward was never enabled on the shadow, so the refreshed forward flag is false and
        // _GoForward is skipped.
        assertFalse(WebViewPlugin._CanGoForward());
        WebViewPlugin._GoForward();
        assertEquals(0, shadow.getGoForwardInvocations());

        WebViewPlugin._Finalize();
        assertFalse(WebViewPlugin._IsInitialized());
        assertFalse(dialog.isShowing());
        // Finalising also resets the stored back flag.
        assertFalse(WebViewPlugin._CanGoBack());
    }

    @Test
    public void pageEventsReachTheGameObject() {
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page, "cc2webview://message/hello"));
        assertSent("OnReceivedMessageFromWebView", "hello");
        assertFalse(client.shouldOverrideUrlLoading(page, "http://a.example/"));
        client.onPageStarted(page, "http://a.example/", null);
        assertSent("OnWebViewLoadStarted", "http://a.example/");
        client.onPageFinished(page, "http://a.example/");
        assertSent("OnWebViewLoadSucceeded", "http://a.example/");
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "", "http://a.example/");
        // Failures are reported as "code:url", where the code is 0 for host lookup, 1 for timeout
        // and 2 for connection errors, not the WebViewClient error constants.
        assertSent("OnWebViewLoadFailed", "0:http://a.example/");
        client.onReceivedError(page, WebViewClient.ERROR_TIMEOUT, "", "http://a.example/");
        assertSent("OnWebViewLoadFailed", "1:http://a.example/");
        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "", "http://a.example/");
        assertSent("OnWebViewLoadFailed", "2:http://a.example/");
    }
}
