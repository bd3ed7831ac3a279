// Stand-in (not the real SDK): the diagnostics SDK's logger, on android.util.Log.
package com.sec.android.diagmonagent.common.logger;

import android.util.Log;

import com.sec.android.diagmonagent.log.provider.utils.DiagMonUtil;

public class AppLog {
    public static void i(String msg) {
        Log.i(DiagMonUtil.TAG, msg);
    }

    public static void w(String msg) {
        Log.w(DiagMonUtil.TAG, msg);
    }
}
