/*
 * Holds the spinner's disabled opacity and two composable getters that read the normal item text
 * color and default icon color from the spinner color resources.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.samsung.sesl.compose.resource.SeslColorResources

/**
 * Spinner が参照するトークン値を集約したオブジェクト。
 */
internal object SoulSpinnerTokens {
    const val DisabledOpacity = 0.4f

    @Composable
    fun spinnerTextColor(): Color = SeslColorResources.Spinner.sesl_spinner_item_text_color_normal()

    @Composable
    fun trailingIconColor(): Color = SeslColorResources.Spinner.sesl_spinner_icon_color_default()
}
