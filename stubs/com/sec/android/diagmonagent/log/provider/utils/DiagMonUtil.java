// Stand-in (not the real SDK): constants of the diagnostics SDK (log tag, agent provider URI, SDK version).
package com.sec.android.diagmonagent.log.provider.utils;

import android.net.Uri;

public class DiagMonUtil {
    public static final String TAG = "DiagMon";
    /** The diagnostics agent's provider; no app answers it on this machine, so a report call fails and is logged. */
    public static final Uri URI = Uri.parse("content://com.sec.android.log.diagmonagent/");

    public static String getSdkVersion() {
        return "stand-in";
    }
}
