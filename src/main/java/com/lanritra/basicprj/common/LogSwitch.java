package com.lanritra.basicprj.common;

/**
 * 日志开关，由Utils.darkSwitchMenuOfLog打开
 */
public class LogSwitch {

    // 在线日志开关
    public static boolean onlineLogEnabled;
    // SD卡日志开关
    public static boolean sdcardLogEnabled;
}
