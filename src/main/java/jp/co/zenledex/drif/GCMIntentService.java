/*
 * Receives Google Cloud Messaging callbacks and forwards them. Registration and unregistration IDs
 * go to Unity through UnitySendMessage on the _OtherObjects object. Incoming pushes become a
 * status-bar notification: their title and message are stored in static fields, and a Runnable
 * posted to the service's Handler builds the notification. That Runnable reads whatever those
 * fields hold when it runs.
 */
package jp.co.zenledex.drif;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.prime31.UnityPlayerProxyActivity;
import com.unity3d.player.UnityPlayer;

public class GCMIntentService extends GCMBaseIntentService {
	
	private static final String TAG = "GCMIntentService";
    
	/**
	 * GCMサービス登録時に使うSenderID。
	 */
	private static final String SENDER_ID = "";
	
	/**
	 * These fields are shared between onMessage and the posted Runnable. Because they are static,
	 * a second push arriving before the first Runnable runs overwrites both values.
	 */
	public static String title = "";
	public static String message = "";
	private static final String NOTIFICATION_TITLE = "??????????";
	/**
	 * Created on the thread that constructs the service, so the notification work runs on that
	 * thread's looper, not on the callback's thread.
	 */
	private Handler handler = new Handler();
	
	/**
	 * SenderIDが複数必要な場合はここで設定
	 */
	@Override
	protected String[] getSenderIds(final Context context) {
		final String[] ids = { SENDER_ID };
		return ids;
	}

	/**
	 * GCMへの登録が成功したらC#側のRegisterAndroidDeviceメソッドを呼び出す
	 */
	@Override
	protected void onRegistered(final Context appContext, final String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		
		UnityPlayer.UnitySendMessage("_OtherObjects", "RegisterAndroidDevice", registrationId);
	}

	/**
	 * GCMへの登録解除が成功したらC#側のUnregisterDeviceメソッドを呼び出す
	 */
	@Override
	protected void onUnregistered(final Context context, final String registrationId) {
		Log.i(TAG, "Device unregistered");
		UnityPlayer.UnitySendMessage("_OtherObjects", "UnregisterDevice", registrationId);
	}

	/**
	 * GCMでプッシュ通知を受け取った時
	 * キー"message"と"title"の内容で通知を表示する
	 */
	@Override
	protected void onMessage(final Context context, final Intent intent) {
		
		// message stays local and is copied into the static field by generateNotification, while
		// title is written to its static field directly. Either one is null if the push lacks that
		// extra.
		String message = intent.getStringExtra("message");
        title = intent.getStringExtra("title");
        
        // 通知を表示
        generateNotification(context, message);
	}

	@Override
	protected void onDeletedMessages(final Context context, final int total) {
		Log.i(TAG, "Received deleted messages notification");
	}

	@Override
	public void onError(final Context context, final String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(final Context context, final String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}
	
	private void generateNotification(Context context, String msg) {
		
		message = msg;
		Log.i(TAG, "message= " + msg);
		handler.post(new Runnable() {
	        @Override
	        public void run() {
	    	    Context context = GCMIntentService.this;
	    	    // Looks up the icon by resource name at runtime. getIdentifier returns 0 if the
	    	    // package has no drawable named ic_launcher.
	    	    int icon = getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName());
	    	    long when = System.currentTimeMillis();
	    	    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	    	    Notification notification = new Notification(icon, message, when);
	    	    CharSequence contentTitle = title;
	    	    CharSequence contentText = message;
	    	      
	    	    Intent notificationIntent = new Intent(GCMIntentService.this, UnityPlayerProxyActivity.class);
	    	    // Combined with ACTION_MAIN and CATEGORY_LAUNCHER, these flags bring the existing
	    	    // Unity activity forward when the notification is tapped, instead of stacking a
	    	    // new copy.
	    	    notificationIntent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP );
				Log.i(TAG, "try to launch application");
	    	    notificationIntent.setAction( Intent.ACTION_MAIN );
				notificationIntent.addCategory( Intent.CATEGORY_LAUNCHER );
	    	    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
	    	    notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				// The notification ID is always 0, so each new push replaces the previous
				// notification rather than adding another.
				notificationManager.notify(0, notification);
	        }
	    });	
	  }
}
