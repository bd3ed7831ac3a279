/*
 * Hosts one of three editing fragments, chosen by the launching intent's action, and turns the
 * edited theme into a saved overlay folder. handleAction resets the shared ThemeManager and
 * TemplateManager state and assigns attr, fragmentWorkingDir and baseDir, so it must run before a
 * fragment calls installOverlay. saveOverlay then writes the JSON save, zips it with the
 * holder-referenced working files, copies the zip into baseDir/saved/themeName, renders light and
 * dark previews and returns a result intent. ThemeConfig.busy is a process-wide flag that blocks a
 * second launch until a save or onDestroy clears it.
 */
package com.samsung.android.themedesigner

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.theme.HoneyBoardNinePatchHolder2
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils.log
import com.samsung.android.themedesigner.theme.ThemeUtils.logException
import com.samsung.android.themedesigner.view.MyScaleTextView
import app.ui.AnalyticsLogger
import app.ui.ImageUtils
import app.ui.OverlaySaveStore
import app.ui.ZipArchiveWriter
import app.ui.ThemeUtils.copyFile
import app.ui.ThemeUtils.getAppLabel
import app.ui.ThemeUtils.randomHsvColor
import app.ui.ThemeUtils.getOrCreateDir
import app.ui.ThemeUtils.prepareDir
import app.ui.ThemeUtils.showToast
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipOutputStream

class KeyscafeActivity : AppCompatActivity() {

    /**
     * Set to false only on the early exits in onCreate, so an instance that refused to start does
     * not clear a busy flag held by another instance.
     */
    var setUsedOnDestroy: Boolean = true
    private var themeName: String = ""
    /**
     * attr and the two directory fields are assigned only by the three handleAction* methods;
     * reading them before that throws.
     */
    private lateinit var attr: OverlayAttribute
    private lateinit var fragmentWorkingDir: String
    private lateinit var baseDir: String
    var copyRightInfoHolder = CopyRightInfoHolder()
    val prefix = ""
    /**
     * prepareSaveData reads this file back from filesDir, so save must write it there first.
     */
    val saveFileName = "keyscafe_activity_save.json2"

    private fun handleAction() {
        // Runs before the action is checked, so busy is set and state reset even when no action
        // matches.
        initThemeManager()
        if (intent.action == KESYCAFE_ACTION) {
            handleActionKeysCafe2()
        } else if (intent.action == QUICKSTAR_ACTION) {
            handleActionQuickStar()
        } else if (intent.action == VOLUMEPANEL_ACTION) {
            handleActionVolumePanel()
        }
    }

    private fun handleActionKeysCafe2() {
        AnalyticsLogger.sendCallerLog()
        // A missing title extra throws here; each handler requires its own extra key.
        themeName = intent.getStringExtra("keyscafe_title")!!
        attr = Layouts.honeyboardOverlayAttribute
        fragmentWorkingDir = "overlay_honeyboard/temp"
        baseDir = "overlay_honeyboard"
        startFragment(KeyscafeFragment())
    }

    private fun handleActionQuickStar() {
        AnalyticsLogger.sendCallerLog()
        themeName = intent.getStringExtra("quickstar_title")!!
        attr = Layouts.quickPanelOverlayAttribute
        fragmentWorkingDir = "overlay_quickstar/temp"
        baseDir = "overlay_quickstar"
        startFragment(QuickStarFragment())
    }

    private fun handleActionVolumePanel() {
        AnalyticsLogger.sendCallerLog()
        themeName = intent.getStringExtra("volumepanel_title")!!
        attr = Layouts.volumeOverlayAttribute
        fragmentWorkingDir = "overlay_volumestar/temp"
        baseDir = "overlay_volumestar"
        startFragment(VolumeStarFragment())
    }


    private fun initThemeManager() {
        ThemeConfig.busy.set(true)
        prepareDir(this, TEMP_DIR)
        ThemeManager.getInstance().reset()
        TemplateManager.getInstance().clearAllOverride()
        // One random colour and style 0 go to both flag variants, so both start identical.
        val fs = randomHsvColor()
        ThemeManager.getInstance().setMainColor(fs, true)
        ThemeManager.getInstance().setMainColor(fs, false)
        ThemeManager.getInstance().setStyle(0, true)
        ThemeManager.getInstance().setStyle(0, false)
    }

