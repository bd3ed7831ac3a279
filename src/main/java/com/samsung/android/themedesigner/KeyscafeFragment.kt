/*
 * Reads keyboard colors from the launching activity's intent extras, writes them into the shared
 * ThemeManager and ThemeUtils color state for light and dark modes, and then asks the host
 * KeyscafeActivity to install the overlay. The fragment's own view is an empty layout that stays
 * hidden. onViewCreated fixes the order: every color is written before installOverlay is called.
 * loadNinePatch binds a HoneyBoardNinePatchHolder2 to TemplateManager UIDs and creates the
 * holder's image for one mode only when that image does not exist yet.
 */
package com.samsung.android.themedesigner

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.samsung.android.themedesigner.HoneyBoardCustomFragment.Companion.UID_BG_COLOR
import com.samsung.android.themedesigner.HoneyBoardCustomFragment.Companion.UID_BUBBLE_BG_COLOR
import com.samsung.android.themedesigner.HoneyBoardCustomFragment.Companion.UID_BUBBLE_TEXT
import com.samsung.android.themedesigner.HoneyBoardCustomFragment.Companion.UID_FUNCKEY_BG_COLOR
import com.samsung.android.themedesigner.HoneyBoardCustomFragment.Companion.UID_FUNCKEY_TEXT
import com.samsung.android.themedesigner.theme.ColorNinePatchHolder
import com.samsung.android.themedesigner.theme.HoneyBoardNinePatchHolder2
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtils

class KeyscafeFragment : Fragment() {
    /**
     * Working directory handed to every ColorNinePatchHolder that loadNinePatch creates.
     */
    private var tempDir = "overlay_honeyboard/temp"
    /**
     * Each array lists the template UIDs that a single setColors call paints with one color.
     */
    val UID_KEY_TEXT = arrayOf("75-3-2")
    val UID_ICON_BG_COLOR = arrayOf("75-11-10")
    val UID_KEY_COLOR = arrayOf("75-2-2", "75-2-3")
    val UID_SECOND_KEY_TEXT = arrayOf("75-3-4", "75-3-8")
    /**
     * The string given to each holder becomes its name, which loadNinePatch uses as the URI.
     */
    var backgroundImg = HoneyBoardNinePatchHolder2("keyscafe_background_image")
    var keyImg = HoneyBoardNinePatchHolder2("keyscafe_key_ninepatch")
    var bubbleImg = HoneyBoardNinePatchHolder2("keyscafe_key_bubble_ninepatch")
    var funcKeyImg = HoneyBoardNinePatchHolder2("keyscafe_funckey_ninepatch")


