/*
 * Starts the app: sets up analytics and crash logging, gives static helpers the application
 * context, picks a UI mode from a stored click count and loads templates on a background thread.
 * Other code calls waitLoading to block until that thread sets templateLoaded.
 */
package com.samsung.android.themedesigner;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.samsung.android.imagepicker.DeviceIdServiceWrapper;
import com.samsung.android.themedesigner.theme.TemplateManager;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;
import com.sec.android.diagmonagent.log.provider.DiagMonSDK;

import app.ui.AnalyticsLogger;
import app.ui.ImageUtils;
import app.ui.ThemeUtils;

public class ThemeDesignerApplication   extends Application implements Configuration.Provider {
    /**
     * Starts at 0 in each new process, and only onCreate sets it to 1.
     */
    public static int uiMode = 0;
    /**
     * Volatile so that the loader thread's write is seen by threads polling in waitLoading.
     */
    public static volatile boolean templateLoaded = false;
    public static void waitLoading()
    {
       try {
           // Checks every 50 ms with no time limit; an interrupt is rethrown unchecked, so callers
           // need no throws clause.
           while (!templateLoaded)
               Thread.sleep(50);
       }
       catch (InterruptedException ie)
       {
           throw sneakyThrow(ie);
       }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and the original exception
        // propagates unchanged.
        throw (T) thrown;
    }


    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                 .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Any exception here is logged and startup continues without analytics.
        try {
            SamsungAnalytics.setConfiguration(this, new com.samsung.context.sdk.samsunganalytics.Configuration()
                    .setTrackingId("YOUR_TRACKING_ID")
                    .setVersion("0.2")
                    .enableAutoDeviceId());
            DiagMonSDK.setDefaultConfiguration(this, "YOUR_TRACKING_ID");
            DiagMonSDK.enableUncaughtExceptionLogging(this);
            AnalyticsLogger.registerLoggingPrefs(this);
        } catch (Exception e) {com.samsung.android.themedesigner.theme.ThemeUtils.logError(e); }

        ImageUtils.context = getApplicationContext();
        ThemeUtils.appContext  = this;

        // A count above 10, such as 11, sets uiMode to 1 and resets the count to 0, so the next
        // launch starts in mode 0 unless the count passes 10 again.
        SharedPreferences prefs = getSharedPreferences("shared_v0", Context.MODE_PRIVATE);
        int  favoriteCounts = prefs.getInt("FAVORITE_CLICK_COUNT", 0 );
        if (favoriteCounts > 10) {
            uiMode = 1;
            prefs.edit().putInt("FAVORITE_CLICK_COUNT", 0).apply();
        }
        com.samsung.android.themedesigner.theme.ThemeUtils.logInfo( "" + uiMode);

        // Template loading
        new Thread(new Runnable() {
            @Override
            public void run() {
                TemplateManager.getInstance().loadTemplate(ThemeDesignerApplication.this.getApplicationContext());
                // Set only after loadTemplate returns, so callers of waitLoading see a finished
                // load.
                templateLoaded = true;
            }
        }).start();

        DeviceIdServiceWrapper.Companion.updateOaid(this);
        MyReceiver.Companion.registerPendingIntent(this);
    }


}
