package com.samsung.android.themedesigner.iconpack

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.res.ResourcesCompat
import app.ui.ImageUtils
import com.samsung.android.themedesigner.theme.ThemeUtils
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Represents an icon pack that can be loaded from a package.
 * Handles parsing of appfilter.xml, drawable.xml, and icon back elements.
 *
 * @property context The application context used for package manager access
 * @property pkgName The package name of the icon pack
 */
class IconPack(val context: Context, val pkgName: String) : IIconPack {
    /**
     * Represents a mapping from app component (class + package) to drawable name
     * @property className The fully qualified class name of the component
     * @property packageName The package name of the component
     * @property drawable The name of the drawable resource to use
     */
    class AppFilter(val packageName: String, val className: String, val drawable: String)

    /**
     * Represents a drawable item from the drawable.xml file
     * @property category The category this drawable belongs to
     * @property drawable The name of the drawable resource
     */
    class Drawable(val category: String, val drawable: String)

    /**
     * Filled from the img* attributes of iconback elements, in document order. getTray uses only
     * the first entry.
     */
    val backDrawables = ArrayList<String>()
    var maskDrawable: String? = null
    var frontDrawable: String? = null
    /**
     * Stays 1.0 unless appfilter.xml has a scale element whose first attribute is named factor and
     * parses as a float.
     */
    var scale: Float = 1.0f
    private var iconPackRes: Resources
    var appFilters = ArrayList<AppFilter>()
    val drawables = ArrayList<Drawable>()

    init {
        val mgr = context.packageManager
        // Throws if pkgName is not installed, so an IconPack never exists without its resources.
        iconPackRes = mgr.getResourcesForApplication(pkgName)
    }

    /**
     * Loads all icon pack resources including app filters, back images, and drawable lists.
     * This method should be called before attempting to retrieve icons.
     */
    fun load() {
        // Each file is parsed in its own try, so a failure in appfilter.xml still lets
        // drawable.xml load. Entries added before a failure are kept.
        try {
            readAppFilter()
        } catch (e: Exception) {
            ThemeUtils.logErrorMessage(e.toString())
        }

        var size = appFilters.size

        try {
            readDrawableList()
        } catch (e: Exception) {
            ThemeUtils.logErrorMessage(e.toString())
        }

        size = drawables.size
    }

