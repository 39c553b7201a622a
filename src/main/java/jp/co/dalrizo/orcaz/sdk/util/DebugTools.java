/*
 * Wraps android.util.Log so that every level, with or without a Throwable, writes only while the
 * static isDebugLog switch is on. Each call passes its tag and message to Log unchanged.
 */
package jp.co.dalrizo.orcaz.sdk.util;

import android.util.Log;

/**
 * デバッグツール
 *
 */
public class DebugTools {
    
    /**
     * Initialised once from Constants.IS_DEBUG_LOG when this class loads. Later writes to that
     * field are not seen here, so toggle logging through setDebugLog.
     */
    private static boolean isDebugLog = Constants.IS_DEBUG_LOG;

    public static void v(String tag, String msg) {
        if (isDebugLog)
            Log.v(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (isDebugLog)
            Log.v(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        if (isDebugLog)
            Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isDebugLog)
            Log.d(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        if (isDebugLog)
            Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (isDebugLog)
            Log.i(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        if (isDebugLog)
            Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isDebugLog)
            Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        if (isDebugLog)
            Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebugLog)
            Log.e(tag, msg, tr);
    }

    public static void setDebugLog(boolean isDebugLog) {
        DebugTools.isDebugLog = isDebugLog;
    }
}
