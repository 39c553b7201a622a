// Stand-in for the ad SDK's image-loader listener (the ad service is not rebuilt here): an image
// loaded, or one that could not be.
package net.youmi.android.b.b.i.a.d;

import android.graphics.Bitmap;

public interface d {
    void a(String uri, Bitmap bitmap);

    void a(String uri);
}
