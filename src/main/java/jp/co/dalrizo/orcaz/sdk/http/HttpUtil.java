/*
 * Sends HTTP requests in two ways. The static request and requestSyncHttp methods check
 * connectivity, fill in empty parameters, wrap the caller's ResponseHandler in a library handler
 * that forwards every callback, and dispatch by a method byte to one of two process-wide clients;
 * request picks the client from the calling thread's Looper, while requestSyncHttp always blocks.
 * The instance method requestSync stores its inputs in instance fields, runs an HttpURLConnection
 * call on a child thread, joins it and returns the body text.
 */
package jp.co.dalrizo.orcaz.sdk.http;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.dalrizo.orcaz.sdk.util.Constants;
import jp.co.dalrizo.orcaz.sdk.util.DebugTools;
import jp.co.dalrizo.orcaz.sdk.util.Tools;

import org.apache.http.Header;

public class HttpUtil {

    private static final String TAG = "HttpUtil";

    /**
     * Both clients are static and shared by every call, so the settings made in the static block
     * apply to all requests.
     */
    private static SyncHttpClient clientSync = new SyncHttpClient();
    private static AsyncHttpClient clientAsync = new AsyncHttpClient();

    static {
        clientAsync.setTimeout(Constants.HTTP_TIMEOUT);
        // URL encoding is switched on for the asynchronous client only; the synchronous client
        // keeps its default.
        clientAsync.setURLEncodingEnabled(true);
        clientSync.setTimeout(Constants.HTTP_TIMEOUT);
    }

    /**
     * Method codes for the switches below; any other byte sends nothing and triggers no callback.
     */
    public static final byte POST = 0;
    public static final byte GET = 1;
    public static final byte DELETE = 2;
    public static final byte PUT = 3;

    public static void requestSyncHttp(final byte method,
            String url, RequestParams params,
            final ResponseHandler responseHandler) {

        // With a context present and no network reported, the method returns before any callback,
        // so the caller gets neither onStart nor onFinish; a null handler or context skips the
        // check.
        if (responseHandler != null && responseHandler.getContext() != null) {
            if (!Tools.isNetworkConnected(responseHandler.getContext())) return;
        }

        DebugTools.d(TAG, "Request url = " + url);
        // A null params becomes an empty set so the log line and the client calls below always get
        // an object.
        if (params == null) params = new RequestParams();
        DebugTools.d(TAG, "Request Params = " + params.toString());
        AsyncHttpResponseHandler res = new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                if (responseHandler != null) responseHandler.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty or null body is replaced by an empty array, so the handler's onSuccess
                // never receives null; onFailure below passes the body through unchanged.
                if (responseBody == null || responseBody.length == 0) responseBody = "".getBytes();
                if (responseHandler != null) {
                    responseHandler.onSuccess(statusCode, headers, responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (responseHandler != null) {
                    responseHandler.onFailure(statusCode, headers, responseBody, error);
                }
            }

            public void onProgress(int bytesWritten, int totalSize) {
                if (responseHandler != null) {
                    responseHandler.onProgress(bytesWritten, totalSize);
                }
            }

            @Override
            public void onCancel() {
                if (responseHandler != null) responseHandler.onCancel();
            }

            @Override
            public void onRetry(int retryNo) {
                if (responseHandler != null) responseHandler.onRetry(retryNo);
            }

            @Override
            public void onFinish() {
                if (responseHandler != null) responseHandler.onFinish();
            }
        };

        // The synchronous client runs the request on this thread, so the method returns only after
        // the forwarded callbacks have run. DELETE takes no params, so any given params are
        // dropped.
        switch (method) {
        case POST:
            clientSync.post(url, params, res);
            break;
        case GET:
            clientSync.get(url, params, res);
            break;
        case DELETE:
            clientSync.delete(url, res);
            break;
        case PUT:
            clientSync.put(url, params, res);
            break;
        default:
            break;
        }
    }

    public static void request(final byte method, String url, RequestParams params,
            final ResponseHandler responseHandler) {

        if (responseHandler != null && responseHandler.getContext() != null) {
            if (!Tools.isNetworkConnected(responseHandler.getContext())) return;
        }

        DebugTools.d(TAG, "Request url = " + url);
        if (params == null) params = new RequestParams();
        DebugTools.d(TAG, "Request Params = " + params.toString());
        AsyncHttpResponseHandler res = new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                if (responseHandler != null) responseHandler.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody == null || responseBody.length == 0) responseBody = "".getBytes();
                if (responseHandler != null) {
                    responseHandler.onSuccess(statusCode, headers, responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (responseHandler != null) {
                    responseHandler.onFailure(statusCode, headers, responseBody, error);
                }
            }

            public void onProgress(int bytesWritten, int totalSize) {
                if (responseHandler != null) {
                    responseHandler.onProgress(bytesWritten, totalSize);
                }
            }

            @Override
            public void onCancel() {
                if (responseHandler != null) responseHandler.onCancel();
            }

            @Override
            public void onRetry(int retryNo) {
                if (responseHandler != null) responseHandler.onRetry(retryNo);
            }

            @Override
            public void onFinish() {
                if (responseHandler != null) responseHandler.onFinish();
            }
        };

