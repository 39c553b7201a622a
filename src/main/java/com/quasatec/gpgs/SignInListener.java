/*
 * Callback that GameHelper uses to report the sign-in outcome.
 */
package com.quasatec.gpgs;

/**
 * GameHelperのサインイン結果を受け取るListener
 */
public interface SignInListener {
    /**
     * Called after a refused consent or a connection failure with no consent screen.
     */
    void onSignInFailed();

    void onSignInSucceeded();
}
