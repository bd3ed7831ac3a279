/*
 * Queries the theme service for installed wallpaper components and turns them into
 * WallpaperPackage entries or plain package names. Each public query creates a ThemeServiceBinder
 * and requests the "wallpaper" component bundle list once it is connected. It hands the result to
 * the caller's Consumer from inside onConnected and then disconnects. getDownload sends bundles
 * through parseBundleData, which drops QMG packages (judged by checkQMG from themes.json), missing
 * components and packages without a wallpaper file path. Both queries also drop packages that
 * DeleteThemeService has enqueued, and parsingImageUri turns the first file path into a file URI.
 */
package com.samsung.android.imagepicker

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.ui.ThemePackageUtil
import app.ui.ThemeServiceBinder
import app.ui.ThemeServiceConnection
import com.google.gson.Gson
import com.samsung.android.themedesigner.DeleteThemeService
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.thememanager.IThemeManager
import java.io.IOException
import java.util.function.Consumer

class WallpaperContentsBuilder {
    companion object {
        const val KEY_IS_STUB = "attribute"
        const val KEY_PACKAGE_NAME = "packageName"
        const val KEY_TITLE = "title"
        const val KEY_WALLPAPER_TYPE = "wallpaperType"

        const val WALLPAPER_RES_PACKAGE_NAME = "com.samsung.android.wallpaper.res"
        const val KEY_STUB_THUMBNAIL_PATH = "thumbnailPath"
        val ASSET_THUMBNAIL_PATH = "assets/preview/thumbnail_wallpaper.jpg"

        /**
         * The listener receives either the parsed, filtered list or an empty ArrayList when the
         * service returns null; it is called before the binder is disconnected.
         */
        fun getDownload(context: Context, listener: Consumer<List<WallpaperPackage>>) {
            val binder = ThemeServiceBinder(context)
            binder.connect(object : ThemeServiceConnection() {

                override fun onConnected(themeCenterService: IThemeManager) {
                    val bundle = Bundle()
                    bundle.putInt("state", 1)
                    bundle.putBoolean("stateFlag", true)
                    val componentBundleList =
                        themeCenterService.getInstalledComponentBundleList(
                            "wallpaper",
                            0,
                            Int.MAX_VALUE,
                            1,
                            bundle
                        )

                    if (componentBundleList != null) {
                        val list =
                            parseBundleData(context, componentBundleList, themeCenterService)
                        // Packages already enqueued for deletion are removed here, after parsing,
                        // so they never reach the caller.
                        listener.accept(list.filter { !DeleteThemeService.enqueued(it.pkgName) })
                    } else {
                        listener.accept(ArrayList())
                    }
                    binder.disconnect(this)
                }
            })
        }
        fun getPreload(context: Context, listener: Consumer<ArrayList<WallpaperPackage>>) {
            // Not implemented; the listener is never called.
        }

        /**
         * Lighter variant of getDownload that skips parsing and returns only package names that
         * the service reports as existing and that are not enqueued for deletion; a null bundle
         * list becomes an empty list.
         */
        fun getDownloadedPackages(context: Context, listener: Consumer<List<String>>) {
            val binder = ThemeServiceBinder(context)
            binder.connect(object : ThemeServiceConnection() {
                override fun onConnected(themeCenterService: IThemeManager) {
                    val bundle = Bundle()
                    bundle.putInt("state", 1)
                    bundle.putBoolean("stateFlag", true)
                    val list = themeCenterService.getInstalledComponentBundleList(
                        "wallpaper",
                        0,
                        Int.MAX_VALUE,
                        1,
                        bundle
                    )?.mapNotNull {
                        val pkgName = it.getString(KEY_PACKAGE_NAME)
                        // The && short-circuits, so the deletion queue is checked only for
                        // packages the service reports as existing.
                        if (themeCenterService.isComponentExist("wallpaper", pkgName)
                                && !DeleteThemeService.enqueued(pkgName!!)) pkgName else null
                    }?: listOf()

                    listener.accept(list)
                    binder.disconnect(this)
                }
            })
        }

        /**
         * Each bundle is handled inside its own try, so an exception on one bundle is logged and
         * only that entry is lost; the rest of the list is still built.
         */
        private fun parseBundleData(
            context: Context,
            list: List<Bundle>,
            themeCenter: IThemeManager
        ): ArrayList<WallpaperPackage> {
            val chooserInfoList = ArrayList<WallpaperPackage>()

            for (bundle in list) {
                try {
                    var pkgName: String? = bundle.getString(KEY_PACKAGE_NAME)

                    // QMG wallpapers are not supported.
                    val isQMG = checkQMG(context, pkgName)
                    // Existence is queried even for QMG packages so that the skip log shows both
                    // flags, e.g. "pkg is skipped.true/false".
                    val isExist = themeCenter.isComponentExist("wallpaper", pkgName)
                    if (isQMG || !isExist) {
                        ThemeUtils.logErrorMessage("$pkgName is skipped.$isQMG/$isExist")
                        continue
                    }

                    val filePaths = themeCenter.getWallpaperFilePath(pkgName)
                    if (filePaths.isEmpty()) {
                        ThemeUtils.logErrorMessage("no file path. $pkgName")
                        continue
                    }
                    // A null package name or title throws here, is caught below, and the bundle is
                    // skipped.
                    val packageName = pkgName!!
                    val title = bundle.getString(KEY_TITLE)!!
                    // Only the first returned path is used; any further paths are ignored.
                    val uri = parsingImageUri(filePaths[0])
                    val wallpaperType = bundle.getString(KEY_WALLPAPER_TYPE)
                    // The thumbnail path is stored without the "assets/" prefix that
                    // ASSET_THUMBNAIL_PATH carries.
                    val info = WallpaperPackage(
                        packageName, title, uri, wallpaperType, "preview/thumbnail_wallpaper.jpg"
                    )
                    chooserInfoList.add(info)
                } catch (e: Exception) {
                    ThemeUtils.logError(e)
                }
            }

            return chooserInfoList
        }

        /**
         * Returns false only when wallpaper_files exists and has at least one entry not ending in
         * ".qmg". For example, ["a.jpg","b.qmg"] returns false at "a.jpg", while ["b.qmg"] or an
         * empty array falls through and returns true. A read failure leaves data null, Gson then
         * yields null, the field access throws, and the catch also leads to true.
         */
        private fun checkQMG(context: Context, pkgName: String?): Boolean {
            try {
                val inputStream = ThemePackageUtil.openThemeAsset(context, pkgName!!, "themes.json")
                val data = try {
                    val lenght = inputStream.available()
                    val buffer = ByteArray(lenght)
                    inputStream.read(buffer, 0, lenght)
                    String(buffer)
                } catch (e: IOException) {
                    null
                }

                val gson = Gson()
                val theme = gson.fromJson(data, Themes::class.java)
                if (theme.wallpaper_files == null) {
                    // Without a wallpaper file list the package is treated as QMG.
                    return true
                } else {
                    for (file in theme.wallpaper_files!!) {
                        if (!file.endsWith(".qmg")) {
                            return false
                        }
                    }
                }

                ThemeUtils.logErrorMessage("$pkgName is QMG.")
            } catch (e: Exception) {
                // if failed to read file then return qmg
                ThemeUtils.logError(e)
            }
            return true
        }

        fun parsingImageUri(imagePath: String): Uri {
            var imageUri = Uri.parse(imagePath)
            if (TextUtils.isEmpty(imageUri.scheme)) {
                imageUri = if (imageUri.toString().contains("/")) {
                    Uri.parse("file://$imageUri")
                } else {
                    Uri.parse("file:///$imageUri")
                }
            } else {
                val scheme = imageUri.scheme
                if ("file".equals(scheme, ignoreCase = true) && !imageUri.toString().contains("file:///")) {
                    imageUri = Uri.parse(imageUri.toString().replace("file://", "file:///"))
                }
            }
            return imageUri
        }
    }

    /**
     * Gson target for themes.json; the property names must match the JSON keys exactly, since no
     * field name annotations are used.
     */
    class Themes {
        var opentheme_version: String? = null
        var tool_version: String? = null
        var wallpaper_files: Array<String>? = null
    }

    class WallpaperRes {
        var version: String? = null
        var phone: Array<WallpaperInfo>? = null
    }

    class WallpaperInfo {
        var index = 0
        var which = 0
        var type = 0
        var filename: String? = null
    }

    /**
     * thumbnailPath and selected are mutable and, as constructor properties of a data class, take
     * part in equals and hashCode, so changing them changes equality.
     */
    data class WallpaperPackage(
        val pkgName: String,
        val title: String = "",
        val uri: Uri = Uri.EMPTY,
        val type: String? = null,
        var thumbnailPath: String = "",
        var selected: Boolean = false)
}
