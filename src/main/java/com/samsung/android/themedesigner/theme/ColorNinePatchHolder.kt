/*
 * Produces a nine-patch image whose content is tinted with the TemplateManager color for a uid and
 * light or dark mode, and persists only the inputs needed to rebuild it. The second constructor
 * and load both end in update. update skips the work when the color matches the last one applied.
 * Otherwise it decodes the base asset, tints its inner area and writes a new PNG. It then drops
 * the cached drawables so they rebuild from the new uri.
 */
package com.samsung.android.themedesigner.theme

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import app.ui.ImageUtils
import app.ui.PrefixedPreferences
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.theme.ThemeUtils as Logger

class ColorNinePatchHolder : NinePatchHolder, Updatable {
    private lateinit var folder: String
    private lateinit var name: String
    var baseResName: String = ""
    private lateinit var uid: String
    var currentColor: Int? = null
    private var lightMode: Boolean = false

    constructor(uri: Uri) : super(uri)

    constructor(
        folder: String,
        name: String,
        resName: String,
        uid: String,
        lightMode: Boolean
    ) : super(null) {
        this.folder = folder
        this.name = name
        this.baseResName = resName
        this.uid = uid
        this.lightMode = lightMode
        update()
    }

    override fun load(p: PrefixedPreferences) {
        super.load(p)
        folder = p.getString("folder")!!
        name = p.getString("name")!!
        baseResName = p.getString("baseResName")!!
        uid = p.getString("uid")!!
        lightMode = p.getBooleanOrFalse("lightMode")
        update()
    }

    override fun save(): PrefixedPreferences {
        val p = super.save()
        p.putValue("folder", folder)
        p.putValue("name", name)
        p.putValue("baseResName", baseResName)
        p.putValue("uid", uid)
        p.putValue("lightMode", lightMode)
        return p
    }

    // Re-tints the base nine-patch asset with the template color and stores it as a new file.
    override fun update() {
        // The !! throws if the template has no color for this uid and mode.
        val color: Int = TemplateManager.getInstance().getColor(uid, lightMode)!!

        Logger.logInfo(
            "${name} ${ThemeUtils.colorToHex(currentColor ?: 0)} ${ThemeUtils.colorToHex(color)} ${lightMode}"
        )
        // currentColor starts as null, so the first update always renders; later calls render only
        // when the template color has changed.
        if (currentColor == color) return

        currentColor = color

        val bitmap = BitmapFactory.decodeStream(ImageUtils.context.assets.open(baseResName))

        val paint = Paint()
        // With SRC_IN the tinted layer shows only where the base already has pixels, so the base's
        // alpha shape is kept.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        val tinted = ImageUtils.tintBitmap(
            Logger.stripNinePatchBorder(bitmap),
            color
        )
        // The copy starts as the untouched base image, which keeps the border markers that define
        // the stretch areas.
        val mutableBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config!!)
        val canvas = Canvas(mutableBitmap)
        canvas.drawBitmap(bitmap, 0F, 0F, null)
        // Offset by one pixel to keep the nine-patch border of the base image.
        canvas.drawBitmap(tinted, 1F, 1F, paint)

        val f = ThemeUtils.createTempFile(ImageUtils.context, folder, "$name.9.png")
        this.uri = ImageUtils.saveAsPng(mutableBitmap, f)
        Logger.logInfo("$name -> $uri")
        // The uri now points at the new file, and clearing the cached trimmed bitmap and drawable
        // makes the next access read it.
        invalidateDrawable()
    }

}
