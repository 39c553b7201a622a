/*
 * Singleton bridge between Unity and Google Play game services. setup must run first: only when
 * Play services report success does it create the GameHelper and mark the service supported. Most
 * methods that use the helper check that flag first, either directly or through isSignedIn. The
 * Unity activity is read by reflection on each use. Login and the achievement list run inside
 * GpgsActivity, which takes the helper from here, and a failed sign-in started by
 * startGpgsActivity is retried once.
 */
package com.quasatec.gpgs;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;

import java.lang.reflect.Field;

/**
 * ゲームサービス用プラグインクラス
 *
 */
public class GpgsPlugin implements SignInListener , OnAchievementUpdatedListener{
	protected static String mDebugTag = "GpgsPlugin";
	/** singleton instance */
	private static GpgsPlugin instance = new GpgsPlugin();
	
	
	/** デバッグログを出すかどうか */
	protected boolean mDebugLog = false;
	/** ゲームヘルパークラス */
	protected GameHelper mHelper = null;
	/** サービス初期化が実行中かどうかを判断します  */
	private boolean signInPending = false;
    /** Google Play ゲームサービスを使用できるかどうか */
    private boolean serviceSupported = false;
    /** Google Play ゲームサービスのステータス */
    private int servicesStatus = 1;	
	/** unity activity */
	private Activity activity = null;
	
    private Class unityClass;
    private Field currentActivityField;
	/**
	 * Finds UnityPlayer.currentActivity by reflection. On any failure the error is only logged and
	 * the field stays null, so getActivity returns null and the methods that check it do nothing.
	 */
	private GpgsPlugin(){
		try{
			unityClass = Class.forName("com.unity3d.player.UnityPlayer");
			currentActivityField = unityClass.getField("currentActivity");
		}catch(ClassNotFoundException e){
			Log.e(mDebugTag, "Could not get com.unity3d.player.UnityPlayer");
		}catch(NoSuchFieldException e){
			Log.e(mDebugTag, "Could not get currentActivity field");
		}catch(Exception e){
			Log.e(mDebugTag, "Unknown Error");
		}
	}
	/**
	 * 当クラスのインスタンスを返します。
	 */
	public static GpgsPlugin getInstance(){
		return instance;
	}
    /**
     * Use this to clear any known error state in the helper.
     */
    public void clearError() {
        if (serviceSupported) {
            mHelper.error = null;
        }
    }
    /**
     * ユニティアクティビティを返します。
     * @return　ユニティアクティビティ 
     */
    protected Activity getActivity(){
    	if(currentActivityField != null){
            try {
                // The field is static, so the object argument is ignored, and the current activity
                // is read afresh on each call.
                return (Activity)currentActivityField.get(unityClass);
            } catch (Exception e) {
            	Log.e(mDebugTag, "Could not get currentActivity. : " + e.getMessage());
            }
    	}
    	return null;
    }
    /**
     * GameHelperクラスを取得します。
     */
    public GameHelper getGameHelper(){
    	return mHelper;
    }
    /**
     * サインイン失敗時の処理を実行します。
     */
    @Override
    public void onSignInFailed() {
    	// signInPending is cleared before retrying, so a sign-in from startGpgsActivity gets one
    	// retry and a second failure stops there.
    	if(signInPending){
    		signInPending = false;
			try {
				mHelper.retrySignIn();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	
    }
    /**
     * サインイン成功時の処理を実行します。 
     */
    @Override
    public void onSignInSucceeded() {
    	signInPending = false;
    }
    /**
     * GameHelperをActivityに接続し、セッションを開始します。
     */
    public void onStart(){
    	// Does nothing until setup has succeeded, and the same holds for onStop.
    	if(serviceSupported){
    		mHelper.start(getActivity());	
    	}
    }
    /**
     * GameHelperのセッションを停止します。
     */
    public void onStop(){
    	if(serviceSupported){
    		mHelper.stop();
    	}
    }
    /**
     * Google Play ゲームサービスを初期化します。
     */
    public void setup(){
        // サービスを使用できるかどうか確認し、
        servicesStatus = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getActivity().getApplicationContext());
        // 接続状態がSUCCESSの場合のみ
        if (servicesStatus == ConnectionResult.SUCCESS) {
           // Only here does serviceSupported become true, and mHelper stays null otherwise. setup
           // needs a non-null Unity activity, because the availability check above calls
           // getApplicationContext on it.
           serviceSupported = true;
           // GameHelperインスタンスを作成します。
           mHelper = new GameHelper(getActivity());
           // Debug output is turned on in the helper only when mDebugLog is set.
           if(mDebugLog){
               mHelper.enableDebugLog(mDebugLog,mDebugTag);
           }
           // サインイン結果を受け取るListenerを設定します。
           mHelper.setSignInListener(this);
        }
     }
    /**
     * Google Play ゲームサービスを使用できるかどうか
     */
    public boolean isGooglePlayServicesAvailable(){
    	return serviceSupported;
    }
    /**
     * GooglePlayゲームサービスへのログインが行われているかどうか
     * @return ログイン行われていればTrue,行われていなければFalse
     */
    public boolean isSignedIn(){
    	// Returns false before a successful setup, which keeps unlock, sign-out and the
    	// achievement list from touching a null helper.
    	if(serviceSupported){
    		return mHelper.isSignedIn();
    	}else{
    		return false;
    	}
    }
    /**
     * the game helper has error.
     */
    public boolean isError() {
        // True only when the helper holds a sign-in failure.
        return serviceSupported && mHelper.error != null
                && mHelper.error.code == GamesActivityResultCodes.RESULT_SIGN_IN_FAILED;
    }
    /**
     * 実績解除を行います。
     * @param achvId 実績ID
     */
	public void unlockAchievement(String achvId) {
		// Requests are dropped without notice when there is no Unity activity or the user is not
		// signed in.
		if (getActivity() != null) {
			if(isSignedIn()){
				mHelper.getGamesClient().unlockAchievement(achvId);
			}
		}
	}
	@Override 
	public void onAchievementUpdated(int statusCode, String achievementId) {
		// 今のとこなし
	}

	public void signout() {
		if(isSignedIn()){
			mHelper.signOut();
		}
		
	}
	/**
	 * GPGsのログイン画面を表示
	 */
	public void startGpgsActivity() {
		if((getActivity() != null) && serviceSupported){
			if(!isSignedIn()){
				// Marks the sign-in as started from here, which lets onSignInFailed retry it once.
				signInPending = true;
				Intent intent = new Intent(getActivity(),GpgsActivity.class);
				intent.putExtra("gpgsAtion", "login");
				getActivity().startActivity(intent);
			}
		}
 	}
	/**
	 * 実績のリスト表示を行います。（GPGSアクティビティを使用）
	 */
	public void showAchievement() {
		// Needs no separate serviceSupported check, because isSignedIn already returns false when
		// the service is unsupported.
		if((getActivity()!=null)){
			if(isSignedIn()){
				Intent intent = new Intent(getActivity(),GpgsActivity.class);
				intent.putExtra("gpgsAtion", "showAchievement");
				getActivity().startActivity(intent);
			}
		}
 	}
}
