/*
 * Provides the callback object that HttpUtil forwards every request event to. Its default bodies
 * log the event, and onStart and onFinish also manage an optional modal progress dialog: onStart
 * clears any leftover dialog and shows a new one when showDialog is set, and onFinish dismisses
 * it.
 */
package jp.co.dalrizo.orcaz.sdk.http;

import android.app.ProgressDialog;
import android.content.Context;

import jp.co.dalrizo.orcaz.sdk.util.DebugTools;

import org.apache.http.Header;

/**
 * ResuestParamがnullの場合は自動でRequestParams(空)に置き換えられる。onSuccessにnullが入ってくることはない（空で返ってくる）
 *
 */
public class ResponseHandler {

    private final String TAG = getClass().getName();

    private ProgressDialog progressDialog = null;

    private boolean showDialog;

    private Context mContext;

    public ResponseHandler(Context con, boolean showDialog) {
        mContext = con;
        this.showDialog = showDialog;
    }

    /**
     * HttpUtil uses this context for its network check; a null context skips that check.
     */
    public Context getContext() {
        return mContext;
    }

    public void onStart() {
        DebugTools.v(TAG, "Called [onStart]");
        cancelProgress();
        // ProgressDialog needs a context that can host a window, such as an Activity, and must be
        // shown from the UI thread.
        if (showDialog) showProgress();
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (responseBody == null) responseBody = new byte[0];
        DebugTools.d(TAG, "onSuccess statusCode = " + statusCode + ", responseBody length = " + responseBody.length + ", response:\n" + new String(responseBody));
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (responseBody == null) responseBody = new byte[0];
        DebugTools.d(TAG, "onFailure statusCode = " + statusCode + ", responseBody length = " + responseBody.length + ", error message:\n" + error.getMessage());
    }

    public void onProgress(int bytesWritten, int totalSize) {
        // The guard skips totals of 1 or less, keeping the division away from zero; multiplying by
        // 100f avoids int overflow, e.g. 512 of 2048 bytes logs 25%, 0.5 kb and 2.0kb.
        if (totalSize > 1) DebugTools.d(TAG, "onProgress complete " + (int) ((bytesWritten * 100f) / totalSize) + "% " + "bytesWritten = " + bytesWritten / 1024f + " kb, totalSize = " + totalSize / 1024f + "kb");
    }

    public void onCancel() {
        DebugTools.d(TAG, "Called [onCancel]");
    }

    public void onRetry(int retryNo) {
        DebugTools.d(TAG, "Called retryNo = " + retryNo);
    }

    public void onFinish() {
        DebugTools.d(TAG, "Called [onFinish]");
        cancelProgress();
    }

    private void showProgress() {
        cancelProgress();
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void cancelProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

}
