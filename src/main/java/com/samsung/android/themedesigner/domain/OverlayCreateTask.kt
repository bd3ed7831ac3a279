/*
 * Runs one overlay customization session against the shared ThemeConfig, TemplateManager and
 * DraftRepo singletons. init must run first: it acquires ThemeConfig and chooses an
 * OverlayAttribute from the launching intent. Through initOverlayType it sets BASE_DIR and
 * SAVE_FILE from that attribute, and it reloads saved state where needed. save then works in a
 * fixed order: saveJson serializes settings, makeZip packs them with referenced temp files, and
 * the zip is copied into a named saved folder next to light and dark previews. clear undoes init
 * by removing the listener and deleting the temp directory.
 */
package com.samsung.android.themedesigner.domain

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ThemeDesignerApplication
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.state.DraftRepo
import com.samsung.android.themedesigner.theme.HoneyBoardNinePatchHolder2
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeArchiver
import com.samsung.android.themedesigner.theme.ThemeItem
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeUtils.getStringPref
import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import com.samsung.android.themedesigner.theme.ThemeUtils.logErrorMessage
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import app.ui.Observer
import app.ui.PrefixedPreferences
import app.ui.StringRule
import app.ui.ThemeParkOverlayCheck
import app.ui.ThemeServiceBinder
import app.ui.ThemeSettings
import app.ui.ThemeUtils
import java.io.File
import java.util.zip.ZipOutputStream

/**
 * callback receives every Int value that ThemeConfig publishes to its observers, through listener.
 */
class OverlayCreateTask(val context: Context, val callback: (Int) -> Unit) {

    companion object {
        const val ID_QUICKPANEL = 0
        const val ID_HONEYBOARD = 1
        const val ID_VOLUMEPANEL = 2

        const val TARGET_ID = "target_package_id"

        /**
         * Accepts ids 0, 1 and 3, the same set that initOverlayType accepts; any other id throws
         * IllegalArgumentException.
         */
        fun getSaveFileName(id: Int) = when (id) {
            ID_QUICKPANEL -> "overlay_quickpanel_save.json2"
            ID_HONEYBOARD -> "overlay_honeyboard_save.json2"
            3 -> "overlay_volumestar_save.json2"
            else -> throw IllegalArgumentException("Invalid overlay type: $id")
        }
    }

    /**
     * Both are set only by initOverlayType, so reading them earlier throws
     * UninitializedPropertyAccessException; clear guards against this with isInitialized.
     */
    lateinit var BASE_DIR: String
    lateinit var SAVE_FILE: String


    /**
     * Null until load runs; load then sets it to the "fragment" entry of the save file, re-encoded
     * as JSON by Gson.
     */
    var fragmentData: String? = null
    lateinit var attr: OverlayAttribute

    /**
     * Set asynchronously by the ThemeParkOverlayCheck callback started at the end of init. Until
     * that callback fires it stays false, so nameChecker cannot return -1.
     */
    var frroApplied = false

    // -10 blank name, -1 name of the applied overlay, 1 name already saved, 0 otherwise
    val nameChecker = StringRule {
        when {
            it.isBlank() -> -10
            // The applied name is read from the string preference keyed "applied_" plus the
            // overlay name.
            frroApplied && getStringPref(
                ThemeUtils.appContext,
                "applied_${attr.overlayName}"
            ) == it -> -1

            // With BASE_DIR "overlay_honeyboard" and the name "Blue", this checks
            // filesDir/overlay_honeyboard/saved/Blue, the folder that save would write.
            File(ThemeUtils.appContext.filesDir, "${BASE_DIR}/saved/$it").exists() -> 1

            else -> 0
        }
    }


    /**
     * The observed value is cast to Int, so a non-Int notification would throw ClassCastException.
     */
    val listener = Observer { _, i -> callback(i as Int) }

    var copyRightHolder: CopyRightInfoHolder = CopyRightInfoHolder()

    private fun load() {
        val data = ThemeSettings().load(context, SAVE_FILE)
        fragmentData = Gson().toJson(
            data.getAs("fragment", PrefixedPreferences::class.java)
        )

        copyRightHolder =
            data.getAs("CopyRightInfoHolder", CopyRightInfoHolder::class.java)
                ?: CopyRightInfoHolder()

        ThemeConfig.getInstance().load(data, prefix)
        TemplateManager.getInstance().load(data, prefix)
        DraftRepo.load(data, prefix)
        ThemeConfig.getInstance().updateAll()
    }

    /**
     * refresh is called right after the switch so that dependent values follow the new mode.
     */
    fun changeLightMode(b: Boolean) {
        ThemeConfig.getInstance().apply {
            setLightMode2(b)
            refresh()
        }
    }


