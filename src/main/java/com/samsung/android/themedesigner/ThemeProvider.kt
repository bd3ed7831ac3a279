/*
 * Exposes saved themes, icon packs and three kinds of system overlays to other apps through a
 * content provider. Other apps list items with query(), which maps the URI to an overlay id or to
 * the theme or icon-pack list. They drive apply, unapply, delete and a reapply of all applied
 * items through call(), with an argument of the form "<format>/<type>/<rest>". Applies run
 * asynchronously and report back through completion callbacks. The shared changing flag is set
 * while one runs, so a query arriving meanwhile waits briefly for it to settle.
 */
package com.samsung.android.themedesigner

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle

import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.domain.IconPackTask
import com.samsung.android.themedesigner.domain.ThemeTask
import com.samsung.android.themedesigner.gts.GTSUtil
import com.samsung.android.themedesigner.gts.InstallOverlayTask
import com.samsung.android.themedesigner.gts.OverlayListTask
import com.samsung.android.themedesigner.gts.ThemeListTask
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import com.samsung.android.themedesigner.theme.ThemeUtils.logErrorMessage
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import com.samsung.android.themedesigner.theme.ThemeUtils.logJson
import com.samsung.android.themedesigner.theme.ThemeUtils.putStringPref

import app.ui.AnalyticsLogger
import app.ui.JobQueue
import app.ui.StartJobCoroutine
import app.ui.ThemePackageUtil
import app.ui.ThemeUtils.appContext
import app.ui.ThemeUtils.randomHsvColor
import app.ui.ThemeUtils.deleteFile
import app.ui.ThemeUtils.deleteInternalFile
import app.ui.ThemeUtils.deleteRecursively
import app.ui.ThemeUtils.getPlatformVersion
import app.ui.ThemeUtils.showToast

