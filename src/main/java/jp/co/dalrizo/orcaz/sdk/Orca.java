package jp.co.dalrizo.orcaz.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.IOException;
import java.math.BigDecimal;

import jp.co.dalrizo.orcaz.sdk.entity.ContentsPathInfo;
import jp.co.dalrizo.orcaz.sdk.entity.EventInfo;
import jp.co.dalrizo.orcaz.sdk.review.WebDialog;
import jp.co.dalrizo.orcaz.sdk.util.Constants;
import jp.co.dalrizo.orcaz.sdk.util.DebugTools;
import jp.co.dalrizo.orcaz.sdk.util.FileUtil;
import jp.co.dalrizo.orcaz.sdk.util.Tools;

/** Orca エントリクラス
 *
 */
public class Orca extends Activity {
    /**
     * Built from the runtime class name and used as the tag for every debug log in this class.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * The public API is called on this one instance, but Android creates a separate Orca when the
     * activity is launched, so the two share only static fields.
     */
    private final static Orca mOrca = new Orca();
    private final int WC = FrameLayout.LayoutParams.WRAP_CONTENT;
    /**
     * MP fills the parent and sizes the target view, every WebView's width and the site view's
     * height.
     */
    private final int MP = FrameLayout.LayoutParams.MATCH_PARENT;

    /**
     * Set by loadVideo and used by onBackPressed to leave full-screen video.
     */
    private MyChromeClient mClient;
    /**
     * Non-null only while a full-screen video view is attached to mTargetView.
     */
    private View mCustomView;
    private FrameLayout mContentView;
    private FrameLayout mTargetView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Stored by showRecommendPage on the instance it is called on.
     */
    public OrcaCore.RpListener parentRpListener;
    /**
     * Static, so the launched activity instance reads the context that configure stored through
     * the singleton.
     */
    private static Context mContext;

    public static Orca getInstance() {
        return mOrca;
    }

