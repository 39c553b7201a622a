// Stand-in for the sign-in service's availability check (the service is not rebuilt here): the
// stand-in service is always there.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
