/*
 * Builds the list of overlay styles for one layout code and blocks the constructor until the theme
 * service answers or ten seconds pass. Below platform version 80000, loadApk collects the
 * installed overlay packages from the service into list and also reads whether a ThemePark overlay
 * is applied. From that version on, ThemeParkOverlayCheck only reports that flag. Both paths count
 * down themeLoaded, which releases the constructor. loadSaved then puts saved FRRO folders ahead
 * of those items and uses frroApplied to pick the applied one, so it must run after the wait.
 */
package com.samsung.android.themedesigner.gts

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.ui.ThemeParkOverlayCheck
import app.ui.ThemeServiceBinder
import app.ui.ThemeServiceConnection
import app.ui.ThemeUtils.appContext
import app.ui.ThemeUtils.getPlatformVersion
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.ThemeProviderHelper
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.thememanager.IThemeManager
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class OverlayListTask(
    val context: Context,
    code: Int,
    val callingPackage: String?
) {
    /**
     * Throws NullPointerException when Layouts has no entry for the code, so construction fails
     * before any service call.
     */
    val attr: OverlayAttribute = Layouts.get(code)!!
    /**
     * Written from the service callback thread and read by loadSaved after the wait to decide
     * whether the saved-applied preference counts.
     */
    var frroApplied = false

    val list = ArrayList<ThemeListTask.Item>()
    /**
     * Has a count of one, so the first countDown from either loading path releases the
     * constructor.
     */
    private val themeLoaded = CountDownLatch(1)
    /**
     * Set under the list lock once the constructor stops waiting, so later service items are dropped.
     */
    private var abandoned = false

    init {
        if (getPlatformVersion() < 80000) {
            loadApk()
        } else {
            val service = ThemeServiceBinder(context)
            // The callback receives only the applied flag, so no items are added to list on this
            // path.
            val connection = ThemeParkOverlayCheck(
                { frroApplied = it; themeLoaded.countDown() },
                service,
                attr.overlayName
            )
            service.connect(connection)
        }
        // After a timeout the saved items are still loaded, and late service items are dropped.
        if (!themeLoaded.await(10, TimeUnit.SECONDS)) {
            synchronized(list) { abandoned = true }
        }

        loadSaved()
    }

    private fun loadApk() {
        val service = ThemeServiceBinder(context)
        val conn = object : ThemeServiceConnection() {
            override fun onConnected(themeCenter: IThemeManager) {
                // The overlay counts as applied when any name returned for the ThemePark_ prefix
                // contains this layout's overlay name. A null result leaves frroApplied false.
                themeCenter.getThemeParkOverlayNames("ThemePark_")?.let { names ->
                    frroApplied = names.find { it.contains(attr.overlayName) } != null
                }

                val overlays = themeCenter.getOverlaysForTarget(
                    attr.targetPackage,
                    attr.category
                )
                ThemeUtils.logJson(overlays)
                val items = ArrayList<ThemeListTask.Item>()
                // Each value is a #-separated record. Only records whose first field contains the
                // themedesigner OV marker are kept, and a third field of "true" marks the item
                // applied.
                overlays?.forEach { pkg, data ->
                    val dataset = data.split("#")
                    if (dataset[0].contains("com.samsung.themedesigner.OV")) {
                        val applied = dataset[2] == "true"
                        val p = Uri.parse("content://${ThemeProviderHelper.AUTHORITY}/preview/${pkg}/thumbnail.jpg")
                        val pd = Uri.parse("content://${ThemeProviderHelper.AUTHORITY}/preview/${pkg}/thumbnail_dark.jpg")
                        // The display name is the fifth dot-separated segment of the package name,
                        // and the uid has the form apk/<overlayName>/<package>.
                        val item = ThemeListTask.Item(pkg.split(".")[4], "apk/${attr.overlayName}/${pkg}", applied, p, pd)
                        items.add(item)
                    }
                }
                // Items are collected first and added in one step under the lock. A timeout that
                // sets abandoned therefore either comes first and drops all of them, or comes
                // after and keeps all of them.
                synchronized(list) {
                    if (!abandoned) list.addAll(items)
                }

                // Counted down even when overlays is null, so the constructor is not held for the
                // full timeout.
                themeLoaded.countDown()
                service.disconnect(this)
            }
        }
        service.connect(conn)
    }

    private fun loadSaved() {
        val overlayName = attr.overlayName
        // Only ids 0, 1 and 3 have a saved folder, and any other id throws.
        val folder = when (attr.id) {
            0 -> "overlay_quickstar"
            1 -> "overlay_honeyboard"
            3 -> "overlay_volumestar"
            else -> throw IllegalArgumentException("invalid Code : code")
        }
        // Null when no ThemePark overlay is applied, so no saved item is marked applied.
        val frroApply =
            if (frroApplied) ThemeUtils.getStringPref(appContext, "applied_$overlayName") else null
        // List of saved FRRO items
        context.filesDir.let { parentFolder ->
            val saved = File(parentFolder, "$folder/saved/").listFiles() ?: emptyArray()
            if (saved.size > 1) {
                // Sorted oldest first here because the loop below inserts each item at index 0.
                saved.sortWith { f1, f2 -> f1.lastModified().compareTo(f2.lastModified()) }
            }
            // Each item goes to the front, so the most recently modified ends up first
            saved.forEach { f ->
                list.add(
                    0,
                    ThemeListTask.Item(
                        f.name,
                        "frro/$overlayName/${f.path}",
                        f.name == frroApply,
                        FileProvider.getUriForFile(
                            context,
                            "com.samsung.android.themedesigner.provider",
                            File(f, "/assets/preview/thumbnail.jpg")
                        ).also { uri ->
                            callingPackage?.let {
                                // Grants the calling package, when one is given, read access to
                                // each thumbnail URI so it can load the preview.
                                context.grantUriPermission(
                                    callingPackage,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                            }
                        },
                        FileProvider.getUriForFile(
                            context,
                            "com.samsung.android.themedesigner.provider",
                            File(f, "/assets/preview/thumbnail_dark.jpg")
                        ).also { uri ->
                            callingPackage?.let {
                                context.grantUriPermission(
                                    callingPackage,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                            }
                        }
                    )
                )
            }
        }
    }
}
