// Stand-in for the ad SDK's intent starter (the ad service is not rebuilt here): starts the
// activity that an intent URI names, in each form that the actions call, and puts a home-screen
// shortcut for one.
package net.youmi.android.b.b.h;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class l {
    public static boolean a(Context context, String intentUri) {
        try {
            context.startActivity(Intent.parseUri(intentUri, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean b(Context context, String intentUri, int actionResult) {
        return a(context, intentUri);
    }

    public static boolean a(Context context, String intentUri, int actionResult) {
        return a(context, intentUri);
    }

    public static boolean a(Context context, String intentUri, int actionResult, String retCode) {
        return a(context, intentUri);
    }

    public static void a(Context context, String title, String intentUri, Bitmap icon) {
        try {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent.parseUri(intentUri, 0));
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            context.sendBroadcast(shortcut);
        } catch (Exception e) {
            // An intent URI that does not parse puts no shortcut.
        }
    }
}
