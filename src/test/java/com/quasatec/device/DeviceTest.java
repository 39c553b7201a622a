/*
 * Gives the activity held in UnityPlayer.currentActivity known telephony and Wi-Fi values, then
 * expects Device's three getters to return them unchanged. Permission, SIM serial, subscriber ID
 * and connection info are all set before Device is created.
 */
package com.quasatec.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void returnsWhatThePhoneAndWifiServicesReport() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = activity;
        // Reading the SIM serial and the subscriber ID requires READ_PHONE_STATE to be granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimSerialNumber("8981100000000000001");
        shadowOf(phone).setSubscriberId("440100123456789");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:00:00:12:34:56");
        // The WifiInfo becomes the WifiManager's connection info, so getConnectionInfo returns it
        // carrying this MAC address.
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        Device device = new Device();
        assertEquals("8981100000000000001", device._GetIccid());
        assertEquals("440100123456789", device._GetImsi());
        assertEquals("02:00:00:12:34:56", device._GetMacAddress());
    }
}
