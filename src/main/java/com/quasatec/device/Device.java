/*
 * Reads device identifiers from Android system services for Unity code: the SIM card serial, the
 * subscriber id and the Wi-Fi MAC address. Each method fetches its service again from
 * UnityPlayer.currentActivity, so that activity must be set when the method is called.
 */
package com.quasatec.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

public class Device {
	/**
	 * SIMカードシリアル番号を取得
	 * @return カードシリアル番号
	 */
	public String _GetIccid(){
		// This call and the subscriber id call need the phone-state permission, and the result can
		// be null, for example when no SIM is present.
		TelephonyManager telManager = (TelephonyManager)UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getSimSerialNumber();
	}
	/**
	 * 端末装着のSIMカードに対するImsi IMSI(International Mobile Subscription Identity)と呼ばれるもので、Subscriber (Network)IDなどともいう。 
     * その意味は全世界における携帯ユーザのユニークなID。
	 * @return Imsi
	 */
	public String _GetImsi(){
		TelephonyManager telManager = (TelephonyManager)UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getSubscriberId();
	}
	/**
	 * MacAdressを取得
	 * @return Mac Adress
	 */
	public String _GetMacAddress(){
		WifiManager wifiManager = (WifiManager)UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		return info.getMacAddress();
	}
	

}