    /**
     * Loads the icon back drawables from the appfilter.xml file.
     */
    fun loadBackDrawables() {
        // getIdentifier returns 0 when the resource is absent. In that case the pack is read from
        // assets/appfilter.xml instead.
        var appfilterid = iconPackRes.getIdentifier("appfilter", "xml", pkgName)
        var parser: XmlPullParser
        if (appfilterid > 0) {
            parser = iconPackRes.getXml(appfilterid)
        } else {
            val appfilterstream = iconPackRes.assets.open("appfilter.xml")
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true
            parser = factory.newPullParser()
            parser.setInput(appfilterstream, "utf-8")
        }
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            // Only the first iconback element is read. The method returns right after it, so later
            // ones are ignored.
            if (parser.name == "iconback") {
                for (i in 0 until parser.attributeCount) {
                    // Matches any attribute whose name contains "img" (img1, img2, ...).
                    if (parser.getAttributeName(i).contains("img")) {
                        val drawableName = parser.getAttributeValue(i);
                        if(drawableName!=null){
                            backDrawables.add(drawableName)
                        }
                    }
                }
                return
            }
            parser.next()
        }
    }
    /**
     * Gets the drawable name for a given activity class name and package name.
     *
     * @param className The activity class name to look up
     * @param packageName The package name the activity belongs to
     * @return The name of the drawable resource, or null if not found
     */
    fun getDrawableName(className: String?, packageName: String?): String? {
        // An exact class-and-package match wins. Otherwise the first filter for the same package
        // is used. Null arguments match no entry, because filters hold non-null strings.
        val af = appFilters.firstOrNull { it.className == className && it.packageName == packageName }
        if (af != null) {
            return af.drawable
        }
        return getDrawableNameFromPackage(packageName);
    }

    /**
     * Gets the drawable name for a given activity class name.
     *
     * @param name The activity class name to look up
     * @return The name of the drawable resource, or null if not found
     */
    fun getDrawableNameFromClass(name: String?): String? {
        // The package is ignored here, so the first entry with this class name is returned.
        val af = appFilters.find{it.className == name}
        return af?.drawable
    }

    /**
     * Gets the drawable name for a given package name.
     *
     * @param packageName The package name to look up
     * @return The name of the drawable resource, or null if not found
     */
    fun getDrawableNameFromPackage(packageName: String?): String? {
        return appFilters.firstOrNull { it.packageName == packageName }?.drawable;
    }

    /**
     * Loads a bitmap for the given drawable name.
     *
     * @param drawableName The name of the drawable
     * @return The loaded bitmap, or null if loading fails
     */
    fun loadBitmap(drawableName: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // The name is looked up in the pack's own resources. An unknown name gives id 0 and a
            // null result rather than an exception.
            val id = iconPackRes.getIdentifier(drawableName, "drawable", pkgName)
            if (id > 0) {
                bitmap = ImageUtils.drawableToBitmap(ResourcesCompat.getDrawable(iconPackRes, id, null))
            }
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }
        return bitmap
    }

    /**
     * Parses the appfilter.xml file to extract component-to-drawable mappings and icon back images.
     */
    fun readAppFilter() {
        // Only appFilters is reset. backDrawables is appended to on every call, and mask, front
        // and scale keep earlier values unless the file sets them again.
        appFilters.clear()
        val appfilterid = iconPackRes.getIdentifier("appfilter", "xml", pkgName)
        val parser: XmlPullParser
        if (appfilterid > 0) {
            parser = iconPackRes.getXml(appfilterid)
        } else {
            val appfilterstream = iconPackRes.assets.open("appfilter.xml")
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true
            parser = factory.newPullParser()
            parser.setInput(appfilterstream, "utf-8")
        }
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            // parser.name is null for text events, so these comparisons only act on tags.
            if (parser.name == "item") {
                val component = parser.getAttributeValue(null, "component");
                val drawable = parser.getAttributeValue(null, "drawable");
                if (component != null && component.trim().isNotEmpty()) {
                    // Takes the text between the first "{" and the last character, so
                    // "ComponentInfo{com.a/com.a.Main}" gives "com.a/com.a.Main". Without a "{",
                    // the index becomes 0 and only the last character is dropped.
                    val cnTemp = component.substring(component.indexOf("{") + 1, component.length - 1);
                    val cnSplit = cnTemp.split("/");
                    // Exactly one "/" is required. The first part is the package and the second is
                    // the class.
                    if (cnSplit.size == 2 && drawable != null) {
                        appFilters.add(AppFilter(cnSplit[0], cnSplit[1], drawable));
                    }
                }
            } else if (parser.name == "iconback") {

                for (i in 0 until parser.attributeCount) {
                    if (parser.getAttributeName(i).contains("img")) {
                        val imgName = parser.getAttributeValue(i)
                        if(imgName!=null) {
                            backDrawables.add(imgName)
                        }
                    }
                }
            } else if (parser.name == "iconmask") {
                // Only the first attribute is checked, and it must be named img1.
                if (parser.attributeCount > 0 && parser.getAttributeName(0).equals("img1")) {
                    maskDrawable = parser.getAttributeValue(0);
                }
            } else if (parser.name == "iconupon") {
                if (parser.attributeCount > 0 && parser.getAttributeName(0).equals("img1")) {
                    frontDrawable = parser.getAttributeValue(0);
                }
            } else if (parser.name == "scale") {
                if (parser.attributeCount > 0 && parser.getAttributeName(0) == "factor") {
                    try {
                        val factor = parser.getAttributeValue(0);
                        // A non-numeric factor throws here. The error is logged and scale keeps
                        // its previous value.
                        scale = factor.toFloat()
                    } catch (e: java.lang.Exception) {
                        ThemeUtils.logError(e)
                    }
                }
            }
            parser.next()
        }
    }

    /**
     * Parses the drawable.xml file to extract the list of available drawables and their categories.
     */
    private fun readDrawableList() {
        drawables.clear()

        val drawableid = iconPackRes.getIdentifier("drawable", "xml", pkgName)
        val parser: XmlPullParser
        if (drawableid > 0) {
            parser = iconPackRes.getXml(drawableid);
        } else {
            val drawableStream = iconPackRes.assets.open("drawable.xml")
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true
            parser = factory.newPullParser()
            parser.setInput(drawableStream, "utf-8")
        }

        var category = "";
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            // Only start tags are handled, so closing category and item tags do nothing.
            if (parser.eventType == XmlPullParser.START_TAG) {
                if (parser.name == "category") {
                    // Items take the title of the most recent category. Items before any category
                    // get an empty category.
                    category = parser.getAttributeValue(null, "title");
                }
                if (parser.name == "item") {
                    val drawable = parser.getAttributeValue(null, "drawable");
                    val id = iconPackRes.getIdentifier(drawable, "drawable", pkgName);
                    // Items whose drawable is missing from the pack's resources are left out of
                    // the list.
                    if (id > 0) {
                        drawables.add(Drawable(category, drawable));
                    }
                }
            }
            parser.next()
        }
    }
    override val name: String get() {
        val applicationInfo = context.packageManager.getApplicationInfo(pkgName, 0)
        return context.packageManager.getApplicationLabel(applicationInfo).toString()
    }
    override val packageName: String get() {
        return pkgName;
    }
    override val icon: android.graphics.drawable.Drawable get() {
        val drawable = context.packageManager.getApplicationIcon(pkgName)
        return drawable;
    }
    fun getImageUri(name: String?, workingDir: String): Uri? {
        if (name != null) {
            try {
                val bitmap = loadBitmap(name);
                // When loadBitmap returns null, the !! throws. The catch then logs the name and
                // returns null.
                return IconPackUtil.getImageUri(bitmap!!, workingDir);
            } catch (e: Exception) {
                ThemeUtils.logErrorMessage("Error: param: $name");
                return null
            }
        }
        return null
    }
    override val tray: Bitmap? get() {
        if (backDrawables.isNotEmpty()) {
            // Only the first back image is used as the tray.
            return loadBitmap(backDrawables[0])
        }
        return null;
    }
    override val iconScale: Float get() {
        return scale;
    }
}
