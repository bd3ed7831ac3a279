/*
 * Sends screen views, events and setting states to the Samsung Analytics SDK. init must run first,
 * with the tracking ID, version, automatic device ID and uncaught-exception logging. With one
 * argument, insertLog sends a screen view; the other overloads send events with an optional
 * numeric value and a detail dimension stored under the key "det". Calls with a null screen or
 * event name are logged and dropped.
 */
package com.samsung.android.themedesigner.util;

import android.app.Application;
import androidx.annotation.NonNull;

import com.samsung.context.sdk.samsunganalytics.Configuration;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import java.util.HashMap;
import java.util.Map;

public final class SALoggingHelper {
    private static final String TRACKING_ID = "YOUR_TRACKING_ID";
    private static final String VERSION = "0.1";

    private SALoggingHelper() {}

    /**
     * A failure is logged and swallowed; later insertLog calls still go through
     * SamsungAnalytics.getInstance().
     */
    public static void init(Application application) {
        Log.debug("initialize samsung analytics");

        try {
            Configuration configuration = new Configuration().setTrackingId(TRACKING_ID)
                    .setVersion(VERSION).enableAutoDeviceId();
            SamsungAnalytics.setConfiguration(application, configuration);
            SamsungAnalytics.getInstance().enableUncaughtExceptionLogging();
        } catch (Exception e) {
            Log.error(e);
        }

    }

    public static void insertLog(String S) {
        if (S == null) {
            Log.error("insertLog failed S=" + S);
            return;
        }

        Log.debug("S=" + S);
        SamsungAnalytics.getInstance()
                .sendLog(
                        new LogBuilders.ScreenViewBuilder()
                                .setScreenView(S)
                                .build()
                );
    }

    public static void insertLog(String S, String E) {
        if (S == null || E == null) {
            Log.error("insertLog failed S=" + S + ", E=" + E);
            return;
        }

        Log.debug("S=" + S + ", E=" + E);
        SamsungAnalytics.getInstance()
                .sendLog(new LogBuilders.EventBuilder()
                        .setScreenView(S)
                        .setEventName(E)
                        .build());
    }

    /**
     * V becomes the event's numeric value.
     */
    public static void insertLog(String S, String E, long V) {
        if (S == null || E == null) {
            Log.error("insertLog failed S=" + S + ", E=" + E + ", V=" + V);
            return;
        }

        Log.debug("S=" + S + ", E=" + E + ", V=" + V);
        SamsungAnalytics.getInstance()
                .sendLog(new LogBuilders.EventBuilder()
                        .setScreenView(S)
                        .setEventName(E)
                        .setEventValue(V)
                        .build());
    }

    /**
     * D is not checked; a null D is put into the dimension map as it is.
     */
    public static void insertLog(String S, String E, String D) {
        if (S == null || E == null) {
            Log.error("insertLog failed S=" + S + ", E=" + E + ", D=" + D);
            return;
        }

        Log.debug("S=" + S + ", E=" + E + ", D=" + D);
        SamsungAnalytics.getInstance()
                .sendLog(new LogBuilders.EventBuilder()
                        .setScreenView(S)
                        .setEventName(E)
                        .setDimension(makeDetail(D))
                        .build());
    }

    public static void insertLog(String S, String E, long V, String D) {
        if (S == null || E == null) {
            Log.error("insertLog failed S=" + S + ", E=" + E + ", V=" + V + ", D=" + D);
            return;
        }

        Log.debug("S=" + S + ", E=" + E + ", V=" + V + ", D=" + D);
        SamsungAnalytics.getInstance()
                .sendLog(new LogBuilders.EventBuilder()
                        .setScreenView(S)
                        .setEventName(E)
                        .setEventValue(V)
                        .setDimension(makeDetail(D))
                        .build());
    }

    /**
     * Unlike insertLog, any exception thrown while building or sending is caught and logged.
     */
    public static void insertStatusLog(String checkbox, String status) {
        try {
            SamsungAnalytics.getInstance().sendLog(new LogBuilders.QuickSettingBuilder()
                    .set(checkbox, status)
                    .build());

        } catch (Exception e) {
            Log.error(e);
        }
    }

    @NonNull
    private static Map<String, String> makeDetail(String D) {
        Map<String, String> customDimen = new HashMap<>();
        customDimen.put("det", D);
        return customDimen;
    }
}
