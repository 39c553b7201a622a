// Stand-in for the engine's launcher activity (part of the host program, not rebuilt here), which
// the push notification's tap opens: a plain activity.
package com.prime31;

import android.app.Activity;

public class UnityPlayerProxyActivity extends Activity {
}
