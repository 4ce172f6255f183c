/*
 * Shows how a host app calls the DeviceInfo and Utils helpers. It runs each one once under
 * Robolectric and prints the result instead of asserting it. It needs both an application context
 * and a started activity, because the screen size is read from an activity while the other calls
 * take any context.
 */
package com.lanritra.basicprj;

import android.app.Activity;
import android.content.Context;

import com.lanritra.basicprj.utils.DeviceInfo;
import com.lanritra.basicprj.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What an app calling basicprj writes: run by `mvn -q test -Dtest=BasicprjExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicprjExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("device ID:      " + DeviceInfo.getDeviceId(context));
        System.out.println("IMEI or MAC:    " + DeviceInfo.getDeviceImei(context));
        System.out.println("interface MAC:  " + DeviceInfo.getInterfaceMacAddress(context));
        System.out.println("Wi-Fi IP:       " + DeviceInfo.getWifiIpAddress(context));
        System.out.println("screen size:    " + DeviceInfo.getScreenSize(activity));
        System.out.println("SDK version:    " + DeviceInfo.getSdkVersion());
        // Reads the CHANNEL entry from manifest meta-data; if the manifest has no such key, this
        // prints null.
        System.out.println("channel:        " + Utils.getApplicationMetaData(context, "CHANNEL"));
        System.out.println("PID:            " + Utils.getPID(context));
        System.out.println("thread:         " + Utils.isMainThread());
    }
}