import java.io.File
import java.io.FileNotFoundException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThemeProvider : ContentProvider() {

    /**
     * Set while an apply or unapply is in flight and cleared from its completion callback; query()
     * polls it before building results.
     */
    var changing = false

    companion object {
        /**
         * Match codes 0, 1 and 3 double as the overlay ids passed to OverlayListTask, and query()
         * treats any code below 100 as an overlay; 100 and 101 select the theme and icon-pack
         * lists.
         */
        val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(ThemeProviderHelper.AUTHORITY, ThemeProviderHelper.OVERLAY_QUICKSTAR, 0)
            addURI(ThemeProviderHelper.AUTHORITY, ThemeProviderHelper.OVERLAY_HONEBOARD, 1)
            addURI(ThemeProviderHelper.AUTHORITY, ThemeProviderHelper.OVERLAY_VOLUME, 3)

            addURI(ThemeProviderHelper.AUTHORITY, ThemeProviderHelper.THEME_MAIN, 100)
            addURI(ThemeProviderHelper.AUTHORITY, ThemeProviderHelper.THEME_APPICON, 101)
        }
    }

    override fun onCreate(): Boolean = true

    /**
     * The three item commands need a non-null arg, since it is dereferenced with !!; the reapply
     * command ignores it, and unknown methods return null. Handlers return null once work has
     * started, and only some early failures return a Bundle with result=false and a message.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        logInfo("$method : $arg")
        return when (method) {
            ThemeProviderHelper.METHOD_APPLY -> applyTheme(arg!!)
            ThemeProviderHelper.METHOD_UNAPPLY -> unapplyTheme(arg!!)
            ThemeProviderHelper.METHOD_DELETE -> deleteTheme(arg!!)
            ThemeProviderHelper.METHOD_FOTA_WORKARROUND -> fotaWorkarround()
            else -> null
        }
    }

    /**
     * Deletes, inserts and updates through this interface do nothing; all changes go through
     * call().
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor {
        // give a running apply up to about two seconds to finish
        var waitCount = 0
        // Ten polls of 200 ms cap the wait at about two seconds. When the cap is hit, waitCount
        // ends at 11 because the post-increment runs once more on the failing check. The flag is
        // then cleared regardless, so a stuck apply cannot hold up later queries.
        while (changing && waitCount++ < 10) {
            Thread.sleep(200)
        }
        logInfo("wait: $waitCount")
        changing = false
        logInfo("${callingPackage} -> $uri")
        val columns = ThemeProviderHelper.columns
        val ofResults = MatrixCursor(columns)
        val match = uriMatcher.match(uri)
        // Codes below 100 are overlay ids, so the match value goes straight to OverlayListTask
        // along with the caller's package.
        if (match < 100) {
            OverlayListTask(context!!, match, callingPackage).list
                .forEach { item ->
                    ofResults.newRow().let {
                        it.add(ThemeProviderHelper.TITLE, item.name)
                        it.add(ThemeProviderHelper.UID, item.uid)
                        it.add(ThemeProviderHelper.APPLIED, if (item.applied) 1 else 0)
                        // Preview URIs are sent as strings; the dark preview column stays null
                        // when the item has none.
                        it.add(ThemeProviderHelper.PREVIEW, item.preview.toString())
                        it.add(
                            ThemeProviderHelper.PREVIEW_DARK,
                            item.previewDark?.toString()
                        )
                    }
                }
        } else {
            // Code 100 lists full themes; anything else reaching this branch, which among
            // registered codes is only 101, lists icon packs.
            val type = if (match == 100) "themes" else "appicon"
            ThemeListTask(context!!, type).list.forEach { item ->
                ofResults.newRow().let {
                    it.add(ThemeProviderHelper.TITLE, item.name)
                    it.add(ThemeProviderHelper.UID, item.uid)
                    it.add(ThemeProviderHelper.APPLIED, if (item.applied) 1 else 0)
                    it.add(ThemeProviderHelper.PREVIEW, item.preview.toString())
                    it.add(ThemeProviderHelper.PREVIEW_DARK, item.previewDark?.toString())
                }
            }
        }
        logJson(ofResults.count)
        return ofResults
    }

    /**
     * Maps an overlay id to the relative temp folder that applySavedSingleTheme deletes after an
     * install; for example, 1 gives "overlay_honeyboard/temp". Ids other than 0, 1 and 3 throw.
     */
    fun getTempDir(overlayType: Int): String {
        val branch = when (overlayType) {
            0 -> "overlay_quickstar"
            1 -> "overlay_honeyboard"
            3 -> "overlay_volumestar"
            else -> throw IllegalArgumentException("Invalid overlay type: $overlayType")
        }
        return "$branch/temp"
    }

    /**
     * Applies a saved overlay from its directory, which must hold save_data.zip. It returns null
     * once the install has started, and the callback runs only when the install completes. It
     * returns a Bundle with result=false when the data file is missing or the busy flag cannot be
     * taken.
     */
    fun applySavedSingleTheme(item: File, attr: OverlayAttribute, callback: () -> Unit = {}): Bundle? {
        val sdata = File(item, "save_data.zip")
        if (!sdata.exists()) {
            logErrorMessage("error: data file not existed. : ${item.absolutePath}")
            return Bundle().apply {
                putBoolean("result", false)
                putString("message", "data file not existed. : ${item.absolutePath}")
                return this
            }
        }

        // the theme store is shared with the editor; wait up to about two seconds for it to be free
        val atomic = ThemeConfig.busy
        // Up to 40 attempts with 50 ms sleeps, about two seconds, to take the shared busy flag.
        // Only the winner of compareAndSet proceeds, and the flag stays taken until
        // ThemeConfig.release() runs in the completion handler.
        for (i in 0 until 40) {
            if (atomic.compareAndSet(false, true)) {
                // The shared config and template overrides are reset and given a random palette
                // with zero saturation for both boolean variants, so state left there earlier is
                // cleared before the saved data is extracted.
                ThemeConfig.getInstance().reset()
                TemplateManager.getInstance().clearAllOverride()
                val color = randomHsvColor()
                ThemeConfig.getInstance().setPalette(color, true)
                ThemeConfig.getInstance().setPalette(color, false)
                ThemeConfig.getInstance().setPaletteSaturation(0, true)
                ThemeConfig.getInstance().setPaletteSaturation(0, false)
                ThemeDesignerApplication.waitLoading()
                // Set before extraction so a concurrent query() waits while the overlay is
                // installed.
                changing = true
                GTSUtil.extract(context!!, sdata)

                val task = InstallOverlayTask(context!!, item.name, attr)
                // On completion the handler removes the temp folder and releases the config. It
                // then records the item name and the "frro" format under preference keys built
                // from the overlay name, clears changing and runs the caller's callback.
                task.onComplete {
                    deleteInternalFile(context, getTempDir(task.attr.id))
                    ThemeConfig.release()
                    val name = attr.overlayName
                    putStringPref(appContext, "applied_${name}", item.name)
                    putStringPref(appContext, "applied_format_${name}", "frro")
                    changing = false
                    callback()
                    logInfo("complete")
                }.applyFrro()

                return null
            }
            try {
                Thread.sleep(50)
            } catch (e: Exception) {
                logError(e)
                // An interrupted sleep ends the retries early and falls through to the busy
                // failure below.
                break
            }
        }
        showToast(context!!, context!!.getString(R.string.unable_to_perform_close_themepark), 0)
        return Bundle().apply {
            putBoolean("result", false)
            putString("message", "ThemePark is in use. please close theme park and try again.")
            return this
        }
    }

    /**
     * Handles the three overlay types; an unknown type throws from getTargetInfo before any
     * branch. For frro, the whole argument must be a uid listed for that type. apk overlays
     * install only below platform version 80000, with the third segment passed to applyOverlay. On
     * newer versions the request only logs and runs the callback, so a chained caller still
     * continues.
     */
    fun applySingleTheme(arg: String, callback: () -> Unit = {}): Bundle? {
        val param = arg.split("/")
        val attribute = getTargetInfo(param[1])
        if (param[0] == "frro") {
            if (!isListedOverlay(param[1], arg)) {
                logErrorMessage("error: not a saved theme. : $arg")
                return Bundle().apply {
                    putBoolean("result", false)
                    putString("message", "not a saved theme. : $arg")
                }
            }
            // the rest of the argument after "<format>/<type>" is the saved item's path
            val reason = arg.substring(param[0].length + 1 + param[1].length)
            val item = File(reason)
            return applySavedSingleTheme(item, attribute!!, callback)

        } else if (getPlatformVersion() < 80000) {
            changing = true
            InstallOverlayTask(context!!, "", attribute!!).onComplete {
                logInfo("complete")
                val name = attribute.overlayName
                // apk overlays have no saved item, so the applied name is stored empty with format
                // "apk".
                putStringPref(appContext, "applied_${name}", "")
                putStringPref(appContext, "applied_format_${name}", "apk")
                changing = false
                callback()
            }.applyOverlay(param[2])

        } else {
            logErrorMessage("One UI 8 doesnot support apk type theme: $arg")
            callback()
        }
        return null
    }

    /**
     * Resolves a type name to its overlay attribute; any other name throws a plain Exception,
     * which propagates out of call().
     */
    fun getTargetInfo(overlayName: String) = when (overlayName) {
        ThemeProviderHelper.OVERLAY_HONEBOARD -> {
            Layouts.honeyboardOverlayAttribute
        }

        ThemeProviderHelper.OVERLAY_QUICKSTAR -> {
            Layouts.quickPanelOverlayAttribute
        }

        ThemeProviderHelper.OVERLAY_VOLUME -> {
            Layouts.volumeOverlayAttribute
        }

        else -> throw Exception("wrong argument: $overlayName")
    }

    /**
     * Resolves the uid to a file and starts applying it. When applySaved returns false, the
     * callback is invoked here so the caller's completion still runs; otherwise running it is left
     * to ThemeTask.
     */
    private fun applyMainTheme(uid: String, callback: () -> Unit = {}): Bundle? {
        val item = ThemeListTask.createFileFromUid(uid)
        if (!ThemeTask(context!!).applySaved(item, callback)) {
            logErrorMessage("fail to apply theme. check log.")
            callback()
        }

        return null
    }

    /**
     * Same contract as applyMainTheme, but for icon packs through IconPackTask.
     */
    private fun applyIconPack(uid: String, callback: () -> Unit = {}): Bundle? {
        val item = ThemeListTask.createFileFromUid(uid)
        if (!IconPackTask(context!!).applySaved(item, callback)) {
            logErrorMessage("fail to apply appicon. check log.")
            callback()
        }

        return null
    }

    /**
     * Dispatches on the type segment after logging the caller. Overlay types keep the whole
     * argument. Main themes and icon packs pass it on as the uid and wrap the callback so changing
     * is cleared once the apply finishes or fails. Unknown types only log.
     */
    private fun applyTheme(arg: String, callback: () -> Unit = {}): Bundle? {
        val param = arg.split("/")
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("theme_type" to param[1], "caller" to callingPackage))
        when (param[1]) {
            ThemeProviderHelper.OVERLAY_QUICKSTAR, ThemeProviderHelper.OVERLAY_HONEBOARD, ThemeProviderHelper.OVERLAY_VOLUME -> {
                return applySingleTheme(arg, callback)
            }

            ThemeProviderHelper.THEME_MAIN -> {
                changing = true
                return applyMainTheme(arg) {
                    logInfo("complete ${param[1]}")
                    changing = false
                    callback()
                }
            }

            ThemeProviderHelper.THEME_APPICON -> {
                changing = true
                return applyIconPack(arg) {
                    changing = false
                    logInfo("complete ${param[1]}")
                    callback()
                }
            }

            else -> logErrorMessage("not supported theme type: ${param[1]}")
        }
        return null
    }

    /**
     * Removes an applied overlay, using unapplyFrro for frro and releaseOverlay otherwise. The
     * preferences are reset to an empty name and format "none" at once, without waiting for the
     * completion callback, which only clears changing.
     */
    private fun unapplyTheme(arg: String): Bundle? {
        val param = arg.split("/")
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("theme_type" to param[1], "caller" to callingPackage))
        if (param[0] == "apk" && getPlatformVersion() >= 80000) {
            logErrorMessage("One UI 8 doesnot support apk type theme: $arg")
            return null
        }
        changing = true
        val task = InstallOverlayTask(context!!, "", getTargetInfo(param[1])).onComplete { changing = false }
        if (param[0] == "frro") {
            task.unapplyFrro()
        } else {
            task.releaseOverlay()
        }
        val name = task.attr.overlayName
        putStringPref(appContext, "applied_${name}", "")
        putStringPref(appContext, "applied_format_${name}", "none")
        return null
    }

    /**
     * Checks that uid appears in the current list for the type. Overlay type names map back to the
     * same ids the URI matcher uses, and unknown types return false.
     */
    private fun isListedOverlay(type: String, uid: String): Boolean {
        val overlayType = when (type) {
            ThemeProviderHelper.OVERLAY_QUICKSTAR -> 0
            ThemeProviderHelper.OVERLAY_HONEBOARD -> 1
            ThemeProviderHelper.OVERLAY_VOLUME -> 3
            ThemeProviderHelper.THEME_MAIN, ThemeProviderHelper.THEME_APPICON -> return ThemeListTask(context!!, type).list.any { it.uid == uid }
            else -> return false
        }
        return OverlayListTask(context!!, overlayType, callingPackage).list.any { it.uid == uid }
    }

    /**
     * Removes the saved item's contents, then the item itself.
     */
    private fun deleteSaved(item: File): Bundle? {
        deleteRecursively(item)
        deleteFile(item)
        return null
    }

    /**
     * frro items are deleted from disk only when listed, using the same path offset as
     * applySingleTheme. Other formats go through the package-based deleters with the third
     * segment, and only below platform version 80000.
     */
    private fun deleteTheme(arg: String): Bundle? {
        val param = arg.split("/")
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("theme_type" to param[1], "caller" to callingPackage))
        if (param[0] == "frro") {
            if (!isListedOverlay(param[1], arg)) {
                logErrorMessage("not a saved theme: $arg")
                return null
            }
            val item = File(arg.substring(param[0].length + 1 + param[1].length))
            return deleteSaved(item)
        }
        if (getPlatformVersion() < 80000) {
            if (param[1] == ThemeProviderHelper.THEME_MAIN || param[1] == ThemeProviderHelper.THEME_APPICON) {
                DeleteThemeService.deleteItems(context!!,arrayListOf(param[2]),param[1])
            }else {
                InstallOverlayTask(context!!, "", getTargetInfo(param[1])).deleteOverlay(param[2])
            }
        } else {
            logErrorMessage("One UI 8 doesnot support apk type theme: $arg")
        }
        return null
    }

    /**
     * Reapplies whatever was applied before, as a chain of jobs run on the IO dispatcher. The jobs
     * wait for loading and record the applied item of each of the five kinds. They then reapply
     * them in order: theme, icon pack, quick panel, honeyboard, volume. Each job calls it.launch()
     * when done, directly or from the apply's completion callback, to start the next.
     */
    private fun fotaWorkarround(): Bundle? {
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("caller" to callingPackage))
        // Filled by the second job and read by the later ones; the jobs share them as captured
        // variables.
        var themeItem: ThemeListTask.Item? = null
        var iconPackItem: ThemeListTask.Item? = null
        var quickStarItem: ThemeListTask.Item? = null
        var honeyBoardItem: ThemeListTask.Item? = null
        var volumeStarItem: ThemeListTask.Item? = null

        val jobqueue = JobQueue().apply {
            addJob {
                logInfo("waiting for loading...")
                ThemeDesignerApplication.waitLoading()
                logInfo("done waiting for loading...")
                it.launch()
            }
            addJob {
                logInfo("find applied items..")
                themeItem = ThemeListTask(context!!, "themes").list.firstOrNull { it.applied }
                iconPackItem = ThemeListTask(context!!, "appicon").list.firstOrNull {
                    it.applied
                }
                quickStarItem = OverlayListTask(
                    context!!, 0, callingPackage
                ).list.firstOrNull {
                    it.applied
                }
                honeyBoardItem = OverlayListTask(
                    context!!, 1, callingPackage
                ).list.firstOrNull {
                    it.applied
                }
                volumeStarItem = OverlayListTask(
                    context!!, 3, callingPackage
                ).list.firstOrNull {
                    it.applied
                }
                logInfo(
                    "following items will be reapplied: \n" + "${themeItem?.uid},\n${iconPackItem?.uid},\n${quickStarItem?.uid},\n${honeyBoardItem?.uid},\n${volumeStarItem?.uid}"
                )
                it.launch()
            }
            addJob {
                logInfo("apply theme...")
                // Items whose uid starts with "apk/" are skipped. When applyContent returns false,
                // the job advances itself instead of waiting for the callback.
                if (themeItem != null && !themeItem!!.uid.startsWith("apk/")) {
                    if (!ThemeTask(context!!).applyContent(themeItem!!) { it.launch() }) it.launch()
                } else {
                    it.launch()
                }
            }
            addJob {
                logInfo("apply iconpack...")
                if (iconPackItem != null && !iconPackItem!!.uid.startsWith("apk/")) {
                    if (!IconPackTask(context!!).applyContent(iconPackItem!!) { it.launch() }) it.launch()
                } else {
                    it.launch()
                }
            }
            addJob {
                logInfo("apply quickpanel...")
                if (quickStarItem == null) {
                    it.launch()
                } else {
                    // A listed overlay's uid equals its full "<format>/<type>/<rest>" argument, so
                    // it takes the same path as an apply from call().
                    applySingleTheme(quickStarItem!!.uid) {
                        it.launch()
                    }
                }
            }
            addJob {
                logInfo("apply honeyboard...")
                if (honeyBoardItem == null) {
                    it.launch()
                } else {
                    applySingleTheme(honeyBoardItem!!.uid) {
                        it.launch()
                    }
                }
            }
            addJob {
                logInfo("apply volumestar...")
                if (volumeStarItem == null) {
                    it.launch()
                } else {
                    applySingleTheme(volumeStarItem!!.uid) {
                        it.launch()
                    }
                }
            }
        }
        // State is set to 1 before the coroutine starts the queue; call() returns at once while
        // the reapply continues in the background.
        jobqueue.state = 1
        CoroutineScope(Dispatchers.IO).launch {
            StartJobCoroutine(jobqueue).invoke(this)
        }
        return null
    }


    @Throws(FileNotFoundException::class)
    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor {
        try {
            val resources = ThemePackageUtil.getThemeResources(context!!, uri.pathSegments[1])!!
            val asset = resources.assets
            return asset.openFd("preview/" + uri.pathSegments[2])
        } catch (e: Exception) {
            logError(e)
            throw FileNotFoundException("No asset found: $uri")
        }
    }
}