    /**
     * Reads sixteen int extras, eight for light mode and eight with the _night suffix. The !!
     * throws a NullPointerException if the activity was started without extras. A missing key
     * reads as 0, which as a color int is fully transparent.
     */
    private fun handleKeyscafeIntent() {
        val intent: Intent = requireActivity().getIntent()
        val extras = intent.getExtras()!!
        // Logs every extra through getInt, so any extra whose value is not an int logs as 0.
        var iterator = extras.keySet().iterator()
        while (iterator.hasNext()) {
            val key = iterator.next() as String
            val value = extras.getInt(key)
            ThemeUtils.logJson(value)
        }

        val keyscafe_background_color = extras.getInt("keyscafe_background_color")
        val keyscafe_key_bg_color = extras.getInt("keyscafe_key_bg_color")
        val keyscafe_key_text_color = extras.getInt("keyscafe_key_text_color")
        val keyscafe_func_key_bg_color = extras.getInt("keyscafe_func_key_bg_color")
        val keyscafe_func_key_text_color = extras.getInt("keyscafe_func_key_text_color")
        val keyscafe_bubble_text_color = extras.getInt("keyscafe_bubble_text_color")
        val keyscafe_bubble_bg_color = extras.getInt("keyscafe_bubble_bg_color")
        val keyscafe_second_key_text_color = extras.getInt("keyscafe_second_key_text_color")

        // contrast color for content drawn on the background
        val kolor = if (AppUtils.isDarkColor(keyscafe_background_color)) Color.WHITE else Color.BLACK

        // The true argument selects the light-mode color array and color set, and the night block
        // below passes false.
        ThemeManager.getInstance().colorsFor(true)[5] = keyscafe_background_color
        ThemeManager.getInstance().colorsFor(true)[12] = kolor
        ThemeUtils.setColors(UID_KEY_TEXT, keyscafe_key_text_color, true)
        ThemeUtils.setColors(UID_BUBBLE_TEXT, keyscafe_key_text_color, true)
        ThemeUtils.setColors(UID_FUNCKEY_TEXT, keyscafe_func_key_text_color, true)
        ThemeUtils.setColors(UID_BUBBLE_TEXT, keyscafe_bubble_text_color, true)
        ThemeUtils.setColors(UID_SECOND_KEY_TEXT, keyscafe_second_key_text_color, true)
        ThemeUtils.setColors(UID_BG_COLOR, keyscafe_background_color, true)
        ThemeUtils.setColors(UID_KEY_COLOR, keyscafe_key_bg_color, true)
        ThemeUtils.setColors(UID_BUBBLE_BG_COLOR, keyscafe_bubble_bg_color, true)
        ThemeUtils.setColors(UID_FUNCKEY_BG_COLOR, keyscafe_func_key_bg_color, true)

        // Mirrors the light block with the _night keys, so day and night colors can differ per
        // element.
        val keyscafe_background_color_night = extras.getInt("keyscafe_background_color_night")
        val keyscafe_key_bg_color_night = extras.getInt("keyscafe_key_bg_color_night")
        val keyscafe_key_text_color_night = extras.getInt("keyscafe_key_text_color_night")
        val keyscafe_func_key_bg_color_night = extras.getInt("keyscafe_func_key_bg_color_night")
        val keyscafe_func_key_text_color_night = extras.getInt("keyscafe_func_key_text_color_night")
        val keyscafe_bubble_text_color_night = extras.getInt("keyscafe_bubble_text_color_night")
        val keyscafe_bubble_bg_color_night = extras.getInt("keyscafe_bubble_bg_color_night")
        val keyscafe_second_key_text_color_night = extras.getInt("keyscafe_second_key_text_color_night")

        val kolor_night = if (AppUtils.isDarkColor(keyscafe_background_color_night)) Color.WHITE else Color.BLACK

        ThemeManager.getInstance().colorsFor(false)[5] = keyscafe_background_color_night
        ThemeManager.getInstance().colorsFor(false)[12] = kolor_night
        ThemeUtils.setColors(UID_KEY_TEXT, keyscafe_key_text_color_night, false)
        ThemeUtils.setColors(UID_BUBBLE_TEXT, keyscafe_key_text_color_night, false)
        ThemeUtils.setColors(UID_FUNCKEY_TEXT, keyscafe_func_key_text_color_night, false)
        ThemeUtils.setColors(UID_BUBBLE_TEXT, keyscafe_bubble_text_color_night, false)
        ThemeUtils.setColors(UID_SECOND_KEY_TEXT, keyscafe_second_key_text_color_night, false)
        ThemeUtils.setColors(UID_BG_COLOR, keyscafe_background_color_night, false)
        ThemeUtils.setColors(UID_KEY_COLOR, keyscafe_key_bg_color_night, false)
        ThemeUtils.setColors(UID_BUBBLE_BG_COLOR, keyscafe_bubble_bg_color_night, false)
        ThemeUtils.setColors(UID_FUNCKEY_BG_COLOR, keyscafe_func_key_bg_color_night, false)
    }

    /**
     * First sets the color on every colorUid, then points every uid at the holder's name and
     * registers the holder under that name. colorUid must be non-empty, because colorUid[0] is
     * read when an image is built.
     */
    fun loadNinePatch(
        ninePatch: HoneyBoardNinePatchHolder2,
        uid: Array<String>,
        resourceName: String,
        colorUid: Array<String>,
        color: Int,
        lightMode: Boolean,
    ) {
        for (s: String in colorUid) TemplateManager.getInstance().setColor(s, color, lightMode)
        // Throws if the holder has no name, before any URI is assigned.
        val uri = ninePatch.name!!

        for (s: String in uid) TemplateManager.getInstance().setUri(s, uri, lightMode)
        ThemeManager.getInstance().putHolder(ninePatch.name, ninePatch)
        // An image is built only when the slot for this mode is empty, so a repeat call keeps the
        // existing image and its original color UID.
        if (lightMode) {
            if (ninePatch.imgLight == null) {
                ninePatch.setImg(
                    ColorNinePatchHolder(
                        this.tempDir,
                        uri,
                        resourceName,
                        colorUid[0],
                        true
                    ), true
                )
            }
        } else if (!lightMode && ninePatch.imgDark == null) {
            // The dark image gets a separate URI, for example keyscafe_key_ninepatch becomes
            // keyscafe_key_ninepatch_night.
            ninePatch.setImg(
                ColorNinePatchHolder(
                    this.tempDir,
                    uri + "_night",
                    resourceName,
                    colorUid[0],
                    false
                ), false
            )
        }
    }

    /**
     * Returns a view that never shows, since the fragment exists only to run the setup in
     * onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        AnalyticsLogger.sendCallerLog()
        toString()
        // With no parent given, the root's layout params from XML are not applied.
        val contentView = inflater.inflate(R.layout.fragment_empty_content, null as ViewGroup?)
        contentView.visibility = View.GONE
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Colors must be written before installOverlay runs. The cast throws a ClassCastException
        // if the fragment is hosted by any other activity.
        handleKeyscafeIntent()
        (activity as KeyscafeActivity).installOverlay()
    }
}
