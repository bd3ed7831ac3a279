// Stand-in (not the real SDK): diagnostics entry point. It keeps the default configuration and logs what it is sent.
package com.sec.android.diagmonagent.log.provider;

import android.content.Context;

import com.sec.android.diagmonagent.common.logger.AppLog;

public class DiagMonSDK {
    private static DiagMonConfig defaultConfiguration;

    public static void setDefaultConfiguration(Context context, String serviceId) {
        defaultConfiguration = new DiagMonConfig(context, serviceId);
        AppLog.i("setDefaultConfiguration " + serviceId);
    }

    public static void enableUncaughtExceptionLogging(Context context) {
        AppLog.i("enableUncaughtExceptionLogging");
    }

    public static DiagMonConfig getDefaultConfiguration() {
        return defaultConfiguration;
    }
}
