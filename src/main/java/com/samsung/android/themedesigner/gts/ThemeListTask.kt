/*
 * Builds the list of saved and installed themes or app icon packs for themeType and blocks the
 * constructor until the theme service answers or ten seconds pass. Below platform version 80000,
 * loadApk asks the service for installed components and adds them to list from the callback
 * thread. Otherwise the latch is released at once and only saved items are listed. After the wait,
 * the constructor counts the latch down again under the list lock, and loadApk adds items only
 * while the count is above zero, so late results are dropped. loadSaved then inserts saved FRRO
 * folders at the front, newest first.
 */
package com.samsung.android.themedesigner.gts

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.ui.ThemePackageUtil
import app.ui.ThemeServiceBinder
import app.ui.ThemeServiceConnection
import app.ui.ThemeUtils.appContext
import app.ui.ThemeUtils.getPlatformVersion
import com.samsung.android.themedesigner.DeleteThemeService
import com.samsung.android.themedesigner.ThemeProviderHelper
import com.samsung.android.themedesigner.frro.FrroUtil
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.thememanager.IThemeManager
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ThemeListTask(
    val context: Context,
    val themeType: String
) {
    companion object {
        /**
         * Keeps the text after the second slash-separated segment, including the slash before it;
         * for example, "frro/themes/x/y" gives "/x/y". Any uid that does not start with frro
         * throws.
         */
        fun createFileFromUid(uid: String): File {
            if (!uid.startsWith("frro")) {
                throw Exception("Invalid uid: $uid")
            }
            return File(uid.substring(uid.split("/")[0].length + 1 + uid.split("/")[1].length))
        }
    }

    class Item(
        val name: String,
        val uid: String,
        var applied: Boolean,
        val preview: Uri,
        val previewDark: Uri? = null
    ) {
        fun getFile(): File {
            return createFileFromUid(uid)
        }

        val isFrro: Boolean get() = uid.startsWith("frro")

        /**
         * Returns the second slash-separated field of uid, for example "themes" for
         * "apk/themes/pkg".
         */
        fun themeType() = uid.split("/")[1]
    }

    val list = ArrayList<Item>()
    /**
     * Preview file name inside each theme; app icon packs use a separate image.
     */
    val thumbnail =
        if (themeType == "appicon") "thumbnail_iconpack.jpg" else "thumbnail.jpg"

    private val themeLoaded = CountDownLatch(1)

    init {
        if (getPlatformVersion() < 80000) {
            loadApk()
        } else {
            themeLoaded.countDown()
        }

        themeLoaded.await(10, TimeUnit.SECONDS)
        // Drops the count to zero under the same lock that loadApk takes, so a callback arriving
        // after the timeout sees zero and adds nothing.
        synchronized(list) {
            themeLoaded.countDown()
        }

        loadSaved()
    }

    fun loadApk() {
        val service = ThemeServiceBinder(context)
        val conn =
            object : ThemeServiceConnection() {
                override fun onConnected(themeService: IThemeManager) {
                    var activePackage: String? =
                        if (themeType == "themes") {
                            ThemePackageUtil.getActiveThemePackage(context)
                        } else {
                            ThemePackageUtil.getAppIconThemePackage(context)
                        }
                    // A missing package, or one from this app with the _2 prefix, becomes empty so
                    // no installed item is marked applied.
                    if (activePackage == null || activePackage.startsWith("com.samsung.android.themedesigner_2")) {
                        activePackage = ""
                    }

                    themeService.getInstalledComponentList(themeType, 0, 9999, 0)?.let {
                        // Each entry is split on #, where the first field is the package and the
                        // second is the display name. Only themedesigner packages that are not in
                        // trial mode and not queued for deletion are kept.
                        val items =
                            it.map {it.split("#")}.filter { it[0].startsWith("com.samsung.themedesigner") &&
                                !themeService.isOnTrialMode(it[0]) &&
                                !DeleteThemeService.enqueued(it[0])
                            }
                                // Newest install first
                                .sortedBy {
                                    -ThemePackageUtil.getOverlayInstallTime(
                                        context,
                                        it[0]
                                    )
                                }
                                .map { dataset -> // pkg, name, *trial
                                    Item(
                                        dataset[1],
                                        "apk/$themeType/${dataset[0]}",
                                        dataset[0] == activePackage,
                                        Uri.parse("content://${ThemeProviderHelper.AUTHORITY}/preview/${dataset[0]}/$thumbnail")
                                    )
                                }
                        synchronized(this@ThemeListTask.list) {
                            if (themeLoaded.count > 0) this@ThemeListTask.list.addAll(items)
                        }
                    }

                    // Counted down even when the component list is null, which releases the
                    // constructor without waiting the full timeout.
                    themeLoaded.countDown()
                    service.disconnect(this)
                }
            }
        service.connect(conn)
    }

    fun loadSaved() {
        // Only themes and appicon have a saved folder, and any other type throws.
        val folder = when (themeType) {
            "themes" -> "mastertheme"
            "appicon" -> "theme_appicon"
            else -> throw IllegalArgumentException("invalid Code : code")
        }
        // The preference applied_<themeType> names the applied saved item, but it is read only
        // while FrroUtil reports that kind of FRRO as applied. Otherwise the value is null, so
        // nothing saved is marked applied.
        val applied =
            if (if (themeType == "themes") FrroUtil.stateApplied() else FrroUtil.iconApplied()) ThemeUtils.getStringPref(
                appContext,
                "applied_$themeType"
            ) else null
        // List of saved FRRO items
        context.filesDir.let { parentFolder ->
            val saved = File(parentFolder, "$folder/saved/").listFiles() ?: emptyArray()
            if (saved.size > 1) {
                // Sorted newest first and inserted as a block at index 0, so saved items come
                // before installed ones.
                saved.sortWith { f1, f2 -> f2.lastModified().compareTo(f1.lastModified()) }
            }
            val newList = saved.map { f ->
                Item(
                    f.name,
                    "frro/$themeType/${f.path}",
                    f.name == applied,
                    FileProvider.getUriForFile(
                        context,
                        "com.samsung.android.themedesigner.provider",
                        File(f, "/assets/preview/$thumbnail")
                    )
                )
            }
            list.addAll(0, newList)
        }
    }
}
