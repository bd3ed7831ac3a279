/*
 * Reacts to two broadcasts. A delegated package event hands a newly added app's package name to a
 * background WorkManager job that renders a themed icon for it. A lazy boot event compares the
 * stored build version with the current one and queues a follow-up job when it changed. The icon
 * job reads the applied icon pack's saved state from a zip in app storage, tries the icon pack's
 * own drawable first, then renders an adaptive or normal icon with IconRenderer and pushes it to
 * the theme service. registerPendingIntent sets up the delegation so that package add and
 * full-remove events arrive as ACTION_EVENT_DELEGATE broadcasts, then runs the same build check.
 */
package com.samsung.android.themedesigner

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.AdaptiveIconDrawable
import android.net.Uri
import android.os.SemSystemProperties
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.samsung.android.sepunion.SemEventDelegationManager
import com.samsung.android.thememanager.IThemeManager
import com.samsung.android.themedesigner.frro.FrroUtil
import com.samsung.android.themedesigner.iconpack.IIconPack
import com.samsung.android.themedesigner.iconpack.IconEditInfo
import com.samsung.android.themedesigner.iconpack.IconPack
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.iconpack.IconRenderer
import com.samsung.android.themedesigner.state.IconPackState
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtils
import app.ui.ImageUtils
import app.ui.PrefixedPreferences
import app.ui.ThemeServiceBinder
import app.ui.ThemeServiceConnection
import java.io.EOFException
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking

// for LAZY_BOOT_COMPLETE
class MyReceiver : BroadcastReceiver() {
    /**
     * Queued by checkBuildVersion when the incremental build differs from the stored one; it only
     * forwards a call to the content provider's workaround method and reports success whatever
     * that call returns.
     */
    class WorkarroundWorker(val context: Context, workerParams: WorkerParameters) :
        Worker(context, workerParams) {
        override fun doWork(): Result {
            ThemeUtils.logInfo("start work arround for binary update.")
            context.contentResolver.call(Uri.parse("content://${ThemeProviderHelper.AUTHORITY}/hello"), ThemeProviderHelper.METHOD_FOTA_WORKARROUND , null, null)
            return Result.success()
        }
    }

