package com.melvodor.lobi.libnakamap.rec.c;

import com.melvodor.lobi.sdk.LobiCoreAPI;

/**
 * Public start: posting a record (h), and the URL of the user's web page (r).
 */
public final class b {
    public static void a(LobiCoreAPI.APICallback callback,
            String recordId, String userId, String filePath, long durationMs, String title,
            String message, boolean isPublic, boolean isSecret, boolean isLive, boolean isReply,
            boolean isMuted, boolean isUrgent, boolean isDraft) {
        // run() is called directly, so the work starts on the caller's thread.
        new h(callback, recordId, userId, filePath, durationMs, title, message, isPublic, isSecret,
                isLive, isReply, isMuted, isUrgent, isDraft).run();
    }

    public static void a(LobiCoreAPI.APICallback callback) {
        new r(callback).run();
    }
}
