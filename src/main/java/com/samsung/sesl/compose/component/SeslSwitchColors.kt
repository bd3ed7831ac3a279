/*
 * Holds eight switch colors: a thumb color and a track color for each combination of enabled or
 * disabled and checked or unchecked. thumbColor and trackColor branch on enabled first and then on
 * checked to pick one of four values. copy builds a new instance in which any argument that is
 * Color.Unspecified falls back to this instance's current value.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse

/**
 * The constructor is internal, so code outside the module cannot construct instances and must
 * derive variations through the public copy.
 */
class SeslSwitchColors internal constructor(
    val checkedThumbColor: Color,
    val uncheckedThumbColor: Color,
    val disabledCheckedThumbColor: Color,
    val disabledUncheckedThumbColor: Color,
    val checkedTrackColor: Color,
    val uncheckedTrackColor: Color,
    val disabledCheckedTrackColor: Color,
    val disabledUncheckedTrackColor: Color,
) {
    /**
     * Represents the color used for the Switch thumb, depending on [enabled] and [checked].
     */
    internal fun thumbColor(enabled: Boolean, checked: Boolean): Color {
        // For example, enabled = false with checked = true yields disabledCheckedThumbColor,
        // whatever the enabled colors are.
        return if (enabled) {
            if (checked) checkedThumbColor else uncheckedThumbColor
        } else {
            if (checked) disabledCheckedThumbColor else disabledUncheckedThumbColor
        }
    }

    /**
     * Represents the color used for the Switch track, depending on [enabled] and [checked].
     */
    internal fun trackColor(enabled: Boolean, checked: Boolean): Color {
        return if (enabled) {
            if (checked) checkedTrackColor else uncheckedTrackColor
        } else {
            if (checked) disabledCheckedTrackColor else disabledUncheckedTrackColor
        }
    }

    /**
     * Because every argument passes through takeOrElse, passing Color.Unspecified keeps the
     * existing color instead of storing an unspecified one, so this method cannot set a field to
     * Color.Unspecified.
     */
    fun copy(
        checkedThumbColor: Color = this.checkedThumbColor,
        uncheckedThumbColor: Color = this.uncheckedThumbColor,
        disabledCheckedThumbColor: Color = this.disabledCheckedThumbColor,
        disabledUncheckedThumbColor: Color = this.disabledUncheckedThumbColor,
        checkedTrackColor: Color = this.checkedTrackColor,
        uncheckedTrackColor: Color = this.uncheckedTrackColor,
        disabledCheckedTrackColor: Color = this.disabledCheckedTrackColor,
        disabledUncheckedTrackColor: Color = this.disabledUncheckedTrackColor,
    ) = SeslSwitchColors(
        checkedThumbColor.takeOrElse { this.checkedThumbColor },
        uncheckedThumbColor.takeOrElse { this.uncheckedThumbColor },
        disabledCheckedThumbColor.takeOrElse { this.disabledCheckedThumbColor },
        disabledUncheckedThumbColor.takeOrElse { this.disabledUncheckedThumbColor },
        checkedTrackColor.takeOrElse { this.checkedTrackColor },
        uncheckedTrackColor.takeOrElse { this.uncheckedTrackColor },
        disabledCheckedTrackColor.takeOrElse { this.disabledCheckedTrackColor },
        disabledUncheckedTrackColor.takeOrElse { this.disabledUncheckedTrackColor },
    )
}
