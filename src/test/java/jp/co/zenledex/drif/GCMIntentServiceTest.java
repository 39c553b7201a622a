package jp.co.zenledex.drif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gcm.GCMBaseIntentService;
import com.prime31.UnityPlayerProxyActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
    private ShadowNotificationManager notifications;

    @Before
    public void clear() {
        UnityPlayer.sent.clear();
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static void deliver(String action, String... extras) {
        Intent intent = new Intent(action);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationReachesTheEngine() {
        deliver(GCMBaseIntentService.ACTION_REGISTRATION, "registration_id", "reg-1");
        deliver(GCMBaseIntentService.ACTION_REGISTRATION, "unregistered", "reg-1");
        assertArrayEquals(new String[] { "_OtherObjects", "RegisterAndroidDevice", "reg-1" }, UnityPlayer.sent.get(0));
        assertArrayEquals(new String[] { "_OtherObjects", "UnregisterDevice", "reg-1" }, UnityPlayer.sent.get(1));
    }

    @Test
    public void messageIsShownAsOneNotificationThatOpensTheGame() {
        deliver(GCMBaseIntentService.ACTION_RECEIVE, "title", "News", "message", "first");
        deliver(GCMBaseIntentService.ACTION_RECEIVE, "title", "News", "message", "second");
        assertEquals(1, notifications.size());
        Notification shown = notifications.getNotification(0);
        assertEquals("News", shown.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals("second", shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getResources().getIdentifier("ic_launcher", "drawable", app.getPackageName()), shown.icon);
        assertTrue(shown.icon != 0);
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerProxyActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void deletedMessagesAndErrorsShowNothing() {
        deliver(GCMBaseIntentService.ACTION_RECEIVE, "message_type", "deleted_messages", "total_deleted", "3");
        deliver(GCMBaseIntentService.ACTION_REGISTRATION, "error", "INVALID_SENDER");
        deliver(GCMBaseIntentService.ACTION_REGISTRATION, "error", "SERVICE_NOT_AVAILABLE");
        assertEquals(0, notifications.size());
        assertTrue(UnityPlayer.sent.isEmpty());
        // A recoverable error asks the push service to register again.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMBaseIntentService.ACTION_REGISTER, again.getAction());
    }
}
