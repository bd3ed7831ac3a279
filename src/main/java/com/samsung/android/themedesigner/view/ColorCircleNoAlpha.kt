/*
 * Extends ColorCircle with a second id group, noAlpha, that receives each pick with its alpha
 * forced opaque and is cleared together with the main group. Both overrides do the noAlpha work
 * first and then defer to ColorCircle, whose themeUpdated and redraw then cover both groups.
 */
package com.samsung.android.themedesigner.view

import androidx.core.graphics.ColorUtils

import com.samsung.android.themedesigner.BaseCustomFragment
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeUtils

import app.ui.ThemeUtils as AppUtil

class ColorCircleNoAlpha(uids: Array<String>, useAlpha: Boolean, val noAlpha: Array<String>) : ColorCircle(uids, useAlpha) {
    override fun clearSelected(fragment: BaseCustomFragment) {
        val lightMode = TemplateManager.getInstance().isLightMode
        for (s in noAlpha) {
            TemplateManager.getInstance().clearOverride(s, lightMode)
        }
        super.clearSelected(fragment)
    }

    public override fun colorSelected(fragment: BaseCustomFragment, color: Int) {
        // Forces full opacity, e.g. 0x80FF0000 becomes 0xFFFF0000; the main ids still receive the
        // original color through super.
        val c = ColorUtils.setAlphaComponent(color, 0xFF)
        val lightMode = TemplateManager.getInstance().isLightMode
        for (s in noAlpha) {
            TemplateManager.getInstance().setColor(s, c, lightMode)
        }
        ThemeUtils.logInfo("${AppUtil.colorToHex(color)} -> ${AppUtil.colorToHex(color)}")
        super.colorSelected(fragment, color)
    }
}
