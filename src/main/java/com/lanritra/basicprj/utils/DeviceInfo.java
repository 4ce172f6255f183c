/*
 * Reads device, network and OS facts from Android system services and build constants through
 * static helpers that keep no state of their own. getDeviceId is the main path: it picks a source
 * by API level and phone-state permission, and when that source gives null it falls back to an id
 * stored through PreferenceStore, creating one if none is stored and also writing it into
 * CsdkContants.APP_DEVICE_ID. getDeviceImei falls back to getInterfaceMacAddress, and
 * getWifiIpAddress turns its integer into text through formatIpAddress.
 */
package com.lanritra.basicprj.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lanritra.basicprj.common.CsdkContants;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceInfo {


    public static String getAndroidId(Context context) {
        // A null context gives null here, while getDeviceId has no such check and dereferences its
        // context at once.
        if (context == null)
            return null;
        return Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        // The Android ID is read first on every branch; on Q and later it is the result unless it
        // is null.
        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        {
            //由于“Android 10”更改了访问权限，IMEI不再可获取
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Fallback shared by all three branches: reuse the stored id, or create and store
                // one when the stored value is empty, so repeated calls return the same id.
                if (androidId == null) {
                    CsdkContants.APP_DEVICE_ID = PreferenceStore.getInstance(context).getString(CsdkContants.SP_KEY_DEVICE_ID);
                    if (TextUtils.isEmpty(CsdkContants.APP_DEVICE_ID)) {
                        // Math.random() is in [0,1), so the prefix is 100..999 and always three
                        // digits; for example 0.5 gives (int) 450.0 + 100 = 550, followed by the
                        // current millisecond count as a string.
                        CsdkContants.APP_DEVICE_ID = ((int) (Math.random() * 900.0) + 100) + String.valueOf(System.currentTimeMillis());
                        PreferenceStore.getInstance(context).putString(CsdkContants.SP_KEY_DEVICE_ID, CsdkContants.APP_DEVICE_ID);
                    }
                    androidId = CsdkContants.APP_DEVICE_ID;
                }
            } else {
                // Runtime permissions exist only from M on, so below M this check is skipped and
                // the telephony lookup runs; without the permission, the Android ID or the stored
                // or generated id is returned and TelephonyManager is never touched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    if (androidId == null) {
                        CsdkContants.APP_DEVICE_ID = PreferenceStore.getInstance(context).getString(CsdkContants.SP_KEY_DEVICE_ID);
                        if (TextUtils.isEmpty(CsdkContants.APP_DEVICE_ID)) {
                            CsdkContants.APP_DEVICE_ID = ((int) (Math.random() * 900.0) + 100) + String.valueOf(System.currentTimeMillis());
                            PreferenceStore.getInstance(context).putString(CsdkContants.SP_KEY_DEVICE_ID, CsdkContants.APP_DEVICE_ID);
                        }
                        LogUtil.e("设备ID=" + CsdkContants.APP_DEVICE_ID);
                        return CsdkContants.APP_DEVICE_ID;
                    } else {
                        return androidId;
                    }
                }
                // With permission, or below M, the Android ID is replaced by the telephony
                // identifier: getImei from O on, getDeviceId before.
                @SuppressLint("WrongConstant") TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    androidId = tm.getImei();
                } else {
                    androidId = tm.getDeviceId();
                }

                // A null telephony identifier leads to the same stored or generated id as above.
                if (androidId == null) {
                    CsdkContants.APP_DEVICE_ID = PreferenceStore.getInstance(context).getString(CsdkContants.SP_KEY_DEVICE_ID);
                    if (TextUtils.isEmpty(CsdkContants.APP_DEVICE_ID)) {
                        CsdkContants.APP_DEVICE_ID = ((int) (Math.random() * 900.0) + 100) + String.valueOf(System.currentTimeMillis());
                        PreferenceStore.getInstance(context).putString(CsdkContants.SP_KEY_DEVICE_ID, CsdkContants.APP_DEVICE_ID);
                    }
                    androidId = CsdkContants.APP_DEVICE_ID;
                }
            }
        }
        LogUtil.e("设备ID::" + androidId);
        return androidId;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceImei(Context context) {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without phone-state permission the wlan0 MAC is returned in place of an IMEI.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // 没有读取手机状态权限时，改用网卡MAC地址
                return getInterfaceMacAddress(context);
            }
            // Both a null and an empty device id lead to the MAC fallback, and so does any
            // exception thrown in the try block.
            if (!TextUtils.isEmpty(telephonyManager.getDeviceId())) {
                imei = telephonyManager.getDeviceId();
            } else {
                imei = getInterfaceMacAddress(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("csdk_log", "IMEI GET FAIL:" + e.getMessage());
            imei = getInterfaceMacAddress(context);
        }
        return imei;
    }

    public static String getWifiMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // No null or permission check here; whatever the connection info reports is returned as
        // is.
        return info.getMacAddress();
    }

    public static String getInterfaceMacAddress(Context context) {
        // This default is returned when no interface is named wlan0 or enumeration throws; a wlan0
        // with no hardware address gives "" instead.
        String mac = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder macString = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits plus a colon; a negative byte
                        // is formatted unsigned, so (byte) 0xAB gives "AB:".
                        macString.append(String.format("%02X:", b));
                    }
                    if (macString.length() > 0) {
                        // Drops the trailing colon; the length check covers an empty address
                        // array, which yields "".
                        macString.deleteCharAt(macString.length() - 1);
                    }
                    return macString.toString();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("csdk_log", "MAC GET FAIL:" + e.getMessage());
        }
        return mac;
    }

    public static boolean isDeviceRooted() {
        try {
            // Only these two fixed paths are checked, and any exception while checking counts as
            // not rooted.
            File suFile = new File("/system/bin/su");
            if (suFile.exists()) {
                return true;
            }
            suFile = new File("/system/xbin/su");
            return suFile.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getWifiIpAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Gives "" when Wi-Fi is off or the lookup throws.
            if (wifiManager.isWifiEnabled()) {
                return formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static int  getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static boolean isSimReady(Context context) {
        // True for every SIM state other than absent, including unknown or locked states.
        return  ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState()!=TelephonyManager.SIM_STATE_ABSENT;

    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


        String strPhoneNumber = "";
        try {
            // The line number is returned as the service gives it; only a SecurityException leaves
            // the empty default.
            strPhoneNumber = tm.getLine1Number();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return strPhoneNumber;
    }

    public static boolean isJellyBeanOrLater() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            return true;
        return false;
    }

    public static boolean isHoneycombOrLater() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return true;
        return false;
    }

    private static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF)+"."+((ipAddress >>8 ) & 0xFF)+"."+((ipAddress >>16 ) & 0xFF)+"."+( ipAddress >>24 & 0xFF);
    }

    /**
     * Same byte order and output as formatIpAddress, for callers outside this class.
     */
    public static String intToIpAddress(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    public static String getScreenSize(Context context) {
        // The context must be an Activity or this cast throws; the result lists height first, for
        // example "1920*1080".
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        String H = dm.heightPixels+"";
        String W = dm.widthPixels+"";
        return H+"*"+W;
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
            // Names must match exactly; the first match returns true.
            if (appProcess.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found; a base context that is
     * neither ends the search with null.
     */
    public static Activity getActivityFromContext(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivityFromContext(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }
}