    /**
     * Orcaの初期設定を行う。
     *
     * @param context コンテキスト
     * @param clientId クライアントID
     * @param applicationId アプリケーションID
     * @return なし
     */
    public void configure(Context context, String clientId, String applicationId) {
        // Stored before the device check, so it is set even on an unsupported device.
        mContext = context;
        if (Tools.getSupportedDevice()) {
            try {
                // Deletes the app root directory, so contents saved before this configure call are
                // gone. An IOException is only printed, and OrcaCore is still configured.
                FileUtil.del(Tools.getAppRootDir(mContext.getApplicationContext(), Constants.APP_ROOT_DIR));
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Any exception is only printed, so the caller gets no sign that configuration
                // failed.
                OrcaCore.getInstance().configure(context, clientId, applicationId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * レコメンドページ取得要求を行う。
     *
     * @param context コンテキスト
     * @param sceneId シーンID
     * @param sceneComplete シーン完了
     * @param optionalData 会員情報
     * @param rpListener コールバック
     * @return なし
     */
    public void getRecommendPage(Context context, String sceneId, int sceneComplete, String optionalData, OrcaCore.RpListener rpListener) {

        DebugTools.d(TAG, "[getRecommendPage] sceneId = " + sceneId);

        // Checks configure before device support. When either check fails, this method never hands
        // rpListener on, so nothing is called back from here.
        if (!Constants.IS_SET_CONFIGURE) {
            DebugTools.d(TAG, "configure has not been Called");
        } else if (Tools.getSupportedDevice()) {
            try {
                OrcaCore.getInstance().getRecommendPage(context, sceneId, sceneComplete, optionalData, rpListener);
            } catch (Exception e) {
                // Errors are logged and swallowed; the caller is not told of the failure.
                DebugTools.e(TAG, "レコメンドページ情報取得失敗");
                e.printStackTrace();
            }
        }
    }

    /**
     * レコメンドページが存在するかを判定する。
     *
     * @param sceneId シーンID
     */
    public boolean isRecommendPage(String sceneId) {

        DebugTools.d(TAG, "[isRecommendPage] sceneId = " + sceneId);

        // Stays false on an unsupported device, before configure, without JSI support, or when the
        // header file is missing.
        boolean retIsRp= false;
        if (Tools.getSupportedDevice()) {
            // configure呼び出しチェック
            if (!Constants.IS_SET_CONFIGURE) {
                DebugTools.d(TAG, "configure has not been Called");
            } else {
                // True once getRecommendPage has saved the scene's header file on a JSI-capable
                // device.
                String contentsPath = Tools.getAppRootDir(mContext.getApplicationContext(), Constants.APP_ROOT_DIR);
                // For example, a root directory R and sceneId "top" give the path R + "top_h"; the
                // scene id is appended with no separator added.
                contentsPath += sceneId + "_h";
                if (FileUtil.isFileExist(contentsPath) && Tools.isSupportedJSI()) {
                    retIsRp = true;
                }

            }
        }

        return retIsRp;
    }

    /**
     * レコメンドページ表示を行う。
     *
     * @param parentActivity 呼び出し元アクティビティ
     * @param sceneId シーンID
     * @param rpListener コールバック
     * @return なし
     */
    public void showRecommendPage(Activity parentActivity, String sceneId, OrcaCore.RpListener rpListener) {

        DebugTools.d(TAG, "[showRecommendPage] sceneId = " + sceneId);

        if (Tools.getSupportedDevice()) {
            // configure呼び出しチェック
            if (!Constants.IS_SET_CONFIGURE) {
                DebugTools.d(TAG, "configure has not been Called");
            } else if (!TextUtils.isEmpty(ContentsPathInfo.getContentsPath_H()) && !FileUtil.isFileExist(ContentsPathInfo.getContentsPath_H())) {
                DebugTools.d(TAG, "Cannot find Header File");
            } else if (!Tools.isNetworkConnected(parentActivity) || TextUtils.isEmpty(sceneId)) {
            } else {
                parentRpListener = rpListener;

                OrcaCore ocaCore = OrcaCore.getInstance();
                try {
                    // The impression is sent before the launch, and a failure here is printed
                    // without stopping the launch.
                    ocaCore.sendEvent(parentActivity, sceneId, EventInfo.EVENT_TYPE_IMP);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // onCreate does not take the scene from the Intent; it builds the page from values
                // read with getSpSceneInfo.
                Intent intent = new Intent(parentActivity.getApplication(), Orca.class);
                intent.putExtra("sceneId", sceneId);
                parentActivity.startActivity(intent);
                // startActivity returns before the new activity's onCreate runs, so the current
                // scene is recorded before the page is built.
                ocaCore.setCurrentSceneId(sceneId);
            }
        }
    }

    /**
     * ビデオトラッキングの送信をする。
     *
     * @param context コンテキスト
     * @param trackingType トラッキング種別
     * @param trackingTime 経過時間
     * @return なし
     */
    @JavascriptInterface
    public void sendVideoTracking(Context context, int trackingType, int trackingTime) {
        DebugTools.d(TAG, "[sendVideoTracking] trackingType = " + trackingType + ", trackingTime = " + trackingTime);
        try {
            // Delegates to OrcaCore; a failure is logged and swallowed, so the caller sees no
            // error.
            OrcaCore.getInstance().sendVideoTracking(context, trackingType, trackingTime);
        } catch (Exception e) {
            DebugTools.e(TAG, "ビデオトラッキング通知送信失敗");
            e.printStackTrace();
        }
    }
    /* default constructor for Activity */
    public Orca() {
    }


    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugTools.d(TAG, "Called [RpWebView onCreate]");

        // Called before setContentView, while the window is still unconfigured.
        Tools.setWindowNoTitle(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The page views sit in mContentView; a video made full screen is shown in mTargetView.
        mContentView = new FrameLayout(this);
        mContentView.addView(linearLayout);
        setContentView(mContentView);
        mTargetView = new FrameLayout(this);
        mTargetView.setVisibility(View.GONE);
        // Added over the whole screen after the content view and kept hidden until a video goes
        // full screen.
        addContentView(mTargetView, new FrameLayout.LayoutParams(MP, MP));
        // The views are stacked vertically in the order they are added: header, then video if
        // present, then site.
        loadHeader(linearLayout);
        String creative = OrcaCore.getInstance().getSpSceneInfo(getApplicationContext(), "creative");
        // The video view is added only for the video and both creative types; it sits between the
        // header and the site, in the order the views are added.
        if ((creative.equals(Constants.CREATIVE_TYPE_VIDEO) || creative.equals(Constants.CREATIVE_TYPE_BOTH)) && Tools.isSupportedJSI()) {
            loadVideo(linearLayout);
        }
        loadSite(linearLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the review dialog started from the close link or back key, is
        // handled; other codes do nothing.
        switch (requestCode) {
            case 1: //from  review dialog
                if(resultCode == RESULT_OK) { // rating notification code
                    // A missing extra gives 0. new BigDecimal(double) keeps the exact binary
                    // value, so a rating of 0.1 is sent as
                    // 0.1000000000000000055511151231257827021181583404541015625.
                    double reviewPageResult = data.getDoubleExtra("reviewPageResult",0);
                    BigDecimal bigDecimal = new BigDecimal(reviewPageResult);
                    try {
                        OrcaCore.getInstance().sendEvalution(mContext, bigDecimal, Constants.REVIEW_TYPE_SITE);
                    } catch (Exception e) {
                        DebugTools.e(TAG, "評価通知送信失敗");
                        e.printStackTrace();
                    }

                }
                // Runs for any result code, so a cancelled dialog also closes the page and calls
                // the listener.
                finish();
                OrcaCore.getInstance().callBackRpListener();
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadHeader(LinearLayout linearLayout) { // set address of header view
        WebView aWebView = new WebView(this);
        aWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    DebugTools.d(TAG, "[shouldOverrideUrlLoading] = " + url);
                    if (url.startsWith("orca://close")) {
                        OrcaCore ocaCore = OrcaCore.getInstance();
                        // The key is scene id and site id joined by a comma, for example "12,34";
                        // finding it in the review history file means this site was already rated.
                        String keyWord = ocaCore.getSpSceneInfo(mContext, "sceneid") + "," + ocaCore.getSpSceneInfo(mContext, "siteid");
                        boolean isWordInFile = FileUtil.isWordInFile(keyWord, ContentsPathInfo.getReviewHistoryPath());
                        if (isWordInFile) { // already reviewed, so the review screen is not shown
                            DebugTools.d(TAG, "評価済みのため、レビュー画面は非表示");
                            ocaCore.callBackRpListener();
                            finish();
                        } else if (!FileUtil.isFileExist(ContentsPathInfo.getContentsPath_R())){ // no review page file
                            DebugTools.d(TAG, "評価ページのファイルがありません");
                            ocaCore.callBackRpListener();
                            finish();
                        } else {
                            // The review flag is parsed as an integer; a null or non-numeric value
                            // throws, which is caught below, and the method returns false.
                            boolean isShow = Integer.valueOf(ocaCore.getSpSceneInfo(mContext, "review")) == Constants.DISP_REVIEW_ENABLE;
                            if (isShow) { // call review dialog
                                if (mContext != null) {
                                    Intent intent = new Intent(mContext, WebDialog.class);
                                    intent.putExtra("FromWhere", "1");
                                    // Request code 1 matches the case handled in onActivityResult.
                                    startActivityForResult(intent, 1);
                                }
                            } else {
                                ocaCore.callBackRpListener();
                                finish();
                            }
                            // Only this branch returns true; the two branches above finish the
                            // activity and then fall through to return false.
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width =  displayMetrics.widthPixels;
        int height =  displayMetrics.heightPixels;
        // The longer screen side is passed in, so the header gets the same height in portrait and
        // landscape.
        int maxSize = Math.max(width, height);

        aWebView.loadUrl("file://" + ContentsPathInfo.getContentsPath_H());
        aWebView.getSettings().setJavaScriptEnabled(true);
        aWebView.setLayoutParams(new LinearLayout.LayoutParams(MP, Tools.getHeightPixelFromDP(maxSize, Constants.HEADER_SIZE_HEIGHT_DP)));
        linearLayout.addView(aWebView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadVideo(LinearLayout ll) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width =  displayMetrics.widthPixels;
        int height =  displayMetrics.heightPixels;
        int maxSize = Math.max(width, height);
        WebView aWebView = new WebView(this);
        mClient = new MyChromeClient();
        aWebView.setWebChromeClient(mClient);
        aWebView.loadUrl("file://" + ContentsPathInfo.getContentsPath_V());
        aWebView.getSettings().setJavaScriptEnabled(true);
        // Same sizing rule as the header, with the video's height.
        aWebView.setLayoutParams(new LinearLayout.LayoutParams(MP, Tools.getHeightPixelFromDP(maxSize, Constants.VIDEO_SIZE_HEIGHT_DP)));
        ll.addView(aWebView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadSite(LinearLayout ll) {
        WebView aWebView = new WebView(this);
        // The site is loaded from the URL stored under "scontents", not from a local file.
        aWebView.loadUrl(OrcaCore.getInstance().getSpSceneInfo(getApplicationContext(), "scontents"));
        aWebView.getSettings().setJavaScriptEnabled(true);
        // As the last child of the vertical layout, it takes the height left after the header and
        // video.
        aWebView.setLayoutParams(new LinearLayout.LayoutParams(MP, MP));
        ll.addView(aWebView);
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugTools.d(TAG, "Called [onResume]");
        // Lifecycle calls are forwarded so OrcaCore can track when the page is in the foreground.
        OrcaCore.getInstance().onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        DebugTools.d(TAG, "Called [onPause]");
        // Forwarded to OrcaCore, matching the onResume call above.
        OrcaCore.getInstance().onPause();
    }

    @Override
    public void onBackPressed() {
        DebugTools.d(TAG, "Called [onBackPressed]");
        OrcaCore ocaCore = OrcaCore.getInstance();
        try {
            // Uses the same already-reviewed check as the close link. An exception here is printed
            // and flow goes on to the review flag.
            String keyWord = ocaCore.getSpSceneInfo(mContext, "sceneid") + "," + ocaCore.getSpSceneInfo(mContext, "siteid");
            boolean isWordInFile = FileUtil.isWordInFile(keyWord, ContentsPathInfo.getReviewHistoryPath());
            if (isWordInFile) { // already reviewed, so the review screen is not shown
                DebugTools.d(TAG, "評価済みのため、レビュー画面は非表示");
                ocaCore.callBackRpListener();
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parsed outside the try block, so a non-numeric review value is not caught in this
        // method.
        boolean isShow = Integer.valueOf(ocaCore.getSpSceneInfo(mContext, "review")) == Constants.DISP_REVIEW_ENABLE;
        // Unlike the close link, this path does not check that the review page file exists before
        // opening the dialog.
        if (isShow) { // call review dialog
            if (mContext != null) {
                Intent intent = new Intent(mContext, WebDialog.class);
                intent.putExtra("FromWhere", "1");
                startActivityForResult(intent, 1);
            }
        } else {
            // A video shown full screen by the video view's chrome client is closed first.
            if (mCustomView != null) {
                // The activity stays open after leaving full screen; a later back press reaches
                // the finish branch.
                mClient.onHideCustomView();
            } else {
                ocaCore.callBackRpListener();
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Swaps the page views for the WebView's full-screen video view and back again.
     */
    class MyChromeClient extends WebChromeClient {

        @Override

        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Kept so that onHideCustomView can tell the WebView that full screen has ended.
            mCustomViewCallback = callback;
            // mTargetView and mContentView are made in onCreate, before the video view that uses
            // this client.
            mTargetView.addView(view);
            mCustomView = view;
            // The content is hidden and the target shown and raised, so only the video view is
            // visible.
            mContentView.setVisibility(View.GONE);
            mTargetView.setVisibility(View.VISIBLE);
            mTargetView.bringToFront();
        }

        @Override
        public void onHideCustomView() {

            // Makes a second hide call, or one made while no video is full screen, do nothing.
            if (mCustomView == null)
                return;

            mCustomView.setVisibility(View.GONE);
            mTargetView.removeView(mCustomView);
            mCustomView = null;
            mTargetView.setVisibility(View.GONE);
            // Called after the view is detached, and the page views are shown again afterwards.
            mCustomViewCallback.onCustomViewHidden();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

}
