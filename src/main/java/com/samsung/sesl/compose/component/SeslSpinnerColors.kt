/*
 * Holds the spinner's text and trailing icon colors, each with an enabled and a disabled variant.
 * The composable accessors pick a variant from the enabled flag. They wrap it in a State that is
 * updated on each recomposition. The constructor is internal, so code outside the module can get
 * new instances only through copy.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse

/**
 * In copy, passing Color.Unspecified for a parameter keeps this instance's current value, because
 * takeOrElse falls back to it.
 */
class SeslSpinnerColors internal constructor(
    val spinnerTextColor: Color,
    val disabledSpinnerTextColor: Color,
    val trailingIconColor: Color,
    val disabledTrailingIconColor: Color,
) {
    /** Returns a copy of this Colors, optionally overriding some of the values. */
    fun copy(
        spinnerTextColor: Color = this.spinnerTextColor,
        disabledSpinnerTextColor: Color = this.disabledSpinnerTextColor,
        trailingIconColor: Color = this.trailingIconColor,
        disabledTrailingIconColor: Color = this.disabledTrailingIconColor,
    ): SeslSpinnerColors =
        SeslSpinnerColors(
            spinnerTextColor.takeOrElse { this.spinnerTextColor },
            disabledSpinnerTextColor.takeOrElse { this.disabledSpinnerTextColor },
            trailingIconColor.takeOrElse { this.trailingIconColor },
            disabledTrailingIconColor.takeOrElse { this.disabledTrailingIconColor },
        )

    /**
     * rememberUpdatedState returns the same State object across recompositions and sets its value
     * on each call. Readers of value therefore see the disabled color as soon as enabled becomes
     * false.
     */
    @Composable
    internal fun textColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(
            if (!enabled) {
                disabledSpinnerTextColor
            } else {
                spinnerTextColor
            }
        )
    }

    /**
     * This follows the same pattern as textColor, applied to the trailing icon colors.
     */
    @Composable
    internal fun trailingIconColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(
            if (!enabled) {
                disabledTrailingIconColor
            } else {
                trailingIconColor
            }
        )
    }
}
