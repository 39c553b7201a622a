/*
 * Short-lived activity that GpgsPlugin starts to run one Play Games step, chosen by the gpgsAtion
 * extra. login starts the shared helper on this activity, showAchievement opens the achievement
 * list under request code 5002, and any other value or no extra finishes at once. Results go back
 * to the helper, and onStop points the helper back at the plugin's activity.
 */
package com.quasatec.gpgs;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesActivityResultCodes;

/**
 * ゲームサービス用Activity
 */
public class GpgsActivity extends Activity{
    protected static String mDebugTag = "GpGsActivity";
    /** GameHelperClass */
    protected GameHelper mHelper;
    /** 実績画面を開いたかどうか */
    private boolean mAchievementShown = false;
	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
        try{
        	// Errors from the helper are only printed, so the checks below and finish still run.
        	mHelper.onActivityResult(request,response);
        }catch(Exception e){
        	e.printStackTrace();
        }

        // 実績画面から再接続が必要と返された場合はセッションを停止
        if(request == 5002){
        	if(response == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED){
        		mHelper.stop();
        	}
        }
        // Every result ends this activity, whatever its request code.
        finish();
	}

	@Override
	protected void onStart() {
		 super.onStart();
		 // インスタンスを参照
		 mHelper = GpgsPlugin.getInstance().getGameHelper();
		 // インテントを参照
		 String actionString = getIntent().getStringExtra("gpgsAtion");
		 if(actionString != null){
			 if(actionString.equals("login")){
				 mHelper.start(this);
			 }else if(actionString.equals("showAchievement")){
				 // Opened once: when the list closes, onStart runs again before its result comes.
				 if(mAchievementShown){
					 return;
				 }
				 mAchievementShown = true;
				 this.startActivityForResult(mHelper.getGamesClient().getAchievementsIntent(), 5002);
			 }else{
				 finish();
			 }
		 }else{
			 finish();
		 }
	}

	@Override
	protected void onStop() {
		super.onStop();
        // Points the helper back at the Unity activity once this one leaves the foreground.
        mHelper.activity = GpgsPlugin.getInstance().getActivity();
        mHelper.stopped = true;
	}
    
	
}
