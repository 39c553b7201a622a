// Stand-in for the games service's client (the sign-in and games services are not rebuilt here).
// connect() fails with a consent to ask for until the player has consented: a connect that follows
// the consent screen's opening counts as the consent given, so a refusal must disconnect before
// connecting again. Unlocked achievements are kept so that a run can show them.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GamesClient {
    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(ConnectionResult result);
    }

    private final ConnectionListener listener;
    private boolean consented;
    private boolean consentAsked;
    private boolean connected;
    public final List<String> unlocked = new ArrayList<String>();

    public GamesClient(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public void connect() {
        consented |= consentAsked;
        consentAsked = false;
        connected = consented;
        if (connected) {
            listener.onConnected();
        } else {
            listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, this));
        }
    }

    public void consentAsked() {
        consentAsked = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
        consentAsked = false;
    }

    public void signOut() {
        consented = false;
        disconnect();
    }

    public void unlockAchievement(String achievementId) {
        unlocked.add(achievementId);
    }

    public Intent getAchievementsIntent() {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }
}
