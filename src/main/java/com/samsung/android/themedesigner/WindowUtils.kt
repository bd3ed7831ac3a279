/*
 * A thin static front over AppUtil (app.ui.ThemeUtils), so Java callers reach it through
 * @JvmStatic members. initActivity and restoreOrientation both apply the same orientation policy.
 */
package com.samsung.android.themedesigner

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.ThemeUtils as AppUtil

/** Window and activity helpers of the View screens. */
object WindowUtils {
    @JvmStatic
    fun initActivity(activity: Activity) = AppUtil.applyOrientationPolicy(activity)

    @JvmStatic
    fun isLightColor(color: Int) = AppUtil.isLightColor(color)

    object AppUtils {
        @JvmStatic
        val context: Context
            get() = AppUtil.appContext

        @JvmStatic
        fun isFragmentAlive(fragment: Fragment) = AppUtil.isAlive(fragment)

        /** Back to the orientation policy of the app once a locked step (a progress dialog) ends. */
        @JvmStatic
        fun restoreOrientation(activity: Activity) = AppUtil.applyOrientationPolicy(activity)

        /** Shows the tip once: the pref [key] remembers that it was shown. */
        @JvmStatic
        fun showTip(activity: Activity, key: String, anchor: View, text: String) {
            val prefs = activity.getSharedPreferences("shared_v0", Context.MODE_PRIVATE)
            // The pref is checked first, and the anchor must be attached. A detached anchor
            // returns without marking the key, so the tip can still show on a later call.
            if (prefs.getBoolean(key, false) || !anchor.isAttachedToWindow) return
            // The key is stored in the private prefs file before the toast shows, so each key
            // shows its tip at most once while that file is kept.
            prefs.edit().putBoolean(key, true).apply()
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
        }
    }
}
