/*
 * Checks DeviceInfo's lookups against Robolectric shadows of system services, secure settings and
 * build fields. Each test sets a fake value first and then asserts what the helper returns. The
 * cases cover both the normal value and the fallback path, such as a cleared ANDROID_ID, a missing
 * permission, an empty IMEI or disabled Wi-Fi.
 */
package com.lanritra.basicprj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lanritra.basicprj.common.CsdkContants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /**
     * The application context that every test hands to DeviceInfo; Robolectric builds a fresh one
     * for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Looks up the same TelephonyManager that DeviceInfo reads, so its shadow can be given a fake
     * device ID, SIM state and number.
     */
    private TelephonyManager telephony() {
        return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void deviceIdIsAndroidIdWhenSet() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        assertEquals("a1b2c3d4e5f6", DeviceInfo.getAndroidId(app));
        assertEquals("a1b2c3d4e5f6", DeviceInfo.getDeviceId(app));
    }

    @Test
    public void deviceIdWithoutAndroidIdIsGeneratedOnceAndKept() {
        // With ANDROID_ID cleared, DeviceInfo must make its own id; the pattern asks for 16 digits
        // with no leading zero.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String id = DeviceInfo.getDeviceId(app);
        assertTrue(id, id.matches("[1-9]\\d{2}\\d{13}"));
        assertEquals(id, CsdkContants.APP_DEVICE_ID);
        // After the cached static is cleared, asking again must return the same id, so the
        // generated value is kept somewhere beyond CsdkContants.APP_DEVICE_ID.
        CsdkContants.APP_DEVICE_ID = null;
        assertEquals(id, DeviceInfo.getDeviceId(app));
    }

    @Test
    public void imeiNeedsPhoneStatePermissionElseMac() {
        // The MAC is read first to serve as the expected fallback when there is no usable IMEI.
        String mac = DeviceInfo.getInterfaceMacAddress(app);
        shadowOf(telephony()).setDeviceId("356938035643809");
        // The device ID is set but READ_PHONE_STATE is not granted yet, so the MAC comes back
        // instead.
        assertEquals(mac, DeviceInfo.getDeviceImei(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("356938035643809", DeviceInfo.getDeviceImei(app));
        // Even with the permission granted, an empty device ID counts as missing and falls back to
        // the MAC again.
        shadowOf(telephony()).setDeviceId("");
        assertEquals(mac, DeviceInfo.getDeviceImei(app));
    }

    @Test
    public void networkAddresses() throws Exception {
        // The interface MAC may be empty; otherwise it is upper-case hex pairs joined by colons.
        assertTrue(DeviceInfo.getInterfaceMacAddress(app).matches("|[0-9A-F]{2}(:[0-9A-F]{2})*"));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("AA:BB:CC:DD:EE:01");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.254"));
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals("AA:BB:CC:DD:EE:01", DeviceInfo.getWifiMacAddress(app));
        // The IP is reported only while Wi-Fi is enabled; once Wi-Fi is disabled, the same
        // connection info gives an empty string.
        wifi.setWifiEnabled(true);
        assertEquals("192.0.2.254", DeviceInfo.getWifiIpAddress(app));
        wifi.setWifiEnabled(false);
        assertEquals("", DeviceInfo.getWifiIpAddress(app));
        // The int holds the address lowest byte first: 0xC0 is 192, 0x00 is 0, 0x02 is 2 and 0xFE
        // is 254, giving 192.0.2.254.
        assertEquals("192.0.2.254", DeviceInfo.intToIpAddress(0xFE0200C0));
    }

    @Test
    public void deviceAndOsFacts() {
        ShadowBuild.setModel("Pixel 8");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setVersionRelease("15");
        assertEquals("Pixel 8", DeviceInfo.getModel());
        assertEquals("Google", DeviceInfo.getManufacturer());
        assertEquals("15", DeviceInfo.getOsRelease());
        // 35 is the SDK level this test runs under, which is why both version checks below are
        // true.
        assertEquals(35, DeviceInfo.getSdkVersion());
        assertTrue(DeviceInfo.isJellyBeanOrLater());
        assertTrue(DeviceInfo.isHoneycombOrLater());
        // The Robolectric environment is expected to report the device as not rooted.
        assertFalse(DeviceInfo.isDeviceRooted());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(DeviceInfo.isSdCardMounted());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(DeviceInfo.isSdCardMounted());
    }

    @Test
    public void simReadyUnlessAbsentAndPhoneNumber() {
        shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(DeviceInfo.isSimReady(app));
        // A SIM still locked behind a PIN counts as ready; here only the absent state gives false.
        shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        assertTrue(DeviceInfo.isSimReady(app));
        shadowOf(telephony()).setLine1Number("+8613800138000");
        assertEquals("+8613800138000", DeviceInfo.getPhoneNumber(app));
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-mdpi")
    public void screenSizeIsHeightTimesWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With mdpi, one dp is one pixel, so the display is 320 px wide and 480 px high; the
        // string puts height first.
        assertEquals("480*320", DeviceInfo.getScreenSize(activity));
    }

    @Test
    public void processAndActivityLookup() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.lanritra.basicprj:remote";
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
        assertTrue(DeviceInfo.isProcessRunning(app, "com.lanritra.basicprj:remote"));
        // Matching uses the whole process name, so the bare package name does not match its
        // ":remote" process.
        assertFalse(DeviceInfo.isProcessRunning(app, "com.lanritra.basicprj"));

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Two wrapper layers are unwrapped down to the activity, and the same object is returned;
        // the application context has no activity behind it and yields null.
        assertSame(activity, DeviceInfo.getActivityFromContext(new ContextWrapper(new ContextWrapper(activity))));
        assertNull(DeviceInfo.getActivityFromContext(app));
    }
}
