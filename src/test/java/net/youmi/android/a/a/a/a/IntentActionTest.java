package net.youmi.android.a.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import net.youmi.android.b.a.e.a.b.g;
import net.youmi.android.b.a.e.a.b.i;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The action's keys are hidden (""), so one value in the action data serves for all of them. */
@RunWith(RobolectricTestRunner.class)
public class IntentActionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static c action(i session, Object data) throws Exception {
        return new c(7, 8, session, new g(), data == null ? new JSONObject() : new JSONObject().put("", data));
    }

    @Test
    public void startsTheIntentThatTheDataNames() throws Exception {
        JSONObject result = action(new i(app), "market://details?id=game#Intent;action=android.intent.action.VIEW;end").a();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=game"), started.getData());
        assertEquals(0, result.getInt("code"));
        assertEquals(1, result.getJSONObject("").getInt(""));
    }

    @Test
    public void harmlessMistakesGiveTheirCodes() throws Exception {
        assertEquals(3, action(null, "x").a().getInt("code"));
        assertEquals(3, action(new i(null), "x").a().getInt("code"));
        assertEquals(2, action(new i(app), null).a().getInt("code"));
        // A completion time other than 0, 1 or 2.
        assertEquals(2, action(new i(app), 5).a().getInt("code"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loadedImageBecomesAShortcutThenTheActionUnregisters() throws Exception {
        net.youmi.android.b.a.d.a.b loader = net.youmi.android.b.a.d.a.b.a(app);
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        c other = action(new i(app), 1);
        other.a();
        other.a("another image", icon);
        assertFalse(loader.listeners.contains(other));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        c action = action(new i(app), 1);
        action.a();
        assertTrue(loader.listeners.contains(action));
        assertEquals("1", loader.asked.get(loader.asked.size() - 1));
        action.a("1", icon);
        assertFalse(loader.listeners.contains(action));
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("1", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(Uri.parse("1"), ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getData());
        assertEquals(icon, shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
    }
}
