// Stand-in for the ad SDK's image loader (the ad service is not rebuilt here): one per process; it
// keeps the listeners registered with it and the images asked for, and loads nothing itself.
package net.youmi.android.b.a.d.a;

import android.content.Context;

import net.youmi.android.b.b.i.a.d.d;

import java.util.ArrayList;
import java.util.List;

public class b {
    private static b loader;

    public final List<d> listeners = new ArrayList<d>();
    public final List<String> asked = new ArrayList<String>();

    public static synchronized b a(Context context) {
        if (loader == null) loader = new b();
        return loader;
    }

    public void a(d listener) {
        listeners.add(listener);
    }

    public void a(String imageUrl) {
        asked.add(imageUrl);
    }

    public void b(d listener) {
        listeners.remove(listener);
    }
}
