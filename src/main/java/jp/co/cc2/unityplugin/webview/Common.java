/*
 * Holds the shared helpers for the web view plugin: a log tag, the Unity-held current activity,
 * sending messages to Unity game objects, and running work on that activity's UI thread with any
 * exception logged rather than thrown.
 */
package jp.co.cc2.unityplugin.webview;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * 共通処理
 */
class Common {
    static final String LOG_TAG = "cc2WebViewPlugin";

    /**
     * 現在のアクティビティを取得する.
     */
    static Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * UnityPlayer にメッセージを送信する.
     * @param gameObject ゲームオブジェクト名
     * @param method     受信メソッド名
     * @param message    メッセージ文字列
     */
    static void sendMessage(final String gameObject, final String method, final String message) {
        Log("sendMessage(" + gameObject + ", " + method + ", " + message + ")");
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }

    /**
     * UIスレッドを用いて、画面関連の処理を行う。
     */
    static void runOnUiThread(final Runnable runnable) {
        // Exceptions from the task are caught and logged by their message, so a failing command
        // does not escape onto the UI thread, and the caller gets no error back.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    LogError(e.getMessage());
                }
            }
        });
    }

    /**
     * ログ出力(Debug)
     */
    static void Log(String log) {
        android.util.Log.d(LOG_TAG, log);
    }

    /**
     * ログ出力(Error)
     */
    static void LogError(String log) {
        android.util.Log.e(LOG_TAG, log);
    }
}
