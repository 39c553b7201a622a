/*
 * Feeds the GCM intent service five intents of the kinds the push service delivers: a
 * registration, an unregistration, a message, a deleted-messages notice and a registration error.
 * It then prints what reached the engine and every notification that was posted. deliver() runs
 * each intent through a freshly created service and drains the main looper, so work posted for one
 * intent finishes before the next intent is delivered.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gcm.GCMBaseIntentService;
import com.unity3d.player.UnityPlayer;

import jp.co.zenledex.drif.GCMIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Android's part: the push service started with the intents that the push service would send. */
@RunWith(RobolectricTestRunner.class)
public class PushExample {

    @Test
    public void run() {
        deliver(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("registration_id", "reg-123"));
        deliver(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("unregistered", "reg-123"));
        deliver(new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("title", "Event").putExtra("message", "A new stage is open"));
        // A deleted-messages notice uses the RECEIVE action, with message_type set and a count of
        // "2" as a string extra.
        deliver(new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("message_type", "deleted_messages").putExtra("total_deleted", "2"));
        deliver(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("error", "INVALID_SENDER"));

        for (String[] m : UnityPlayer.sent) {
            System.out.println("engine was sent: " + m[0] + "." + m[1] + "(" + m[2] + ")");
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Each notification shows its title and text from its extras, and the activity class its
        // content PendingIntent opens, read from the shadow's saved intent.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            System.out.println("notification: title=" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ", text=" + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + ", opens " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    private static void deliver(Intent intent) {
        System.out.println("push service delivers: " + intent + " " + intent.getExtras());
        // handleIntent runs the service's intent handling on the test thread, so it has finished
        // when this line returns.
        Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
