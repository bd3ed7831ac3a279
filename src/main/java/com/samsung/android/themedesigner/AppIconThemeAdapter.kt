/*
 * Manages the icon-pack theme type. Applying a saved pack first resets the theme state on the
 * calling thread. Then, on an IO coroutine, it extracts the pack's save_data.zip and passes the
 * pack name to InstallIconPackTask. ThemeConfig.busy is a shared guard against overlapping
 * applies, and it is released both when the data file is missing and when installation completes.
 * Unapplying uses applyTheme(null) on older platforms and the install task's unapply otherwise.
 * Editing previous work launches IconPackCreateActivity for a result.
 */
package com.samsung.android.themedesigner

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.samsung.android.themedesigner.gts.GTSUtil
import com.samsung.android.themedesigner.gts.InstallIconPackTask
import com.samsung.android.themedesigner.gts.ThemeListTask
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.ThemeUtils as AppUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppIconThemeAdapter(activity: FragmentActivity) : ThemeAdapter(activity) {
    /**
     * Request code passed to startActivityForResult in createNewWithPreviousWork, so the hosting
     * activity can tell this result apart.
     */
    val codeForResult = 3003

    init {
        themeType = "appicon"
        defaultPreviewId = R.drawable.icon_preview
        defaultMessage = R.string.set_to_default_iconpack
    }

    override fun applySaved(item: File, onComplete: Function0<Unit>) {
        ThemeUtils.logInfo("Apply icon pack: " + item.absolutePath)
        // Ignore the request while another apply is in progress
        if (ThemeConfig.busy.get()) return
        // Set before any UI or theme work, so a second call made while this apply runs returns at
        // the check above.
        ThemeConfig.busy.set(true)
        val dialog = ProgressDialog(activity, activity.getString(R.string.change_setting), activity.getString(
            R.string.wait_change_setting))
        dialog.show()
        // Each setter is called with both true and false, so the two variants get the same random
        // colour and style 0.
        ThemeManager.getInstance().reset()
        TemplateManager.getInstance().clearAllOverride()
        val defaultValues = AppUtil.randomHsvColor()
        ThemeManager.getInstance().setMainColor(defaultValues, true)
        ThemeManager.getInstance().setMainColor(defaultValues, false)
        ThemeManager.getInstance().setStyle(0, true)
        ThemeManager.getInstance().setStyle(0, false)
        ThemeDesignerApplication.waitLoading()

        // Extraction and installation run on the IO dispatcher, while notifyDataSetChanged and
        // dismiss are posted to Dispatchers.Main because adapters and dialogs are touched on the
        // main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val saveData =
                File(item, "save_data.zip")
            if (!saveData.exists()) {
                ThemeUtils.logError("error: data file not existed. : " + item.absolutePath)
                // On a missing data file the flag is released and the dialog closed, but the
                // caller's onComplete is never invoked.
                ThemeConfig.busy.set(false)
                CoroutineScope(Dispatchers.Main).launch {
                    notifyDataSetChanged()
                    dialog.dismiss()
                }
                return@launch
            }
            GTSUtil.extract(activity, saveData)
            InstallIconPackTask(activity)
                .onProgress { message -> ThemeUtils.logInfo(message) }
                .onComplete {
                    ThemeUtils.logInfo("complete")
                    ThemeConfig.busy.set(false)
                    // The caller's callback runs on the thread the task reports completion on,
                    // before the main-thread refresh is posted.
                    onComplete.invoke()
                    CoroutineScope(Dispatchers.Main).launch {
                        notifyDataSetChanged()
                        dialog.dismiss()
                    }
                }
                .applyIconPack(item.name)
        }
    }

    override fun unapplySaved(item: ThemeListTask.Item) {
        // Below platform version 70000 the pack is removed through applyTheme(null), and
        // item.applied is not changed here.
        if (AppUtil.getPlatformVersion() < 70000) {
            applyTheme(null)
            return
        }
        InstallIconPackTask(activity).onComplete {
            ThemeUtils.logInfo("complete")
            item.applied = false
            notifyDataSetChanged()
        }
            .unapply()
    }

    override fun createNewWithPreviousWork(name: String) {
        // Explicit intent with a custom action and the work's name, so IconPackCreateActivity can
        // load that previous work.
        val intent: Intent = Intent("com.samsung.android.themedesigner.IconPackCreateActivity.load",
                null, activity, IconPackCreateActivity::class.java)
        intent.putExtra("name", name)
        activity.startActivityForResult(intent, codeForResult)
    }
}
