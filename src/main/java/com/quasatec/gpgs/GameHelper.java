/*
 * Connects a GamesClient and tracks sign-in state. start connects unless a consent answer is
 * pending. A failed connection made from a GpgsActivity opens the consent screen with RC_RESOLVE.
 * onActivityResult then connects on RESULT_OK, or records a SignInError and tells the listener.
 * mExpectingConsent ties these three together, so a start during the consent screen opens no
 * second connection. isSignedIn reads the client's connection directly.
 */
package com.quasatec.gpgs;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesClient;

/**
 * Google Play ゲームサービスへの接続とサインインを扱うクラス
 */
public class GameHelper implements GamesClient.ConnectionListener {
    /** 同意画面のリクエストコード */
    static final int RC_RESOLVE = 9001;

    /** サインイン失敗の内容 */
    public static class SignInError {
        /**
         * Here it is only ever set to RESULT_SIGN_IN_FAILED.
         */
        public final int code;

        SignInError(int code) {
            this.code = code;
        }
    }

    /** 接続に使うActivity */
    public Activity activity;
    /** stop()された、またはActivityが画面から離れたかどうか */
    public boolean stopped = true;
    /** 最後のサインイン失敗。なければnull */
    public SignInError error;
    /** 同意画面の答えを待っているかどうか */
    private boolean mExpectingConsent = false;

    private final GamesClient mGamesClient;
    private SignInListener mListener;
    private boolean mDebugLog = false;
    private String mDebugTag = "GameHelper";

    public GameHelper(Activity activity) {
        this.activity = activity;
        // The client gets the application context, while the activity field can be replaced by
        // each start call.
        mGamesClient = new GamesClient(activity.getApplicationContext(), this);
    }

    public void enableDebugLog(boolean enabled, String tag) {
        mDebugLog = enabled;
        mDebugTag = tag;
    }

    private void debugLog(String message) {
        if (mDebugLog) Log.d(mDebugTag, message);
    }

    public void setSignInListener(SignInListener listener) {
        mListener = listener;
    }

    /**
     * Activityに接続し、サインインを始める。同意画面の答えを待つ間は接続しない。
     */
    public void start(Activity act) {
        activity = act;
        stopped = false;
        // For example, an onStart while the consent screen is up leaves the connection alone until
        // the answer arrives.
        if (!mGamesClient.isConnected() && !mExpectingConsent) {
            mGamesClient.connect();
        }
    }

    public void stop() {
        // stopped is set before disconnecting, so a failure reported afterwards does not open the
        // consent screen.
        stopped = true;
        mGamesClient.disconnect();
    }

    public boolean isSignedIn() {
        return mGamesClient.isConnected();
    }

    public void retrySignIn() {
        // Clears the last error and reconnects from scratch, even if already connected.
        error = null;
        mGamesClient.disconnect();
        mGamesClient.connect();
    }

    public void signOut() {
        mGamesClient.signOut();
    }

    public GamesClient getGamesClient() {
        return mGamesClient;
    }

    /**
     * 同意画面の結果。同意されたら接続し、そうでなければ失敗を伝える。
     */
    public void onActivityResult(int request, int response) {
        // Other request codes return early and leave mExpectingConsent as it was.
        if (request != RC_RESOLVE) return;
        // Cleared on every answer so that a later start can connect again.
        mExpectingConsent = false;
        debugLog("consent answered: " + response);
        if (response == Activity.RESULT_OK) {
            mGamesClient.connect();
        } else {
            mGamesClient.disconnect();
            error = new SignInError(GamesActivityResultCodes.RESULT_SIGN_IN_FAILED);
            if (mListener != null) mListener.onSignInFailed();
        }
    }

    @Override
    public void onConnected() {
        debugLog("signed in");
        // A success wipes any error left by an earlier refusal.
        error = null;
        if (mListener != null) mListener.onSignInSucceeded();
    }

    /**
     * The consent is asked only on GpgsActivity, which hands its answer back through
     * onActivityResult; a connection started from the Unity activity fails quietly.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        debugLog("connection failed: " + result.getErrorCode());
        // The consent screen opens only if all three conditions hold: not stopped, a resolution
        // exists, and the activity is a GpgsActivity. Otherwise the listener hears a failure, and
        // without a listener nothing happens.
        if (!stopped && result.hasResolution() && activity instanceof GpgsActivity) {
            // Set before the screen starts, so a start call made while it is showing will not
            // connect.
            mExpectingConsent = true;
            result.startResolutionForResult(activity, RC_RESOLVE);
        } else if (mListener != null) {
            mListener.onSignInFailed();
        }
    }
}
