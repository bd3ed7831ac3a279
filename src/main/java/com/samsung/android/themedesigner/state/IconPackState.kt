/*
 * IconPackState holds the shared styling for a theme's app icons: an optional source icon pack,
 * icon, tray and monochrome colours, a mask shape with its scale and offsets, shader parameters,
 * and customList, one editable entry per app. customList is built first, by
 * starInitThread/initCustomList or one of the import methods. Shape and colour changes then go
 * through updateMask and invalidateIcons, updateIcons copies the shared settings into each stale
 * entry, and updateUris writes changed entries to PNG files under workingDir. clearIconPack,
 * syncCustomList and updateIcons dereference customList with !!, so they need it built first.
 * Entries are processed in parallel streams, so updateIcon runs on several threads at once while
 * reading the shared fields. save and load persist everything under a key prefix.
 */
package com.samsung.android.themedesigner.state

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.AdaptiveIconDrawable
import android.net.Uri
import app.compose.linearMappingUnit
import app.ui.ImageUtils
import app.ui.PrefixedPreferences
import app.ui.ThemeSettings
import com.google.gson.reflect.TypeToken
import com.samsung.android.themedesigner.iconpack.BaseIconInfo
import com.samsung.android.themedesigner.iconpack.IconInfoSaveData
import com.samsung.android.themedesigner.iconpack.IconPack
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.iconpack.SamsungIconPack
import com.samsung.android.themedesigner.iconpack.ShaderParams
import com.samsung.android.themedesigner.iconpack.ThemeAppIconList
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeUtils.logDebug
import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import com.samsung.android.themedesigner.theme.ThemeUtils.logJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class IconPackState {
    /**
     * Appended to the parent prefix in save and load, so both must see the same value for the keys
     * to match.
     */
    var prefix: String = "IconPackState"
    var iconPackPkgName: String? = null
    var iconPackType: Int = -1  //0 3rd party icon pack, 1 samsung icon pack
    var iconColor: Int? = null
    var monoChromeTint : Int? = null //mainly for adaptive icon

    /**
     * Used to tint the mask bitmap in updateMask(Shape) and copied into every entry as maskColor.
     */
    var trayColor: Int? = null
     var customList: ArrayList<BaseIconInfo>? = null
     /**
      * String form of the scaled mask PNG; when null, adaptive icons fall back to the one-dot
      * mask.
      */
     var maskUri: String? = null
    var shape: Shape = EMPTY_SHAPE
    /**
     * Preset shapes: scale, pX and pY position non-adaptive icons, while aScale, aPx and aPy
     * position adaptive ones. Only the two star shapes have an adaptive scale other than 1. load
     * replaces this list when a saved one exists.
     */
    var shapeList = arrayListOf<Shape>(
        EMPTY_SHAPE,
        Shape("icon_mask_circle", 0.7762988F, 42.950623F, 42.950623F, 1.0F, 0.0F, 0.0F),
        ONEDOT_SHAPE,
        Shape("icon_mask_roundsquare", 0.8688326F, 25.184143F, 25.184143F, 1.0F, 0.0F, 0.0F),
        Shape("icon_mask_teardrop", 0.7762988F, 42.950623F, 42.950623F, 1.0F, 0.0F, 0.0F),
        Shape("icon_mask_clover", 0.7824965F, 41.76067F, 41.76067F, 1.0F,0.0F, 0.0F),
        Shape("icon_mask_roundrect", 0.806836F, 37.087486F, 37.087486F, 1.0F, 0.0F, 0.0F),
        Shape("icon_mask_hexagon", 0.75104904F, 47.79859F, 47.79859F,1.0F, 0.0F, 0.0F),
        Shape("icon_mask_rect2", 0.66825855F, 63.69436F, 63.69436F, 1.0F,0.0F, 0.0F),
        Shape("icon_mask_star", 0.5102267F, 99.95114F, 117.69522F, 0.76249534F, 45.600895F, 70.62459F),
        Shape("icon_mask_chat", 0.76358414F, 45.391846F, 45.391846F, 1.0F, 0.0F, 0.0F),
        Shape("icon_mask_star_12", 0.6253565F, 71.93156F, 71.93156F, 0.92718965F,13.979588F, 13.979588F)
    )
    var shaderParams: ShaderParams = ShaderParams.BasicParams()

    /**
     * Set by invalidateIcons and cleared by updateIcons, and persisted so a pending refresh
     * survives a reload.
     */
    var needToUpdateIcon: Boolean = false
    /**
     * Relative folder where generated icon and mask PNGs are written.
     */
    var workingDir: String = "theme_appicon/temp"
     /**
      * Not a data class, so two shapes with equal values are still different objects. It is stored
      * through the preferences map under the key "iconScale".
      */
     class Shape(val name: String, var scale: Float, var pX: Float, var pY: Float,
                      val aScale: Float, val aPx: Float, val aPy: Float) {
        companion object {
            /**
             * An empty name gives null. The two special names come from ThemeConfig; any other
             * name is looked up as a drawable resource. An unknown name yields id 0,
             * openRawResource then throws, and the catch returns null.
             */
            fun getBitmap(name: String): Bitmap? {
                return try {
                    if (name.isEmpty()) {
                        null
                    } else if (name == "icon_mask_from_iconpack")
                        ThemeConfig.getInstance().getBitmap("icon_mask_from_iconpack")
                    else if (name == CUSTOM_SHAPE)
                        ThemeConfig.getInstance().getBitmap(CUSTOM_SHAPE)
                    else {
                        val id = ImageUtils.context.resources.getIdentifier(
                            name,
                            "drawable",
                            ImageUtils.context.packageName
                        )
                        val inputStream = ImageUtils.context.resources.openRawResource(id)
                        BitmapFactory.decodeStream(inputStream)
                    }
                } catch (e: Exception) {
                    logError(e)
                    null
                }
            }
            /**
             * Finds the bounding box of the non-transparent pixels and turns it into a centred
             * square transform. Example: a 100x100 bitmap that is opaque over x 10..89 and y
             * 20..79 gives l=10, r=89, d=20, u=79, so w=79, h=59, s=59 and scale=0.59. The result
             * has scale 0.4425, aScale 0.59, aPx = 10 + 0.5*(79-59) = 20 and aPy = 20.
             */
            fun shapeFromBitmap(bitmap: Bitmap): Shape {
                logInfo("${bitmap.width} ${bitmap.height}")
                // bounds of the non-transparent area: left, right, top (d), bottom (u)
                var l = -1; var r = bitmap.width
                var d = -1; var u = bitmap.height

                // Stops at the first column from the left that contains any opaque pixel. If the
                // bitmap is fully transparent, l keeps its -1 sentinel.
                for (i in 0 until bitmap.width)
                {
                    for (j in 0 until bitmap.height)
                    {
                        if (Color.alpha(bitmap.getPixel(i, j)) != 0)
                        {
                            l = i
                            break;
                        }
                    }
                    if (l != -1) break;
                }
                for (i in bitmap.width - 1 downTo 0)
                {
                    for (j in 0 until bitmap.height)
                    {
                        if (Color.alpha(bitmap.getPixel(i, j)) != 0)
                        {
                            r = i
                            break;
                        }
                    }
                    if (r != bitmap.width) break;
                }

                // Row scans call getPixel(j, i) because i is now the row index.
                for (i in 0 until bitmap.height)
                {
                    for (j in 0 until bitmap.width)
                    {
                        if (Color.alpha(bitmap.getPixel(j, i)) != 0)
                        {
                            d = i
                            break;
                        }
                    }
                    if (d != -1) break;
                }

                for (i in bitmap.height - 1 downTo 0)
                {
                    for (j in 0 until bitmap.width)
                    {
                        if (Color.alpha(bitmap.getPixel(j, i)) != 0)
                        {
                            u = i
                            break;
                        }
                    }
                    if (u != bitmap.height) break;
                }

                logInfo("$l $r $d $u")
                // r and u are indexes of the last opaque column and row, so w and h are those
                // indexes minus l and d.
                var w = r - l
                var h = u - d
                // The shorter side is used so that a square of side s fits inside the box.
                var s = if (w < h) w else h
                var scale = s.toFloat() / bitmap.width
                val percent = 0.75f
                val pOff = s * percent
                val px = linearMappingUnit(w.toFloat(), pOff, 0.5f, l.toFloat())
                val py = linearMappingUnit(h.toFloat(), pOff, 0.5f, d.toFloat())

                // The adaptive offsets place the s-by-s square in the middle of the longer side of
                // the box.
                return Shape(CUSTOM_SHAPE, percent * scale , px, py, scale,l + 0.5f * (w - s), d + 0.5f * (h - s))
            }
        }
    }


    /**
     * Resets to the no-pack state and rebuilds every entry from its installed app icon. Each entry
     * is flagged as updated so that updateUris rewrites its PNG.
     */
    fun clearIconPack(activity: Context) {
        iconPackPkgName = null;
        maskUri = null
        trayColor = null
        iconColor = null
        monoChromeTint = null
        shaderParams = ShaderParams.BasicParams()
        iconPackType = -1
        shape = EMPTY_SHAPE
        customList!!.parallelStream().forEach {
            it.initWithAppIcon(activity, workingDir)
            it.iconEditInfo.updated = true
        }
    }

    /**
     * Linear scan that returns the first entry with that package name, or null when the list has
     * not been built.
     */
    fun find(name: String): BaseIconInfo? {
        if (customList == null) return null;
        for (it in customList!!) {
            if (name == it.packageName) {
                return it
            }
        }
        return null;
    }

    /**
     * Clears the colours but keeps the shape, mask and shader. It builds a fresh list from
     * ThemeAppIconList for "appicon" and looks each app up in the pack by class and package name.
     * A hit takes the pack's image and is flagged inIconPack, so updateIcon skips it later. A miss
     * is styled with the current settings. customList is replaced only after the loop finishes.
     */
    fun import3rdPartyIconPack(activity: Context, pkgName: String): IconPack {
        trayColor = null
        iconColor = null
        monoChromeTint = null
        iconPackPkgName = pkgName;
        iconPackType = 0

        val ip = IconPack(activity, pkgName)
        ip.load()
        val makeList = arrayListOf<BaseIconInfo>()
        makeList.addAll(ThemeAppIconList(activity, "appicon").list)

        makeList.parallelStream().forEach {
            val uri = ip.getImageUri(ip.getDrawableName(it.className, it.packageName), workingDir)
            logDebug("${it.packageName} ${uri.toString()}")
            if (uri != null) {
                it.init(uri)
                it.inIconPack(true)
            } else {
                updateIcon(activity, it)
            }
        }
        customList = makeList
        return ip
    }
    /**
     * Same flow as the third-party import, but the lookup uses the predefined icon name. Entries
     * of any other type get a null uri and are styled with the current settings.
     */
    fun importSamsungIconPack(activity: Context, pkgName: String) : SamsungIconPack {
        trayColor = null
        iconColor = null
        monoChromeTint = null
        iconPackPkgName = pkgName;
        iconPackType = 1
        val ip = SamsungIconPack(activity, pkgName,"")
        val makeList = arrayListOf<BaseIconInfo>()
        makeList.addAll(ThemeAppIconList(activity, "appicon").list)
        makeList.parallelStream().forEach {info ->
            val uri = if (info is ThemeAppIconList.PredefinedIconInfo) {
                ip.getImageUri(info.icName, workingDir)
            } else if (info is ThemeAppIconList.PredefinedIconInfo2) {
                ip.getImageUri(info.icName, workingDir)
            } else null
            logDebug("${info.packageName} ${uri.toString()}")
            if (uri != null) {
                info.init(uri)
                info.inIconPack(true)
            } else {
                updateIcon(activity, info)
            }
        }
        customList = makeList
        return ip
    }

    /**
     * Runs checkAdaptive on every entry in parallel before the list is copied into customList.
     */
    fun initCustomList(context: Context, targetPackage: String) {
        val list = ThemeAppIconList(context, targetPackage).list
        list.parallelStream().forEach {
            it.checkAdaptive(context)   //pre loading
        }

        customList = ArrayList(list)
    }

    // drops entries whose package is gone and prepares entries for newly found packages
    fun syncCustomList(context: Context, targetPackage: String) {
        val list = ThemeAppIconList(context, targetPackage).list
        // Keeps existing entries, with their edits, only if their package still appears in the
        // fresh list. Example: old {a, b} and fresh {b, c} keep {b}; c then becomes the single new
        // item, giving {b, c}.
        customList = ArrayList(customList!!.filter { info ->
            list.any { it.packageName == info.packageName }
        })
        val newItems = list.filter { info ->
            customList!!.firstOrNull { it.packageName == info.packageName } == null
        }
        // New entries are checked, styled and rendered to PNG before they are appended, so none of
        // them is added unrendered.
        newItems.parallelStream().forEach {
            logInfo("new Package: ${it.packageName}")
            it.checkAdaptive(context)
            updateIcon(context, it)
            updateUri(it)
        }
        customList!!.addAll(newItems)
        logInfo("Added ${newItems.size} items to customList")
    }

    /**
     * When the list is missing, it is built on an IO coroutine and the runnable then runs on that
     * background thread after a 500 ms delay. Otherwise the runnable runs at once on the caller's
     * thread, so it must handle either thread. If the build throws, the error is logged and the
     * runnable never runs.
     */
    fun starInitThread(activity: Context, runnable: Runnable) {
        if (customList == null) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    initCustomList(activity, "appicon")
                    delay(500)

                    runnable.run()
                } catch (e: Exception) {
                    logError(e)
                }
            }
        } else {
            runnable.run()
        }
    }

    /**
     * Restyles only entries that are not flagged as updated. After invalidateIcons, those are the
     * entries not taken from a pack.
     */
    fun updateIcons(context: Context) {
        customList!!.parallelStream().forEach {
            if (!it.iconEditInfo.updated) {
                updateIcon(context, it)
            }
        }

        needToUpdateIcon = false
    }

    fun updateMonochromeTint(color: Int?) {
        monoChromeTint = color;
    }

    /**
     * Every call writes a new PNG file. An entry without a bitmap is cleared instead.
     */
    fun updateUri(it: BaseIconInfo) {
        val bitmap = it.bitmap();
        if (bitmap != null) {
            val uri = savePng(bitmap)
            it.setUri(uri);
        } else {
            it.clear()
        }
    }

    /**
     * Does not reset the updated flag, so a later call writes the same entries again.
     */
    fun updateUris() {
        customList?.parallelStream()?.forEach {
            logInfo(it.packageName)
            if (it.iconEditInfo.updated) {
                updateUri(it)
            }
        }
    }

    /**
     * The bitmap goes through IconPackUtil.scaleBitmap with a 384 limit on both sides. The shape
     * is stored even when the bitmap is null. Icons are not restyled here; invalidateIcons and
     * updateIcons do that.
     */
    fun updateMask(bitmap: Bitmap?, s: Shape) {
        var img = bitmap;
        val maxSize = 384
        maskUri = if (img == null)
            null;
        else
            IconPackUtil.getImageUri(IconPackUtil.scaleBitmap(img, 1.0f, maxSize, maxSize), workingDir)?.toString()
        this.shape = s
    }

    /**
     * A shape with an empty name has no bitmap, so maskUri becomes null.
     */
    fun updateMask(s: Shape) {
        var bitmap = Shape.getBitmap(s.name)
        if (trayColor != null) {
            bitmap = ImageUtils.tintBitmap(bitmap, trayColor!!)
        }
        updateMask(bitmap, s)
    }

    /**
     * Entries from the pack keep their pack image. All other entries are marked stale for the next
     * updateIcons.
     */
    fun invalidateIcons() {
        customList?.forEach {
            if (!it.inIconPack()) {
                it.iconEditInfo.updated = false
            }
        }
        needToUpdateIcon = true
    }

    fun updateIcon(activity: Context, info: BaseIconInfo) {
        // Entries are initialised lazily from the app icon, even when they will be skipped below.
        if (!info.isEditInfoReady()) {
            info.initWithAppIcon(activity, workingDir)
        }
        val targetIconEditInfo = info.iconEditInfo
        if (info.inIconPack()) {    //ignore
            return;
        }

        targetIconEditInfo.iconColor = iconColor
        // The monochrome layer is redrawn only when a tint is set and differs from the entry's
        // tint. A null tint is just recorded.
        if (targetIconEditInfo.isAdaptiveIcon
            && targetIconEditInfo.monoChromeTint != monoChromeTint && monoChromeTint !=null
        ) {
            info.updateMonoImg(activity, monoChromeTint!!, workingDir)
        }
        targetIconEditInfo.monoChromeTint = monoChromeTint;

        targetIconEditInfo.maskScale = 1.0f
        targetIconEditInfo.maskColor = trayColor
        targetIconEditInfo.shaderParams = shaderParams
        // Adaptive icons use the adaptive transform and the mask as maskImg. With no mask, they
        // get the one-dot mask and its name whatever the current shape is.
        if (targetIconEditInfo.isAdaptiveIcon) {
            targetIconEditInfo.scale = shape.aScale
            targetIconEditInfo.posX = shape.aPx
            targetIconEditInfo.posY = shape.aPy
            targetIconEditInfo.maskImg = maskUri ?: IconPackUtil.oneDotMask?.toString()
            targetIconEditInfo.maskName = if (maskUri == null) "icon_mask_onedot" else shape.name
        } else {
            // A per-package preset for the current shape is looked up only when the app icon is
            // not an AdaptiveIconDrawable. runBlocking holds the calling stream thread until it
            // returns. Each preset field falls back to the shape's value.
            val preset =
                if (info.getAppIcon(activity) is AdaptiveIconDrawable) null
                else runBlocking { IconPackUtil.findPreset(info.packageName, shape.name) }

            if (preset != null) {
                logInfo("preset found: ${preset.name} ${preset.shape} ${preset.scale} ${preset.px} ${preset.py} ${preset.count}")
            }

            targetIconEditInfo.scale = preset?.scale ?: shape.scale
            targetIconEditInfo.posX = preset?.px ?: shape.pX
            targetIconEditInfo.posY = preset?.py ?: shape.pY
            // For non-adaptive icons the mask goes into bgImg rather than maskImg.
            targetIconEditInfo.bgImg = maskUri
            targetIconEditInfo.maskName = shape.name
        }

        targetIconEditInfo.updated = true
    }


    fun loadFromFile(context: Context) {
        load(ThemeSettings().load(context, STATE_FILE), "")
    }

    /**
     * Reads keys under parentPrefix + prefix; the key names must match those written by save.
     */
    fun load(map: PrefixedPreferences, parentPrefix: String) {
        map.prefix = parentPrefix + prefix;

        iconPackPkgName = map.getString("iconPackPkgName")
        // A missing value keeps the current type.
        iconPackType = map.getIntOrDefault("iconPackType", iconPackType)!!

        val listType = object : TypeToken<List<IconInfoSaveData>>() {}.type
        val rawList = map.getGeneric("customList", listType)
        rawList?.let {
            // customList is replaced only when a saved list exists. Entries whose iconInfo()
            // returns null are dropped.
            customList = (it as List<IconInfoSaveData>).mapNotNull { data -> data.iconInfo() }.toCollection(ArrayList())
        }

        logJson(customList?.map { it.packageName })

        trayColor = map.getInt("trayColor");
        iconColor = map.getInt("iconColor")
        monoChromeTint = map.getInt("monoChromeTint");
        workingDir = map.getString("workingDir") ?: workingDir;
        maskUri = map.getString("maskUri")
        // When no shape was saved, a new empty shape is created instead of reusing the EMPTY_SHAPE
        // instance.
        shape = map.getAs("iconScale", Shape::class.java) ?: Shape("", 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F)
        needToUpdateIcon = map.getBooleanOrFalse("needToUpdateIcon")
        shaderParams = ShaderParams.deserialize(map.getString("shaderParamStr"))

        val listTyped = object : TypeToken<ArrayList<Shape>>() {}.type
        (map.getGeneric("shapeList", listTyped) as ArrayList<Shape>?)?.let {
            shapeList = it
        }
    }

    /**
     * Returns null while customList is not built.
     */
    private fun saveCustomList(): List<IconInfoSaveData>? {
        return customList?.map { it.getSaveData() }
    }

    fun saveToFile(context: Context) {
        val settings = ThemeSettings();
        save(settings.settings, "")

        settings.save(context, STATE_FILE)
    }

    /**
     * Mirror of load; every key written here is read there under the same prefix.
     */
    fun save(map: PrefixedPreferences, parentPrefix: String): PrefixedPreferences {
        map.prefix = parentPrefix + prefix;

        map.putValue("iconPackPkgName", iconPackPkgName)
        map.putValue("iconPackType", iconPackType)

        map.putValue("trayColor", trayColor)
        map.putValue("iconColor", iconColor)
        map.putValue("monoChromeTint", monoChromeTint)

        map.putValue("workingDir", workingDir)
        map.putValue("maskUri", maskUri)
        map.putValue("iconScale", shape)
        map.putValue("needToUpdateIcon", needToUpdateIcon)
        map.putValue("shapeList", shapeList)
        map.putValue("shaderParamStr", shaderParams.serialize())

        map.putValue("customList", saveCustomList());
        return map
    }

    fun savePng(bitmap : Bitmap) : Uri {
        return ImageUtils.saveAsPng(bitmap, ImageUtils.createTempImageFile(workingDir, "png"))
    }


    companion object {
        /**
         * Used both as the custom shape's name and as the key for its bitmap in ThemeConfig.
         */
        const val CUSTOM_SHAPE = "custom_shape"
        const val STATE_FILE = "icon_pack_state.json"
        /**
         * Identity transform with no mask; it is the default and reset value.
         */
        val EMPTY_SHAPE: Shape = Shape("", 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F)
        val ONEDOT_SHAPE: Shape = Shape("icon_mask_onedot", 0.7280422F, 52.2159F, 52.2159F, 1.0F, 0.0F, 0.0F)
    }

}
