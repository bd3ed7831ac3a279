/*
 * Builds a theme from a preset intent in one call. An OverlayCreateTask is set up from the intent.
 * Then a keyboard, quick panel or volume panel task, chosen by the intent action, applies the
 * preset, and the overlay task saves it under that action's title extra. The overlay task is then
 * cleared and the name returned by save is passed back.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import com.samsung.android.themedesigner.domain.KeyboardTask
import com.samsung.android.themedesigner.domain.OverlayCreateTask
import com.samsung.android.themedesigner.domain.QuickPanelTask
import com.samsung.android.themedesigner.domain.VolumePanelTask
import com.samsung.android.themedesigner.theme.ThemeUtils

class PresetViewModel(val context: Application) : AndroidViewModel(context) {
    lateinit var task: OverlayCreateTask
    lateinit var themeName: String
    fun init(intent: Intent): String? {
        // Only the first call does any work; later calls return null without saving.
        if (this::task.isInitialized) return null

        task = OverlayCreateTask(context){}
        task.init(intent, null)

        val outputName: String?
        if (intent.action == "com.samsung.android.themedesigner.keyscafe") {
            KeyboardTask(context) {}.handlePreset(intent)
            // The title extra must be present, or !! throws before anything is saved.
            themeName = intent.getStringExtra("keyscafe_title")!!
            outputName = task.save(themeName)
        } else if (intent.action == "com.samsung.android.themedesigner.quickstar") {
            QuickPanelTask(context) {}.handlePreset(intent)
            themeName = intent.getStringExtra("quickstar_title")!!
            outputName = task.save(themeName)
        } else if (intent.action == "com.samsung.android.themedesigner.volumepanel") {
            VolumePanelTask(context) {}.handlePreset(intent)
            themeName = intent.getStringExtra("volumepanel_title")!!
            outputName = task.save(themeName)
        } else {
            // An unknown action saves nothing and leaves themeName unset.
            outputName = null
            ThemeUtils.logErrorMessage("unknown action" + intent.action);
        }

        task.clear()

        return outputName
    }
}