    private fun prepareSaveData() {
        // Writes the JSON first; the zip below packs that file under the name
        // CustomizeActivity.getSaveFileName returns for attr.id.
        save()
        val filesDir = filesDir
        try {
            FileOutputStream(File(filesDir, "save_data.zip")).use { fos ->
                ZipOutputStream(BufferedOutputStream(fos)).use { zo ->
                    val zaw = ZipArchiveWriter(filesDir, zo)

                    // add json file
                    zaw.addEntry(File(filesDir, saveFileName), CustomizeActivity.getSaveFileName(attr.id))

                    // add the working files referenced by the holders
                    val holders = ThemeManager.getInstance().holders
                    // Collects the URI strings of every image a holder currently uses; the
                    // nine-patch holder keeps separate dark and light images, so both are added.
                    val holderUris: MutableList<String?> = ArrayList()
                    for (holder in holders.values) {
                        if (holder == null) continue
                        if (holder is HoneyBoardNinePatchHolder2) {
                            if (holder.imgDark!!.uri != null) holderUris.add(holder.imgDark!!.uri.toString())
                            if (holder.imgLight!!.uri != null) holderUris.add(holder.imgLight!!.uri.toString())
                        } else {
                            if (holder.uri != null) holderUris.add(holder.uri.toString())
                        }
                    }
                    // listFiles returns null when the working directory is missing, so no working
                    // files are added.
                    val files = File(filesDir, fragmentWorkingDir).listFiles()

                    if (files != null) {
                        for (f in files) {
                            // Path relative to filesDir, e.g. filesDir /d/files and file
                            // /d/files/overlay_honeyboard/temp/a.png give
                            // overlay_honeyboard/temp/a.png; the file is zipped only if some
                            // holder URI contains it, and break stops it being added twice.
                            val fn = f.absolutePath.substring(filesDir.absolutePath.length + 1)
                            for (holderUri in holderUris) {
                                if (holderUri != null && holderUri.contains(fn)) {
                                    zaw.addFile(f)
                                    break
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are only logged; saveOverlay still copies whatever zip exists.
            e.logException()
        }
    }

    private fun save() {
        val sw = OverlaySaveStore()
        val data = sw.data
        data.putValue("CopyRightInfoHolder", copyRightInfoHolder)
        data.putValue("lightMode", true)
        data.putValue("savedTime", System.currentTimeMillis())

        //region ThemeManager save data
        ThemeManager.getInstance().save(data, prefix)
        //endregion

        //region TemplateManager save data
        TemplateManager.getInstance().save(data, prefix)
        //endregion

        sw.save(this, saveFileName)
    }

    private fun startFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        // The same tag is used for every fragment type, and replace drops any earlier fragment in
        // the container.
        ft.replace(R.id.container, fragment, "keyscafe")
        ft.commit()
    }

    fun installOverlay() {
        saveOverlay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keyscafe)
        // Another instance holds the flag, so this one exits without touching it.
        if (ThemeConfig.busy.get()) {
            showToast(this, getString(R.string.unable_to_perform_close_themepark), Toast.LENGTH_SHORT)
            setUsedOnDestroy = false
            finish()
            return
        }
        getAppLabel(this, callingPackage).log()
        val extras = intent.extras

        // Callers must send a require_v2 extra; its value is not read, only its presence.
        if (extras == null || !extras.containsKey("require_v2")) {
            showToast(this, getString(R.string.unsupported_plugin, getAppLabel(this, callingPackage)), Toast.LENGTH_SHORT)
            setUsedOnDestroy = false
            finish()
            return
        }

        handleAction()
    }

    override fun onDestroy() {
        "".log()
        if (setUsedOnDestroy) {
            ThemeConfig.busy.set(false)
        }
        super.onDestroy()
    }

    fun saveOverlay() {
        themeName.log()
        val savedDir = getOrCreateDir(this, "$baseDir/saved")
        // Canonical-path check: a themeName such as ../other resolves outside savedDir and cancels
        // the save instead of writing there.
        if (!isWithinDir(savedDir, File(savedDir, themeName))) {
            ThemeConfig.busy.set(false)
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        prepareSaveData()

        // Created only after the check above, so the folder exists only for accepted names.
        val dir = getOrCreateDir(this, "$baseDir/saved/$themeName")
        dir.path.log()
        try {
            copyFile(File(filesDir, "save_data.zip"), File(dir, "save_data.zip"))

            // File joins the leading-slash child onto dir, giving dir/assets/preview.
            val previewDir = File(dir, "/assets/preview")
            if (!previewDir.exists()) {
                previewDir.mkdirs()
            }

            // The mode is switched before each render so the inflated layout uses it; ThemeManager
            // is left in dark mode afterwards.
            ThemeManager.getInstance().setLightMode(true)
            savePreview(File(previewDir, "thumbnail.jpg"))
            ThemeManager.getInstance().setLightMode(false)
            savePreview(File(previewDir, "thumbnail_dark.jpg"))
        } catch (e: Exception) {
            e.logException()
        }
        // Cleared even when copying or previews failed, since exceptions above are only logged.
        ThemeConfig.busy.set(false)

        // Joins the overlay name directly to the absolute folder path, e.g. overlay name N and
        // path /d/saved/T give frro/N/d/saved/T.
        val result = "frro/${attr.overlayName}${dir.path}"
        val rtn = Intent()
        rtn.putExtra("result", true)
        rtn.putExtra("package_name", themeName)

        rtn.putExtra("uid", result)
        setResult(Activity.RESULT_OK, rtn)
        finish()
        "".log()
    }

    private fun isWithinDir(base: File, target: File): Boolean {
        return try {
            val basePath = base.canonicalPath
            val targetPath = target.canonicalPath
            // The separator is appended so a sibling such as /d/saved2 is not counted as inside
            // /d/saved.
            targetPath == basePath || targetPath.startsWith(basePath + File.separator)
        } catch (e: Exception) {
            e.logException()
            false
        }
    }

    fun savePreview(file: File) {
        file.path.log()
        // The volume panel preview uses the sized inflation; the other two actions render a 720 by
        // 1280 layout.
        val bitmap =
            if (intent.action == VOLUMEPANEL_ACTION) {
                ImageUtils.inflateToBitmapSized(this, attr.layoutId, 340, 315, 680, 630)
            } else {
                ImageUtils.inflateToBitmap(this, attr.layoutId, 720, 1280)
            }
        ImageUtils.saveAsPng(bitmap, file)
    }

    /**
     * Non-cancellable progress dialog with a transparent window background around its own layout.
     */
    class KeysCafeProgressDialog(var activity: Activity) : Dialog(activity) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            requestWindowFeature(1)
            setCancelable(false)
            setContentView(R.layout.dialog_keyscafe_progress)
            val window: Window? = this.window
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

        fun updateMessage(arg: String) {
            // Posts to the UI thread so workers may call it, and does nothing once the activity is
            // finishing.
            activity.runOnUiThread {
                if (activity.isFinishing) return@runOnUiThread
                val tv = findViewById<MyScaleTextView>(R.id.message)
                tv.animateText(arg)
            }
        }
    }

    companion object {
        const val VOLUMEPANEL_ACTION = "com.samsung.android.themedesigner.volumepanel"
        const val QUICKSTAR_ACTION = "com.samsung.android.themedesigner.quickstar"
        const val KESYCAFE_ACTION = "com.samsung.android.themedesigner.keyscafe"
        const val APPICON_ACTION = "com.samsung.android.themedesigner.appicon"
        const val MAINTHEME_ACTION = "com.samsung.android.themedesigner.maintheme"
        /**
         * Prepared by initThemeManager on every launch, separate from the per-action
         * fragmentWorkingDir.
         */
        const val TEMP_DIR = "overlay_honeyboard_keyscafe/temp"
    }
}
