package com.samsung.android.themedesigner.gts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import app.ui.PrefixedPreferences
import app.ui.ThemeSettings
import app.ui.ThemeUtils
import com.samsung.android.gtscell.data.GtsStoreContent
import com.samsung.android.themedesigner.config.Constant
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream
import kotlin.jvm.internal.Ref

/**
 * Reads and writes the save_data.zip archives that saved items and theme packages carry: the save
 * json at the top and the images under their filesDir-relative paths.
 */
object GTSUtil {
    /** Under filesDir: files handed to or received from the share service. */
    const val TEMP_DIR = "gts/temp"

    /** The action of each kind of saved item, by the save json its archive holds. */
    private val actions = mapOf(
        Constant.SAVE_FILE_MAIN_THEME to Constant.ACTION_MAINTHEME,
        Constant.SAVE_FILE_APPICON to Constant.ACTION_APPICON,
        Constant.SAVE_FILE_OVERLAY_HONEYBOARD to Constant.ACTION_KEYSCAFE,
        Constant.SAVE_FILE_OVERLAY_VOLUMESTAR to Constant.ACTION_SOUNDASSISTANT,
        Constant.SAVE_FILE_OVERLAY_QUICKPANEL to Constant.ACTION_QUICKSTAR
    )

    /**
     * Unpacks the archive into filesDir and returns the action of the save json it holds, or null
     * when it holds none.
     */
    fun extract(context: Context, zip: File): String? = zip.inputStream().use { extract(context, it) }

    fun extract(context: Context, uri: Uri): String? =
        context.contentResolver.openInputStream(uri)!!.use { extract(context, it) }

    /** The archive in the assets of an installed theme package. */
    fun extract(context: Context, packageName: String): String? =
        openPackageAsset(context, packageName, Constant.SAVE_DATA_ZIP).use { extract(context, it) }

    private fun extract(context: Context, input: InputStream): String? {
        var action: String? = null
        val writer = GtsBiConsumer(context, 0)
        val zip = ZipInputStream(input)
        while (true) {
            val entry = zip.nextEntry ?: break
            action = actions[entry.name] ?: action
            writer.accept(entry.name, zip)
        }
        return action
    }

    /** Names that would leave filesDir are skipped. */
    @JvmStatic
    fun writeToFilesDir(context: Context, name: String, stream: InputStream) {
        val base = context.filesDir.canonicalFile
        val target = File(base, name).canonicalFile
        if (target.path.startsWith(base.path + File.separator)) {
            ThemeUtils.writeStreamToFile(target, stream)
        } else {
            com.samsung.android.themedesigner.theme.ThemeUtils.logErrorMessage("skipped: $name")
        }
    }

    /** On the first entry named in [names], keeps its save json in [resultHolder] and stops. */
    fun matchEntryName(names: Array<String>, resultHolder: Ref.ObjectRef<Any?>, name: String, stream: InputStream): Boolean {
        if (name !in names) return false
        resultHolder.element = ThemeSettings.gson.fromJson(stream.reader(), PrefixedPreferences::class.java)
        return true
    }

    private fun readCopyRightInfoHolder(input: InputStream): CopyRightInfoHolder? {
        val holder = Ref.ObjectRef<Any?>()
        val matcher = EntryMatcher(actions.keys.toTypedArray(), holder)
        val zip = ZipInputStream(input)
        while (true) {
            val entry = zip.nextEntry ?: return null
            if (matcher.test(entry.name, zip)) break
        }
        return (holder.element as PrefixedPreferences).getAs(CopyRightInfoHolder.KEY, CopyRightInfoHolder::class.java)
    }

    /** The copyright holder saved with an installed theme package; null when it has none. */
    fun getCopyRightInfoHolder(context: Context, packageName: String): CopyRightInfoHolder? = try {
        openPackageAsset(context, packageName, Constant.SAVE_DATA_ZIP).use { readCopyRightInfoHolder(it) }
    } catch (e: Exception) {
        com.samsung.android.themedesigner.theme.ThemeUtils.logError(e)
        null
    }

    /** The store contents that the item's copyright holder names, one a store and package. */
    fun getCopyRightInfo(context: Context, item: ThemeListTask.Item): List<GtsStoreContent?>? {
        val holder = if (item.isFrro) {
            try {
                File(item.getFile(), Constant.SAVE_DATA_ZIP).inputStream().use { readCopyRightInfoHolder(it) }
            } catch (e: Exception) {
                com.samsung.android.themedesigner.theme.ThemeUtils.logError(e)
                null
            }
        } else {
            getCopyRightInfoHolder(context, item.uid.split("/")[2])
        }
        return holder?.getDistinct()?.map { GtsStoreContent(it.from, it.packageName, it.type) }
    }

    /** A copy of the installed package's apk under TEMP_DIR, as a provider uri. */
    fun exportFile(context: Context, packageName: String): Uri? =
        export(context, File(context.packageManager.getApplicationInfo(packageName, 0).sourceDir), "$packageName.apk")

    /** A copy of the saved item's archive under TEMP_DIR, as a provider uri. */
    fun exportFile(context: Context, dir: File): Uri? =
        export(context, File(dir, Constant.SAVE_DATA_ZIP), "${dir.name}.zip")

    private fun export(context: Context, src: File, name: String): Uri? {
        if (!src.exists()) return null
        val dst = File(ThemeUtils.getOrCreateDir(context, TEMP_DIR), name)
        ThemeUtils.copyFile(src, dst)
        return FileProvider.getUriForFile(context, "com.samsung.android.themedesigner.provider", dst)
    }

    /** A preview image from the assets of an installed theme package; null when it is missing. */
    fun getPreview(context: Context, packageName: String, path: String): Bitmap? = try {
        openPackageAsset(context, packageName, path).use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        com.samsung.android.themedesigner.theme.ThemeUtils.logError(e)
        null
    }

    private fun openPackageAsset(context: Context, packageName: String, path: String): InputStream =
        context.packageManager.getResourcesForApplication(packageName).assets.open(path)
}
