// Stand-in for the game engine's UnityPlayer (the host program, not rebuilt here): the activity the
// engine sets for the plug-ins, and the message channel back to its game objects, which here logs
// each message and keeps it so that a run can show what the game was sent.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Each message sent, as {gameObject, method, message}, oldest first. */
    public static final List<String[]> sent = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
        sent.add(new String[] { gameObject, method, message });
    }
}