        switch (method) {
        case POST:
            getClient().post(url, params, res);
            break;
        case GET:
            getClient().get(url, params, res);
            break;
        case DELETE:
            getClient().delete(url, res);
            break;
        case PUT:
            getClient().put(url, params, res);
            break;
        default:
            break;
        }
    }

    /**
     * 通信クラスを取得
     * @return
     */
    private static AsyncHttpClient getClient() {

        // Looper.myLooper() is null on a thread that never prepared a Looper; the asynchronous
        // client delivers callbacks through the caller's Looper, so such threads get the blocking
        // client instead.
        Looper looper = Looper.myLooper();

        if (looper == null) {
            // 現状Looperクラスが取得できない場合は同期処理。
            return clientSync;
        } else {
            // Looperクラスが取得できる場合、非同期で取得する。
            return clientAsync;
        }
    }

    // requestSync用のリクエスト情報と結果
    private String mMethod;
    /**
     * requestSync keeps its inputs and results in these instance fields, which the inner runnable
     * reads and writes, so each call on an instance overwrites the previous call's values.
     */
    private String mUrl;
    private RequestParams mParames;

    private int mResponse;
    private String mResponseString;

    /**
     * 別スレッドでHttpURLConnectionによる通信を行い、完了まで待ってレスポンス文字列を返す。失敗時はnull。
     *
     * @param method
     * @param url
     * @param params
     * @return
     */
    public String requestSync(final String method, final String url, final RequestParams params) {

        // The fields are reset before the child starts; Thread.start makes these writes visible to
        // it, and join makes its writes to mResponse and mResponseString visible here.
        mMethod = method;
        mUrl = url;
        mParames = params;
        mResponse = 0;
        mResponseString = null;

        HttpSynclInnerClass innerClass = getHttpSynclInnerClass();

        Thread childThread = new Thread(innerClass);
        childThread.start();

        // If this thread is interrupted while waiting, the stack trace is printed and the method
        // returns mResponseString as it stands, which may still be null if the child has not
        // finished.
        try {
            childThread.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        return mResponseString;
    }

    HttpSynclInnerClass getHttpSynclInnerClass() {
        return new HttpSynclInnerClass();
    }

    class HttpSynclInnerClass implements Runnable {
        @Override
        public void run() {
            DebugTools.d(TAG, "RequestSync url = " + mUrl);
            // params must be non-null here, unlike in request, which substitutes an empty set.
            DebugTools.d(TAG, "Request Params = " + mParames.toString());
            try {
                // Parameters always go into the query string after '?', whatever the method, so a
                // POST sends them in the URL as well.
                URL bannerUrl = new URL(mUrl + "?" + mParames.toString());
                final HttpURLConnection httpURLConnection = (HttpURLConnection) bannerUrl.openConnection();
                httpURLConnection.setAllowUserInteraction(false);
                httpURLConnection.setInstanceFollowRedirects(true);
                httpURLConnection.setRequestMethod(mMethod);
                httpURLConnection.setReadTimeout(Constants.HTTP_TIMEOUT);
                httpURLConnection.connect();

                mResponse = httpURLConnection.getResponseCode();
                // Only status 200 produces a body; any other code is logged and leaves
                // mResponseString null, so a 201 and a 404 both make requestSync return null.
                if (mResponse == HttpURLConnection.HTTP_OK) {
                    final InputStream in = httpURLConnection.getInputStream();

                    StringBuilder sb = new StringBuilder();
                    BufferedReader r = new BufferedReader(new InputStreamReader(in), 1000);
                    // Lines are joined without separators, so a body of "a\nb" comes back as "ab".
                    for (String line = r.readLine(); line != null; line = r.readLine()) {
                        sb.append(line);
                    }
                    in.close();
                    mResponseString = sb.toString();
                } else {
                    DebugTools.d(TAG, "RequestSyncFailed url = " + mUrl + ", response = " + mResponse);
                }

            } catch (final IOException e) {
                e.printStackTrace();
                DebugTools.d(TAG, "RequestSyncError url = " + mUrl);
            } catch (final Exception e) {
                e.printStackTrace();
                DebugTools.d(TAG, "RequestSyncError url = " + mUrl);
            }
            synchronized (this) {
                this.notifyAll();
            }
        }
    };

}
