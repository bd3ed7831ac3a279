/*
 * Sends analytics events through the SamsungAnalytics singleton and registers the preference keys
 * it should report. sendCallerLog and sendCallerLogWithDimensions name each event after the code
 * that called them by reading the current thread's stack, so a call from method run in class Foo
 * logs screen Foo and event Foo_run. The second method passes those names and a dimensions map to
 * sendLogWithDimensions, which callers can also use with explicit names. registerLoggingPrefs
 * performs its registration once, guarded by a version number stored in the shared_v0 preferences.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.themedesigner.Layouts;
import com.samsung.android.themedesigner.theme.ThemeUtils;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import java.util.Map;

public abstract class AnalyticsLogger {

    // Screen and event names are taken from the calling class and method
    public static void sendCallerLog() {
        // The stack is read directly in the public method because moving these lines into a helper
        // would add a frame and shift the caller index computed below.
        StackTraceElement[] stackList = Thread.currentThread().getStackTrace();
        // Guards the index lookup below; with fewer than four frames, only an error is logged and
        // nothing is sent.
        if (stackList.length < 4) {
            ThemeUtils.logErrorMessage("The length of stackList < 4");
            return;
        }
        int caller = AnalyticsLogger.class.getName().equals(stackList[2].getClassName()) ? 3 : 2; // 2 on a JVM (no VMStack frame)
        StackTraceElement stackElement = stackList[caller];
        String className = stackElement.getClassName();
        String simpleClassName = className.substring(className.lastIndexOf(46) + 1);
        // Splitting at $ keeps the outer class, so a simple name Foo$1 from an anonymous class
        // logs under screen Foo.
        String screenName = simpleClassName.split("\\$")[0];
        String eventName = screenName + "_" + stackElement.getMethodName();
        if (screenName == null || eventName == null) {
            ThemeUtils.logErrorMessage("insertLog failed S=" + screenName + ", E=" + eventName);
            return;
        }
        SamsungAnalytics.getInstance().sendLog(new LogBuilders.EventBuilder().setScreenView(screenName).setEventName(eventName).build());
    }

    public static void sendCallerLogWithDimensions(Map<String, String> dimensions) {
        StackTraceElement[] stackList = Thread.currentThread().getStackTrace();
        if (stackList.length < 4) {
            ThemeUtils.logErrorMessage("The length of stackList < 4");
            return;
        }
        int caller = AnalyticsLogger.class.getName().equals(stackList[2].getClassName()) ? 3 : 2; // 2 on a JVM (no VMStack frame)
        StackTraceElement stackElement = stackList[caller];
        String className = stackElement.getClassName();
        String simpleClassName = className.substring(className.lastIndexOf(46) + 1);
        String screenName = simpleClassName.split("\\$")[0];
        String eventName = screenName + "_" + stackElement.getMethodName();
        // The null check and the dimensions attachment both happen in sendLogWithDimensions.
        sendLogWithDimensions(screenName, eventName, dimensions);
    }

    /**
     * dimensions must not be null, because both branches call toString on it.
     */
    public static void sendLogWithDimensions(String screenName, String eventName, Map<String, String> dimensions) {
        if (screenName == null || eventName == null) {
            ThemeUtils.logErrorMessage("insertLog failed S=" + screenName + ", E=" + eventName + ", D=" + dimensions.toString());
        } else {
            dimensions.toString();
            SamsungAnalytics.getInstance().sendLog(new LogBuilders.EventBuilder().setScreenView(screenName).setEventName(eventName).setDimension(dimensions).build());
        }
    }

    /**
     * Registers six shared_v0 keys for SamsungAnalytics to report, three of them named after
     * overlay names from Layouts. Any stored version other than 1, including the default 0,
     * triggers registration. The version is written only after registration returns, so if
     * registration throws, the stored value is unchanged and the next call tries again.
     */
    public static void registerLoggingPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE);
        int loggingPrefVer = prefs.getInt("logging_pref_version", 0);
        if (loggingPrefVer != 1) {
            SamsungAnalytics.getInstance().registerSettingPref(new LogBuilders.SettingPrefBuilder().addKey("shared_v0", "applied_format_" + Layouts.quickPanelOverlayAttribute.getOverlayName()).addKey("shared_v0", "applied_format_" + Layouts.honeyboardOverlayAttribute.getOverlayName()).addKey("shared_v0", "applied_format_" + Layouts.volumeOverlayAttribute.getOverlayName()).addKey("shared_v0", "applied_format_themes").addKey("shared_v0", "applied_format_appicon").addKey("shared_v0", "USE_LOCK").build());
            SharedPreferences prefs2 = context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE);
            prefs2.edit().putInt("logging_pref_version", 1).apply();
        }
    }
}
