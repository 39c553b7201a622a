/*
 * Wraps a WebView in a full-screen, transparent, non-touch-modal dialog over the Unity activity
 * and forwards the WebView's load events to an IWebViewListener. The constructor builds the
 * WebView inside a FrameLayout and leaves it hidden. setVisibility shows the dialog and toggles
 * that layout, and setMargins sizes and places the window within the display. The navigation and
 * cache methods delegate straight to the WebView, so they need it to be present, which holds until
 * onStop destroys it and nulls the field.
 */
package jp.co.cc2.unityplugin.webview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Webviewを扱うダイアログ。
 */
class WebViewDialog extends Dialog {
    
    private static WebView createWebView(Context context, final IWebViewListener listener) {
        WebView webview = new WebView(context);

        WebSettings web_settings = webview.getSettings(); 
        web_settings.setJavaScriptEnabled(true);
        web_settings.setDomStorageEnabled(true);
        web_settings.setPluginState(WebSettings.PluginState.ON);

        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.setVerticalScrollbarOverlay(true);
        webview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        webview.setWebChromeClient(new WebChromeClient());
        // Each WebViewClient callback is forwarded to the listener. shouldOverrideUrlLoading
        // returns the listener's answer, so true means the listener handled the URL and the
        // WebView does not load it.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return listener.onLoadRequiered(url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onLoadStarted(url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onLoadSucceeded(url);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onLoadFailed(failingUrl, errorCode);
            }
        });
        return webview;
    }

    /**
     * コンストラクタ。
     */
    public WebViewDialog(Context context, final IWebViewListener listener) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window's bounds reach the activity behind
        // it, which matters once setMargins shrinks the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        content = new FrameLayout(Common.getCurrentActivity());


        webview = WebViewDialog.createWebView(this.getContext(), listener);
        webview.setVisibility(View.VISIBLE);
        content.addView(webview);
        

        addContentView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        // This only hides the content layout; the dialog itself is not shown until
        // setVisibility(true) is called.
        setVisibility(false);
    }


    /**
     * dispatchKeyEvent (Override用)
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is handed to the activity and consumed here, so it never reaches the
        // dialog's own back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Common.getCurrentActivity().dispatchKeyEvent(event);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * onStop (Override用)
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The WebView is detached and destroyed once, and the null field keeps a second onStop
        // from repeating it.
        if (webview != null) {
            content.removeView(webview);
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
    }
    

    /**
     * ファイナライザ。
     */
    @Override
    public void finalize() {
        this.dismiss();
    }


    /**
     * 表示/非表示を設定する。
     */
    public void setVisibility(boolean visible) {
        if (visible) {

            if (this.isShowing() == false) {
                this.show();
            }


            content.setVisibility(View.VISIBLE);
        } else {
            // Hiding only sets the layout to GONE; the dialog window stays showing.
            content.setVisibility(View.GONE);
        }
    }

    /**
     * マージンを設定する。
     */
    public void setMargins(int left, int top, int right, int bottom) {
        Window dialog_window = this.getWindow();



        Display display = dialog_window.getWindowManager().getDefaultDisplay();
        // For a 1080x1920 display and margins 10, 20, 30, 40, the window becomes 1040 wide and
        // 1860 high, with its top-left corner at (10, 20) because the gravity is LEFT|TOP.
        int dialog_width = display.getWidth() - (left + right);
        int dialog_height = display.getHeight() - (top + bottom);
        dialog_window.setLayout(dialog_width, dialog_height);
        dialog_window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams dialog_window_attr = dialog_window.getAttributes();
        dialog_window_attr.x = left;
        dialog_window_attr.y = top;
        // Set back to the window, so that a dialog already shown moves too.
        dialog_window.setAttributes(dialog_window_attr);
    }

    
    /**
     * Webviewのインスタンス。
     */
    private FrameLayout content = null;
    private WebView webview = null;


    /**
     * Webviewへ通知するためのインターフェース定義。
     */
    public interface IWebViewListener {
        /**
         * URLのリクエスト時に呼ばれる。
         * 自身で処理する場合はtrueを、継続処理を行う場合はfalseを返却すること。
         */
        public boolean onLoadRequiered(String url);
        /**
         * リクエスト成功時に呼ばれる。
         */
        public void onLoadSucceeded(String url);
        /**
         * リクエスト失敗時に呼ばれる。
         * 引数にWebViewClient.ERROR_系の値が渡される。
         */
        public void onLoadFailed(String url, int error);

        /**
         * Called from onPageStarted with the URL whose load has begun.
         */
        public void onLoadStarted(String url);
    }

    public void loadUrl(String url) {
        webview.loadUrl(url);
    }

    public void clearCache() {
        // Passing true also removes the cache files on disk, not only the in-memory cache.
        webview.clearCache(true);
    }

    public void reload() {
        webview.reload();
    }

    /**
     * Overrides Dialog.cancel without calling super, so it only stops the current load and leaves
     * the dialog open.
     */
    @Override
    public void cancel() {
        webview.stopLoading();
    }

    public boolean canGoBack() {
        return webview.canGoBack();
    }

    public void goBack() {
        webview.goBack();
    }

    public boolean canGoForward() {
        return webview.canGoForward();
    }

    public void goForward() {
        webview.goForward();
    }
}
