package com.samsung.android.themedesigner.domain

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.graphics.Color
import com.samsung.android.gtscell.data.GtsStoreType
import com.samsung.android.themedesigner.IconPackPreview
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ThemeDesignerApplication
import com.samsung.android.themedesigner.WallpaperActivity
import com.samsung.android.themedesigner.gts.CopyRightInfo
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.iconpack.IconRenderer
import com.samsung.android.themedesigner.iconpack.ShaderParams
import com.samsung.android.themedesigner.state.IconPackState
import com.samsung.android.themedesigner.theme.ImageHolder
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeArchiver
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import com.samsung.android.themedesigner.theme.ThemeUtils.logErrorMessage
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import com.samsung.android.themedesigner.theme.ThemeUtils.logJson
import app.ui.ImageUtils
import app.ui.ThemeSettings
import app.ui.ThemeUtils.copyFile
import app.ui.ThemeUtils.deleteFile
import app.ui.ThemeUtils.deleteInternalFile
import app.ui.ThemeUtils.getOrCreateDir
import app.ui.ThemeUtils.randomHsvColor
import kotlinx.coroutines.runBlocking
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipOutputStream

/**
 * Holds the per-screen icon-pack editing session; the singletons it touches are process-wide, so
 * only one session should hold ThemeConfig between initThemeManager and clear.
 */
