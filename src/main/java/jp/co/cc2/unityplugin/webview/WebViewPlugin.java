/*
 * Exposes static entry points that Unity calls to drive one shared WebViewDialog, and relays its
 * events back to a Unity game object. _Initialize must come first: it creates the dialog on the UI
 * thread with a listener bound to the given game object name. Every other command posts its work
 * to the UI thread and does nothing while no dialog exists. The listener turns cc2webview message
 * URLs, load starts, successes and failures into UnitySendMessage calls. After each finished or
 * failed load it caches back and forward availability in volatile fields, so _CanGoBack and
 * _CanGoForward can answer without touching the WebView.
 */
package jp.co.cc2.unityplugin.webview;

import android.webkit.WebViewClient;

/**
 * プラグインメイン
 */
public class WebViewPlugin {

    /**
     * 通信関連のエラーを示す識別子。
     */
    public static class Error {
        /**
         * These are the codes sent to Unity in a load failure message, in place of the
         * WebViewClient error value.
         */
        public static final int OFFLINE = 0;
        public static final int TIMEOUT = 1;
        public static final int BAD_CONNECTION = 2;
        public static final int UNKNOWN = -1;


        public static String toMessageWithUrl(int error, String url) {
            int message = BAD_CONNECTION;
            switch (error) {
                case WebViewClient.ERROR_HOST_LOOKUP:
                    message = OFFLINE;
                    break;
                case WebViewClient.ERROR_TIMEOUT:
                    message = TIMEOUT;
                    break;
                case WebViewClient.ERROR_UNKNOWN:
                    message = UNKNOWN;
                    break;
            }

            return message + ":" + url;
        }
    }

    public static class Sheme {
        /**
         * WebViewからメッセージを受け取るためのスキーム。
         * コンテンツより"cc2webview://message/xxxxx"，にリクエストをかけると、
         * Unityから"OnReceivedMessageFromWebView"(xxxxx)を呼び出されるようになる。
         */
        public static final String MESSAGE = "cc2webview://message/";
    }

    /**
     * WebViewPluginのイベントに付与されるID。
     * _Initialize() にゲームオブジェクト名を渡しておくことで、メッセージを受け取ることができる。
     */
    public static class Message {
        /**
         * These are the method names invoked on the game object given to _Initialize.
         */
        public static final String MESSAGE = "OnReceivedMessageFromWebView";
        public static final String LOAD_STARTED = "OnWebViewLoadStarted";
        public static final String LOAD_SUCCEEDED = "OnWebViewLoadSucceeded";
        public static final String LOAD_FAILED = "OnWebViewLoadFailed";
    }


    /**
     * 初期化済みか否か判別する.
     */
    public static boolean _IsInitialized() {
        return webview != null;
    }

