/*
 * Builds the parameter map for posting a record and sends it as a "record" request through
 * LobiCoreAPI. The map starts from a.a(), so it already carries the platform and language entries,
 * and the record's fields are added to it. f.a runs an i on a new thread.
 */
package com.melvodor.lobi.libnakamap.rec.c;

import com.melvodor.lobi.sdk.LobiCoreAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a record through the service.
 */
final class f {
    /** Receives the record's length in milliseconds once it is known. */
    interface a {
        /**
         * Length in milliseconds, as an int.
         */
        void a(int durationMs);
    }

    /** Runs the work off the caller's thread. */
    static void a(i work) {
        // Starts a new thread on each call without keeping it, so a caller cannot join or cancel
        // the work.
        new Thread(work).start();
    }

    /**
     * Every value is stored as a string: flags become "true" or "false", and durationMs 12000
     * becomes "12000". Both durationMs and durationSec are sent, under separate keys. A null
     * title, message or token goes into the map as a null value.
     */
    static void b(String recordId, String userId, String filePath, long durationMs, String title,
            String message, boolean isPublic, boolean isSecret, boolean isLive, boolean isReply,
            boolean isMuted, boolean isUrgent, boolean isDraft, String token, long fileLength,
            int durationSec, LobiCoreAPI.APICallback callback) {
        // The keys put below never clash with "platform" or "lang", so both entries from a.a()
        // survive.
        final Map<String, String> params = com.melvodor.lobi.libnakamap.rec.c.a.a();
        params.put("record_id", recordId);
        params.put("user_id", userId);
        params.put("file", filePath);
        params.put("duration_ms", String.valueOf(durationMs));
        params.put("title", title);
        params.put("message", message);
        params.put("public", String.valueOf(isPublic));
        params.put("secret", String.valueOf(isSecret));
        params.put("live", String.valueOf(isLive));
        params.put("reply", String.valueOf(isReply));
        params.put("muted", String.valueOf(isMuted));
        params.put("urgent", String.valueOf(isUrgent));
        params.put("draft", String.valueOf(isDraft));
        params.put("token", token);
        params.put("file_length", String.valueOf(fileLength));
        params.put("duration", String.valueOf(durationSec));
        LobiCoreAPI.request("record", params, callback);
    }
}
