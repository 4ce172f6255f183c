/*
 * Static helpers: a hidden tap counter that turns on log switches, readers for manifest meta-data
 * and an assets properties file, and a thread check. The only shared state is lastClickTime and
 * clickCount, plain static fields kept across darkSwitchMenuOfLog calls with no synchronization.
 */
package com.lanritra.basicprj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Looper;
import android.widget.Toast;

import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.LogSwitch;

import java.io.InputStream;
import java.util.Properties;

/**
 * 一些工具类
 */

public class Utils {

    /**
     * Time of the previous tap, updated on every call whether the tap was quick or slow.
     */
    private static long lastClickTime;
    private static int clickCount;
    /**
     * 两秒内连续点击累计12次打开在线日志开关，累计18次打开SD卡日志开关
     */
    public static void darkSwitchMenuOfLog(Activity activity) {
        long time = System.currentTimeMillis();
        // A tap within 2000 ms of the previous one adds one; a slower tap resets the count to 0,
        // so after a pause it takes 12 further quick taps to enable online logs and 18 to enable
        // SD card logs.
        if (time - lastClickTime < 2000) {
            lastClickTime = time;
            clickCount++;
            if (clickCount == 12) {
                Toast.makeText(activity, "Tips:Click too frequently!", Toast.LENGTH_SHORT).show();
                // 12次点击时，打开在线日志开关
                PreferenceStore.getInstance(activity).putBoolean(CsdkContants.LOG_SWITCH_ONLINE_KEY, true);
                // The count is not reset here, so continued quick taps go on toward 18.
                LogSwitch.onlineLogEnabled = true;
            } else if (clickCount == 18) {
                Toast.makeText(activity, "Tips:Click too too frequently!", Toast.LENGTH_SHORT).show();
                // 18次点击时，打开SD卡日志开关
                PreferenceStore.getInstance(activity).putBoolean(CsdkContants.LOG_SWITCH_SDCARD_ONLINE_KEY, true);
                LogSwitch.sdcardLogEnabled = true;
                // Reset after the SD card switch so counting starts over.
                clickCount = 0;
            }
        } else {
            lastClickTime = time;
            clickCount = 0;
        }
    }

    // 获取清单文件 Manifest 中的META-DATA值
    public static String getApplicationMetaData(Context context, String qudao_str) {
        ApplicationInfo appInfo = null;

        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String qd_value = null;
        // 若appInfo不为null
        if (appInfo != null) {
            // Gives null when the key is absent, and "" only when the package lookup fails.
            if (appInfo.metaData.get(qudao_str) != null) {
                qd_value = appInfo.metaData.get(qudao_str).toString();
            }
        } else {
            qd_value = "";
        }
        return qd_value;
    }

    public static String getMetaDataParam(Activity activity, String qudao_str) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Unlike getApplicationMetaData, an absent key gives "" here rather than null.
        Object value = appInfo.metaData.get(qudao_str);
        String qd_value = value != null ? value.toString() : null;
        String param;
        if (qd_value != null) {
            param = qd_value;
        } else {
            param = "";
        }
        return param;
    }

    // 从assets中的AileCSdkConfig.ini读取PID
    public static String getPID(Context context) {
        String pid = "";
        try {

            Properties properties = new Properties();
            AssetManager assetManager = context.getResources().getAssets();
            InputStream inputStream = assetManager
                    .open("AileCSdkConfig.ini");
            try {
                properties.load(inputStream);
                // A missing file or missing PID key throws, is caught below, and leaves pid as "";
                // the finally block closes the stream even when loading fails.
                pid = properties.get("PID").toString();
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
        return pid;
    }

    /**
     * 判断主线程
     */
    public static String isMainThread() {
        //获取主线程id
        long mainThreadId = Looper.getMainLooper().getThread().getId();
        //获取当前线程id
        long currentThreadId = Thread.currentThread().getId();
        // Compares thread ids and returns "主" on the main thread and "子" on any other.
        boolean isMainThread = mainThreadId == currentThreadId;
        String result = "";
        if (isMainThread) {
            result = "主";
        } else {
            result = "子";
        }
        return result;
    }
}
