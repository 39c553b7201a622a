// Stand-in for the games service's achievement listener (the service is not rebuilt here).
package com.google.android.gms.games.achievement;

public interface OnAchievementUpdatedListener {
    void onAchievementUpdated(int statusCode, String achievementId);
}
