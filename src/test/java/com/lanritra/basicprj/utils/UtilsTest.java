/*
 * Drives the tap counter in Utils that turns the log switches on, along with its manifest
 * meta-data, assets PID and thread helpers, all under Robolectric with a started activity. The
 * switch flags and the last-tap time are static and outlive a single test, so setUp clears them
 * before each test. The tap tests then count calls to darkSwitchMenuOfLog made milliseconds apart.
 */
package com.lanritra.basicprj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.LogSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LogSwitch.onlineLogEnabled = false;
        LogSwitch.sdcardLogEnabled = false;
        // The tap count lives in statics: a tap long after this one opens a fresh run.
        setLastClickTime(0);
    }

    /**
     * lastClickTime is private, so reflection writes it directly; this lets a test fake a pause
     * without sleeping.
     */
    private static void setLastClickTime(long time) throws Exception {
        Field field = Utils.class.getDeclaredField("lastClickTime");
        field.setAccessible(true);
        field.set(null, time);
    }

    private void tap(int times) {
        for (int i = 0; i < times; i++) {
            Utils.darkSwitchMenuOfLog(activity);
        }
    }

    @Test
    public void thirteenthAndNineteenthRapidTapsTurnOnTheLogSwitches() {
        SharedPreferences sp = activity.getSharedPreferences("csdk_sp", Context.MODE_PRIVATE);
        // Twelve rapid taps change nothing. The thirteenth sets the online switch, saves it under
        // its key in csdk_sp and shows a toast.
        tap(12);
        assertFalse(LogSwitch.onlineLogEnabled);
        tap(1);
        assertTrue(LogSwitch.onlineLogEnabled);
        assertTrue(sp.getBoolean(CsdkContants.LOG_SWITCH_ONLINE_KEY, false));
        assertEquals("Tips:Click too frequently!", ShadowToast.getTextOfLatestToast());
        // The count keeps running: five more taps (eighteen in all) leave the SD-card switch off,
        // and the nineteenth turns it on.
        tap(5);
        assertFalse(LogSwitch.sdcardLogEnabled);
        tap(1);
        assertTrue(LogSwitch.sdcardLogEnabled);
        assertTrue(sp.getBoolean(CsdkContants.LOG_SWITCH_SDCARD_ONLINE_KEY, false));
        assertEquals("Tips:Click too too frequently!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapAfterTwoSecondGapStartsTheCountAgain() throws Exception {
        tap(6);
        // Setting the last tap 2000 ms in the past makes the next tap start a new run, so the six
        // earlier taps do not count toward thirteen.
        setLastClickTime(System.currentTimeMillis() - 2000);
        tap(12);
        assertFalse(LogSwitch.onlineLogEnabled);
        tap(1);
        assertTrue(LogSwitch.onlineLogEnabled);
    }

    @Test
    public void manifestMetaData() {
        assertEquals("official", Utils.getApplicationMetaData(activity, "CHANNEL"));
        // For a missing key, getApplicationMetaData returns null while getMetaDataParam turns that
        // into an empty string.
        assertEquals("official", Utils.getMetaDataParam(activity, "CHANNEL"));
        assertNull(Utils.getApplicationMetaData(activity, "MISSING"));
        assertEquals("", Utils.getMetaDataParam(activity, "MISSING"));
    }

    @Test
    public void pidFromAssetsConfig() {
        assertEquals("10001", Utils.getPID(activity));
    }

    @Test
    public void mainThreadCheck() throws Exception {
        // The result is 主 on the main test thread and 子 on any other thread, which is checked by
        // calling it from a newly started thread.
        assertEquals("主", Utils.isMainThread());
        String[] other = new String[1];
        Thread thread = new Thread(() -> other[0] = Utils.isMainThread());
        thread.start();
        thread.join();
        assertEquals("子", other[0]);
    }
}