    /**
     * Shows a short toast and returns false when the installed version is below minCode. For
     * example, 720634999 against 720635000 gives false, which makes init return -5.
     */
    fun checkVersionCode(pkg: String, minCode: Int): Boolean {
        val version = ThemeUtils.getVersionCode(pkg)
        logInfo("$pkg, $version")
        if (version < minCode) {
            ThemeUtils.showToast(
                context,
                context.getString(
                    R.string.unsupported_plugin,
                    ThemeUtils.getAppLabel(context, pkg)
                ),
                0
            )
            return false
        }
        return true
    }

    fun clear() {
        logInfo("clearing ${this.listener}")

        // Release happens only if this task's listener was registered. A second clear, or one
        // after init failed to acquire, therefore leaves ThemeConfig alone.
        if (ThemeConfig.getInstance().observers.observers.remove(listener)) {
            ThemeConfig.release()
        }

        // init can return before initOverlayType runs, in which case there is no temp directory to
        // delete.
        if (this::BASE_DIR.isInitialized) {
            ThemeUtils.deleteInternalFile(ThemeUtils.appContext, "${BASE_DIR}/temp")
        }
    }

    /**
     * Returns 0 on success, -1 if ThemeConfig could not be acquired (no listener is added then),
     * -3 if loading threw, -4 for a missing id or an unknown action, and -5 if a plugin is too
     * old.
     */
    fun init(intent: Intent, savedInstanceState: Bundle?): Int {
        if (ThemeConfig.tryAcquire()) {
            ThemeConfig.getInstance().observers.observers.add(listener)
        } else {
            return -1
        }


        try {
            ThemeDesignerApplication.waitLoading()
        } catch (e: Exception) {
            return -3
        }

        // Light mode is set to the opposite of the nightMode resource. The same random color is
        // passed to both setPalette calls.
        ThemeConfig.getInstance().apply {
            reset()
            setLightMode2(context.resources.getBoolean(R.bool.nightMode).not())
            val color = ThemeUtils.randomHsvColor()
            setPalette(color, true)
            setPalette(color, false)
        }

        TemplateManager.getInstance().clearAllOverride()

        val action = intent.action
        logInfo(action)

        // A recreated activity reloads from the save file whatever its action, and it needs
        // overlay_id to be present.
        if (savedInstanceState != null) {
            logInfo("process death and recreate.")
            val id = intent.getIntExtra("overlay_id", -1)
            if (id == -1) {
                return -4
            }
            attr = Layouts.get(id)
            initOverlayType()
            load()
        } else if ("com.samsung.android.themedesigner.CustomizeActivity.new" == action) {
            val id = intent.getIntExtra("overlay_id", -1)
            if (id == -1) {
                // Without overlay_id, TARGET_ID picks the target, and each target first requires a
                // minimum version of its plugin package.
                when (intent.getIntExtra(TARGET_ID, -1)) {
                    ID_QUICKPANEL -> {
                        if (!checkVersionCode("com.samsung.android.qstuner", 720635000)) {
                            return -5
                        }

                        attr = Layouts.quickPanelOverlayAttribute
                    }

                    ID_HONEYBOARD -> {
                        if (!checkVersionCode("com.samsung.android.keyscafe", 160100006)) {
                            return -5
                        }

                        attr = Layouts.honeyboardOverlayAttribute
                    }

                    ID_VOLUMEPANEL -> {
                        if (!checkVersionCode("com.samsung.android.soundassistant", 520000001)) {
                            return -5
                        }

                        attr = Layouts.volumeOverlayAttribute
                    }

                    else -> return -4
                }

            } else {
                attr = Layouts.get(id) ?: return -4
            }

            initOverlayType()

            // A new session starts with no leftover temp files from an earlier one.
            ThemeUtils.deleteInternalFile(ThemeUtils.appContext, "${BASE_DIR}/temp")
        } else if ("com.samsung.android.themedesigner.CustomizeActivity.load" == action) {
            val id = intent.getIntExtra("overlay_id", -1)
            if (id == -1) {
                return -4
            }
            attr = Layouts.get(id)

            initOverlayType()

            load()
        } else if ("com.samsung.android.themedesigner.keyscafe" == action) {
            attr = Layouts.honeyboardOverlayAttribute
            initOverlayType()
        } else if ("com.samsung.android.themedesigner.quickstar" == action) {
            attr = Layouts.quickPanelOverlayAttribute
            initOverlayType()
        } else if ("com.samsung.android.themedesigner.volumepanel" == action) {
            attr = Layouts.volumeOverlayAttribute
            initOverlayType()
        } else {
            logErrorMessage("Unknown action: $action")
            return -4
        }

        // The overlay check reports its result later through the callback; init returns 0 without
        // waiting for it.
        val serviceBinder = ThemeServiceBinder(context)
        serviceBinder.connect(ThemeParkOverlayCheck({
            frroApplied = it
        }, serviceBinder, attr.overlayName))

        return 0
    }

    fun initOverlayType() {
        BASE_DIR =
            when (attr.id) {
                ID_QUICKPANEL -> "overlay_quickstar"
                ID_HONEYBOARD -> "overlay_honeyboard"
                3 -> "overlay_volumestar"
                else -> throw IllegalArgumentException("Invalid overlay type: ${attr.id}")
            }
        SAVE_FILE = getSaveFileName(attr.id)
    }

