// Stand-in for the sign-in service's connection result (the service is not rebuilt here): a failed
// connection whose resolution is the player's consent, asked for with startResolutionForResult.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;
    private final GamesClient client;

    public ConnectionResult(int errorCode, GamesClient client) {
        this.errorCode = errorCode;
        this.client = client;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return errorCode == SIGN_IN_REQUIRED;
    }

    /** Opens the consent screen; its answer comes back to the activity's onActivityResult. */
    public void startResolutionForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent("com.google.android.gms.SIGN_IN"), requestCode);
        client.consentAsked();
    }
}
