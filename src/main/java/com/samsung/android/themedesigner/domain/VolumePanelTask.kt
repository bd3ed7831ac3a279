/*
 * Edits the six volume panel colors kept by TemplateManager. Each slot index, PANEL_BG through
 * WARNING, selects an array of template uids in UIDS. Single-slot edits apply to the light or dark
 * set that matches the current mode. Presets from an intent write both sets at once, and companion
 * helpers render the panel layout to a bitmap and save it as JPEG.
 */
package com.samsung.android.themedesigner.domain

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.ui.ImageUtils
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import java.io.File

class VolumePanelTask(val context: Context, val callback: (Int) -> Unit) : CustomTask(callback) {
    /**
     * type must be a valid index into UIDS (0..5). A null color removes the override for every uid
     * in that slot, so template values return; otherwise each uid gets the color. Only the current
     * mode's set is touched.
     */
    fun changeColor(type: Int, color: Int?) {
        if (color == null) {
            val lightMode = TemplateManager.getInstance().isLightMode()
            for (it in UIDS[type]) {
                TemplateManager.getInstance()
                    .clearOverride(it, lightMode)
            }
            return
        }
        val lightMode = TemplateManager.getInstance().isLightMode()
        for (it in UIDS[type]) {
            TemplateManager.getInstance()
                .setColor(it, color, lightMode)
        }
    }

    /**
     * Returns one pair per UIDS entry, in UIDS order, checking only each entry's first uid. Index
     * 0 holds the color if it is overridden in the current mode, otherwise null; index 1 always
     * holds getColor's value. E.g. an untouched background slot yields [null, c].
     */
    fun customizableColors(): List<Array<Int?>> {
        return UIDS.map {
            arrayOf(
                if (TemplateManager.getInstance()
                        .isOverrided(it[0], TemplateManager.getInstance().isLightMode())
                ) {
                    TemplateManager.getInstance().getColor(it[0])
                } else {
                    null
                },
                TemplateManager.getInstance().getColor(it[0])
            )
        }
    }

    /**
     * Reads twelve int extras, six for day and six for night, and extras must be non-null for the
     * !! to pass. A missing key reads as 0 from Bundle.getInt, so that slot is set to color 0
     * rather than skipped.
     */
    fun handlePreset(intent: Intent) {
        val extras = intent.extras!!
        val background = extras.getInt("volumepanel_background")
        val onBackground = extras.getInt("volumepanel_on_background")
        val primary = extras.getInt("volumepanel_primary")
        val onPrimary = extras.getInt("volumepanel_on_primary")
        val secondary = extras.getInt("volumepanel_secondary")
        val error = extras.getInt("volumepanel_error")

        // true writes the light set; the night block below passes false for the dark set.
        ThemeUtils.setColors(UID_BACKGROUND, background, true)
        ThemeUtils.setColors(UID_ON_BACKGROUND, onBackground, true)
        ThemeUtils.setColors(UID_PRIMARY, primary, true)
        ThemeUtils.setColors(UID_ON_PRIMARY, onPrimary, true)
        ThemeUtils.setColors(UID_SECONDARY, secondary, true)
        ThemeUtils.setColors(UID_ERROR, error, true)

        val backgroundNight = extras.getInt("volumepanel_background_night")
        val onBackgroundNight = extras.getInt("volumepanel_on_background_night")
        val primaryNight = extras.getInt("volumepanel_primary_night")
        val onPrimaryNight = extras.getInt("volumepanel_on_primary_night")
        val secondaryNight = extras.getInt("volumepanel_secondary_night")
        val errorNight = extras.getInt("volumepanel_error_night")

        ThemeUtils.setColors(UID_BACKGROUND, backgroundNight, false)
        ThemeUtils.setColors(UID_ON_BACKGROUND, onBackgroundNight, false)
        ThemeUtils.setColors(UID_PRIMARY, primaryNight, false)
        ThemeUtils.setColors(UID_ON_PRIMARY, onPrimaryNight, false)
        ThemeUtils.setColors(UID_SECONDARY, secondaryNight, false)
        ThemeUtils.setColors(UID_ERROR, errorNight, false)
    }

    companion object {
        /**
         * Slot indices used by changeColor and customizableColors; each must equal its entry's
         * position in UIDS.
         */
        val PANEL_BG = 0
        val TEXT = 1
        val SLIDER_FG = 2
        val SLIDER_ON = 3
        val SLIDER_BG = 4
        val WARNING = 5

        val UID_BACKGROUND = arrayOf("2001-4")
        val UID_ON_BACKGROUND = arrayOf("2001-5")
        val UID_PRIMARY = arrayOf("2001-1")
        val UID_ON_PRIMARY = arrayOf("2001-2")
        val UID_SECONDARY = arrayOf("2001-3")
        val UID_ERROR = arrayOf("2001-6")
        /**
         * Position here defines the slot index, e.g. 0 is background and 5 is error, matching
         * PANEL_BG and WARNING.
         */
        val UIDS = arrayOf(
            UID_BACKGROUND,
            UID_ON_BACKGROUND,
            UID_PRIMARY,
            UID_ON_PRIMARY,
            UID_SECONDARY,
            UID_ERROR
        )

        fun preview(context: Context): Bitmap {
            return ImageUtils.inflateToBitmapSized(context,
                Layouts.volumeOverlayAttribute.layoutId, 340, 315, 680, 630)
        }

        /**
         * Renders through preview and writes the bitmap as JPEG to file, returning the Uri that
         * saveAsJpeg gives back.
         */
        fun savePreview(context: Context, file: File): Uri {
            return ImageUtils.saveAsJpeg(preview(context), file)
        }
    }
}
