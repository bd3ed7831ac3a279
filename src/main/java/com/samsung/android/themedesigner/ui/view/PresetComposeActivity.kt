/*
 * Activity that is started for a result and has no screen of its own. It checks the caller's
 * intent, lets PresetViewModel set itself up from that intent, and returns the theme name and uid
 * to the caller. It finishes on every path.
 */
package com.samsung.android.themedesigner.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import com.samsung.android.themedesigner.ui.viewmodel.PresetViewModel

import app.ui.AnalyticsLogger
import app.ui.ThemeUtils.getAppLabel
import app.ui.ThemeUtils.showToast

class PresetComposeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = ViewModelProvider(this).get(PresetViewModel::class.java)

        logInfo(getAppLabel(this, this.callingPackage))

        // If the caller did not set require_v2 to true, it gets a toast naming its app label and
        // the activity finishes without setting a result.
        if (!this.intent.getBooleanExtra("require_v2", false)){
            showToast(this, getString(R.string.unsupported_plugin, getAppLabel(this, this.callingPackage)), 0)
            finish()
            return
        }

        val intent = this.intent
        val uid = model.init(intent)

        // A null uid from init is treated as failure. Otherwise the calling package is logged for
        // analytics.
        if (uid == null) {
            showToast(this, getString(R.string.unable_to_perform_close_themepark), 0)
            finish()
            return
        } else AnalyticsLogger.sendCallerLogWithDimensions(
                mapOf(
                "caller" to callingPackage))

        // themeName is read only after init has run.
        val resultIntent = Intent()
        resultIntent.putExtra("result", true)
        resultIntent.putExtra("package_name", model.themeName)
        resultIntent.putExtra("uid", uid)

        this.setResult(Activity.RESULT_OK, resultIntent)
        this.finish()
    }

}
