/*
 * Renders quick-panel preview bitmaps into JPEG thumbnails and edits quick-panel theme values held
 * in the shared TemplateManager and ThemeConfig singletons. Colour edits name a target by an index
 * constant, which picks a UID group from UIDS. Reads and edits go to the mode given by
 * TemplateManager.isLightMode(), so the current light or dark setting decides which set changes.
 * Blur level is stored one higher than the value shown and is written to both modes at once.
 * handlePreset marks the custom UID in both modes, then writes a preset's day values to light mode
 * and its night values to dark mode.
 */
package com.samsung.android.themedesigner.domain

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.ThemeUtils as CommonUtils
import app.ui.ImageUtils
import java.io.File

class QuickPanelTask(
    val context: Context,
    val callback: (progress: Int)->Unit
): CustomTask(callback) {
    companion object {
        fun preview(context: Context): Bitmap = preview(context, 0)
        /**
         * Saves the first layout under a dark or light file name chosen by isDark, and can add a
         * second file from layout index 1.
         */
        fun savePreview(context: Context, path: File, isDark: Boolean) {
            if(isDark) {
                ImageUtils.saveAsJpeg(preview(context, 0), File(path, "thumbnail_dark.jpg"))
                // the second preview layout is only rendered on newer platform versions
                if (CommonUtils.getPlatformVersion() >= 70000) {
                    ImageUtils.saveAsJpeg(
                        preview(context, 1),
                        File(path, "thumbnail_dark_1.jpg")
                    )
                }
            } else {
                ImageUtils.saveAsJpeg(preview(context, 0), File(path, "thumbnail.jpg"))
                if (CommonUtils.getPlatformVersion() >= 70000) {
                    ImageUtils.saveAsJpeg(
                        preview(context, 1),
                        File(path, "thumbnail_1.jpg")
                    )
                }
            }
        }

        /**
         * idx indexes Layouts.quickPanelOverlayAttribute.layouts, so an index past the end of that
         * list throws; the bitmap is inflated at fixed sizes.
         */
        fun preview(context: Context, idx: Int) =
            ImageUtils.inflateToBitmapSized(context, Layouts.quickPanelOverlayAttribute.layouts[idx], 315, 560, 720, 1280)

        /**
         * Saves only layout 0 to the given file and returns the Uri that saveAsJpeg gives back.
         */
        fun savePreview(context: Context, file: File): Uri {
            return ImageUtils.saveAsJpeg(preview(context), file)
        }

        val UID_TDESIGNER_CUSTOM = "4-99-1"
        val UID_BLUR_LEVEL = arrayOf("4-blur-level")
        val UID_BODY = arrayOf("4-1-2")
        val UID_NOTI_TEXT = arrayOf("4-22-1")
        val UID_NOTI = arrayOf("4-4-1")
        val UID_NOTI_NO_ALPHA = arrayOf("4-4-1-noalpha")
        val UID_NOTI_ICON = arrayOf("4-22-20")
        /**
         * Holds three UIDs so that a single QTILE_ON change colours all three.
         */
        val UID_QTILE_ON = arrayOf("4-2-3", "4-8-8", "4-14-2")
        val UID_QTILE_ON_ICON = arrayOf("4-2-1")
        val UID_QTILE_OFF = arrayOf("4-2-4")
        val UID_QTILE_OFF_ICON = arrayOf("4-2-2")
        val UID_BRIGHT_FOREGROUND = arrayOf("4-8-5")
        val UID_CONTAINER_BG = arrayOf("4-2-6")
        /**
         * Order must match the index constants below (PANEL_BODY = 0 up to CONTAINER_BG = 9). The
         * blur, no-alpha and custom UIDs are not listed here, so customizableColors never reports
         * them.
         */
        val UIDS = arrayOf(UID_BODY, UID_NOTI, UID_NOTI_TEXT, UID_NOTI_ICON, UID_QTILE_ON, UID_QTILE_ON_ICON, UID_QTILE_OFF, UID_QTILE_OFF_ICON, UID_BRIGHT_FOREGROUND, UID_CONTAINER_BG)

        /**
         * These values are indexes into UIDS and are passed as the target of changeColor.
         */
        const val PANEL_BODY = 0
        const val NOTI = 1
        const val NOTI_TEXT = 2
        const val NOTI_ICON = 3
        const val QTILE_ON = 4
        const val QTILE_ON_ICON = 5
        const val QTILE_OFF = 6
        const val QTILE_OFF_ICON = 7
        const val BRIGHT_FG = 8
        const val CONTAINER_BG = 9
    }

    // per target: overridden color (null if not overridden), current color
    fun customizableColors(): List<Array<Int?>> {
        // Reads only the first UID of each group, so "4-2-3" stands for the whole QTILE_ON group.
        // A target with no override in the current mode gives [null, current colour].
        return UIDS.map { arrayOf(if(TemplateManager.getInstance().isOverrided(it[0], TemplateManager.getInstance().isLightMode())) TemplateManager.getInstance().getColor(it[0]) else null, TemplateManager.getInstance().getColor(it[0])) }
    }
    /**
     * target must be 0 to 9 or UIDS[target] throws. A null color removes the override in the
     * current mode only.
     */
    fun changeColor(target: Int, @ColorInt color: Int?) {
        // NOTI also updates the no-alpha UID with alpha forced to 255. For example, 0x80FF0000 is
        // stored there as 0xFFFF0000, while the NOTI UID keeps the alpha of 0x80.
        if(target == NOTI) {
            if (color != null) {
                val color = ColorUtils.setAlphaComponent(color, 255)
                UID_NOTI_NO_ALPHA.forEach {
                    TemplateManager.getInstance().setColor(it, color, TemplateManager.getInstance().isLightMode())
                }
            } else {
                UID_NOTI_NO_ALPHA.forEach {
                    TemplateManager.getInstance().clearOverride(it, TemplateManager.getInstance().isLightMode())
                }
            }
        }
        if(color != null) {
            UIDS[target].forEach {
                TemplateManager.getInstance().setColor(it, color, TemplateManager.getInstance().isLightMode())
            }
        }else{
            UIDS[target].forEach {
                TemplateManager.getInstance().clearOverride(it, TemplateManager.getInstance().isLightMode())
            }
        }
    }

    /**
     * Undoes the +1 offset written by changeBlurLevel. When the current mode has no override it
     * returns 100.
     */
    fun getBlurLevel(): Int {
        val targetUid = UID_BLUR_LEVEL[0]
        return if(TemplateManager.getInstance().isOverrided(targetUid, TemplateManager.getInstance().isLightMode())) {
            TemplateManager.getInstance().getInteger(UID_BLUR_LEVEL[0]) - 1
        } else 100
    }
    /**
     * Writes to light (true) and dark (false) alike. For example, 40 is stored as 41 and
     * getBlurLevel reads it back as 40.
     */
    fun changeBlurLevel(blurLevel: Int) {
        UID_BLUR_LEVEL.forEach { TemplateManager.getInstance().setInteger(it, blurLevel+1, true) }
        UID_BLUR_LEVEL.forEach { TemplateManager.getInstance().setInteger(it, blurLevel+1, false) }
    }

    fun handlePreset(intent: Intent) {
        // The !! throws when the intent carries no extras. Any missing key reads as 0 through
        // getInt.
        val extras = intent.extras!!
        extras.run {
            val backgroundColorDay = getInt("quickstar_body_color")
            val backgroundTextColorDay = getInt("quickstar_body_text_color")
            val backgroundHexColorDay = CommonUtils.colorToHex(backgroundColorDay)
            val backgroundTextHexColorDay = CommonUtils.colorToHex(backgroundTextColorDay)

            val notiColorDay = getInt("quickstar_noti_color")
            val notiTextColorDay = getInt("quickstar_noti_text_color")
            val notiHexColorDay = CommonUtils.colorToHex(notiColorDay)
            val notiTextHexColorDay = CommonUtils.colorToHex(notiTextColorDay)

            val buttonOnColorDay = getInt("quickstar_qtile_on_color")
            val buttonOnIconColorDay = getInt("quickstar_qtile_on_icon_color")
            val buttonOffColorDay = getInt("quickstar_qtile_off_color")
            val buttonOffIconColorDay = getInt("quickstar_qtile_off_icon_color")

            // Adds the same +1 offset that changeBlurLevel applies, so getBlurLevel returns the
            // preset value unchanged.
            val blurLevelDay = getInt("quickstar_blur_level") + 1
            CommonUtils.isDarkColor(backgroundColorDay)

            // The custom flag is set in both light and dark modes before any colour is written.
            TemplateManager.getInstance().setBoolean(UID_TDESIGNER_CUSTOM, true, true)
            TemplateManager.getInstance().setBoolean(UID_TDESIGNER_CUSTOM, true, false)

            // The body colour goes into slot 0 of the light palette rather than through a UID, so
            // no override flag is set for UID_BODY.
            ThemeConfig.getInstance().getPalette(true)[0] = backgroundColorDay
            ThemeUtils.setColors(UID_NOTI, notiColorDay, true) // Noti body
            ThemeUtils.setColors(UID_NOTI_TEXT, notiTextColorDay, true) // Noti text
            // The icon takes the noti text colour, since the preset has no separate icon extra.
            ThemeUtils.setColors(UID_NOTI_ICON, notiTextColorDay, true) // Noti icon
            ThemeUtils.setColors(UID_QTILE_ON, buttonOnColorDay, true) // Button On Body
            ThemeUtils.setColors(UID_QTILE_ON_ICON, buttonOnIconColorDay, true) // Button On Icon
            ThemeUtils.setColors(UID_QTILE_OFF, buttonOffColorDay, true) // Button Off Body
            ThemeUtils.setColors(UID_QTILE_OFF_ICON, buttonOffIconColorDay, true) // Button Off Icon

            UID_BLUR_LEVEL.forEach{ TemplateManager.getInstance().setInteger(it, blurLevelDay, true)}
        }


        // Repeats the day pass with the _night keys and writes every value with false, meaning
        // dark mode.
        extras.run {
            val backgroundColorNight = getInt("quickstar_body_color_night")
            getInt("quickstar_body_text_color_night")

            val notiColorNight = getInt("quickstar_noti_color_night")
            val notiTextColorNight = getInt("quickstar_noti_text_color_night")

            val buttonOnColorNight = getInt("quickstar_qtile_on_color_night")
            val buttonOnIconColorNight = getInt("quickstar_qtile_on_icon_color_night")
            val buttonOffColorNight = getInt("quickstar_qtile_off_color_night")
            val buttonOffIconColorNight = getInt("quickstar_qtile_off_icon_color_night")

            // Reads the same unsuffixed key as the day pass, so light and dark modes end up with
            // the same blur level.
            val blurLevelNight = getInt("quickstar_blur_level") + 1
            CommonUtils.isDarkColor(backgroundColorNight)

            // Puts the night body colour into slot 0 of the dark palette, as the day pass does for
            // the light palette.
            ThemeConfig.getInstance().getPalette(false)[0] = backgroundColorNight
            ThemeUtils.setColors(UID_NOTI, notiColorNight, false) // Noti body
            ThemeUtils.setColors(UID_NOTI_TEXT, notiTextColorNight, false) // Noti text
            ThemeUtils.setColors(UID_NOTI_ICON, notiTextColorNight, false) // Noti icon
            ThemeUtils.setColors(UID_QTILE_ON, buttonOnColorNight, false) // Button On Body
            ThemeUtils.setColors(UID_QTILE_ON_ICON, buttonOnIconColorNight, false) // Button On Icon
            ThemeUtils.setColors(UID_QTILE_OFF, buttonOffColorNight, false) // Button Off Body
            ThemeUtils.setColors(UID_QTILE_OFF_ICON, buttonOffIconColorNight, false) // Button Off Icon

            UID_BLUR_LEVEL.forEach{ TemplateManager.getInstance().setInteger(it, blurLevelNight, false)}
        }
    }
}
