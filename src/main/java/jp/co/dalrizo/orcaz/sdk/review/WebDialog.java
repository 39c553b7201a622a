/*
 * Shows the review page from ContentsPathInfo.getContentsPath_R() in a JavaScript-enabled WebView,
 * inside a window sized like a dialog. Every navigation passes through the WebViewClient: review
 * links end the activity, and any other URL loads normally in the same view.
 */
package jp.co.dalrizo.orcaz.sdk.review;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.dalrizo.orcaz.sdk.entity.ContentsPathInfo;
import jp.co.dalrizo.orcaz.sdk.util.Constants;
import jp.co.dalrizo.orcaz.sdk.util.Tools;

/**
 * 評価ダイアログ。評価ページの "orca://review/<評価>" へのリンクで、RESULT_OK と double の
 * "reviewPageResult" を返して閉じる。評価せずに閉じた場合は RESULT_CANCELED。
 */
public class WebDialog extends Activity {
    public static final String REVIEW_SCHEME = "orca://review/";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses requestWindowFeature once
        // content has been added.
        Tools.setWindowNoTitle(this);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(REVIEW_SCHEME)) return false;
                Intent data = new Intent();
                data.putExtra("reviewPageResult", Double.parseDouble(url.substring(REVIEW_SCHEME.length())));
                setResult(RESULT_OK, data);
                finish();
                return true;
            }
        });
        webView.loadUrl("file://" + ContentsPathInfo.getContentsPath_R());
        setContentView(webView);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Taking the longer side gives the same dialog size in portrait and landscape; for
        // example, a 1080x1920 screen gives 1920.
        int maxSize = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        getWindow().setLayout(Tools.getHeightPixelFromDP(maxSize, Constants.DIALOG_SIZE_WIDTH_DP),
                Tools.getHeightPixelFromDP(maxSize, Constants.DIALOG_SIZE_HEIGHT_DP));
    }
}
