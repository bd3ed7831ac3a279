/*
 * Runs one theme-editing session against the shared ThemeConfig singleton and reports its observer
 * updates to the caller as Int codes. init claims ThemeConfig and registers listener, then
 * restores the session from themepark_save.json2 through load, or checks an ACTION_SEND image and
 * caches it as wallpaper on a background coroutine. The colour, style and light-mode methods each
 * change ThemeConfig and then call refresh. save writes the JSON, zips it with the temp files it
 * references, copies the zip under mastertheme/saved/<name> and renders preview JPEGs there. clear
 * undoes init by releasing ThemeConfig and deleting TEMP_DIR.
 */
package com.samsung.android.themedesigner.domain

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ThemeDesignerApplication
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.theme.LockUriHolder
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeArchiver
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.ui.view.MainThemeCustomComposeActivity
import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel
import app.ui.ThemeUtils
import app.ui.ImageUtils
import app.ui.Observer
import app.ui.ObserverList
import app.ui.PrefixedPreferences
import app.ui.ThemeSettings
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThemeCreateTask(val context: Context, val callback: (Int)->Unit) {

    /**
     * Logs each notification payload, then casts it to Int for callback; a payload that is not an
     * Int throws ClassCastException here.
     */
    val listener = object : Observer
    {
        override fun updated(e: ObserverList, data: Any)
        {
            com.samsung.android.themedesigner.theme.ThemeUtils.logJson(data)
            callback.invoke(data as Int)
        }
    }

    /**
     * release runs only when listener was really registered, and that happens only after
     * tryAcquire succeeded, so a task whose init returned ERR_THEME_RESERVED never releases a
     * claim it does not hold.
     */
    fun clear() {
        if (ThemeConfig.getInstance().observers.observers.remove(listener)) {
            ThemeConfig.release()
        }

        // The temp directory is deleted whether or not ThemeConfig was released.
        ThemeUtils.deleteInternalFile(context, TEMP_DIR)
    }

    var wallpaperUri: Uri? = null

    var lockWallpaperUri: Uri? = null
    /**
     * Returns ERR_OK or a negative ERR_ code. The claim comes first, so every later early return
     * leaves ThemeConfig claimed with listener registered, and clear is still needed.
     */
    fun init(intent: Intent, state: Bundle?): Int {
        if (!ThemeConfig.tryAcquire()) return ERR_THEME_RESERVED
        ThemeConfig.getInstance().observers.observers.add(listener)

        try {
            ThemeDesignerApplication.waitLoading()
        }
        catch (e:Exception) {
            return ERR_LOADING_FAIL
        }

        // A non-null saved-state Bundle takes priority over the intent; the Bundle itself is never
        // read, and the session is rebuilt from the saved JSON instead.
        if (state != null) {
            com.samsung.android.themedesigner.theme.ThemeUtils.logInfo( "process death & recreate sequence.")
            return load()
        }

        if ("com.samsung.android.themedesigner.MainThemeActivity.load" == intent.action) {
            return load()
        }

        // ThemeConfig is reset before the intent is checked, so an invalid intent still leaves it
        // cleared.
        ThemeConfig.getInstance().reset()
        TemplateManager.getInstance().clearAllOverride()
        val type = intent.type
        if (Intent.ACTION_SEND != intent.action || type == null || !type.startsWith("image/")) {
            return ERR_INVALID_INTENT
        }

        var uri = intent.getParcelableExtra<Uri?>(Intent.EXTRA_STREAM)
        val cropUri = intent.getParcelableExtra<Uri?>("cropUri")
        // When a crop URI is present only that URI is checked; the original stream URI is checked
        // only when there is no crop.
        if (!WallpaperSelectViewModel.isValidWallpaper(context, cropUri ?: uri)) {
            return ERR_INVALID_WALLPAPER
        }

        this.copyRightHolder = CopyRightInfoHolder.deserialize(intent.getStringExtra(CopyRightInfoHolder::class.java.simpleName)) ?: CopyRightInfoHolder()
        // init returns ERR_OK before the coroutine ends, so wallpaperUri and lockWallpaperUri stay
        // at their old values until loadWallpaper has cached the images.
        CoroutineScope(Dispatchers.Default).launch { loadWallpaper(uri!!, cropUri) }
        return ERR_OK
    }

    /**
     * Reads the keys that saveJson writes, using the same file name and key names.
     */
    fun load(): Int {
        val themeSettings = ThemeSettings()
        val prefixed = themeSettings.load(context, "themepark_save.json2")
        this.copyRightHolder = prefixed.getAs("CopyRightInfoHolder", CopyRightInfoHolder::class.java) ?: CopyRightInfoHolder()
        this.wallpaperUri = Uri.parse(prefixed.getString("wallpaperUri"))
        this.lockWallpaperUri = Uri.parse(prefixed.getString("lockWallpaperUri"))
        this.honeyboardCustomData = prefixed.getString("honeyboardCustomData")

        // Version 4 files are read from top-level keys; others are read from the nested
        // dominantColorChooserAdapter entry. saveJson writes both forms, so either branch finds
        // the indices, and a missing value falls back to 0.
        if (themeSettings.serializerVersion == 4)
        {
            selectedLight = prefixed.getInt("selectedLight") ?: 0
            selectedDark = prefixed.getInt("selectedDark") ?: 0
        }
        else
        {
            val chooserAdapter = prefixed.getAs("dominantColorChooserAdapter", PrefixedPreferences::class.java)
            chooserAdapter?.let {
                selectedLight = it.getInt("selectedLight") ?: 0
                selectedDark = it.getInt("selectedDark") ?: 0
            }
        }

        // TemplateManager and ThemeConfig read from the same store with an empty prefix; refresh
        // comes after the keycap reset so it sees the fully loaded state.
        TemplateManager.getInstance().load(prefixed, "")
        ThemeConfig.getInstance().load(prefixed, "")
        KeyboardTask.resetUnsupportedKeycapState()
        ThemeConfig.getInstance().refresh()
        return ERR_OK
    }

    /**
     * The lock wallpaper is the cached crop when one is given; otherwise the already cached home
     * URI is passed to cacheImageUri again.
     */
    fun loadWallpaper(original: Uri, cropped: Uri?) {
        this.wallpaperUri = ImageUtils.cacheImageUri(this.context, original)
        this.lockWallpaperUri = ImageUtils.cacheImageUri(this.context, cropped ?: this.wallpaperUri)

        TemplateManager.getInstance().clearAllOverride()
        val themeStore = ThemeConfig.getInstance()
        themeStore.reset()
        // Starts in light mode unless the nightMode resource is true.
        themeStore.setLightMode2(!this.context.resources.getBoolean(R.bool.nightMode))

        themeStore.setWallpaperAndExtract(lockWallpaperUri) {
        }

        // The lock wallpaper resource carries the USE_LOCK flag from the shared_v0 preferences,
        // which defaults to false when it is unset.
        themeStore.putResource("lock_wallpaper", LockUriHolder(lockWallpaperUri, context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE).getBoolean("USE_LOCK",false)))
    }

    /**
     * Set by init, load and customed; saveJson and customIntent throw
     * UninitializedPropertyAccessException if none of them has set it yet.
     */
    lateinit var copyRightHolder: CopyRightInfoHolder

    /**
     * Overwrites filesDir/save_data.zip. The archiver is rooted at filesDir, and the JSON must
     * already be on disk, which save ensures by calling saveJson first.
     */
    fun makeZip(): File {
        var file = File(context.filesDir, "save_data.zip")
        FileOutputStream(file).use { fos ->
            ZipOutputStream(fos.buffered()).use { zos ->
                val archiver = ThemeArchiver(
                    File(context.filesDir.absolutePath),
                    zos
                )
                archiver.addFileToZip(File(context.filesDir.absolutePath, "themepark_save.json2"))

                val uriList = mutableListOf<String>()
                // Collects the string form of every ThemeConfig resource URI, to decide below
                // which temp files are kept.
                ThemeConfig.getInstance().resources.forEach {
                    it.value?.apply {
                        if (this.uri != null) {
                            uriList.add(it.value!!.uri!!.toString())
                        }
                    }
                }

                wallpaperUri?.apply { uriList.add(wallpaperUri.toString()) }
                lockWallpaperUri?.apply {
                    uriList.add(lockWallpaperUri.toString())
                }
                // Length of the filesDir path. The substring below drops it plus the separator,
                // e.g. filesDir "/data/x/files" (13 chars) and
                // "/data/x/files/mastertheme/temp/a.jpg" give "mastertheme/temp/a.jpg".
                var tpmDir = context.filesDir.absolutePath.length
                var immutableUriList = uriList.toList()
                // Only temp files referenced by one of the collected URIs are archived.
                File(context.filesDir.absolutePath, TEMP_DIR).listFiles()?.let { list ->
                    list.forEach {
                        val filePath = it.absolutePath.substring(tpmDir+1)
                        // This is a substring test on the URI text, not an exact path match, and
                        // only the direct entries of TEMP_DIR are looked at.
                        if (immutableUriList.find {
                                it.contains(filePath)
                            } != null) {
                            archiver.addFileToZip(it)
                        }
                    }
                }
            }
        }

        return file
    }


    /**
     * The order matters: the JSON must exist before zipping. Any exception is logged and yields
     * false, and in that case the intermediate zip is not deleted.
     */
    fun save(name: String): Boolean {
        try {
            saveJson()
            var zip = makeZip()
            var saveDir = ThemeUtils.getOrCreateDir(context, "mastertheme/saved/$name")
            ThemeUtils.copyFile(zip, File(saveDir, "save_data.zip"))
            // Preview rendering switches ThemeConfig to light and then to dark mode and does not
            // switch it back.
            makePreviewBitmaps(context, saveDir)
            ThemeUtils.deleteFile(zip)
            return true
        }
        catch (e:Exception)
        {
            com.samsung.android.themedesigner.theme.ThemeUtils.logError(e)
            return false
        }
    }

    fun saveJson(): Int {
        val settings = ThemeSettings()
        settings.settings.putValue("CopyRightInfoHolder", copyRightHolder)
        // A null Uri is stored as the text "null", which load turns back into a non-null Uri
        // through Uri.parse.
        settings.settings.putValue("wallpaperUri", wallpaperUri.toString())
        settings.settings.putValue("lockWallpaperUri", lockWallpaperUri.toString())
        settings.settings.putValue("lightMode", ThemeConfig.getInstance().isLightMode())
        settings.settings.putValue("honeyboardCustomData", honeyboardCustomData)
        settings.settings.putValue("dominantColorChooserAdapter", PrefixedPreferences().apply {
            putValue("selectedLight", selectedLight)
            putValue("selectedDark", selectedDark)
        })
        // The same indices as the nested adapter above, written again at top level for version-4
        // readers.
        settings.settings.putValue("selectedLight", selectedLight)
        settings.settings.putValue("selectedDark", selectedDark)
        settings.settings.putValue("savedTime", System.currentTimeMillis())
        TemplateManager.getInstance().save(settings.settings, "")
        ThemeConfig.getInstance().save(settings.settings, "")
        settings.save(context, "themepark_save.json2")
        return ERR_OK
    }

    fun changeLightMode(value: Boolean) {
        val store = ThemeConfig.getInstance()
        store.setLightMode2(value)
        store.refresh()
    }

    var honeyboardCustomData: String? = null

    var selectedLight: Int = 0

    var selectedDark: Int = 0

    /**
     * Keeps one index per mode. Picking the current index again returns without a refresh, and an
     * index outside getDominantColors throws.
     */
    fun mainColorSelected(position: Int) {

        val themeStore = ThemeConfig.getInstance()
        if (themeStore.isLightMode())
        {
            if (selectedLight == position) return
            selectedLight = position
        }
        else
        {
            if (selectedDark == position) return
            selectedDark = position
        }

        themeStore.setPalette(themeStore.getDominantColors()[position], themeStore.isLightMode())
        themeStore.refresh()
    }

    fun styleSelected(position: Int) {
        val themeStore = ThemeConfig.getInstance()
        // The position is passed on as the saturation choice for the current mode; this class does
        // not store it.
        themeStore.setPaletteSaturation(position, themeStore.isLightMode())
        themeStore.refresh()
    }

    /**
     * The URIs travel as strings, so a null URI arrives as "null".
     */
    fun customIntent(): Intent {
        return Intent(context, MainThemeCustomComposeActivity::class.java).apply {
            this.putExtra("home_uri", wallpaperUri.toString())
            this.putExtra("lock_uri", lockWallpaperUri.toString())
            this.putExtra("CopyRightInfoHolder", copyRightHolder.serialize())
        }
    }

    fun customed(intent: Intent) {
        // Throws if the result intent has no home_uri, while a missing lock_uri just sets
        // lockWallpaperUri to null.
        this.wallpaperUri = intent.getParcelableExtra<Uri>("home_uri")!!
        this.lockWallpaperUri = intent.getParcelableExtra<Uri>("lock_uri")
        this.copyRightHolder =
            CopyRightInfoHolder.deserialize(intent.getStringExtra("CopyRightInfoHolder"))
                ?: CopyRightInfoHolder()

        ThemeConfig.getInstance().refresh()
    }

    /**
     * The last dominant colour is the custom slot and is overwritten in place with HSV values,
     * e.g. 0xFFFF0000 becomes [0, 1, 1]; selectedLight and selectedDark are not changed.
     */
    fun changeCustomColor(hexToInt: Int) {
        var themeStore = ThemeConfig.getInstance()
        var converted = FloatArray(3)
        Color.colorToHSV(hexToInt, converted)
        themeStore.getDominantColors().get(themeStore.getDominantColors().size -1)[0] = converted[0]
        themeStore.getDominantColors().get(themeStore.getDominantColors().size -1)[1] = converted[1]
        themeStore.getDominantColors().get(themeStore.getDominantColors().size -1)[2] = converted[2]
        themeStore.setPalette(themeStore.getDominantColors().get(themeStore.getDominantColors().size -1), themeStore.isLightMode())

        themeStore.refresh()
    }
    fun changeStyleColor(hexToInt: Int, position: Int) {
        var themeStore = ThemeConfig.getInstance()
        // Stores the raw colour int at that palette index; an index out of range throws.
        themeStore.currentTheme.palette.colors[position] = hexToInt
        themeStore.refresh()
    }

    /**
     * ERR_OK is 0 and every failure code is negative; ERR_INVALID_CALLER is never returned by this
     * class.
     */
    companion object {
        const val prefix = ""
        const val TEMP_DIR = "mastertheme/temp"
        const val ERR_OK = 0

        const val ERR_THEME_RESERVED = -1

        const val ERR_INVALID_WALLPAPER = -2

        const val ERR_LOADING_FAIL = -3

        const val ERR_INVALID_INTENT = -4

        const val ERR_INVALID_CALLER = -5

        /**
         * Renders each layout at 720x1280: home only in light mode, lock screens only when
         * lock_wallpaper has a URI, and the other three in both modes. The names get one extra
         * "thumbnail" entry, e.g. 9 bitmaps and 10 names with a lock wallpaper.
         */
        fun makePreviewBitmaps(context: Context?, folder: File) {
            val layoutIds = ArrayList<Int>().apply {
                this.addAll(arrayOf(
                    Layouts.homeScreen.layoutId,
                    Layouts.lockScreenOverlayAttribute.layoutId,
                    Layouts.quickPanelOverlayAttribute.layoutId,
                    Layouts.messageOverlayAttribute.layoutId,
                    Layouts.dialerOverlayAttribute.layoutId,
                ))
            }
            val previewBitmaps = ArrayList<Bitmap>()
            val previewCodes = ArrayList<String>().apply {

                ThemeConfig.getInstance().setLightMode2(true)

                previewBitmaps.add(ImageUtils.inflateToBitmap(context, layoutIds[0], 720, 1280))
                this.add("theme_homescreen")

                if (ThemeConfig.getInstance().getResource("lock_wallpaper").uri != null) {
                    previewBitmaps.add(ImageUtils.inflateToBitmap(context, layoutIds[1], 720, 1280))
                    this.add("theme_lockscreen")
                }

                previewBitmaps.add(ImageUtils.inflateToBitmap(context, layoutIds[2], 720, 1280))
                this.add("theme_notification")

                previewBitmaps.add(ImageUtils.inflateToBitmap(context, layoutIds[3], 720, 1280))
                this.add("theme_message")

                previewBitmaps.add(ImageUtils.inflateToBitmap(context, layoutIds[4], 720, 1280))
                this.add("theme_dialer")

                // The dark pass has no home screen, so the dark names start with the lock screen
                // or the notification panel.
                ThemeConfig.getInstance().setLightMode2(false)

                if (ThemeConfig.getInstance().getResource("lock_wallpaper").uri != null) {
                    previewBitmaps.add(ImageUtils.inflateToBitmap(context, layoutIds[1], 720, 1280))
                    this.add("theme_lockscreen_dark")
                }

                previewBitmaps.add(ImageUtils.inflateToBitmap(context, layoutIds[2], 720, 1280))
                this.add("theme_notification_dark")

                previewBitmaps.add(ImageUtils.inflateToBitmap(context, layoutIds[3], 720, 1280))
                this.add("theme_message_dark")

                previewBitmaps.add(ImageUtils.inflateToBitmap(context, layoutIds[4], 720, 1280))
                this.add("theme_dialer_dark")

                this.add("thumbnail")
            }

            copyPreviewImages(folder, previewBitmaps, previewCodes)
        }

        fun copyPreviewImages(
            previewDir: File,
            previewBitmaps: List<Bitmap>,
            names: List<String>
        ) {
            File(previewDir.absolutePath + "/assets/preview").apply {
                if (!this.exists()) {
                    this.mkdirs()
                }
            }.also { previewPath ->
                ThemeUtils.deleteRecursively(previewPath)
                // Name i is written from bitmap i, except the last name, which uses bitmap 0, so
                // names must hold exactly one more entry than bitmaps, in the same order.
                names.forEachIndexed { index, code ->
                    try {
                        FileOutputStream(File(previewPath, "$code.jpg")).use { out ->
                            // The last name (thumbnail) reuses the first bitmap.
                            previewBitmaps[if (index == names.size - 1) 0 else index].compress(
                                Bitmap.CompressFormat.JPEG,
                                99,
                                out
                            );out.flush()
                        }
                    } catch (ex: IOException) {
                        // A failed write is logged and the loop moves on to the next preview.
                        com.samsung.android.themedesigner.theme.ThemeUtils.logError(ex)
                    }
                }
            }
        }
    }
}
