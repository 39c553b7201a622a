/*
 * Drives three engine plug-ins under Robolectric in one test, printing what each returns: free
 * space, device identifiers, and a web view. The activity goes into UnityPlayer.currentActivity
 * before any plug-in call. UnityPlayer.sent is a static list, so it is cleared here and the final
 * loop prints only messages sent during this run. Shadows set storage stats, telephony and Wi-Fi
 * state before each group of reads.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quasatec.device.Device;
import com.unity3d.player.UnityPlayer;

import jp.co.cc2.unityplugin.freespace.FreeSpacePlugin;
import jp.co.cc2.unityplugin.webview.WebViewPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

/** The engine's part: an activity for the plug-ins, then the calls that the game makes. */
@RunWith(RobolectricTestRunner.class)
public class EnginePluginsExample {

    @Test
    public void run() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = activity;
        UnityPlayer.sent.clear();

        // Fakes stats for the data directory: 1,000,000 blocks in all, 500,000 free and 250,000
        // available, so both getMegaByte calls below read figures derived from these counts.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 500000, 250000);
        System.out.println("FreeSpacePlugin.getMegaByte(0) = " + FreeSpacePlugin.getMegaByte(0));
        System.out.println("FreeSpacePlugin.getMegaByte(1) = " + FreeSpacePlugin.getMegaByte(1));

        // The grant comes before the SIM serial and subscriber ID are read, since Android gates
        // those telephony getters on READ_PHONE_STATE.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimSerialNumber("8981100000000000001");
        shadowOf(phone).setSubscriberId("440100123456789");
        // WifiInfo has no public constructor, so the shadow builds one; once its MAC is set, it is
        // installed so the WifiManager reports it as the current connection.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:00:00:12:34:56");
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Device device = new Device();
        System.out.println("Device._GetIccid() = " + device._GetIccid());
        System.out.println("Device._GetImsi() = " + device._GetImsi());
        System.out.println("Device._GetMacAddress() = " + device._GetMacAddress());

        // The plug-in is set up, given margins, made visible and loaded in this order, before its
        // view is looked up in the latest dialog.
        WebViewPlugin._Initialize("WebViewObject");
        WebViewPlugin._SetMargins(0, 100, 0, 0);
        WebViewPlugin._SetVisibility(true);
        WebViewPlugin._LoadUrl("http://www.example.com/");
        // The page is the first child of the first child of the dialog's content view, so this
        // lookup and cast depend on the nesting the plug-in builds.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        WebView page = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        System.out.println("WebViewPlugin._IsInitialized() = " + WebViewPlugin._IsInitialized());
        System.out.println("loaded: " + shadowOf(page).getLastLoadedUrl());
        // A shadow WebView loads nothing, so the client callbacks a real load would fire are
        // invoked by hand; whatever the plug-in sends to the engine from them lands in
        // UnityPlayer.sent.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://www.example.com/", null);
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://www.example.com/");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cc2webview://message/hello");
        // _IsInitialized is printed again here for comparison with the value printed before
        // _Finalize.
        WebViewPlugin._Finalize();
        System.out.println("after _Finalize, _IsInitialized() = " + WebViewPlugin._IsInitialized());
        // Each entry is read as three strings, printed as target, method and argument.
        for (String[] m : UnityPlayer.sent) {
            System.out.println("sent to " + m[0] + ": " + m[1] + "(" + m[2] + ")");
        }
    }
}
