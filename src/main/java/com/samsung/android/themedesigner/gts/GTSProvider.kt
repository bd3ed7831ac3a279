/*
 * Exposes the applied theme, the applied app icon and three overlay targets as GtsItemSupplier
 * entries, reports which of them can be reset, resets them, and applies items handed back to it.
 * Items received in setGtsItem are copied into a private temp directory, wrapped as GtsItemJob and
 * put on a bounded queue. runJob takes one job at a time, and each job path reports a result and
 * then calls nextJob, so jobs run one after another until the queue is empty and isRunning drops
 * to false. Items are routed by their category tag to theme or overlay handling, which applies an
 * installed overlay package through the theme content provider, releases it, imports a file
 * through GTSService, or returns a warning asking the user to apply it manually. Category tags can
 * carry either the CATEGORY_* constants or overlay names, so the lookups accept both forms.
 */
package com.samsung.android.themedesigner.gts

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import app.ui.ImageUtils
import app.ui.JobQueue
import app.ui.ThemePackageUtil
import app.ui.ThemeUtils
import com.samsung.android.gtscell.GtsCellProvider
import com.samsung.android.gtscell.ResultCallback
import com.samsung.android.gtscell.data.GtsConfiguration
import com.samsung.android.gtscell.data.GtsExpressionBuilder
import com.samsung.android.gtscell.data.GtsItem
import com.samsung.android.gtscell.data.GtsItemBuilder
import com.samsung.android.gtscell.data.GtsItemSupplier
import com.samsung.android.gtscell.data.GtsItemSupplierGroup
import com.samsung.android.gtscell.data.GtsItemSupplierGroupBuilder
import com.samsung.android.gtscell.data.GtsStoreContent
import com.samsung.android.gtscell.data.GtsStoreType
import com.samsung.android.gtscell.data.GtsSupplier
import com.samsung.android.gtscell.data.cell.UserConfigItem
import com.samsung.android.gtscell.data.cell.notResettableItem
import com.samsung.android.gtscell.data.cell.resettableItem
import com.samsung.android.gtscell.data.result.GtsItemResult
import com.samsung.android.gtscell.data.result.GtsItemResult.Error
import com.samsung.android.gtscell.data.result.GtsItemResult.ErrorReason
import com.samsung.android.gtscell.data.result.GtsItemResult.Warning
import com.samsung.android.gtscell.data.result.GtsItemResult.WarningReason
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ThemeProviderHelper
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.theme.ThemeUtils as Logger
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.ui.view.ContentListComposeActivity
import java.io.File
import java.io.IOException
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class GTSProvider : GtsCellProvider() {
    /**
     * Set while a queued job is executing. setGtsItem starts runJob only when this is false, so an
     * item that arrives during a drain joins the running drain instead of starting another one;
     * nextJob clears it once the queue is empty.
     */
    var isRunning = false

    companion object {
        /**
         * Key prefix for theme and app icon suppliers; the key is this prefix plus "themes" or
         * "appicon", e.g. "theme_item_appicon".
         */
        const val KEY_THEME_PREFIX = "theme_item_"
        /**
         * Key prefix for overlay suppliers, followed by an overlay name; setGtsItem only queues
         * items whose key contains one of these two prefixes.
         */
        const val KEY_OVERLAY_PREFIX = "overlay_item_"
        /**
         * getGtsItemGroups returns the full group of five suppliers only for this category; every
         * other category is treated as a single overlay target.
         */
        const val CATEGORY_DEFAULT = "com.samsung.android.gts.category.DEFAULT"

        /**
         * Categories of the three overlay targets; getOverlayAttribute, warningManualApply and the
         * supplier builders map each one to its overlay attribute, title or content type.
         */
        const val CATEGORY_QUICKSTAR = "com.samsung.android.qstuner.category.QUICK_STAR"
        const val CATEGORY_KEYSCAFE = "com.samsung.android.keyscafe.category.KEYS_CAFE"
        const val CATEGORY_SOUNDASSIST = "com.samsung.android.soundassistant.category.SOUND_ASSISTANT"


        /**
         * Resolves a string resource through the provider's context, and throws if the provider
         * has no context yet.
         */
        private fun getConfigString(provider: GTSProvider, id: Int): String {
            return provider.context!!.resources.getString(id)
        }

        /**
         * Unapplies one overlay by calling the theme content provider at a URI ending in the
         * attribute's overlay name, with packageName as the argument. It then runs next
         * synchronously, so the reset chain moves on as soon as the call returns.
         */
        private fun unapplyOverlayItem(
            provider: GTSProvider,
            packageName: String,
            overlayAttribute: OverlayAttribute,
            next: () -> Unit
        ) {

            provider.context!!.contentResolver.call(
                Uri.parse("content://${ThemeProviderHelper.AUTHORITY}/${overlayAttribute.overlayName}"),
                ThemeProviderHelper.METHOD_UNAPPLY,
                packageName,
                null
            )

            Logger.logInfo("complete")
            next()

        }


        /**
         * Starts an InstallIconPackTask unapply. next runs only when the task reports completion,
         * which lets resetUserConfigItems wait for it before starting its following job.
         */
        private fun unapplyIconPack(provider: GTSProvider, next: () -> Unit) {
            InstallIconPackTask(provider.context!!)
                .onComplete(Runnable { completeIconUnapply(next) })
                .unapply()
        }


        /**
         * Same pattern for the theme, using the task's unapplyFrro; next is deferred to the
         * onComplete runnable.
         */
        private fun unapplyTheme(provider: GTSProvider, next: () -> Unit) {
            InstallThemeTask(provider.context!!)
                .onComplete(Runnable { completeThemeUnapply(next) })
                .unapplyFrro()
        }

        private fun completeIconUnapply(next: () -> Unit) {
            Logger.logInfo("complete")
            next()
        }

        /**
         * Reports the job as passed under its item key and then advances the queue; used after
         * releaseOverlay.
         */
        private fun confirmOverlayItemJob(job: GtsItemJob, provider: GTSProvider) {
            val itemResult = GtsItemResult.Pass(job.fromItem.getKey())
            job.resultCallback.onResult(itemResult)
            provider.nextJob()

        }

        /**
         * Reports a Pass for an overlay applied from an installed package, then calls nextJob so
         * the following queued job starts.
         */
        private fun passOverlayItemJob(job: GtsItemJob, provider: GTSProvider) {
            val itemResult = GtsItemResult.Pass(job.fromItem.getKey())
            job.resultCallback.onResult(itemResult)
            provider.nextJob()
        }

        /**
         * Completion hook for unapplyTheme; it logs and hands control to the next reset job.
         */
        private fun completeThemeUnapply(next: () -> Unit) {
            Logger.logInfo("complete")
            next()
        }
    }


    /**
     * Accepts both the CATEGORY_* constants, which the default overlay supplier writes into the
     * category tag, and overlay names, which getGtsItem writes from the uid. Anything else throws.
     */
    private fun getOverlayAttribute(category: String): OverlayAttribute {
        return when (category) {
            CATEGORY_KEYSCAFE, ThemeProviderHelper.OVERLAY_HONEBOARD -> Layouts.honeyboardOverlayAttribute
            CATEGORY_SOUNDASSIST, ThemeProviderHelper.OVERLAY_VOLUME -> Layouts.volumeOverlayAttribute
            CATEGORY_QUICKSTAR, ThemeProviderHelper.OVERLAY_QUICKSTAR -> Layouts.quickPanelOverlayAttribute
            else -> throw Exception("not supported action: $category")
        }
    }

    /**
     * One pending apply request: the received item, the URI of its local copy (an empty URI when
     * the item has no UID), and the callback its result is sent to.
     */
    data class GtsItemJob(
        val fromItem: GtsItem,
        val uri: Uri,
        val resultCallback: ResultCallback
    )

    /**
     * Holds at most 100 pending jobs; ArrayBlockingQueue.add throws IllegalStateException when the
     * queue is full.
     */
    val queue = ArrayBlockingQueue<GtsItemJob>(100)

    /**
     * Version number read from an integer resource and stamped on every expression this provider
     * builds.
     */
    fun gtsVersion() = context!!.resources.getInteger(R.integer.gts_version)

    /**
     * "themes" and "appicon" items go to theme handling; every other category, whether a
     * CATEGORY_* constant or an overlay name, is handled as an overlay. The category tag and the
     * UID must be present, because the cast and the !! throw otherwise, and runJob catches that.
     */
    private fun executeGtsItemJob(job: GtsItemJob) {
        val category = job.fromItem.getTags()["category"] as String
        val uid = job.fromItem.getUID()!!
        Logger.logInfo(category)
        Logger.logInfo(uid)
        when (category) {
            "themes", "appicon" -> executeThemeItemJob(job)
            else -> executeOverlayItemJob(job)
        }
    }

    /**
     * Called at the end of each job path. With an empty queue it ends the drain, clears isRunning
     * and passes TEMP_DIR, the directory name setGtsItem copies incoming files under, to
     * deleteInternalFile. Otherwise it starts the next job.
     */
    fun nextJob() {
        if (queue.isEmpty()) {
            Logger.logInfo("Queue is empty. finish!!!!");
            isRunning = false
            ThemeUtils.deleteInternalFile(context, GTSUtil.TEMP_DIR)
            return
        } else {
            runJob()
        }
    }

    fun runJob() {
        // poll does not block; on an empty queue it returns null and nothing happens.
        val job = queue.poll()
        if (job != null) {
            try {
                // Set before executing, so setGtsItem calls that arrive in the meantime only
                // enqueue.
                isRunning = true
                executeGtsItemJob(job)
            } catch (e: Exception) {
                Logger.logJson(job)
                Logger.logError(e)
                queue.clear()
                isRunning = false
            }
        }
    }

    /**
     * Fallback supplier used when no overlay is applied for the category. Its item carries an
     * empty UID, which executeOverlayItemJob treats as a request to release the overlay.
     */
    private fun defaultOverlayItemSupplier(category: String): GtsItemSupplier {
        Logger.logInfo("category: $category")
        val title = context!!.getString(
            when (category) {
                CATEGORY_KEYSCAFE -> R.string.keyboard
                CATEGORY_QUICKSTAR -> R.string.quickpanel
                CATEGORY_SOUNDASSIST -> R.string.volume_panel
                else -> throw Exception("$category is not supported.")
            }
        )

        // The key suffix is the overlay name; e.g. KEYS_CAFE gives KEY_OVERLAY_PREFIX followed by
        // the honeyboard attribute's overlayName.
        val keyPostFix = when (category) {
            CATEGORY_KEYSCAFE -> Layouts.honeyboardOverlayAttribute.overlayName
            CATEGORY_QUICKSTAR -> Layouts.quickPanelOverlayAttribute.overlayName
            CATEGORY_SOUNDASSIST -> Layouts.volumeOverlayAttribute.overlayName
            else -> throw IllegalArgumentException("unknown category $category")
        }
        Logger.logInfo("$KEY_OVERLAY_PREFIX${keyPostFix}")
        return GtsItemSupplier("$KEY_OVERLAY_PREFIX${keyPostFix}",
            GtsSupplier {
                val gtsItemSupplier = (it as GtsExpressionBuilder)
                    .setTitle(title)
                    .setVersion(gtsVersion())
                    .build()
                Logger.logInfo(gtsItemSupplier.getTitle())
                gtsItemSupplier
            },
            GtsSupplier {
                // Tags the category with the CATEGORY_* constant itself rather than an overlay
                // name, which is why getOverlayAttribute and warningManualApply accept both forms.
                val gtsItem = (it as GtsItemBuilder)
                    .setTag("category", category)
                    .setTag("subcategory", "overlay")
                    .setUID("")
                    .build()
                Logger.logInfo(gtsItem.getUID())
                gtsItem
            }
        )
    }

    /**
     * Fallback theme or icon supplier with UID "default" and subcategory "opentheme"; setGtsItem
     * answers such items through handleOpenTheme instead of queuing them.
     */
    private fun defaultThemeItemSupplier(category: String): GtsItemSupplier {
        val title = context!!.getString(
            when (category) {
                "themes" -> R.string.theme
                "appicon" -> R.string.app_icon
                else -> throw Exception("$category is not supported.")
            }
        )
        // The item timeout is 1000 * 60 * 5 = 300000 ms, i.e. five minutes, the same value used by
        // the other theme and item suppliers.
        return GtsItemSupplier("$KEY_THEME_PREFIX$category",
            GtsSupplier {
                (it as GtsExpressionBuilder)
                    .setTitle(title)
                    .setVersion(gtsVersion())
                    .build()
            },
            GtsSupplier {
                (it as GtsItemBuilder)
                    .setTag(
                        "title",
                        context!!.getString(R.string.system_default)
                    ).setTag("category", category)
                    .setTag("subcategory", "opentheme")
                    .setUID("default")
                    .setTimeout(1000 * 60 * 5L)
                    .build()
            }
        )
    }

    /**
     * Routing by UID: a UID containing "frro" is imported. An empty UID releases the overlay, and
     * a non-empty UID naming an installed overlay package is applied directly. Any other UID falls
     * through to importFrro. For example, UID "" on the quick panel category ends in
     * releaseOverlay, not an import.
     */
    private fun executeOverlayItemJob(job: GtsItemJob) {
        val category = job.fromItem.getTags()["category"] as String
        val uid = job.fromItem.getUID()!!
        Logger.logInfo(uid)

        if (!uid.contains("frro")) {
            if (uid.isNotEmpty()) {
                if (ThemePackageUtil.hasOverlayPackage(uid)) {
                    // The Runnable runs once the content provider call returns; it reports Pass
                    // and advances the queue.
                    applyOverlay(uid, category, Runnable { passOverlayItemJob(job, this) })
                    return
                }
            } else {
                releaseOverlay(category, Runnable { confirmOverlayItemJob(job, this) })
                return
            }
        }
        importFrro(job)
    }

    /**
     * A theme or icon UID that names an installed overlay package is not applied here. The caller
     * gets a warning carrying an intent to the content list so the user can apply it, and the
     * queue moves on. Other UIDs are imported.
     */
    private fun executeThemeItemJob(job: GtsItemJob) {
        val category = job.fromItem.getTags()["category"] as String
        val uid = job.fromItem.getUID()!!
        Logger.logInfo(uid)
        if (!uid.contains("frro")) {
            if (ThemePackageUtil.hasOverlayPackage(uid)) {
                val resultCallback = job.resultCallback
                val key = job.fromItem.getKey()
                val itemResult = warningManualApply(key, category)
                resultCallback.onResult(itemResult)
                nextJob()
                return;
            }
        }
        importFrro(job);
    }


    /**
     * Unapplies by sending the path "apk/<overlayName>/no_package" with METHOD_UNAPPLY, then runs
     * the callback right away; the Bundle returned by the provider call is not inspected.
     */
    private fun releaseOverlay(category: String, callback: Runnable) {
        val attribute = getOverlayAttribute(category)
        val packageName = "no_package"
        val packagePath = "apk/" + attribute.overlayName + "/" + packageName

        context!!.contentResolver.call(
            Uri.parse("content://${ThemeProviderHelper.AUTHORITY}/${attribute.overlayName}"),
            ThemeProviderHelper.METHOD_UNAPPLY,
            packagePath,
            null
        )
        callback.run()
    }

    /**
     * Each of the three outcomes ends in nextJob. A missing context gives an UNKNOWN error, and a
     * ThemeConfig lock that does not free up gives NOT_INITIALIZE plus a toast. Otherwise
     * GTSService.import_ runs and its callback reports the result.
     */
    private fun importFrro(job: GtsItemJob) {
        if (context == null) {
            val resultCallback = job.resultCallback
            val key = job.fromItem.getKey()
            val reason = ErrorReason.UNKNOWN
            val itemResult = Error(key, reason, "Context is null.")
            resultCallback.onResult(itemResult)
            nextJob();
            return;
        }
        // A false result means the ThemeConfig lock could not be obtained because another user of
        // the theme manager holds it.
        if (!ThemeConfig.waitUntilUnlocked()) {
            Logger.logErrorMessage("ThemeManager is using by other now!");
            ThemeUtils.showToast(
                context!!,
                context!!.getString(R.string.unable_to_perform_close_themepark),
                Toast.LENGTH_LONG
            );
            val resultCallback = job.resultCallback
            val key = job.fromItem.getKey()
            val reason = ErrorReason.NOT_INITIALIZE
            val result = Error(key, reason)
            resultCallback.onResult(result)
            nextJob();
            return;
        }
        val category = job.fromItem.getTags()["category"] as String
        val uid = job.fromItem.getUID()!!
        Logger.logInfo(category)
        Logger.logInfo(uid)
        // The title tag is cast to String, so an item without one throws here and runJob's catch
        // handles it. nextJob runs inside the import callback, so the next job waits for this
        // import to report back.
        GTSService.import_(
            context!!, job.fromItem.getTags()["title"] as String,
            job.uri,
            { errorCode: Int ->
                if (errorCode == 0) {
                    job.resultCallback.onResult(GtsItemResult.Pass(job.fromItem.getKey()))
                } else {
                    val resultCallback = job.resultCallback
                    val key = job.fromItem.getKey()
                    val result = warningManualApply(key, category)
                    resultCallback.onResult(result)
                }
                nextJob();
            })
    }

    /**
     * Applies by sending "apk/<overlayName>/<packageName>" with METHOD_APPLY to that overlay's
     * URI; e.g. package p on the volume target becomes "apk/" + volume overlayName + "/p". The
     * callback runs right after the call returns.
     */
    private fun applyOverlay(packageName: String, category: String, callback: Runnable) {
        Logger.logInfo(packageName)
        val attribute = getOverlayAttribute(category)
        val packagePath = "apk/" + attribute.overlayName + "/" + packageName
        Logger.logInfo(attribute.overlayName + " : " + packagePath)

        context!!.contentResolver.call(
            Uri.parse("content://${ThemeProviderHelper.AUTHORITY}/${attribute.overlayName}"),
            ThemeProviderHelper.METHOD_APPLY,
            packagePath,
            null
        )
        callback.run()
    }

    /**
     * Wraps one listed item as a supplier. The theme and icon categories get KEY_THEME_PREFIX plus
     * the category. Any other string, such as an overlay name passed by overlayItemSupplier, gets
     * KEY_OVERLAY_PREFIX plus that string.
     */
    fun itemSupplier(item: ThemeListTask.Item, category: String): GtsItemSupplier {
        val key = if (category == "themes" || category == "appicon") {
            "$KEY_THEME_PREFIX$category"
        } else {
            "$KEY_OVERLAY_PREFIX$category"
        }
        Logger.logInfo(key)

        return GtsItemSupplier(key,
            GtsSupplier {
                getExpression(it as GtsExpressionBuilder, item)
                    .setVersion(gtsVersion())
                    .build()
            },
            GtsSupplier {
                getGtsItem(it as GtsItemBuilder, item)
                    .build()
            }
        )
    }

    /**
     * The uid's second "/"-separated segment picks the title, so the uid must contain at least one
     * "/"; unmatched segments fall back to the theme title.
     */
    private fun getExpression(builder: GtsExpressionBuilder, item: ThemeListTask.Item): GtsExpressionBuilder {
        Logger.logInfo(item.uid)
        val titleId = when (item.uid.split("/")[1]) {
            "appicon" -> R.string.app_icon
            ThemeProviderHelper.OVERLAY_VOLUME -> R.string.volume_panel
            ThemeProviderHelper.OVERLAY_QUICKSTAR -> R.string.quickpanel
            ThemeProviderHelper.OVERLAY_HONEBOARD -> R.string.keyboard
            else -> R.string.theme
        }
        val copyRightInfo = GTSUtil.getCopyRightInfo(context!!, item)
        // Lets the calling package read the preview URI before its bitmap is put into the
        // expression.
        context!!.grantUriPermission(callingPackage, item.preview, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val titledBuilder = builder.setTitle(context!!.getString(titleId))
        val bitmap = ImageUtils.loadBitmapFromUri(item.preview)
        titledBuilder.setIconExpression(bitmap, true)
        copyRightInfo?.forEach {
            if (it != null) {
                builder.addStoreContent(it)
            }
        }
        return builder
    }

    /**
     * Uids starting with "apk" have the form "apk/<category>/<name>". parts[2] is exported by name
     * and becomes the UID, so executeOverlayItemJob and executeThemeItemJob later see the bare
     * package name. Other uids are exported from their file path and keep the whole uid as UID.
     */
    private fun getGtsItem(builder: GtsItemBuilder, item: ThemeListTask.Item): GtsItemBuilder {
        val parts = item.uid.split("/")
        if (parts[0] == "apk") {
            val uri = GTSUtil.exportFile(context!!, parts[2])!!
            builder.setUri(uri)
                .setTag("title", item.name)
                .setTag("category", parts[1])
                .setTag("subcategory", "themepark")
                .setUID(parts[2])
                .setTimeout(1000 * 60 * 5L)
        } else {
            // rest of the uid after "<type>/<category>" is the file path
            val path = item.uid.substring(parts[1].length + parts[0].length + 1)
            // For uid "x/themes/data/t.zip" the offset is 1 + 6 + 1 = 8, giving "/data/t.zip" with
            // its leading slash, so File(path) is absolute.
            val uri = GTSUtil.exportFile(context!!, File(path))!!
            builder.setUri(uri)
                .setTag("title", item.name)
                .setTag("category", parts[1])
                .setTag("subcategory", "themepark")
                .setUID(item.uid)
                .setTimeout(1000 * 60 * 5L)
        }
        return builder
    }

    /**
     * Used when no applied item is listed. A known package name gives the open-theme supplier with
     * its preview, and null gives the default one; both pass through disallowShare.
     */
    fun itemSupplierForBackup(category: String, packageName: String?): GtsItemSupplier {
        if (packageName == null) {
            return defaultThemeItemSupplier(category).disallowShare()
        }
        return openThemeItemSupplier(category, packageName).disallowShare()
    }

    private fun checkIconInstallSource(item: ThemeListTask.Item): Boolean {
        val category = item.uid.split("/").toTypedArray()[1]
        if (category == "appicon") {
            val gtsStoreContents = GTSUtil.getCopyRightInfo(context!!, item)
                ?.filterIsInstance<GtsStoreContent>()?.filter { it.type == GtsStoreType.PLAY_STORE_APP }
            if (gtsStoreContents != null) {
                for (item in gtsStoreContents) {
                    if (getInstallerPackageName(
                            context!!,
                            item.packageName,
                            ThemeUtils.appContext
                        ) != "com.android.vending"
                    ) return false
                }
            }
        }
        return true
    }

    /**
     * Returns the installing package from the install source info, or "" when that is null or the
     * lookup throws, e.g. for a package that is not installed, so the comparison in
     * checkIconInstallSource fails for it.
     */
    private fun getInstallerPackageName(
        context: Context,
        pkgName: String,
        applicationContext: Context
    ): String {
        try {
            return context.packageManager.getInstallSourceInfo(pkgName).installingPackageName ?: ""
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }
        return ""
    }

    /**
     * Supplier for an installed theme or icon package. The expression shows a preview read from
     * the package: "preview/iconpack_summary.jpg" for icons and "preview/thumbnail.jpg" otherwise,
     * with no icon when that lookup returns null. The item is an "opentheme" item whose UID is the
     * package name.
     */
    private fun openThemeItemSupplier(category: String, packageName: String): GtsItemSupplier {
        val title = context!!.getString(
            when (category) {
                "themes" -> R.string.theme
                "appicon" -> R.string.app_icon
                else -> throw Exception("$category is not supported.")
            }
        )
        return GtsItemSupplier("$KEY_THEME_PREFIX$category",

            GtsSupplier {
                val builcer = (it as GtsExpressionBuilder)
                    .setTitle(title)
                    .setVersion(gtsVersion())

                val bm = GTSUtil.getPreview(
                    context!!, packageName,
                    if (category == "appicon") "preview/iconpack_summary.jpg" else "preview/thumbnail.jpg"
                )

                if (bm != null) {
                    builcer.setIconExpression(bm, true)
                }

                builcer.build()
            },

            GtsSupplier {
                (it as GtsItemBuilder).setTag("category", category)
                    .setTag("subcategory", "opentheme")
                    .setUID(packageName)
                    .setTimeout(1000 * 60 * 5L)
                    .build()
            }
        )
    }


    /**
     * Builds a REQUIRE_USER_ACTION warning whose PendingIntent opens ContentListComposeActivity at
     * the matching content type. Both CATEGORY_* constants and overlay names are mapped, because
     * jobs can carry either in their category tag; any other category throws.
     */
    fun warningManualApply(key: String, category: String): Warning {
        val contentType = when (category) {
            "themes" -> 0
            "appicon" -> 3
            CATEGORY_QUICKSTAR, ThemeProviderHelper.OVERLAY_QUICKSTAR -> 2
            CATEGORY_KEYSCAFE, ThemeProviderHelper.OVERLAY_HONEBOARD -> 1
            CATEGORY_SOUNDASSIST, ThemeProviderHelper.OVERLAY_VOLUME -> 4
            else -> throw Exception("category : $category is wrong")
        }

        // The content type also serves as the request code, so each category keeps its own
        // PendingIntent. FLAG_CANCEL_CURRENT replaces an earlier one with the same code; e.g. two
        // volume warnings share request code 4, and only the later intent stays valid.
        val nextIntent = Intent(context, ContentListComposeActivity::class.java)
        nextIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        nextIntent.putExtra("content_type", contentType)
        val pendingIntent = PendingIntent.getActivity(
            context,
            contentType,
            nextIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        return Warning(
            key,
            WarningReason.REQUIRE_USER_ACTION,
            "Please apply the theme manually",
            pendingIntent
        )
    }

    /**
     * Lists the overlays for the given id and builds a supplier from the first applied one, keyed
     * with Layouts.get(overlayId).overlayName; returns null when none is applied.
     */
    private fun overlayItemSupplier(overlayId: Int): GtsItemSupplier? {
        val item =
            OverlayListTask(context!!, overlayId, callingPackage).list
                .firstOrNull { it.applied }
        return if (item != null) {
            itemSupplier(item, Layouts.get(overlayId).overlayName)
        } else null
    }

    /**
     * Ids used here are 1 for KEYS_CAFE, 0 for QUICK_STAR and 3 for SOUND_ASSISTANT, the same ids
     * getUserConfigItems and resetUserConfigItems query. A null from overlayItemSupplier falls
     * back to the default supplier, while an unknown category throws before the elvis is reached.
     */
    private fun overlayItemSupplierForCategory(category: String): GtsItemSupplier {
        return when (category) {
            CATEGORY_KEYSCAFE -> overlayItemSupplier(1)
            CATEGORY_QUICKSTAR -> overlayItemSupplier(0)
            CATEGORY_SOUNDASSIST -> overlayItemSupplier(3)
            else -> throw Exception(" category is not supported :  $category")
        } ?: defaultOverlayItemSupplier(category).disallowShare()
    }

    /**
     * A single group, titled with the theme string, that holds one supplier for the requested
     * overlay category.
     */
    private fun overlayItemSupplierGroup(category: String): List<GtsItemSupplierGroup> {
        return mutableListOf(
            GtsItemSupplierGroupBuilder(
                context!!.getString(R.string.theme)
            )
                .add(
                    overlayItemSupplierForCategory(category)
                ).build()
        )
    }

    /**
     * Builds one group in a fixed order: theme, app icon, keyboard, quick panel, volume panel.
     * Each slot prefers the applied listed item and otherwise uses a backup or default supplier.
     */
    private fun themeItemSupplierGroup(): List<GtsItemSupplierGroup> {
        val groups = mutableListOf<GtsItemSupplierGroup>()
        val builder = GtsItemSupplierGroupBuilder(
            context!!.getString(R.string.theme)
        )
        run {
            // With no applied theme listed, the active theme package, if there is one, gives an
            // open-theme supplier; otherwise the default supplier is used.
            val item = ThemeListTask(context!!, "themes").list.firstOrNull { it.applied }
            val themeItemSupplier = item?.let {
                itemSupplier(it, "themes")
            } ?: itemSupplierForBackup(
                "themes",
                ThemePackageUtil.getActiveThemePackage(context!!)
            )
            builder.add(themeItemSupplier)
        }

        run {
            val item = ThemeListTask(context!!, "appicon").list.firstOrNull { it.applied }
            val iconItemSupplier = item?.let {
                // An applied icon whose store packages fail the installer check yields null, so
                // the backup supplier is used instead.
                if (checkIconInstallSource(it)) {
                    itemSupplier(it, "appicon")
                } else null
            } ?: itemSupplierForBackup(
                "appicon",
                ThemePackageUtil.getAppIconThemePackage(context!!)?.let {
                    // A package name containing this substring is treated as unknown, which
                    // selects the default icon supplier.
                    if (it.contains("com.samsung.android.themedesigner_2")) {
                        null
                    } else {
                        it
                    }
                }
            )
            builder.add(iconItemSupplier)
        }
        builder.add(overlayItemSupplierForCategory(CATEGORY_KEYSCAFE))
        builder.add(overlayItemSupplierForCategory(CATEGORY_QUICKSTAR))
        builder.add(overlayItemSupplierForCategory(CATEGORY_SOUNDASSIST))
        groups += builder.build()
        return groups
    }

    /**
     * The DEFAULT category asks for everything; any other string must be one of the three overlay
     * categories, or overlayItemSupplierForCategory throws.
     */
    override fun getGtsItemGroups(category: String): List<GtsItemSupplierGroup> {
        Logger.logInfo(category)
        return when (CATEGORY_DEFAULT == category) {
            true -> themeItemSupplierGroup()
            else -> overlayItemSupplierGroup(category)
        }
    }

    /**
     * Lists only targets that currently have an applied item, so an empty list means nothing is
     * applied.
     */
    override fun getUserConfigItems(): List<UserConfigItem> {
        val platformVersion = ThemeUtils.getPlatformVersion();
        val result = ArrayList<UserConfigItem>()
        run {
            val item = ThemeListTask(context!!, "themes").list.firstOrNull { it.applied }
            item?.let {
                // Themes and icons from an "apk" uid, and any theme or icon on a platform version
                // below 70000, are reported not resettable with a reset_items link. For example,
                // version 65000 gives the link even for a non-apk theme.
                if (it.uid.contains("apk") || platformVersion < 70000) {
                    notResettableItem(
                        result,
                        getConfigString(this, R.string.theme),
                        "themepark://reset_items/themes"
                    )
                } else {
                    resettableItem(result, getConfigString(this, R.string.theme))
                }
            }
        }

        run {
            val item = ThemeListTask(context!!, "appicon").list.firstOrNull { it.applied }
            item?.let {
                if (it.uid.contains("apk") || platformVersion < 70000) {
                    notResettableItem(
                        result,
                        getConfigString(this, R.string.app_icon),
                        "themepark://reset_items/appicon"
                    )
                } else {
                    resettableItem(result, getConfigString(this, R.string.app_icon))
                }
            }
        }

        // Overlay targets have no such condition: an applied keyboard, volume or quick panel
        // overlay is always listed as resettable.
        run {
            val item =
                OverlayListTask(context!!, 1, callingPackage).list.firstOrNull { it.applied }
            item?.let {
                resettableItem(result, getConfigString(this, R.string.keyboard))
            }
        }
        run {
            val item =
                OverlayListTask(context!!, 3, callingPackage).list.firstOrNull { it.applied }
            item?.let {
                resettableItem(result, getConfigString(this, R.string.volume_panel))
            }
        }
        run {
            val item =
                OverlayListTask(context!!, 0, callingPackage).list.firstOrNull { it.applied }
            item?.let {
                resettableItem(result, getConfigString(this, R.string.quickpanel))
            }
        }

        Logger.logJson(result)
        return result
    }


    /**
     * Chains five jobs through JobQueue, each calling next.launch when done so the following one
     * starts: theme, app icon, then overlays 0, 1 and 3. Theme and icon items from "apk" uids are
     * skipped, and getUserConfigItems also lists those as not resettable.
     */
    override fun resetUserConfigItems(resultCallback: ResultCallback) {
        val jobQueue = JobQueue().apply {
            addJob { next ->
                val item = ThemeListTask(context!!, "themes").list.firstOrNull { it.applied }
                if (item == null) {
                    next.launch()
                } else {
                    if (item.uid.contains("apk")) {
                        next.launch()
                    } else {
                        // unapplyTheme defers next until InstallThemeTask completes, so the icon
                        // job does not start while the theme is still being removed.
                        unapplyTheme(this@GTSProvider) {
                            next.launch()
                        }
                    }

                }
            }
            addJob { next ->
                val item = ThemeListTask(context!!, "appicon").list.firstOrNull { it.applied }
                if (item == null) {
                    next.launch()
                } else {
                    if (item.uid.contains("apk")) {
                        next.launch()
                    } else {
                        unapplyIconPack(this@GTSProvider) {
                            next.launch()
                        }
                    }
                }
            }
            addJob { next ->
                val item = OverlayListTask(
                    context!!, 0, callingPackage
                ).list.firstOrNull { it.applied }
                if (item == null) {
                    next.launch()
                } else {
                    // Passes the item's uid as-is to the provider's unapply method, unlike
                    // releaseOverlay, which builds an "apk/..." path.
                    unapplyOverlayItem(
                        this@GTSProvider,
                        item.uid,
                        Layouts.quickPanelOverlayAttribute
                    ) {
                        next.launch()
                    }
                }

            }

            addJob { next ->
                val item = OverlayListTask(
                    context!!, 1, callingPackage
                ).list.firstOrNull { it.applied }
                if (item == null) {
                    next.launch()
                } else {
                    unapplyOverlayItem(
                        this@GTSProvider,
                        item.uid,
                        Layouts.honeyboardOverlayAttribute
                    ) {
                        next.launch()
                    }
                }
            }

            addJob { next ->
                val item = OverlayListTask(
                    context!!, 3, callingPackage
                ).list.firstOrNull { it.applied }
                if (item == null) {
                    next.launch()
                } else {
                    unapplyOverlayItem(this@GTSProvider, item.uid, Layouts.volumeOverlayAttribute) {
                        next.launch()
                    }
                }
            }
        }

        // Blocks the calling thread for up to 10 seconds. Only JobQueue state 2 is reported as
        // ResetPass; any other state reports ResetError with FATAL.
        jobQueue.start()
        jobQueue.awaitComplete(10L, TimeUnit.SECONDS)
        if (jobQueue.state == 2) {
            Logger.logInfo("success")
            resultCallback.onResult(GtsItemResult.ResetPass)
        } else {
            Logger.logInfo("failed")
            resultCallback.onResult(GtsItemResult.ResetError(ErrorReason.FATAL))
        }
    }

    /**
     * Entry point for applying a received item. Open-theme items are answered at once with a store
     * link, and items keyed with either prefix are copied locally, queued, and started if no job
     * is running.
     */
    override fun setGtsItem(
        cat: String,
        gtsItem: GtsItem,
        gtsConfiguration: GtsConfiguration,
        resultCallback: ResultCallback
    ) {
        Logger.logInfo(cat);
        Logger.logJson(gtsConfiguration)

        val subcategory = gtsItem.getTags()["subcategory"]

        if (subcategory == "opentheme") {
            handleOpenTheme(gtsItem, resultCallback)
            return;
        }
        Logger.logInfo(gtsItem.getUID())
        if (gtsItem.getKey().contains(KEY_OVERLAY_PREFIX) || gtsItem.getKey()
                .contains(KEY_THEME_PREFIX)
        ) {
            // Copy file to internal
            val packageName: String? = gtsItem.getUID()
            val dstUri: Uri
            // A non-empty UID means the typed value is read as a Uri and copied. An empty UID gets
            // an empty URI and no copy, e.g. the default overlay item that asks for a release.
            if (packageName?.isNotEmpty() == true) {
                val typedValue = gtsItem.getTypedValue() as Uri
                val tempDir = GTSUtil.TEMP_DIR
                var fileName: String? = null
                // For content URIs the name comes from the _display_name column when the query
                // finds a row; a failed query is logged, and the code falls back to the URI path.
                if (typedValue.scheme == "content") {
                    try {
                        context!!.contentResolver.query(typedValue, null, null, null, null)?.use { cursor ->
                            if (cursor.moveToFirst()) {
                                fileName = cursor.getString(cursor.getColumnIndex("_display_name"))
                            }
                        }
                    } catch (e: Exception) {
                        Logger.logError(e)
                    }
                }
                // Keeps only the last path segment, e.g. "/a/b/theme.zip" becomes "theme.zip"; a
                // name with no "/" is used whole.
                val name = (fileName ?: typedValue.path!!).let { path ->
                    val lastIndex = path.lastIndexOf('/')
                    if (lastIndex != -1) path.substring(lastIndex + 1) else path
                }
                val baseDir = File(context!!.filesDir, tempDir)
                val file = File(baseDir, name)
                // The file must resolve directly inside the temp directory. A name such as ".."
                // resolves outside it, so the item is rejected with an UNKNOWN error and never
                // queued.
                if (file.canonicalFile.parentFile != baseDir.canonicalFile) {
                    resultCallback.onResult(Error(gtsItem.getKey(), ErrorReason.UNKNOWN, "Invalid file name."))
                    return
                }
                // The job carries the FileProvider URI of the local copy. When it already equals
                // the received URI the copy is skipped, because source and target would be the
                // same file.
                dstUri = FileProvider.getUriForFile(context!!, "com.samsung.android.themedesigner.provider", file)
                if (dstUri != typedValue) {
                    try {
                        context!!.contentResolver.openInputStream(typedValue).use { stream ->
                            ThemeUtils.writeStreamToFile(file, stream)
                        }
                    } catch (e: IOException) {
                        // A failed copy is only logged; the job is still queued with the copy's
                        // URI.
                        Logger.logError(e)
                    }
                }
            } else {
                dstUri = Uri.parse("");
            }
            // Grants the caller read access to the local URI before the job runs.
            context!!.grantUriPermission(callingPackage, dstUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // queue.add throws once 100 jobs are waiting. Because of the isRunning check, a drain
            // that is already running picks this job up through nextJob.
            queue.add(GtsItemJob(gtsItem, dstUri, resultCallback));
            Logger.logInfo("Item Added:" + queue.size);
            Logger.logInfo("is Running:" + isRunning);
            if (!isRunning) {
                runJob();
            }
        }
    }

    /**
     * Leaves the queue alone and answers with a REQUIRE_USER_ACTION warning whose intent opens the
     * store URI, with contentsType ICONS for appicon items and THEMES for all others.
     */
    private fun handleOpenTheme(gtsItem: GtsItem, resultCallback: ResultCallback) {
        val uri = "themestore://MyTheme?contentsType=" +
                if (gtsItem.getTags()["category"] == "appicon") "ICONS" else "THEMES"

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // The URI's hashCode is the request code, so the icon link and the theme link keep
        // separate PendingIntents.
        val pendingIntent = PendingIntent.getActivity(
            context, uri.hashCode(), intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        resultCallback.onResult(
            GtsItemResult.Warning(
                gtsItem.getKey(), WarningReason.REQUIRE_USER_ACTION,
                "Please apply the theme manually",
                pendingIntent
            )
        )
    }
}
