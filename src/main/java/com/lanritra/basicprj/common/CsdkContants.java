/*
 * Holds shared SDK state: the cached device id and the preference keys under which the device id
 * and both log switches are saved.
 */
package com.lanritra.basicprj.common;

/**
 * SDK常量
 */
public class CsdkContants {

    // 设备ID，由DeviceInfo.getDeviceId写入
    public static String APP_DEVICE_ID;

    // PreferenceStore中的键
    public static final String SP_KEY_DEVICE_ID = "sp_key_device_id";
    public static final String LOG_SWITCH_ONLINE_KEY = "log_switch_online_key";
    public static final String LOG_SWITCH_SDCARD_ONLINE_KEY = "log_switch_sdcard_online_key";
}
