// Stand-in for the ad SDK's settings (the ad service is not rebuilt here): the default result code
// that an action passes on when its data gives none.
package net.youmi.android.b.a.h;

public class a {
    public static String p() {
        return "";
    }
}