    /**
     * 初期化.
     */
    public static void _Initialize(final String gameObjectName) {
        Common.Log("_Initialize(" + gameObjectName + ")");
        Common.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An earlier call's dialog is finalized first, so that its window and WebView go.
                if (_IsInitialized()) {
                    WebViewPlugin.webview.finalize();
                }
                WebViewPlugin.webview = new WebViewDialog(Common.getCurrentActivity(), new WebViewDialog.IWebViewListener() {
                    @Override
                    public boolean onLoadRequiered(String url) {
                        if (url.startsWith(Sheme.MESSAGE) == true) {
                            Common.sendMessage(gameObjectName, Message.MESSAGE, url.substring(Sheme.MESSAGE.length()));
                            return true;
                        } else {
                            return false;
                        }
                    }
                    @Override
                    public void onLoadStarted(String url) {
                        Common.sendMessage(gameObjectName, Message.LOAD_STARTED, url);
                    }
                    @Override
                    public void onLoadSucceeded(String url) {
                        // Here webview is this class's static dialog, and the flags are refreshed
                        // only on finished or failed loads, so they reflect the history as of the
                        // last such callback.
                        WebViewPlugin.canGoBack = webview.canGoBack();
                        WebViewPlugin.canGoForward = webview.canGoForward();
                        Common.sendMessage(gameObjectName, Message.LOAD_SUCCEEDED, url);
                    }
                    @Override
                    public void onLoadFailed(String url, int error) {
                        WebViewPlugin.canGoBack = webview.canGoBack();
                        WebViewPlugin.canGoForward = webview.canGoForward();
                        // The payload is the mapped code and the URL, as built by
                        // Error.toMessageWithUrl.
                        Common.sendMessage(gameObjectName, Message.LOAD_FAILED, Error.toMessageWithUrl(error, url));
                    }
                });
            }
        });
    }

    /**
     * 終了処理.
     */
    public static void _Finalize() {
        Common.Log("_Finalize()");
        Common.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed through finalize and the field is nulled, so later
                // commands become no-ops until _Initialize runs again.
                if (_IsInitialized()) {
                    WebViewPlugin.webview.finalize();
                    WebViewPlugin.webview = null;
                }
            }
        });
    }

    /**
     * 表示設定.
     */
    public static void _SetVisibility(final boolean visibility) {
        Common.Log("_SetVisibility(" + visibility + ")");
        Common.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Commands run on the UI thread in the order they were posted, so one issued right
                // after _Initialize finds the new dialog.
                if (_IsInitialized()) {
                    WebViewPlugin.webview.setVisibility(visibility);
                }
            }
        });
    }

    /**
     * 余白設定.
     */
    public static void _SetMargins(final int left, final int top, final int right, final int bottom) {
        Common.Log("_SetMargins(" + left + ", " + top + ", " + right + ", " + bottom + ")");
        Common.runOnUiThread(new Runnable() {
        @Override
            public void run() {
                if (_IsInitialized()) {
                    WebViewPlugin.webview.setMargins(left, top, right, bottom);
                }
            }
        });
    }

    /**
     * URLを読み込む.
     */
    public static void _LoadUrl(final String url) {
        Common.Log("_LoadUrl(" + url + ")");
        Common.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_IsInitialized()) {
                    WebViewPlugin.webview.loadUrl(url);
                }
            }
        });
    }

    /**
     * JavaScriptを実行する. ただし、文字列型としてUnity側に返す関数なし.
     */
    public static void _EvaluateJavaScript(final String js) {
        // The script runs by being loaded as a javascript: URL through _LoadUrl, so it goes
        // through the same UI-thread queue and initialization check; its result is not returned.
        _LoadUrl("javascript:" + js);
    }

    /**
     * キャッシュをクリアする。
     */
    public static void _ClearCache() {
        Common.Log("_ClearCache()");
        Common.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_IsInitialized()) {
                    WebViewPlugin.webview.clearCache();
                }
            }
        });
    }

    /**
     * Webviewをリロードする。
     */
    public static void _Reload() {
        Common.Log("_Reload()");
        Common.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_IsInitialized()) {
                    WebViewPlugin.webview.reload();
                }
            }
        });
    }

    /**
     * Webviewの読み込みをキャンセルする。
     */
    public static void _Cancel() {
        Common.Log("_Cancel()");
        Common.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_IsInitialized()) {
                    // This stops the current load only; the dialog stays open.
                    WebViewPlugin.webview.cancel();
                }
            }
        });
    }

    /**
     * Webviewが、直前のページに戻れるか判定する。
     */
    public static boolean _CanGoBack() {
        Common.Log("_CanGoBack()");
        // Reads the cached flag rather than the WebView, so it can be called off the UI thread; it
        // returns false while no dialog exists.
        return _IsInitialized() && WebViewPlugin.canGoBack;
    }

    /**
     * Webviewを直前のページへ戻す。
     */
    public static void _GoBack() {
        Common.Log("_GoBack()");
        Common.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check runs again on the UI thread, so if the dialog was finalized between
                // the call and this task, the step is skipped.
                if (_CanGoBack()) {
                    WebViewPlugin.webview.goBack();
                }
            }
        });
    }

    /**
     * Webviewが、直後のページに進めるか判定する。
     */
    public static boolean _CanGoForward() {
        Common.Log("_CanGoForward()");
        // Follows the same cached-flag rule as _CanGoBack, using the forward flag.
        return _IsInitialized() && WebViewPlugin.canGoForward;
    }

    /**
     * Webviewを直後のページへ進める。
     */
    public static void _GoForward() {
        Common.Log("_GoForward()");
        Common.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the UI thread, as in _GoBack.
                if (_CanGoForward()) {
                    WebViewPlugin.webview.goForward();
                }
            }
        });
    }


    /**
     * Webview.
     */
    private static volatile WebViewDialog webview = null;

    /**
     * 前のページに戻れるかのフラグ。
     */
    private static volatile boolean canGoBack = false;

    /**
     * 次のページに進めるかのフラグ。
     */
    private static volatile boolean canGoForward = false;
    
}
