/*
 * Tests the GpgsPlugin instance against the engine activity held in UnityPlayer.currentActivity.
 * The plug-in opens a GpgsActivity that carries a "gpgsAtion" extra, and that activity opens the
 * sign-in consent screen; results are fed back through Robolectric shadows. The helpers open that
 * activity, answer its consent screen, and perform a full sign-in. The cases cover consent, a
 * refusal retried once, achievements that reach the games client only after sign-in, and the
 * engine's start, stop and sign-out.
 */
package com.quasatec.gpgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesActivityResultCodes;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GpgsPluginTest {
    private final GpgsPlugin plugin = GpgsPlugin.getInstance();
    private Activity engine;

    @Before
    public void setup() {
        engine = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = engine;
        // Runs after currentActivity has been set to this test's new engine activity.
        plugin.setup();
    }

    /** The GpgsActivity that the plug-in opened, started. */
    private ActivityController<GpgsActivity> opened(String action) {
        // The plug-in starts GpgsActivity from the engine activity, so the intent is taken from
        // the engine's shadow. Its action extra must match before the activity is built and set up
        // with that intent.
        Intent intent = shadowOf(engine).getNextStartedActivity();
        assertEquals(action, intent.getStringExtra("gpgsAtion"));
        return Robolectric.buildActivity(GpgsActivity.class, intent).setup();
    }

    /** The player answers the consent screen that the GpgsActivity asked. */
    private static void answer(GpgsActivity activity, int response) {
        // The consent request is the next intent GpgsActivity started, recognised by its SIGN_IN
        // action; the response is delivered as that request's result, with no data.
        Intent consent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gms.SIGN_IN", consent.getAction());
        shadowOf(activity).receiveResult(consent, response, null);
    }

    private void signIn() {
        plugin.startGpgsActivity();
        ActivityController<GpgsActivity> login = opened("login");
        // Back from the consent screen, the activity starts again before the answer comes.
        login.pause().stop().restart();
        // Restarting alone must not sign in; only the consent result below does.
        assertFalse(plugin.isSignedIn());
        answer(login.get(), Activity.RESULT_OK);
    }

    @Test
    public void consentSignsIn() {
        assertTrue(plugin.isGooglePlayServicesAvailable());
        signIn();
        assertTrue(plugin.isSignedIn());
        assertFalse(plugin.isError());
        plugin.startGpgsActivity();
        // Once signed in, starting again opens no further activity.
        assertNull(shadowOf(engine).getNextStartedActivity());
    }

    @Test
    public void refusedConsentIsRetriedOnceThenKeptAsError() {
        plugin.startGpgsActivity();
        GpgsActivity login = opened("login").get();
        answer(login, Activity.RESULT_CANCELED);
        // After the first refusal the activity is already finishing, yet it has started the
        // consent screen again, which is why the second answer() finds it.
        assertTrue(login.isFinishing());
        answer(login, Activity.RESULT_CANCELED);
        // No third consent screen appears, so the retry happens only once.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(plugin.isSignedIn());
        assertTrue(plugin.isError());
        plugin.clearError();
        assertFalse(plugin.isError());
    }

    @Test
    public void achievementsReachTheGamesClientOnlyWhenSignedIn() {
        plugin.unlockAchievement("first");
        plugin.showAchievement();
        // Before sign-in, neither call opens anything on the engine activity.
        assertNull(shadowOf(engine).getNextStartedActivity());
        signIn();
        plugin.unlockAchievement("second");
        // Only "second" is recorded, so the unlock made before sign-in was dropped rather than
        // queued.
        assertEquals(Arrays.asList("second"), plugin.getGameHelper().getGamesClient().unlocked);

        plugin.showAchievement();
        ActivityController<GpgsActivity> controller = opened("showAchievement");
        GpgsActivity shown = controller.get();
        Intent achievements = shadowOf(shown).getNextStartedActivity();
        // The GpgsActivity starts the achievements screen, and its action must equal the action of
        // the games client's intent.
        assertEquals(plugin.getGameHelper().getGamesClient().getAchievementsIntent().getAction(), achievements.getAction());
        // The list closes: the activity starts again before its result and opens nothing more.
        controller.pause().stop().restart();
        assertNull(shadowOf(shown).getNextStartedActivity());
        // A reconnect-required result stops the game helper and leaves the plug-in signed out.
        shadowOf(shown).receiveResult(achievements, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        assertTrue(plugin.getGameHelper().stopped);
        assertFalse(plugin.isSignedIn());
    }

    @Test
    public void engineStartAndStopAndSignOut() {
        signIn();
        // onStop drops the signed-in state and onStart brings it back; after signout, onStart no
        // longer signs in, as checked below.
        plugin.onStop();
        assertFalse(plugin.isSignedIn());
        plugin.onStart();
        assertTrue(plugin.isSignedIn());
        plugin.signout();
        assertFalse(plugin.isSignedIn());
        // Without consent the engine's start signs in no one and asks nothing on its activity.
        plugin.onStart();
        assertFalse(plugin.isSignedIn());
        assertNull(shadowOf(engine).getNextStartedActivity());
    }
}
