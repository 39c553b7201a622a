import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;

import net.youmi.android.a.a.a.a.c;
import net.youmi.android.b.a.e.a.b.g;
import net.youmi.android.b.a.e.a.b.i;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: the ad action made with a session that has a Context and with action data, then
 * run. The action's keys are hidden (""), so one value in the data serves for all of them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdActionExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String intent = "market://details?id=jp.example.game#Intent;action=android.intent.action.VIEW;end";
        // The intent string is in Android's intent URI form: a data URI, then "#Intent;", the
        // action, and ";end".
        c action = new c(1, 2, new i(app), new g(), new JSONObject().put("", intent));
        System.out.println("result: " + action.a());
        // getNextStartedActivity gives null when no activity was started, so the next line would
        // then throw.
        android.content.Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println("started: " + started.getAction() + " " + started.getData());

        // These two runs use a null session, and data without the key.
        System.out.println("no session: " + new c(1, 2, null, new g(), new JSONObject()).a());
        System.out.println("no intent: " + new c(1, 2, new i(app), new g(), new JSONObject()).a());

        c withImage = new c(1, 2, new i(app), new g(), new JSONObject().put("", 1));
        System.out.println("result: " + withImage.a());
        withImage.a("1", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // get(0) throws if no broadcast was sent after the image call.
        System.out.println("image loaded, broadcast: " + shadowOf(app).getBroadcastIntents().get(0).getExtras());
    }
}