    /**
     * Renders one light pass and then one dark pass into assets/preview under folder.
     */
    fun makePreviewBitmaps(context: Context, folder: File) {
        val dir = File(folder, "/assets/preview")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        ThemeUtils.deleteRecursively(dir)

        // The light pass writes thumbnail.jpg, or calls the quick panel with false; the dark pass
        // writes thumbnail_dark.jpg, or calls it with true.
        ThemeConfig.getInstance().setLightMode2(true)
        when (attr.id) {
            ID_QUICKPANEL -> {
                QuickPanelTask.savePreview(
                    context, dir, false
                )
            }

            ID_HONEYBOARD -> {
                KeyboardTask.savePreview(
                    context, File(dir, "thumbnail.jpg")
                )
            }

            3 -> {
                VolumePanelTask.savePreview(
                    context, File(dir, "thumbnail.jpg")
                )
            }

            else -> throw IllegalArgumentException("Invalid overlay type: ${attr.id}")
        }

        // ThemeConfig is left in dark mode afterwards; the previous mode is not restored.
        ThemeConfig.getInstance().setLightMode2(false)
        when (attr.id) {
            ID_QUICKPANEL -> {
                QuickPanelTask.savePreview(
                    context, dir, true
                )
            }

            ID_HONEYBOARD -> {
                KeyboardTask.savePreview(
                    context, File(dir, "thumbnail_dark.jpg")
                )
            }

            3 -> {
                VolumePanelTask.savePreview(
                    context, File(dir, "thumbnail_dark.jpg")
                )
            }

            else -> throw IllegalArgumentException("Invalid overlay type: ${attr.id}")
        }
    }

    /**
     * Builds save_data.zip in filesDir from SAVE_FILE plus only those temp files that a current
     * resource still references.
     */
    fun makeZip(): File {
        val dir = context.filesDir
        val fileOut = File(dir, "save_data.zip")

        fileOut.outputStream().use { stream ->
            ZipOutputStream(stream.buffered()).use { zipStream ->

                val archiver = ThemeArchiver(dir, zipStream)

                archiver.addFileToZip(File(dir, SAVE_FILE))

                val checkList = ArrayList<String>()
                // Collects the URI string of every resource. Nine-patch holders contribute their
                // dark and light images, and entries with a null URI are skipped.
                ThemeConfig.getInstance().resources.forEach {
                    val value = it.value
                    if (value is HoneyBoardNinePatchHolder2) {
                        if (value.imgDark != null) {
                            checkList.add(value.imgDark!!.uri.toString())
                        }
                        if (value.imgLight != null) {
                            checkList.add(value.imgLight!!.uri.toString())
                        }
                    } else if ((it.value as ThemeItem?)?.uri != null) {
                        checkList.add((it.value as ThemeItem).uri.toString())
                    }
                }
                val checkedList: List<String> = checkList.toList()

                File(dir, "${BASE_DIR}/temp").listFiles()?.forEach { file ->
                    val path = file.absolutePath.substring(dir.absolutePath.length + 1)
                    for (l in checkedList) {
                        if (l.contains(path)) {
                            archiver.addFileToZip(file)
                            break
                        }
                    }
                }
            }
        }
        return fileOut
    }

    /**
     * Returns "frro/<overlayName>/<saved folder path>", or null if any step throws. saveJson must
     * run before makeZip because the zip includes SAVE_FILE.
     */
    fun save(name: String): String? {
        return try {
            saveJson()
            val srcFile = makeZip()
            val outPath = ThemeUtils.getOrCreateDir(context, "${BASE_DIR}/saved/$name")
            ThemeUtils.copyFile(srcFile, File(outPath, "save_data.zip"))
            makePreviewBitmaps(context, outPath)
            // The working zip is deleted only after the copy and the previews succeed; if an
            // exception occurs it stays in filesDir.
            ThemeUtils.deleteFile(srcFile)
            val frroPath = "frro/${attr.overlayName}/${outPath.path}"
            logInfo(frroPath)
            frroPath
        } catch (e: Exception) {
            logError(e)
            null
        }
    }

    fun saveJson() {
        ThemeSettings().let {
            val settings = it.settings
            settings.putValue("lightMode", ThemeConfig.getInstance().isLightMode)
            settings.putValue("savedTime", System.currentTimeMillis())
            settings.putValue("CopyRightInfoHolder", copyRightHolder)
            ThemeConfig.getInstance().save(settings, prefix)
            TemplateManager.getInstance().save(settings, prefix)
            DraftRepo.save(settings, prefix)
            it.save(context, SAVE_FILE)
        }
    }

    /**
     * Key prefix shared by load and saveJson; it must be the same for both calls for a save to
     * load back.
     */
    var prefix = ""
}
