/*
 * Builds the data another package reads to apply a theme: a JSON template with colour roles and a
 * palette, and a JSON list of resource overlays. applyFrro copies the current template items,
 * merges per-uid light and dark values through applyOverride, writes template.json and shares it
 * through a FileProvider URI. applyOverlayFrro turns one overlay package's properties into an
 * Overlay via createOverlay, addResources and writeModular, then writes overlaylist.json the same
 * way. Both paths switch the global ThemeConfig between light and dark mode to read each mode's
 * values, then set the mode back. handleResourceMap and its onMatch, onOriginal and onMatchEnd
 * callbacks share lightIndex and darkIndex, so they must run within a single parse.
 */
package com.samsung.android.themedesigner.frro

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.theme.ThemeColorRole
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeUtils as ThemeLog
import com.samsung.android.themedesigner.theme.TemplateManager
import theme.config.AppEntry
import theme.config.TemplateItemValue
import theme.config.ThemeProperty
import app.ui.ThemeUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.roundToInt
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object FrroUtil {

    /**
     * Shared Gson instance, used only to copy the template list in applyFrro by serialising it and
     * parsing it back.
     */
    val gson = Gson()

    /**
     * These prefixes are joined to a bare key to form the "type/name" resource names stored in
     * Overlay.resNameList, e.g. "color/" + "accent" gives "color/accent".
     */
    val RESNAME_PREFIX_COLOR = "color/"

    val RESNAME_PREFIX_BOOL = "bool/"
    val RESNAME_PREFIX_INTEGER = "integer/"
    val RESNAME_PREFIX_STRING = "string/"
    val RESNAME_PREFIX_DRAWABLE = "drawable/"

    /**
     * Root object written to template.json; Gson stores colorTypes under the key "color-template",
     * and the other fields under their own names.
     */
    class FullTheme(
        val template: List<TemplateManager.Item>,
        @SerializedName("color-template")
        val colorTypes: List<ColorType>,
        val wallpaperColors: List<Int>
    )

    /**
     * One colour role with its light and dark colours as hex strings; applyFrro fills only the
     * first three fields, so the gray fields are serialised as absent.
     */
    class ColorType(
        val name: String,
        val colorLight: String,
        val colorDark: String,
        val colorLightGray: String? = null,
        val colorDarkGray: String? = null
    )

    /**
     * Flat, column-wise list of resource entries: for each entry i, resNameList[i], typeList[i],
     * configurationList[i] and valueList[i] belong together, so every writer must append to all
     * four. stringList is not parallel to them; string and drawable entries store an index into it
     * as their value.
     */
    class Overlay {
        var name = ""
        var targetPackage = ""
        var resNameList = arrayListOf<String>()
        var typeList = arrayListOf<Int>()
        var valueList = arrayListOf<Int>()
        /**
         * Null marks an entry for the default (light) configuration; addResources passes "night"
         * for the dark pass.
         */
        var configurationList = arrayListOf<String?>()
        var stringList = arrayListOf<String>()

        /**
         * Appends one entry to the four parallel lists; stringList is left alone, so this suits
         * only values that fit in an Int.
         */
        fun add(
            name: String,
            type: Int,
            config: String?,
            value: Int,
        ) {
            resNameList.add(name)
            typeList.add(type)
            configurationList.add(config)
            valueList.add(value)
        }

        fun debug() {
            val debugLog = resNameList.mapIndexed { index, resName ->
                "$resName, t: ${typeList[index]}, c: ${configurationList[index]}, v: ${ThemeUtils.colorToHex(valueList[index])}"
            }
        }
    }

    /**
     * Holds one fixed colour entry; applyOverlayFrro adds it under the name "dummy" with target
     * "android" for one attribute on newer platform versions.
     */
    private fun createDummyOverlay(): Overlay {
        val overlay = Overlay()

        overlay.add(
            RESNAME_PREFIX_COLOR + "sem_index_scroll_preview_text_color",
            28,
            null,
            Color.parseColor("#fafaff")
        )

        return overlay
    }

    /**
     * Fills the overlay in two passes, light first and then "night", so each key's light entry
     * always comes before its dark entry in the lists; onMatch relies on that order to tell them
     * apart. The resource_map step runs last so it can copy values already added.
     */
    private fun createOverlay(context: Context, pkg: AppEntry): Overlay {
        val originalLight = ThemeConfig.getInstance().isLightMode()

        val overlay = Overlay()

        // Stores a random hex string as the selected key before the values are read.
        ThemeConfig.getInstance().selectedKey = ThemeUtils.colorToHex(ThemeUtils.random.nextInt(Int.MAX_VALUE))
        ThemeConfig.getInstance().setLightMode2(true)
        addResources(pkg, context, overlay, null)
        ThemeConfig.getInstance().setLightMode2(false)
        addResources(pkg, context, overlay, "night")

        // Restore mode
        ThemeConfig.getInstance().setLightMode2(originalLight)


        // Reads the target package's xml resource named resource_map; if it is missing or cannot
        // be parsed, the error is only logged and the overlay is returned without the copied
        // entries.
        try {
            val packageName = pkg.packageName
            val otherPkgContext = context.packageManager.getResourcesForApplication(packageName)
            val xmlId = otherPkgContext.getIdentifier("resource_map", "xml", packageName)
            val parser = otherPkgContext.getXml(xmlId)
            handleResourceMap(parser, overlay)
        } catch (ex: Exception) {
            ThemeLog.logErrorMessage(ex.message)
        }

        return overlay
    }

    /**
     * Gathers this pass's values by type into maps, then appends them to the overlay grouped as
     * colours, integers, bools, strings and drawables, all tagged with the same configuration.
     * Because the maps are HashMaps, the order of entries within each group is not fixed.
     */
    private fun addResources(pkg: AppEntry, context: Context, overlay: Overlay, configuration: String?) {
        val colorList = hashMapOf<String, Int>()
        val integerList = hashMapOf<String, Int>()
        val boolList = hashMapOf<String, Boolean>()
        val stringList = hashMapOf<String, String>()
        val imageList = hashMapOf<String, Uri>()

        writeModular(pkg.properties, colorList, integerList, boolList, stringList, imageList)

        colorList.forEach {
            overlay.add(
                RESNAME_PREFIX_COLOR + it.key,
                28,
                configuration,
                it.value
            )
        }
        integerList.forEach {
            overlay.add(
                RESNAME_PREFIX_INTEGER + it.key,
                16,
                configuration,
                it.value
            )
        }
        boolList.forEach {
            overlay.add(
                RESNAME_PREFIX_BOOL + it.key,
                18,
                configuration,
                if (it.value) 1 else 0
            )
        }
        // String and drawable values point at their index in stringList
        stringList.forEach {
            overlay.resNameList.add(RESNAME_PREFIX_STRING + it.key)
            overlay.typeList.add(3)
            overlay.configurationList.add(configuration)
            overlay.stringList.add(it.value)
            // The value is the index of the string just added; for example, with two strings
            // already present, the new one lands at index 2 and valueList gets 2.
            overlay.valueList.add(overlay.stringList.size - 1)
        }
        imageList.forEach {
            // Grants the receiving package read access to each image URI before it is stored as a
            // string.
            context.grantUriPermission("com.samsung.android.themecenter", it.value, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            overlay.resNameList.add(RESNAME_PREFIX_DRAWABLE + it.key)
            overlay.typeList.add(0)
            overlay.configurationList.add(configuration)
            overlay.stringList.add(it.value.toString())
            overlay.valueList.add(overlay.stringList.size - 1)
        }
    }

    /**
     * Indexes of the first and second resNameList entries matching the current match tag; -1 means
     * none found yet. onMatchEnd resets both to -1.
     */
    private var lightIndex = -1
    private var darkIndex = -1

    /**
     * Scans the whole list and keeps only the first two hits. Example: entries ["color/a" (light),
     * "color/b" (light), "color/a" (night)] with match "a" give lightIndex 0 and darkIndex 2.
     */
    private fun onMatch(match: String, overlay: Overlay) {
        val colorPrefix = RESNAME_PREFIX_COLOR + match

        overlay.resNameList.forEachIndexed { index, item ->
            if (item == colorPrefix) {
                if (lightIndex == -1) {
                    lightIndex = index
                } else if (darkIndex == -1) {
                    darkIndex = index
                }
            }
        }

        ThemeLog.logInfo("$match: $lightIndex, $darkIndex")
    }

    /**
     * Clears the indexes at the end of each match element so the next element starts fresh.
     */
    private fun onMatchEnd() {
        lightIndex = -1
        darkIndex = -1

        ThemeLog.logInfo("")
    }

    /**
     * Adds the original name as a new colour entry that copies the matched light value and
     * configuration, then the dark ones. It needs both indexes set; when no entry matched it adds
     * nothing.
     */
    private fun onOriginal(original: String, overlay: Overlay) {
        if (lightIndex == -1) return
        ThemeLog.logInfo(original)

        overlay.add(
            RESNAME_PREFIX_COLOR + original,
            28,
            overlay.configurationList[lightIndex],
            overlay.valueList[lightIndex]
        )
        overlay.add(
            RESNAME_PREFIX_COLOR + original,
            28,
            overlay.configurationList[darkIndex],
            overlay.valueList[darkIndex]
        )
    }

    /**
     * Turns each property into one or more map entries: destAttribName is split on commas, blank
     * names are dropped and the rest trimmed, so "a, b" fills keys "a" and "b" with the same
     * value. A later property writing the same key replaces the earlier value, and properties
     * whose template value is null are skipped.
     */
    private fun writeModular(
        uidList: List<ThemeProperty>,
        colorList: HashMap<String, Int>,
        integerList: HashMap<String, Int>,
        boolList: HashMap<String, Boolean>,
        stringList: HashMap<String, String>,
        imageList: HashMap<String, Uri>,
    ) {
        val templateManager = TemplateManager.getInstance()

        uidList.forEach {
            val uid = it.uid
            val destAttribName = it.destAttribName
            if (destAttribName.isNullOrEmpty()) {
                return@forEach
            }
            // Properties whose valueType matches none of the branches below add nothing.
            val resNames = destAttribName.split(",")

            when (it.valueType) {
                TemplateItemValue.VT_COLOR_RGB -> {
                    val value = templateManager.getColor(uid)

                    if (value != null) {
                        var color = value.toInt()
                        val opacityText = it.opacity
                        if (!opacityText.isNullOrEmpty() && opacityText.length > 0) {
                            // Opacity is a percentage that scales the colour's existing alpha; for
                            // an opaque colour with opacity "50", 255 × 0.5 = 127.5 rounds to
                            // alpha 128.
                            val opacity = opacityText.toInt() / 100.0f
                            val context = ThemeUtils.appContext
                            val a = (Color.alpha(color) * opacity).roundToInt()
                            val r = Color.red(color)
                            val g = Color.green(color)
                            val b = Color.blue(color)
                            color = Color.argb(a, r, g, b)
                        }
                        resNames.filter { resName -> resName.isNotBlank() }
                            .forEach { resName -> colorList[resName.trim()] = color }
                    }
                }

                TemplateItemValue.VT_BOOLEAN -> {
                    val value = templateManager.getBoolean(uid)
                    if (value != null) {
                        resNames.filter { resName -> resName.isNotBlank() }
                            .forEach { resName -> boolList[resName.trim()] = value }
                    }
                }

                TemplateItemValue.VT_INTEGER -> {
                    val value = templateManager.getInteger(uid)
                    if (value != null) {
                        val i = value.toInt()

                        resNames.filter { resName -> resName.isNotBlank() }
                            .forEach { resName -> integerList[resName.trim()] = i }
                    }
                }

                TemplateItemValue.VT_IMAGE -> {
                    val value = templateManager.getImage(uid)


                    if (value != null) {
                        val imageStr = value.toString()


                        resNames.filter { resName -> resName.isNotBlank() }
                            .forEach { resName -> imageList[resName.trim()] = value }

                    }
                }

                TemplateItemValue.VT_STRING -> {
                    val value = templateManager.getString(uid)
                    if (value != null) {
                        resNames.filter { resName -> resName.isNotBlank() }
                            .forEach { resName -> stringList[resName.trim()] = value }
                    }
                }
            }
        }

    }

    /**
     * Filters the template to items with a non-empty theme, merges the overrides, adds colour
     * roles and a palette, and writes the result to a file shared with the receiving package.
     */
    fun applyFrro(context: Context): Uri {
        val symbolList = TemplateManager.getInstance()
            .getTemplate()
            .filter { it.theme.isNotEmpty() }
        val symbolListString = gson.toJson(symbolList)
        // Serialising and parsing back creates new Item objects, so applyOverride's edits to
        // themes do not touch the items held by TemplateManager.
        val arrTemplate: List<TemplateManager.Item> = gson.fromJson(
            symbolListString,
            object : TypeToken<List<TemplateManager.Item>>() {}.type
        )
        val symbolList3 = ArrayList(arrTemplate)

        val originalLightMode = ThemeConfig.getInstance().isLightMode()

        // applyOverride leaves the config in dark mode, so the saved mode is restored right after.
        applyOverride(context, symbolList3)

        ThemeConfig.getInstance().setLightMode2(originalLightMode)

        val colors = ThemeConfig.getInstance().lightTheme.palette.palette.flatMap {
            it.toList()
        }

        // Nudge the blue channel by 0 or 1
        val mutatedColors =  colors.map {
            val blue = Color.blue(it)
            val offset = listOf(0, 1).random()
            // coerceIn keeps the channel in range; blue 255 with offset 1 gives 256, clamped to
            // 255. Color.rgb also resets alpha to fully opaque.
            val mutatedBlue = (blue + offset).coerceIn(0, 255)

            Color.rgb(Color.red(it), Color.green(it), mutatedBlue)
        }

        // Each role's colour is read by its priority from both the light and dark theme and stored
        // as hex under the role's key.
        val colorTypes = listOf(
            ThemeColorRole.BACKGROUND,
            ThemeColorRole.ON_BACKGROUND,
            ThemeColorRole.SURFACE,
            ThemeColorRole.ON_SURFACE,
            ThemeColorRole.PRIMARY,
            ThemeColorRole.ON_PRIMARY,
            ThemeColorRole.SECONDARY,
            ThemeColorRole.ON_SECONDARY,
            ThemeColorRole.ERROR,
            ThemeColorRole.HIGHLIGHT
        ).map {
            ColorType(
                it.key,
                ThemeUtils.colorToHex(ThemeConfig.getInstance().lightTheme.getColor(it.priority)),
                ThemeUtils.colorToHex(ThemeConfig.getInstance().darkTheme.getColor(it.priority))
            )
        }

        val fullTheme = FullTheme(
            symbolList3,
            colorTypes,
            mutatedColors
        )

        ThemeLog.logJson(fullTheme)

        // Writes into the app's files directory, replacing any earlier template.json.
        val dstFile = File(context.filesDir, "template.json")
        val templateJson = GsonBuilder().create().toJson(fullTheme)

        dstFile.also {
            val outputStream = FileOutputStream(it)
            outputStream.use {
                it.write(templateJson.toByteArray(Charsets.UTF_8))
            }
        }

        ThemeLog.logInfo("saved")

        val uri = FileProvider.getUriForFile(
            context,
            "com.samsung.android.themedesigner.provider",
            dstFile
        )

        // The receiving package gets both read and write access to the template file.
        context.grantUriPermission(
            "com.samsung.android.themecenter",
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )

        return uri
    }

    /**
     * Builds the Overlay for the named overlay package, labels it with the attribute's overlay
     * name and target package, and writes the list to a shared file.
     */
    fun applyOverlayFrro(context: Context, attr: OverlayAttribute): Uri {
        val overlayPackage = TemplateManager.getInstance().getOverlayPackageByName(attr.overlayName)

        val overlayList = arrayListOf<Overlay>()
        val overlay = createOverlay(context, overlayPackage)
        overlay.also {
            it.name = attr.overlayName
            it.targetPackage = attr.targetPackage
            it.debug()

            overlayList.add(it)
        }

        // Only the quick panel attribute on platform version 80500 or later gets the extra dummy
        // overlay.
        if (attr == Layouts.quickPanelOverlayAttribute && ThemeUtils.getPlatformVersion() >= 80500) {
            val overlay = createDummyOverlay()
            overlay.also {
                it.name = "dummy"
                it.targetPackage = "android"
                it.debug()

                overlayList.add(it)
            }
        }

        val dstFile = File(context.filesDir, "overlaylist.json")
        val templateJson = GsonBuilder().create().toJson(overlayList)
        dstFile.also {
            val outputStream = FileOutputStream(it)
            outputStream.use {
                it.write(templateJson.toByteArray(Charsets.UTF_8))
            }
        }

        ThemeLog.logInfo("saved ")

        val uri = FileProvider.getUriForFile(
            context,
            "com.samsung.android.themedesigner.provider",
            dstFile
        )

        // Unlike the template file, this file is granted for reading only.
        context.grantUriPermission(
            "com.samsung.android.themecenter",
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        return uri
    }

    /**
     * Replaces every overridden item in the template with one whose theme is
     * "lightValue,darkValue", then rewrites items whose theme names a status or navigation bar
     * flag. On return the global config is left in dark mode.
     */
    fun applyOverride(context: Context, template: ArrayList<TemplateManager.Item>) {

        // Resolves one uid's stored theme value for the current light or dark mode; the result is
        // always a string, and is empty when nothing is stored.
        fun getTheme(uid: String): String {
            val templateManager = TemplateManager.getInstance()
            var value = templateManager.search(uid, true) {
                it.theme
            } as String?

            value = value ?: ""

            val flatColorPattern = "#"
            // Values containing "#" are treated as literal colours and returned unchanged.
            if (value.contains(flatColorPattern) || value.isEmpty()) {
                return value
            }

            val configManager = ThemeConfig.getInstance()
            val colorInt = configManager.resolveColor(value, configManager.isLightMode())
            if (colorInt != null) {
                // Opacity comes from the template item with the same uid and defaults to 100 when
                // no item matches.
                val opacity = template.firstOrNull { t -> t.uid == uid }?.opacity ?: 100

                if (opacity != 100) {
                    // Apply opacity
                    val alpha = opacity * 255 / 100
                    val newColor = ColorUtils.setAlphaComponent(colorInt, alpha)
                    val newColorHex = ThemeUtils.colorToHex(newColor)

                    return newColorHex
                } else {
                    // With full opacity the colour name itself is returned, not the resolved
                    // colour.
                    return value
                }
            }

            // A name that is not a colour is tried as an image; its URI string is returned after a
            // read grant.
            val imageUri = configManager.getUri(value)
            if (imageUri != null) {
                context.grantUriPermission(
                    "com.samsung.android.themecenter",
                    imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                return imageUri.toString()
            }

            ThemeLog.logInfo("cannot find any value: $value")

            return value
        }

        val overridesLight = TemplateManager.getInstance().getOverride(true).map { it.uid }

        val overridesDark = TemplateManager.getInstance().getOverride(false).map { it.uid }

        // A uid overridden in either mode appears once, so both modes are read for it below.
        val overrideUids = (overridesLight + overridesDark).distinct()

        ThemeLog.logJson(overrideUids)

        // The light pass must run before the dark pass because the dark value is appended after a
        // comma, e.g. "#ff0000" becomes "#ff0000,#00ff00".
        ThemeConfig.getInstance().setLightMode2(true)
        val overrideItems = overrideUids.map { uid ->
            val overrideItem = TemplateManager.Item()
            overrideItem.also {
                it.uid = uid

                it.theme = getTheme(uid)
            }

            overrideItem
        }

        ThemeConfig.getInstance().setLightMode2(false)
        overrideItems.forEach {
            it.theme = "${it.theme},${getTheme(it.uid)}"
        }

        ThemeLog.logJson(overrideItems)

        // Every existing item whose uid has an override is dropped before the new items are
        // appended, so each overridden uid appears once.
        template.removeIf { original ->
            overrideItems.any { override ->
                override.uid == original.uid
            }
        }
        template += overrideItems

        // An item whose theme equals one of these flag names gets the light and dark flag values,
        // e.g. "true,false".
        listOf("light_status_bar", "light_navigation_bar").forEach { uid ->
            template.forEach {
                if (it.theme == uid) {
                    val valueLight = ThemeConfig.getInstance().lightTheme.lookupFlag(uid)
                    val valueDark = ThemeConfig.getInstance().darkTheme.lookupFlag(uid)

                    it.theme =
                        (if (valueLight) "true" else "false") + "," + (if (valueDark) "true" else "false")
                }
            }

        }

    }

    /**
     * Walks the parser's events to the end of the document: a match start tag records indexes for
     * its overlay attribute, an original tag copies those values under the text it contains, and a
     * match end tag clears the indexes. Errors inside onOriginal are logged and parsing continues;
     * errors raised by the parser itself reach the caller.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun handleResourceMap(parser: XmlPullParser, overlay: Overlay) {
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {

                if (parser.name == "match") {
                    val name = parser.getAttributeValue(null, "overlay")

                    onMatch(name, overlay)
                }

                if (parser.name == "original") {
                    // Moves to the text event inside the original element so its trimmed text can
                    // be read as the new resource name.
                    parser.next()

                    try {
                        onOriginal(parser.text.trim(), overlay)
                    } catch (ex: Exception) {
                        ThemeLog.logError(ex)
                    }
                }
            }

            if (eventType == XmlPullParser.END_TAG) {
                if (parser.name == "match") {
                    onMatchEnd()
                }
            }

            eventType = parser.next()
        }
    }

    /**
     * Reports whether this fixed overlay directory exists.
     */
    fun iconApplied(): Boolean {
        return File("/data/overlays/themepark/icons").exists()
    }

    /**
     * Reports whether this fixed marker file exists.
     */
    fun stateApplied(): Boolean {
        return File("/data/overlays/themepark/state_applied.txt").exists()
    }

}