    /**
     * Renders one icon for the package named in the input data. packageName, applied and state are
     * lateinit and set in doWork before drawIcon or the private helpers read them, so calling
     * those helpers earlier throws UninitializedPropertyAccessException.
     */
    class IconWorker(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
        lateinit var packageName: String
        lateinit var applied: String
        lateinit var state: IconPackState

        /**
         * Returns a bitmap only when the state names an installed icon pack of type 0 and that
         * pack maps this package to a drawable; every other case gives null, so drawIcon falls
         * through to rendering.
         */
        private fun getIconFromIconPack(): Bitmap? {
            if (state.iconPackPkgName != null && AppUtils.arePackagesInstalled(context, arrayOf(state.iconPackPkgName))) {
                if (state.iconPackType == 0) {
                    ThemeUtils.logInfo("iconpack:${state.iconPackPkgName}")
                    val iconPack = IconPack(context, state.iconPackPkgName!!)
                    iconPack.load()
                    val drawableName = iconPack.getDrawableName(null, packageName)
                    val bitmap = if (drawableName != null) iconPack.loadBitmap(drawableName) else null
                    return bitmap?.also { ThemeUtils.logInfo("apply from iconpack ${state.iconPackPkgName}") }
                }
            }
            return null
        }

        /**
         * Takes the part of maskUri after the first "/files/" and reads the zip entry of that name
         * from the applied pack's save_data.zip. For example, a maskUri ending in
         * "/files/mask/a.png" selects entry "mask/a.png"; a maskUri without "/files/" gives
         * indexOf -1, so the name starts at index 6.
         */
        private fun getTray(maskUri: String?): Bitmap? {
            ThemeUtils.logInfo(maskUri)
            if (maskUri == null) return null
            val prefix = "/files/"
            val save_file_name = maskUri.substring(maskUri.indexOf(prefix) + prefix.length)

            return File(context.filesDir, "theme_appicon/saved/${applied}/save_data.zip").inputStream().use { fis ->
                ZipInputStream(fis).let { zipIn ->
                    var zipEntry = zipIn.nextEntry ?: throw EOFException("Cannot find ${save_file_name}")
                    // Entries are scanned in order, and reaching the end without a match throws
                    // EOFException; it is not caught here and reaches doWork's catch through the
                    // render methods.
                    while (zipEntry.name != save_file_name) zipEntry = zipIn.nextEntry ?: throw EOFException("Cannot find ${save_file_name}")
                    ImageUtils.random.run {
                        // The stream is positioned at the matched entry; an exception while
                        // decoding is logged and turned into null.
                        try {
                            BitmapFactory.decodeStream(zipIn, null, BitmapFactory.Options().apply {  inPreferredConfig = Bitmap.Config.ARGB_8888  })
                        } catch (e: Exception) {
                            ThemeUtils.logError(e)
                            null
                        }
                    }
                }
            }
        }

        /**
         * Uses the icon pack's own tray when shapeName is "icon_mask_from_iconpack" and a pack is
         * given; otherwise it uses the drawable resource of that name in ImageUtils.context's
         * package. Any result is cropped with cropSquare384, and an empty name gives null.
         */
        private fun getTrayBitmap(iconPack: IIconPack?, shapeName: String): Bitmap? {
            val randomTrayBitmap = when {
                shapeName == "icon_mask_from_iconpack" && iconPack != null -> iconPack.tray
                shapeName.isNotEmpty() -> BitmapFactory.decodeResource(ImageUtils.context.resources, ImageUtils.context.resources.getIdentifier(shapeName, "drawable", ImageUtils.context.packageName))
                else -> null
            }?.let { ImageUtils.cropSquare384(it) }
            return randomTrayBitmap
        }

        /**
         * Finds "theme_appicon_save.json2" in the pack's save_data.zip, parses it with Gson into
         * PrefixedPreferences and loads an IconPackState from it with an empty prefix. A missing
         * file, missing entry or parse error is logged and gives null, which doWork turns into its
         * own abort.
         */
        private fun loadState(currentPack: String): IconPackState? {
            try {
                return File(context.filesDir, "theme_appicon/saved/${currentPack}/save_data.zip").inputStream().use { fis ->
                    ZipInputStream(fis).use { zipIn ->
                        val json_file_name = "theme_appicon_save.json2"
                        var zipEntry = zipIn.nextEntry ?: throw EOFException("Cannot find ${json_file_name}")
                        while (zipEntry.name != json_file_name) zipEntry = zipIn.nextEntry ?: throw EOFException("Cannot find ${json_file_name}")
                        // ZipInputStream ends its data at the current entry's boundary, so the
                        // reader sees only the JSON entry.
                        val reader = zipIn.bufferedReader(Charsets.UTF_8)
                        val cfg = Gson().fromJson(reader, PrefixedPreferences::class.java)
                        ThemeUtils.logInfo(cfg.get("themeParkVersion") as String?)
                        IconPackState().apply { load(cfg, "") }
                    }
                }
            } catch (e: Exception) {
                ThemeUtils.logError(e)
            }
            return null
        }

        /**
         * With a bitmap, binds to the theme service; in the onConnected callback it adds the icon
         * for the package, requests a configuration update and unbinds. The add therefore happens
         * in that callback rather than inside this call. With null, it sends an analytics error
         * event instead.
         */
        private fun addIcon(packageName: String, bitmap: Bitmap?) {
            bitmap?.let {
                AnalyticsLogger.sendCallerLog()
                ThemeServiceBinder(context).also { binder ->
                    binder.connect(object : ThemeServiceConnection() {
                        override fun onConnected(themeCenterService: IThemeManager) {
                            themeCenterService.addIconForThemePark(packageName, null, it)
                            themeCenterService.updateConfiguration(true)
                            binder.disconnect(this)
                            ThemeUtils.logInfo("addIcon :$packageName, bitmap: ${it}")
                        }
                    })
                }
            } ?: run {
                val paramsMap = HashMap<String, String?>().also {
                    it["package_name"] = packageName
                    // Frame 3 of the stack trace supplies the class and method reported as the
                    // location; with fewer than four frames only an error message is logged.
                    val stackTrace = Thread.currentThread().stackTrace
                    if(stackTrace.size >= 4) {
                        val className = stackTrace[3].className
                        // The simple class name is split at '$' so nested classes report the outer
                        // name, e.g. "a.b.MyReceiver$IconWorker" gives "MyReceiver".
                        val stackList = className.substring(className.lastIndexOf('.') + 1).split("\\$".toRegex())
                        it["location"] = stackList[0] + "_${stackTrace[3].methodName}"
                        AnalyticsLogger.sendLogWithDimensions(stackList[0], "error", it)

                    } else ThemeUtils.logErrorMessage("The length of stackList < 4")
                }
            }
        }

        /**
         * Turns the adaptive icon's layers into bitmaps, using the built-in empty mask when there
         * is no background, and renders with the adaptive scale and offset of the state's shape.
         * The monochrome layer is used only when both it and a tint exist; then the tinted
         * monochrome is drawn over the tray mask instead of the app's own foreground and
         * background.
         */
        private fun renderAdaptive(iconEditInfo: IconEditInfo, iconDrawable: AdaptiveIconDrawable): Bitmap? {
            val background: Bitmap? = if (iconDrawable.background != null) {
                IconPackUtil.getBitmapForAdaptiveIcon(iconDrawable.background)
            } else {
                ImageUtils.bitmapFromResource(R.drawable.icon_mask_empty)
            }
            val foreground: Bitmap? = if (iconDrawable.foreground != null) {
                IconPackUtil.getBitmapForAdaptiveIcon(iconDrawable.foreground)
            } else {
                null
            }
            val monoDrawable = if (iconDrawable.monochrome != null && iconEditInfo.monoChromeTint != null) {
                IconPackUtil.getBitmapForAdaptiveIcon(iconDrawable.monochrome!!, iconEditInfo.monoChromeTint)
            } else {
                null
            }
            // Without a saved maskUri a one-dot bitmap serves as the mask; with one, a getTray
            // exception propagates to doWork.
            val iconMask: Bitmap? = when {
                state.maskUri != null -> getTray(state.maskUri)
                else                   -> IconPackUtil.getOneDotBitmap()

            }
            iconEditInfo.also {
                it.isAdaptiveIcon = true
                it.inverseMask = true
                it.scale = state.shape.aScale
                it.posX  = state.shape.aPx
                it.posY  = state.shape.aPy

            }
            val isMonoTint = iconEditInfo.monoChromeTint != null && monoDrawable != null
            val iForg = if (isMonoTint) monoDrawable else foreground         // use tinted image
            val iBack = if (isMonoTint) iconMask else background        // use the mask as background
            return runBlocking { IconRenderer.instance.render(iconEditInfo, iForg, iBack, iconMask) }
        }

        /**
         * Crops the launcher icon to a square and renders it over the tray from getTray. A preset
         * matching this package and the shape name overrides the shape's default scale and
         * position, e.g. a preset with scale 0.8 replaces state.shape.scale. runBlocking makes the
         * worker thread wait for the result.
         */
        private fun renderNormal(iconEditInfo: IconEditInfo): Bitmap? {
            val bitmap = ImageUtils.cropSquare384(ImageUtils.drawableToBitmap(AppUtils.getAppIcon(AppUtils.appContext, packageName)))

            return runBlocking {
                val entry = IconPackUtil.findPreset(packageName, state.shape.name)
                entry?.let {
                    ThemeUtils.logInfo("${it.name} ${it.shape} ${it.scale} ${it.px} ${it.py} ${it.count}")
                }
                iconEditInfo.scale = if (entry != null) entry.scale else state.shape.scale
                iconEditInfo.posX = if (entry != null) entry.px else state.shape.pX
                iconEditInfo.posY = if (entry != null) entry.py else state.shape.pY

                IconRenderer.instance.render(iconEditInfo, bitmap, getTray(state.maskUri), null)
            }
        }

        /**
         * Prefers a drawable from an installed icon pack. Otherwise it copies icon color, tray
         * color, tint and shader settings from the state into a fresh IconEditInfo with mask scale
         * 1, and picks the adaptive or normal renderer by the app icon's type.
         */
        fun drawIcon(): Bitmap? {
            getIconFromIconPack().also { iconPackBitmap ->
                if (iconPackBitmap != null)
                    return iconPackBitmap
            }
            ThemeUtils.logInfo("generate icon.")

            state.also {
                ThemeUtils.logInfo(it.maskUri)
                val props = IconEditInfo()
                props.iconColor = it.iconColor
                props.maskScale = 1f
                props.maskColor = it.trayColor
                props.monoChromeTint = it.monoChromeTint
                props.shaderParams = it.shaderParams

                val iconDrawable = AppUtils.getAppIcon(context, packageName)
                return if (iconDrawable is AdaptiveIconDrawable)
                    renderAdaptive(props, iconDrawable)
                else
                    renderNormal(props)
            }
        }

        /**
         * Aborts with a logged exception when the package has no launcher activity, no icon
         * overlay is applied, no applied pack name is stored, the pack's state can't be read, or
         * the pack already has a custom icon for this package. Every path returns success, so
         * WorkManager does not retry.
         */
        override fun doWork(): Result {
            try {
                packageName = inputData.getString(PACKAGE_NAME)!!
                if (!checkActivity(packageName)) throw Exception("does not have ACTION_MAIN")
                if (!FrroUtil.iconApplied()) throw Exception("theme park icon directory is not existed.")

                applied = ThemeUtils.getStringPref(AppUtils.appContext, "applied_appicon")
                        ?: throw Exception("applied theme park icon pack is not existed.")
                state = loadState(applied) ?: throw Exception("Fail to read icon pack state.")
                // A null customList throws here and is caught like the other aborts.
                state.customList!!.firstOrNull{ it.packageName == packageName }?.let { throw Exception("the iconpack has $packageName already") }

                // Initialization must come before drawIcon, which renders through
                // IconRenderer.instance.
                IconRenderer.instance.initialize()
                // A null result is retried once, but an exception from the first attempt goes
                // straight to the catch without a retry. A second null still reaches addIcon,
                // which then sends the analytics error.
                val bitmap = drawIcon() ?: drawIcon().also { ThemeUtils.logErrorMessage("drawIcon  retry result: ${it != null}") }
                addIcon(packageName, bitmap)
                IconRenderer.instance.release()
            } catch (e: Exception) {
                ThemeUtils.logError(e)
            }
            return Result.success()
        }

        /**
         * True when the package has at least one activity matching ACTION_MAIN with
         * CATEGORY_LAUNCHER.
         */
        private fun checkActivity(packageName: String) : Boolean {
            val resolveIntent = Intent(Intent.ACTION_MAIN, null)
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            resolveIntent.setPackage(packageName)
            val resolveInfoList = context.packageManager.queryIntentActivities(resolveIntent, 0)
            return resolveInfoList.isNotEmpty()
        }

        companion object {
            private const val PACKAGE_NAME = "package_name"
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        ThemeUtils.logInfo(intent.action)

        if (intent.action == ACTION_EVENT_DELEGATE) {
            val data = intent.data
            // The data is a package URI such as "package:com.example.app", so the second part of
            // the split on ':' is the package name.
            val packageName = data?.toString()?.split(":")?.get(1)
            // Full removals arrive through the same delegated action, but only additions, as
            // reported in "action_origin", start icon work.
            if (intent.getStringExtra("action_origin") == Intent.ACTION_PACKAGE_ADDED && packageName != null) {
                // The key "package_name" matches IconWorker's PACKAGE_NAME constant.
                WorkManager.getInstance(context).enqueue(
                    OneTimeWorkRequest.Builder(IconWorker::class.java).setInputData(
                        Data.Builder().putString("package_name", packageName).build()
                    ).build()
                )
            }
        }

        if (intent.action == "com.samsung.intent.action.LAZY_BOOT_COMPLETE") {
            // Errors from the build check are logged so they don't escape onReceive.
            try {
                checkBuildVersion(context)
            } catch (e: Exception) {
                ThemeUtils.logError(e)
            }
        }
    }

    companion object {
        const val ACTION_EVENT_DELEGATE = "com.samsung.android.themedesigner.pending_intent"

        /**
         * Preference key for the last seen incremental build; it is used only as a preference key
         * here, not read as a system property.
         */
        val KEY_BUILD_VER = "ro.build.version"
        /**
         * Compares the stored build against ro.build.version.incremental. The first run only
         * records it, and a change queues WorkarroundWorker. The current value is written back in
         * every case, so the worker is queued once per change.
         */
        private fun checkBuildVersion(context: Context) {
            val preBuildVer = ThemeUtils.getStringPref(context, KEY_BUILD_VER)
            val currentVer = SemSystemProperties.get("ro.build.version.incremental")

            when {
                preBuildVer == null -> ThemeUtils.logInfo("last version is not existed. write current version : ${currentVer}")
                preBuildVer != currentVer -> {
                    ThemeUtils.logInfo("verion change: $preBuildVer -> $currentVer")
                    WorkManager.getInstance(context).enqueue(
                        OneTimeWorkRequest.Builder(WorkarroundWorker::class.java).build()
                    )
                }
                else -> ThemeUtils.logInfo("last verison and current version is same.")
            }
            ThemeUtils.putStringPref(context, KEY_BUILD_VER, currentVer)
        }

        fun registerPendingIntent(context: Context) {
            val mDelegationManager =
                context.getSystemService("semeventdelegator") as SemEventDelegationManager

            // Clearing earlier registrations keeps repeated calls from stacking delegations.
            mDelegationManager.unregisterAll()

            val intent = Intent(ACTION_EVENT_DELEGATE).apply {
                setClass(context, MyReceiver::class.java)
            }
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this intent and request
            // code 0; FLAG_MUTABLE lets the sender fill in data such as the package URI.
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)

            val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply {
                addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED)
                addDataScheme("package")
            }
            mDelegationManager.registerPendingIntent(filter, pendingIntent, 0, null)
            ThemeUtils.logInfo("registerPendingIntent done!!")

            // Ends with the same build check that the lazy boot broadcast runs.
            checkBuildVersion(context)
        }
    }
}
