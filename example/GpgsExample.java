/*
 * Walks the Play Games plug-in through a session under Robolectric. It covers a refused consent, a
 * given one, and an achievements screen that returns a reconnect-required code, followed by engine
 * lifecycle calls and sign-out. The plug-in opens GpgsActivity from the engine activity. open()
 * builds that activity from the engine's next started intent, and answer() replies to the consent
 * screen that the GpgsActivity started. After each step the plug-in's state is printed.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesActivityResultCodes;
import com.quasatec.gpgs.GpgsActivity;
import com.quasatec.gpgs.GpgsPlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's part: its activity, and the plug-in's calls as the game makes them; Android starts
 * each GpgsActivity that the plug-in opens, and the player answers the consent screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GpgsExample {
    /**
     * Kept in a field so open() can read the intents this activity started.
     */
    private Activity engine;

    @Test
    public void run() {
        engine = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = engine;
        GpgsPlugin plugin = GpgsPlugin.getInstance();
        plugin.setup();
        System.out.println("setup: services available = " + plugin.isGooglePlayServicesAvailable());

        plugin.startGpgsActivity();
        GpgsActivity login = open();
        answer(login, Activity.RESULT_CANCELED);
        // Both refusals go to the same GpgsActivity, so it must have started a second consent
        // screen after the first refusal; otherwise answer finds no intent to read.
        answer(login, Activity.RESULT_CANCELED);
        System.out.println("consent refused twice: signed in = " + plugin.isSignedIn() + ", error = " + plugin.isError());
        plugin.clearError();
        System.out.println("clearError: error = " + plugin.isError());

        // Called before sign-in; the later print of the client's unlocked list shows whether this
        // call reached it.
        plugin.unlockAchievement("ach-0");
        plugin.startGpgsActivity();
        answer(open(), Activity.RESULT_OK);
        System.out.println("consent given: signed in = " + plugin.isSignedIn());
        plugin.unlockAchievement("ach-1");
        System.out.println("games client unlocked: " + plugin.getGameHelper().getGamesClient().unlocked);

        plugin.showAchievement();
        GpgsActivity shown = open();
        Intent achievements = shadowOf(shown).getNextStartedActivity();
        System.out.println("showAchievement opened: " + achievements.getAction());
        // The achievements screen's result is handed back by hand with the reconnect-required
        // code, and the print then shows whether the helper stopped and whether it is still signed
        // in.
        shadowOf(shown).receiveResult(achievements, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        System.out.println("reconnect required: helper stopped = " + plugin.getGameHelper().stopped + ", signed in = " + plugin.isSignedIn());

        plugin.onStart();
        System.out.println("engine onStart: signed in = " + plugin.isSignedIn());
        plugin.onStop();
        System.out.println("engine onStop: signed in = " + plugin.isSignedIn());
        plugin.onStart();
        plugin.signout();
        System.out.println("signout: signed in = " + plugin.isSignedIn());
    }

    /**
     * Builds and sets up a GpgsActivity from the intent the engine started last; this only works
     * after a plug-in call that starts one.
     */
    private GpgsActivity open() {
        return Robolectric.buildActivity(GpgsActivity.class, shadowOf(engine).getNextStartedActivity()).setup().get();
    }

    /**
     * Takes the next intent the GpgsActivity started as the consent screen and feeds the response
     * back through receiveResult, which reaches the activity's onActivityResult.
     */
    private static void answer(GpgsActivity activity, int response) {
        Intent consent = shadowOf(activity).getNextStartedActivity();
        System.out.println("consent screen asked: " + consent.getAction() + ", answered " + response);
        shadowOf(activity).receiveResult(consent, response, null);
    }
}
