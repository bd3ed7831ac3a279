// Stand-in (not the real SDK): analytics entry point. It only logs what it is sent (tag "Analytics").
package com.samsung.context.sdk.samsunganalytics;

import android.app.Application;
import android.util.Log;

import java.util.Map;
import java.util.Set;

/**
 * sendLog returns 0 whatever it is given, and getInstance always returns one shared instance.
 */
public class SamsungAnalytics {
    static final String TAG = "Analytics";
    private static final SamsungAnalytics INSTANCE = new SamsungAnalytics();

    public static void setConfiguration(Application application, Configuration configuration) {
        Log.i(TAG, "setConfiguration " + configuration);
    }

    public static SamsungAnalytics getInstance() {
        return INSTANCE;
    }

    public int sendLog(Map<String, String> log) {
        Log.i(TAG, "sendLog " + log);
        return 0;
    }

    public void registerSettingPref(Map<String, Set<String>> prefs) {
        Log.i(TAG, "registerSettingPref " + prefs);
    }

    public void enableUncaughtExceptionLogging() {
        Log.i(TAG, "enableUncaughtExceptionLogging");
    }
}
