// Stand-in for the ad SDK's ad session (the ad service is not rebuilt here): its Context, and the
// events that its actions report, logged.
package net.youmi.android.b.a.e.a.b;

import android.content.Context;
import android.util.Log;

import net.youmi.android.b.a.e.g.b;

public class i {
    private final Context context;

    public i(Context context) {
        this.context = context;
    }

    public Context h() {
        return context;
    }

    public void a(int event, b properties) {
        Log.i("AdSession", "event " + event + " reported");
    }
}