class IconPackCreateTask(
    val context: Context
) {
    val iconPackState = IconPackState()

    /**
     * Replaced wholesale by load and read back by saveJson, so every source entry is keyed by the
     * resource it describes, such as "custom_shape" or keys starting with "iconpack".
     */
    var copyRightInfoHolder = CopyRightInfoHolder()
    var iconPackPreview = IconPackPreview()

    /**
     * GALLERY, STICKER, ICON_3SUNG and ICON_3RD are the source codes accepted by setCustomShape.
     */
    companion object {
        const val GALLERY = 0
        const val STICKER = 1
        const val ICON_3SUNG = 2
        const val ICON_3RD = 3
        // Prepended to every settings key in load and saveJson, so both sides must use the same
        // value to find each other's entries.
        const val prefix = ""
        // Resolved against context.filesDir; prepareSaveData archives only files directly in this
        // folder.
        const val WORKING_DIR = "theme_appicon/temp"

        // Template ids whose overrides clearIconScale drops.
        val UID_ICON_SCALE = arrayOf("8-4-4")

        // Clears every listed override for the true flag first, then for the false flag.
        fun clearIconScale() {
            for (sub in UID_ICON_SCALE) {
                TemplateManager.getInstance().clearOverride(sub, true)
            }

            for (sub in UID_ICON_SCALE) {
                TemplateManager.getInstance().clearOverride(sub, false)
            }
        }

        // Scans row by row and returns on the first pixel whose alpha exceeds 1%; with an alpha
        // byte of 3, 3/255 ≈ 0.012 counts as visible, while 2/255 ≈ 0.008 does not. A fully
        // transparent bitmap costs one getPixel call per pixel.
        fun isNotTransparent(bitmap: Bitmap): Boolean {
            for (y in 0 until bitmap.height) {
                for (x in 0 until bitmap.width) {
                    val pixel = Color(bitmap.getPixel(x, y))

                    if (pixel.alpha > 1.0f / 100.0f) {
                        return true
                    }
                }
            }

            return false
        }

        // Renders the 720x1280 preview with a fresh IconPackPreview and blocks the calling thread
        // on it through runBlocking, then writes each thumbnail as JPEG under
        // savedFolder/assets/preview.
        fun makePreviewBimtaps(
            context: Context,
            iconPackState: IconPackState,
            savedFolder: File
        ) {
            val preview = IconPackPreview()
            val fileName = arrayOf("thumbnail_iconpack.jpg")

            for (fn in fileName) {
                val bitmap: Bitmap = runBlocking {
                    preview.preview(context, iconPackState, 720, 1280)
                }

                // The child path is resolved under savedFolder despite its leading slash, because
                // File(parent, child) treats the child as relative.
                val previewFolder =
                    File(savedFolder, "/assets/preview")

                if (!previewFolder.exists()) {
                    previewFolder.mkdirs()
                }

                ImageUtils.saveAsJpeg(bitmap, File(previewFolder, fn))
            }
        }
    }

    /**
     * Undoes init: releases the renderer and the ThemeConfig reservation, then deletes the working
     * files.
     */
    fun clear() {
        IconRenderer.instance.release()

        ThemeConfig.release()

        deleteInternalFile(context, WORKING_DIR)
    }

    fun initThemeManager() {

        ThemeDesignerApplication.waitLoading()

        // A failed reservation is only logged; the reset below runs either way.
        if (!ThemeConfig.tryAcquire()) {
            logErrorMessage("theme manager is already reserved.")
        }

        ThemeConfig.getInstance().reset()
        TemplateManager.getInstance().clearAllOverride()

        // One random colour seeds the palette for both flag values, so both start out matching.
        val initialColor = randomHsvColor()

        ThemeConfig.getInstance().setPalette(initialColor, true)
        ThemeConfig.getInstance().setPalette(initialColor, false)
    }

    /**
     * initThemeManager runs before load, so the restored settings overwrite the freshly reset
     * defaults rather than the other way round.
     */
    fun init(intent: Intent, state: Bundle?, onComplete: (() -> Unit)) {
        initThemeManager()
        IconRenderer.instance.initialize()
        // A non-null state bundle means the activity was recreated, so the previous session is
        // reloaded instead of starting fresh.
        if (state != null) {
            logInfo("process death and recreate.")
            load()
        }
        else if("com.samsung.android.themedesigner.IconPackCreateActivity.load" == intent.action) {
            load()
        }
        else {
            // A fresh session deletes the leftover working files so that stale images are not
            // archived by a later save.
            deleteInternalFile(context, WORKING_DIR)
        }

        // Runs after load, so these overrides are dropped even when the saved settings contained
        // them.
        clearIconScale()

        ThemeConfig.getInstance().setLightMode2(!(context.resources.getBoolean(R.bool.nightMode)))

        // onComplete is invoked from the callback passed to the state's init thread, not on return
        // from init.
        iconPackState.starInitThread(context) { onComplete() }
    }

    /**
     * A null colour is stored as given; invalidating first makes the following preview pass
     * re-render every icon.
     */
    fun applyIconColor(color: Int?) {
        iconPackState.iconColor = color
        iconPackState.invalidateIcons()
        updatePreviewIcons()
    }

    /**
     * Goes through updateMask with the current shape, which also invalidates the icons.
     */
    fun applyTrayColor(trayColor: Int?) {
        iconPackState.trayColor = trayColor
        updateMask(iconPackState.shape)

        updatePreviewIcons()
    }

    fun applyMonochromeTintColor(monochromeTintColor: Int?) {
        iconPackState.updateMonochromeTint(monochromeTintColor)
        iconPackState.invalidateIcons()
        updatePreviewIcons()
    }

    /**
     * An unknown name leaves the mask unchanged, but the preview icons are still refreshed.
     */
    fun applyShape(name: String) {
        val shape = iconPackState.shapeList.find { it.name == name }

        shape?.let {
            updateMask(it)
        }

        updatePreviewIcons()
    }

    fun applyShaderParams(params: ShaderParams) {
        iconPackState.shaderParams = params
        iconPackState.invalidateIcons()
        updatePreviewIcons()
    }

    fun clearCustomShape(){
        iconPackState.shapeList.removeIf { it.name == "custom_shape" }
        copyRightInfoHolder.remove("custom_shape")
    }

    fun setCustomShape(uri: Uri, code: Int, packageName: String){
        val img = ImageUtils.loadBitmapFromUri(uri)

        // center the shape image on a 384x384 canvas
        val resized = Bitmap.createBitmap(384, 384, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resized)
        var width = img.width
        var height = img.height

        // The image is centred at its own size without scaling: a 256x256 image gets left = top =
        // 64, while a 512x512 one gets -64 and is cropped to the middle 384x384.
        val left = (resized.width.toFloat() - width.toFloat()) / 2.0f
        val top = (resized.height.toFloat() - height.toFloat()) / 2.0f

        val paint = Paint()
        paint.isFilterBitmap = true

        canvas.drawBitmap(img, left, top, paint)

        // Saved under the same folder as WORKING_DIR and registered as a ThemeConfig resource, so
        // prepareSaveData finds it in the resources and archives it.
        val shapeUri = ImageUtils.saveAsPng(resized,
            ImageUtils.createTempImageFile("theme_appicon/temp", "png"))

        ThemeConfig.getInstance().putResource("custom_shape", ImageHolder(shapeUri))

        val customShape = IconPackState.Shape.shapeFromBitmap(resized)

        // Replacing in place keeps at most one custom shape in the list.
        val index = iconPackState.shapeList.indexOfFirst { it.name == "custom_shape" }

        if(index == -1) {
            iconPackState.shapeList.add(customShape)
        }
        else {
            iconPackState.shapeList[index] = customShape
        }



        when(code) {
            GALLERY -> {
                copyRightInfoHolder.remove("custom_shape")
            }
            STICKER -> {
                // sticker uri: section name at index 4, sticker id at index 5
                val uris = uri.toString().split("/")
                val sectionName = uris[4]
                val stickerId = uris[5]
                if(sectionName == "TypeB2" || sectionName == "TypeC") {

                    val copyRightInfo = CopyRightInfo(
                        GtsStoreType.GALAXY_STORE_STICKER,
                        stickerId,
                        sectionName
                    )

                    copyRightInfoHolder.put("custom_shape", copyRightInfo)
                }
                else {
                    copyRightInfoHolder.remove("custom_shape")
                }
            }
            ICON_3SUNG -> {

                val copyRightInfo = CopyRightInfo(
                    GtsStoreType.GALAXY_THEME_ICON_PACK,
                    packageName
                )

                copyRightInfoHolder.put("custom_shape", copyRightInfo)
            }
            ICON_3RD  -> {

                val copyRightInfo = CopyRightInfo(
                    GtsStoreType.PLAY_STORE_APP,
                    packageName
                )

                copyRightInfoHolder.put("custom_shape", copyRightInfo)
            }
        }
    }

    fun hasCustomShape(): Boolean {
        return iconPackState.shapeList.find { it.name == "custom_shape" } != null
    }

    /**
     * Returns the shape name to apply: with no tray it removes the imported mask shape and falls
     * back to the empty shape.
     */
    private fun setIconPackTray(trayImage: Bitmap?, iconScale: Float): String {

        logJson(iconScale)

        if(trayImage == null) {
            iconPackState.shapeList.removeIf { it.name == "icon_mask_from_iconpack" }
            return IconPackState.EMPTY_SHAPE.name
        }

        // With iconScale 0.75 the margin is (1 - 0.75) * 192 = 48, and a scale of 1.0 gives no
        // margin.
        val baloonMargin = ((1.0f - iconScale) * 192.0f)
        val customShape = IconPackState.Shape("icon_mask_from_iconpack", iconScale,
            baloonMargin, baloonMargin, 1.0f, 0.0f, 0.0f)

        val index = iconPackState.shapeList.indexOfFirst { it.name == "icon_mask_from_iconpack" }

        if(index == -1) {
            iconPackState.shapeList.add(customShape)
        }
        else {
            iconPackState.shapeList[index] = customShape
        }
        return ("icon_mask_from_iconpack")
    }

    /**
     * Type 0 imports a third-party pack and records a Play Store app; type 1 imports through
     * importSamsungIconPack and records a Galaxy theme icon pack.
     */
    fun applyIconPack(type: Int, packageName: String): String {

        // remove from CopyRight
        copyRightInfoHolder.removePrefix("iconpack")

        val copyRightInfo = CopyRightInfo(
            when(type) {
                1 -> GtsStoreType.GALAXY_THEME_ICON_PACK
                else -> GtsStoreType.PLAY_STORE_APP
            },
            packageName
        )

        copyRightInfoHolder.put("iconpack_imported_iconpack", copyRightInfo)

        val iconPack = when(type) {
            0 -> {
                iconPackState.import3rdPartyIconPack(context, packageName)
            }
            else -> {
                iconPackState.importSamsungIconPack(context, packageName)
            }
        }

        val tray = iconPack.tray

        // A tray is kept as a PNG mask only when some pixel is visible; a fully transparent tray
        // counts as no tray.
        val maskImg = tray?.let {
            if(isNotTransparent(it)) {
                return@let ImageHolder(ImageUtils.saveAsPng(it,
                    ImageUtils.createTempImageFile(WORKING_DIR, "png")))
            }
            else {
                return@let null
            }
        }

        ThemeConfig.getInstance().putResource("icon_mask_from_iconpack", maskImg)

        // Cleared so that prepareIconCustom and save do not run updateIcons again for the pack
        // just imported.
        iconPackState.needToUpdateIcon = false

        // The tray is passed on only when a mask file was written, so a transparent tray leads to
        // the empty shape.
        val shapeName = setIconPackTray(
            tray?.takeIf { maskImg != null }, iconPack.iconScale)

        applyShape(shapeName)

        return shapeName
    }

    fun clearIconPack(): String {
        // remove from CopyRight
        copyRightInfoHolder.removePrefix("iconpack")

        iconPackState.clearIconPack(context)

        iconPackState.needToUpdateIcon = false

        val shapeName = setIconPackTray(null, 1.0f)

        applyShape(shapeName)

        return shapeName
    }

    fun load(){
        val themeSettings = ThemeSettings()
        val settings = themeSettings.load(context, "theme_appicon_save.json2")

        copyRightInfoHolder = settings.getAs(prefix + "CopyRightInfoHolder", CopyRightInfoHolder::class.java) ?: CopyRightInfoHolder()

        iconPackState.load(settings, prefix)

        // The custom list is synced only when the loaded state contains one.
        if(iconPackState.customList != null) {
            iconPackState.syncCustomList(context, "appicon")
        }
        TemplateManager.getInstance().load(settings, prefix)
        ThemeConfig.getInstance().load(settings, prefix)
    }

    fun loadWallpaper(){
        ThemeConfig.getInstance().setWallpaperUri(WallpaperActivity.getWallpaperImage(context))
    }

    /**
     * Writes the state to file for the icon editor; resultIconCustom reads it back when the editor
     * returns.
     */
    fun prepareIconCustom(){

        if(iconPackState.needToUpdateIcon){
            iconPackState.updateIcons(context)
        }

        iconPackState.saveToFile(context)
    }

    fun resultIconCustom(data: Intent){
        val copyRightInfoHolder = CopyRightInfoHolder.deserialize(
            data.getStringExtra("CopyRightInfoHolder"))

        this.copyRightInfoHolder.update(copyRightInfoHolder)

        iconPackState.loadFromFile(context)
    }

    /**
     * Uses the shared preview instance, unlike makePreviewBimtaps, which creates its own.
     */
    suspend fun updatePreview(): Bitmap{
        return iconPackPreview.preview(context,iconPackState, 720, 1280)
    }

    /**
     * Icons whose edit info is already marked updated are skipped, so only the rest are
     * re-rendered.
     */
    private fun updatePreviewIcons(){
        val iconDetails = IconPackPreview.iconList(context, iconPackState)
        for(iconDetail in iconDetails){
            if(!iconDetail.iconEditInfo.updated){
                iconPackState.updateIcon(context, iconDetail)
            }
        }
    }

    private fun updateMask(shape: IconPackState.Shape): IconPackState {
        iconPackState.updateMask(shape)
        iconPackState.invalidateIcons()
        return iconPackState
    }

    /**
     * Writes the JSON first so the zip holds the current settings; if the output file cannot be
     * opened it logs and returns without a zip.
     */
    private fun prepareSaveData(){
        saveJson()

        // prepare data to zip
        // zip json file & used bitmap files
        val saveDataFile = File(context.filesDir,"save_data.zip")

        val fos: FileOutputStream = try {
            FileOutputStream(saveDataFile)
        } catch (e: Exception) {
            logError(e)
            return
        }

        try {
            fos.use { stream ->

                val zos = ZipOutputStream(BufferedOutputStream(stream))

                zos.use { zipOutputStream ->

                    val archiver = ThemeArchiver(context.filesDir, zipOutputStream)

                    // archive json
                    val jsonFile = File(context.filesDir,"theme_appicon_save.json2")
                    archiver.addFileToZip(jsonFile)

                    // collect used bitmap files
                    val usedFileList = mutableListOf<String>()

                    // Every resource URI except the wallpaper marks a file as used, so a wallpaper
                    // file in the working folder is not archived.
                    val image_resources = ThemeConfig.getInstance().resources

                    image_resources.forEach { item ->

                        if(item.key != "wallpaper") {
                            val itemValue = item.value

                            val uri = itemValue?.uri

                            if(uri != null) {
                                usedFileList.add(uri.toString())
                            }
                        }
                    }

                    val customList = iconPackState.customList!!

                    // collect user appicon images
                    customList.forEach {
                        val editInfo = it.iconEditInfo

                        listOf<String?>(editInfo.maskImg, editInfo.bgImg, editInfo.iconImg, editInfo.frontImg, editInfo.monoImg).forEach { uri ->
                            if (uri != null) {
                                usedFileList.add(uri)
                            }
                        }
                    }

                    val usedFileListCopy = usedFileList.toList()

                    val fileList = File(context.filesDir, WORKING_DIR).listFiles()

                    // archive working files that are in use
                    if(fileList != null) {
                        for (file in fileList) {
                            val url = file.absolutePath
                            // With filesDir "/data/x/files" and file
                            // "/data/x/files/theme_appicon/temp/a.png", this gives
                            // "theme_appicon/temp/a.png", which is matched as a substring of each
                            // used URI string.
                            val relativeUrl = url.substring(context.filesDir.absolutePath.length + 1)

                            for (usedFile in usedFileListCopy) {
                                if (usedFile.contains(relativeUrl)) {
                                    archiver.addFileToZip(file)
                                    // Stops at the first match, so each file enters the zip at
                                    // most once.
                                    break
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A failure while zipping deletes the partial zip and rethrows to the caller.
            logError(e)
            deleteFile(saveDataFile)
            throw e
        }
    }

    /**
     * Builds a new settings object each time, so keys not written here do not carry over from an
     * earlier save.
     */
    fun saveJson(){
        val settings = ThemeSettings()
        val appSettings = settings.settings

        appSettings.putValue(prefix + "CopyRightInfoHolder", copyRightInfoHolder)
        appSettings.putValue("savedTime", System.currentTimeMillis())

        iconPackState.save(appSettings, prefix)
        ThemeConfig.getInstance().save(appSettings, prefix)
        TemplateManager.getInstance().save(appSettings, prefix)

        settings.save(context, "theme_appicon_save.json2")
    }

    /**
     * Regenerates stale icons and refreshes their URIs before zipping, so the archived JSON refers
     * to the files that are actually written.
     */
    fun save(name: String){

        if(iconPackState.needToUpdateIcon){
            iconPackState.updateIcons(context)
        }

        iconPackState.updateUris()

        prepareSaveData()

        // Created only after prepareSaveData succeeds, so an exception while zipping leaves no
        // saved folder for the name.
        val savedFolder =
            getOrCreateDir(context, "theme_appicon/saved/$name")

        copyFile(
            File(context.filesDir, "save_data.zip"),
            File(savedFolder, "save_data.zip")
        )

        IconPackCreateTask.makePreviewBimtaps(context, iconPackState, savedFolder)

        // The zip in filesDir is only a staging copy; the saved folder keeps its own copy.
        deleteFile(File(context.filesDir, "save_data.zip"))
    }
}
