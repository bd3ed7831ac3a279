/*
 * Supplies default spinner colors and the trailing arrow icon. The context overload reads the
 * system dark flag and the context's open-theme flag and hands them to the flag-based overload.
 * That overload returns the set cached on SeslTheme.colorScheme, or builds, stores and returns a
 * new one.
 */
package com.samsung.sesl.compose.component

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import com.samsung.sesl.compose.foundation.theme.SeslTheme
import com.samsung.sesl.compose.foundation.utils.ext.isOpenTheme
import com.samsung.sesl.compose.resource.SeslDrawableResources

object SeslSpinnerDropdownMenuDefaults {

    @Composable
    fun colors(context: Context): SeslSpinnerColors =
        colors(
            isDark = isSystemInDarkTheme(),
            isOpen = context.isOpenTheme(),
        )

    @Composable
    fun colors(
        isDark: Boolean,
        isOpen: Boolean,
    ): SeslSpinnerColors {
        // Reuse the cached colors only while the dark and open theme flags still match the current ones.
        val cachedColors = SeslTheme.colorScheme.defaultSpinnerColorsCached
        if (cachedColors != null && isDark == isSystemInDarkTheme() && isOpen == LocalContext.current.isOpenTheme()) {
            return cachedColors
        }

        // Disabled colors are the enabled text and icon colors with their alpha replaced by
        // DisabledOpacity, so they keep the same hue as the enabled ones.
        val newColors = SeslSpinnerColors(
            spinnerTextColor = SoulSpinnerTokens.spinnerTextColor(),
            disabledSpinnerTextColor = SoulSpinnerTokens.spinnerTextColor().copy(alpha = SoulSpinnerTokens.DisabledOpacity),
            trailingIconColor = SoulSpinnerTokens.trailingIconColor(),
            disabledTrailingIconColor = SoulSpinnerTokens.trailingIconColor().copy(alpha = SoulSpinnerTokens.DisabledOpacity),
        )
        // Storing the new set lets later calls with matching flags return this same instance
        // without rebuilding it.
        SeslTheme.colorScheme.defaultSpinnerColorsCached = newColors
        return newColors
    }

    @Composable
    fun TrailingIcon() {
        // Tinting with LocalContentColor lets the surrounding content color decide the icon color,
        // and the content description is empty.
        Image(
            painter = SeslDrawableResources.Spinner.sesl_spinner_mtrl_am_alpha(),
            contentDescription = "",
            modifier = Modifier,
            colorFilter = ColorFilter.tint(LocalContentColor.current),
        )
    }
}
