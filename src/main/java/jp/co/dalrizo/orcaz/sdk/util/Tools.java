/*
 * Static helpers for the SDK's Android code: platform version checks, network state, paths in app
 * storage, a window without a title bar, dp sizes scaled by screen class, and reading a string
 * preference.
 */
package jp.co.dalrizo.orcaz.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Window;

/**
 * 共通ツール
 */
public class Tools {

    /**
     * SDKが動作する端末かどうか（Android 2.3以上）
     */
    public static boolean getSupportedDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * JavascriptInterfaceが使える端末かどうか（Android 4.2以上）
     */
    public static boolean isSupportedJSI() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as not
        // connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * アプリ領域内のパスを返す（dirはアプリ領域からの相対パス）
     */
    public static String getAppRootDir(Context context, String dir) {
        // dir is appended as is, so it needs its own leading separator; "/x" gives ".../files/x".
        return context.getFilesDir().getPath() + dir;
    }

    public static void setWindowNoTitle(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * dpを画面サイズ（長辺のピクセル数）に合った拡大率でピクセルに変換する。
     */
    public static int getHeightPixelFromDP(int maxSize, int dp) {
        float magnitude = Constants.MDPI_SIZE_MAGNITUDE;
        // The longer screen side picks the factor, checked from the largest class down: 1920 gets
        // the XXHDPI factor, 1000 gets the HDPI factor, and anything under 800 stays at MDPI.
        if (maxSize >= 2560) {
            magnitude = Constants.XXXHDPI_SIZE_MAGNITUDE;
        } else if (maxSize >= 1920) {
            magnitude = Constants.XXHDPI_SIZE_MAGNITUDE;
        } else if (maxSize >= 1280) {
            magnitude = Constants.XHDPI_SIZE_MAGNITUDE;
        } else if (maxSize >= 800) {
            magnitude = Constants.HDPI_SIZE_MAGNITUDE;
        }
        // The product is truncated toward zero, not rounded.
        return (int) (dp * magnitude);
    }

    /**
     * プリファレンスの文字列を返す。未設定の場合は空文字。
     */
    public static String getSharedPreString(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }
}
