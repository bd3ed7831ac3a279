/*
 * Gives each log level a static method that makes a single call into ThemeUtils.
 */
package com.samsung.android.themedesigner.util;

import com.samsung.android.themedesigner.theme.ThemeUtils;

/**
 * The logging calls of the older helpers, forwarded to ThemeUtils. debug joins its parts.
 */
public final class Log {
    /**
     * Parts are appended with no separator, and a null part prints as "null": debug("w=", 5) logs
     * "w=5", and a call with no parts logs an empty string.
     */
    public static void debug(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        ThemeUtils.logDebug(builder.toString());
    }

    public static void info(String msg) {
        ThemeUtils.logInfo(msg);
    }

    public static void error(String msg) {
        ThemeUtils.logErrorMessage(msg);
    }

    public static void error(Throwable e) {
        ThemeUtils.logError(e);
    }
}
