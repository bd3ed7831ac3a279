/*
 * Lets the user pick a main color, derive day and night colors for the Good Lock package from it,
 * and send them to a theme service as an overlay. GoodLockCustom connects image views in a layout
 * binding to color pickers. Each ColorCircle starts from the value that the target package
 * currently resolves for its resource. Pressing Apply builds a GoodLockCustomTask, adds one entry
 * per circle, writes the entries as JSON behind a content URI, and asks the bound theme manager to
 * apply them. When no main color is set, Apply removes the overlay instead. save and restore keep
 * the choices in a store keyed by resource name plus night flag.
 */
package com.samsung.android.themedesigner.frro

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.google.gson.GsonBuilder
import com.samsung.android.themedesigner.ColorPickerDialogFragment
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.databinding.GoodlockCustomLayoutBinding
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.theme.TonalPalette
import com.samsung.android.thememanager.IThemeManager
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtil
import app.ui.OverlaySaveStore
import app.ui.ThemeServiceConnection
import app.ui.ThemeServiceBinder
import java.io.File
import java.io.FileOutputStream
import java.util.function.Consumer

class GoodLockCustom(val activity: FragmentActivity,
                     val root: GoodlockCustomLayoutBinding) {

    /**
     * Binds one ImageView to one color resource name of the target package, for either day or
     * night. Its color is read in init, so building the circle throws if the package or the
     * resource cannot be found.
     */
    inner class ColorCircle(val view:ImageView, val name: String, val night:Boolean=false) {
        /**
         * Placeholder only, because init replaces it through loadColor before anything reads it.
         */
        var currentColor: Int = -1

        init {
            loadColor()
            updateColor()
            // A picked color changes only this circle; the main color and the other circles keep
            // their values.
            view.setOnClickListener {
                ColorPickerDialogFragment.showColorPicker(
                    activity,
                    currentColor,
                ) { color: Int ->
                    currentColor = color
                    updateColor()
                }
            }
        }

        fun loadColor() {
            currentColor = getColor(view.context, GoodLockCustomTask.TARGET_PACKAGE, name, night)
        }

        fun setColor(color: Int) {
            currentColor = color
            updateColor()
        }

        fun updateColor() {
            view.backgroundTintList = ColorStateList.valueOf(currentColor)
            // The icon contrasts with the fill: white on colors that AppUtil.isDarkColor reports
            // as dark, black otherwise.
            view.imageTintList = ColorStateList.valueOf(if (AppUtil.isDarkColor(currentColor)) Color.WHITE else Color.BLACK)
        }
    }

    /**
     * A null color means no custom color is chosen. The circle is then drawn as an outline only,
     * the custom layout is hidden, and applyFrro removes the overlay instead of applying one.
     */
    inner class MainColorCircle(val view: ImageView) {
        var currentColor: Int?=null

        init {
            updateColor()
            view.setOnClickListener {
                // The picker starts on red while no main color has been chosen.
                ColorPickerDialogFragment.showColorPicker(
                    activity,
                    currentColor?:Color.RED,
                ) { color: Int? ->
                    currentColor = color
                    updateColor()
                    // Choosing a main color overwrites all eight detail circles, so any manual
                    // edits made earlier are lost.
                    updateCustomLayoutColor(currentColor!!)
                }
            }
        }

        fun setColor(color: Int?) {
            currentColor = color
            updateColor()
        }

        fun updateColor() {
            view.setBackgroundResource(if(currentColor==null) R.drawable.oval_stroke_only else R.drawable.oval)
            view.backgroundTintList = currentColor?.let { ColorStateList.valueOf(it) }

            // Animates the custom layout appearing or disappearing across the whole root view.
            TransitionManager.beginDelayedTransition(root.root)
            root.customLayout.visibility = if(currentColor!=null) View.VISIBLE else View.GONE
        }
    }

    /**
     * Initializers run in declaration order, and each ColorCircle queries the target package while
     * it is being constructed, so creating GoodLockCustom already performs eight resource lookups.
     */
    val mainColorCircle = MainColorCircle(root.mainColor)
    val bg = ColorCircle(root.bgColor, "colorBg")
    val content = ColorCircle(root.surfaceColor, "colorContent")
    val title = ColorCircle(root.onBackground, "colorTitle")
    val subTitle = ColorCircle(root.subTitle, "colorSubTitle")

    val bgNight = ColorCircle(root.bgColorNight, "colorBg", true)
    val contentNight = ColorCircle(root.surfaceColorNight, "colorContent", true)
    val titleNight = ColorCircle(root.onBackgroundNight, "colorTitle", true)
    val subTitleNight = ColorCircle(root.subTitleNight, "colorSubTitle", true)
    /**
     * applyFrro, save and restore all walk this list. Each name appears twice and only the night
     * flag tells the pair apart.
     */
    val circles = arrayListOf(bg, content, title, subTitle, bgNight, contentNight, titleNight, subTitleNight)

    init {
        root.apply.setOnClickListener {
            applyFrro()
        }
    }

    private fun applyFrro() {
        AnalyticsLogger.sendCallerLog()

        val context = root.apply.context
        // A new task is created on every click, so overlay entries never pile up across clicks.
        val task = GoodLockCustomTask(context)

        if(mainColorCircle.currentColor==null) {
            task.unapplyFrro()
        }
        else {
            circles.forEach {
                // Each entry uses the prefixed resource name, the same value 28 for every circle,
                // and the qualifier "night" for night circles or null for the default.
                task.overlay.add("${FrroUtil.RESNAME_PREFIX_COLOR}${it.name}",
                    28,
                    if(it.night) "night" else null,
                    it.currentColor)
            }
            task.applyFrro()
        }
    }

    /**
     * Converts the color to HSV and builds two TonalPalettes from it, with arguments 6 and 1. Day
     * circles take indexes 5, 4 and 12 from the first palette, and night circles take the same
     * indexes from the second. Title and subtitle always receive the same color.
     */
    private fun updateCustomLayoutColor(color: Int) {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        val slc = TonalPalette(hsv, 6)
        val dc = TonalPalette(hsv, 1)

        this.bg.setColor(slc.colors[5])
        this.content.setColor(slc.colors[4])
        this.title.setColor(slc.colors[12])
        this.subTitle.setColor(slc.colors[12])

        this.bgNight.setColor(dc.colors[5])
        this.contentNight.setColor(dc.colors[4])
        this.titleNight.setColor(dc.colors[12])
        this.subTitleNight.setColor(dc.colors[12])
    }

    /**
     * The keys match save: "main", plus each name joined to its night flag, for example "colorBg"
     * + true gives "colorBgtrue". The main color may come back null, which hides the custom
     * layout.
     */
    fun restore() {
        val saveData = OverlaySaveStore().load(activity, SAVE_FILE_NAME)
        this.mainColorCircle.setColor(saveData.getInt("main"))
        circles.forEach { c ->
            val color = saveData.getInt(c.name + c.night)!!
            c.setColor(color)
        }
    }

    fun save() {
        val osd = OverlaySaveStore()
        // The main color is stored even when it is null, so restore can bring back the "no custom
        // color" state.
        osd.data.putValue("main", this.mainColorCircle.currentColor)
        circles.forEach { c ->
            osd.data.putValue(c.name + c.night, c.currentColor)
        }
        osd.save(activity, SAVE_FILE_NAME)
    }

    companion object {
        const val SAVE_FILE_NAME = "goodlock_custom_save.json2"

        /**
         * Keeps every uiMode bit except the night bits.
         */
        val clearMask = Configuration.UI_MODE_NIGHT_MASK.inv()

        // Resolves a color resource of another package for the requested day/night mode.
        fun getColor(context: Context, pkg:String, name:String, night:Boolean=false) :Int {
            val conf = context.resources.configuration
            val uiMode = conf.uiMode
            // Keeps the other uiMode bits and sets the night bits to YES or NO. This changes the
            // context's own configuration object, which the finally block restores even if the
            // lookup throws.
            conf.uiMode = clearMask and uiMode or (if (night) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO)

            try {
                val appInfo = context.packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA)
                val res = context.packageManager.getResourcesForApplication(appInfo, conf)
                val id = res.getIdentifier(name, "color", pkg)
                // A missing resource raises an exception, so callers never receive a fallback
                // color.
                if(id <= 0)
                    throw Exception("cannot fine idendifier for $name")

                val color = res.getColor(id, null)
                return color
            } finally {
                conf.uiMode = uiMode
            }
        }
    }

    /**
     * Callers add entries to overlay, then call applyFrro. Each operation binds the theme service,
     * makes one call, disconnects and runs the completion listener. The optional listeners have to
     * be set through the chaining setters before the operation starts.
     */
    class GoodLockCustomTask(val context: Context) {
        var onCompleteListener: Runnable?=null
        var onProgressListener: Consumer<String>? = null
        val overlay = FrroUtil.Overlay()

        fun onComplete(function: Runnable) : GoodLockCustomTask {
            this.onCompleteListener = function
            return this
        }

        fun onProgress(callback: Consumer<String>) : GoodLockCustomTask {
            this.onProgressListener = callback
            return this
        }

        /**
         * Serializes a list holding this single overlay to overlaylist.json in the app's files
         * directory, replacing the previous file each time. It returns a content URI and grants
         * the theme center package read access to it.
         */
        private fun generateData() : Uri {
            this.overlay.name = NAME
            overlay.targetPackage = TARGET_PACKAGE
            val list = arrayListOf(overlay)

            val overlaySpecFilePath = "overlaylist.json"
            val f = File(context.getFilesDir(), overlaySpecFilePath)
            val json = GsonBuilder().create().toJson(list)
            FileOutputStream(f).use {
                it.write(json.toByteArray())
            }

            ThemeUtils.logInfo("saved ")
            val uri = FileProvider.getUriForFile(context, "com.samsung.android.themedesigner.provider", f)
            context.grantUriPermission("com.samsung.android.themecenter", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return uri
        }

        fun applyFrro() {
            val uri = generateData()
            uri.toString()
            // Progress is reported before the service is bound, so "Applying..." appears while the
            // connection is still pending.
            onProgressListener?.accept("Applying...")
            val connector = ThemeServiceBinder(context)
            val listener: ThemeServiceConnection = object : ThemeServiceConnection() {
                override
                fun onConnected(manager: IThemeManager) {
                    try {
                        manager!!.applyWallpaperThemeOverlay(uri)
                    }
                    catch (e:Exception) {
                        // After an error the listener shows "Error...", but the disconnect and the
                        // completion listener still run.
                        onProgressListener?.accept("Error...")
                        ThemeUtils.logError(e)
                    }

                    connector.disconnect(this)
                    onCompleteListener?.run()
                }
            }

            connector.connect(listener)
        }

        fun unapplyFrro() {
            onProgressListener?.accept("unapplying...")
            val connector = ThemeServiceBinder(context)
            val listener: ThemeServiceConnection = object : ThemeServiceConnection() {
                override
                fun onConnected(themeCenter: IThemeManager) {
                    // Removes the overlay by NAME, the same name that generateData assigns when
                    // applying.
                    themeCenter!!.removeWallpaperThemeOverlay(NAME)
                    connector.disconnect(this)
                    onCompleteListener?.run()
                }
            }

            connector.connect(listener)
        }

        /**
         * Only logs the overlay names that start with the given prefix. It changes nothing and
         * sends no progress messages.
         */
        fun checkFrro() {
            val connector = ThemeServiceBinder(context)
            val listener: ThemeServiceConnection = object : ThemeServiceConnection() {
                override
                fun onConnected(manager: IThemeManager) {
                    try {
                        val slots = manager.getThemeParkOverlayNames("ThemePark_")
                        ThemeUtils.logJson(slots)
                    }
                    catch(e:Exception){
                        ThemeUtils.logError(e)
                    }
                    connector.disconnect(this)
                    onCompleteListener?.run()
                }
            }

            connector.connect(listener)
        }

        companion object {
            /**
             * The same package serves both as the source of default colors in getColor and as the
             * overlay's target.
             */
            val TARGET_PACKAGE = "com.samsung.android.goodlock"
            val NAME = "goodlock_custom"
        }
    }
}
