/*
 * Resolves the colors that SESL components draw with, each by looking up a color resource through
 * seslColorResource and, when that yields null, returning a fixed SeslColorPalette or Color value
 * instead. Most getters read isSystemInDarkTheme() once and use it to pick both the dark or light
 * resource id and the matching fallback, so the two never disagree within a call. Each group
 * object holds Context extensions that do the work. Some groups also offer a parameterless
 * @Composable wrapper that takes LocalContext.current and forwards to the extension of the same
 * name. Nothing is cached, so each call repeats the theme check and the lookup.
 */
package com.samsung.sesl.compose.resource

import android.content.Context
import androidx.appcompat.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.samsung.sesl.compose.foundation.theme.SeslColorPalette
import com.samsung.sesl.compose.foundation.utils.ext.isSystemInDarkTheme

/**
 * Composable functions for retrieving themed color resources across various SESL components.
 * These functions provide a convenient way to access "themed" colors based on system theme.
 */
object SeslColorResources {

    /**
     * Colors not tied to a single widget: the ripple overlay and a rounded background.
     */
    object Common {

        /**
         * Reads the Context from composition, so it can only be called from composable code, and
         * the result reflects the dark mode state at the moment of the call.
         */
        @Composable
        @ReadOnlyComposable
        fun sesl_ripple_color() = LocalContext.current.sesl_ripple_color()

        /**
         * If seslColorResource yields null the fallback is translucent: 20f / 100 gives white at
         * alpha 0.2 in dark theme, and 10f / 100 gives black at alpha 0.1 in light theme.
         */
        fun Context.sesl_ripple_color(): Color {
            val isDarkTheme = isSystemInDarkTheme()

            return this.seslColorResource(
                if (isDarkTheme) R.color.sesl_ripple_color_dark else R.color.sesl_ripple_color_light
            ) ?: if (isDarkTheme) {
                Color.White
                    .copy(alpha = 20f / 100)
            } else {
                Color.Black
                    .copy(alpha = 10f / 100)
            }
        }

        @Composable
        @ReadOnlyComposable
        fun sesl_round_and_bgcolor() = LocalContext.current.sesl_round_and_bgcolor()

        /**
         * Same shape as the ripple getter, but the fallbacks are opaque palette grays:
         * GRAYSCALE_D1 in dark theme, GRAYSCALE_L3 in light theme.
         */
        fun Context.sesl_round_and_bgcolor(): Color {
            val isDarkTheme = isSystemInDarkTheme()

            return this.seslColorResource(
                if (isDarkTheme) R.color.sesl_round_and_bgcolor_dark else R.color.sesl_round_and_bgcolor_light
            ) ?: if (isDarkTheme) {
                SeslColorPalette.GRAYSCALE_D1
            } else {
                SeslColorPalette.GRAYSCALE_L3
            }
        }
    }

    object Popup {

        /**
         * Forwards to the Context extension below using LocalContext.current.
         */
        @Composable
        fun sesl_menu_popup_background_color() = LocalContext.current.sesl_menu_popup_background_color()

        /**
         * The light branch uses the resource id with no suffix while the dark branch uses the
         * _dark id; fallbacks are GRAYSCALE_D5 for dark and GRAYSCALE_L1 for light.
         */
        fun Context.sesl_menu_popup_background_color(): Color {
            val isDarkTheme = isSystemInDarkTheme()

            return this.seslColorResource(
                if (isDarkTheme) R.color.sesl_menu_popup_background_color_dark else R.color.sesl_menu_popup_background_color
            ) ?: if (isDarkTheme) {
                SeslColorPalette.GRAYSCALE_D5
            } else {
                SeslColorPalette.GRAYSCALE_L1
            }
        }
    }

    /**
     * Slider colors exist only as Context extensions, so composable callers must supply a Context
     * themselves, for example LocalContext.current.
     */
    object Slider {

        /**
         * Looks up one resource id for both themes, so the code itself does not vary this color by
         * theme; Primary_Blue is used when the lookup yields null.
         */
        fun Context.sesl_seekbar_control_color_activated(): Color {
            return this.seslColorResource(R.color.sesl_seekbar_control_color_activated)
                ?: SeslColorPalette.Primary_Blue
        }

        /**
         * The fallback is GRAYSCALE_L8 with its alpha set to 45f / 100, that is 0.45.
         */
        fun Context.sesl_seekbar_control_color_default(): Color {
            return this.seslColorResource(R.color.sesl_seekbar_control_color_default)
                ?: SeslColorPalette.GRAYSCALE_L8.copy(alpha = 45f / 100)
        }

        /**
         * Theme chooses both the resource id and an orange fallback: Functional_Orange_Dark in
         * dark theme, Functional_Orange_Light otherwise.
         */
        fun Context.sesl_seekbar_overlap_color_activated(): Color {
            val isDarkTheme = isSystemInDarkTheme()

            return this.seslColorResource(
                if (isDarkTheme) R.color.sesl_seekbar_overlap_color_activated_dark else R.color.sesl_seekbar_overlap_color_activated_light
            ) ?: if (isDarkTheme) {
                SeslColorPalette.Functional_Orange_Dark
            } else {
                SeslColorPalette.Functional_Orange_Light
            }
        }

        /**
         * The resource id depends on theme but the fallback does not: both themes get GRAYSCALE_L8
         * at alpha 0.45, the same value as the default control color's fallback.
         */
        fun Context.sesl_seekbar_overlap_color_default(): Color {
            val isDarkTheme = isSystemInDarkTheme()

            return this.seslColorResource(
                if (isDarkTheme) R.color.sesl_seekbar_overlap_color_default_dark else R.color.sesl_seekbar_overlap_color_default_light
            ) ?: SeslColorPalette.GRAYSCALE_L8.copy(alpha = 45f / 100)
        }

        fun Context.sesl_thumb_control_color_activated(): Color {
            return this.seslColorResource(R.color.sesl_thumb_control_color_activated)
                ?: SeslColorPalette.Primary_Blue
        }

        /**
         * On a null lookup the fill falls back to GRAYSCALE_L1, the lightest palette gray used in
         * this group.
         */
        fun Context.sesl_thumb_control_fill_color_activated(): Color {
            return this.seslColorResource(R.color.sesl_thumb_control_fill_color_activated)
                ?: SeslColorPalette.GRAYSCALE_L1
        }

        /**
         * The fallback is GRAYSCALE_L9 with alpha 40f / 100, that is 0.4.
         */
        fun Context.sesl_tick_mark_disable_seekbar_level(): Color {
            return this.seslColorResource(R.color.sesl_tick_mark_disable_seekbar_level)
                ?: SeslColorPalette.GRAYSCALE_L9.copy(alpha = 40f / 100)
        }

        /**
         * One resource id for both themes, with an opaque GRAYSCALE_D9 fallback.
         */
        fun Context.sesl_tick_mark_seekbar_level(): Color {
            return this.seslColorResource(R.color.sesl_tick_mark_seekbar_level) ?: SeslColorPalette.GRAYSCALE_D9
        }
    }

    /**
     * Both spinner colors have composable wrappers as well as Context extensions.
     */
    object Spinner {

        @Composable
        @ReadOnlyComposable
        fun sesl_spinner_icon_color_default() = LocalContext.current.sesl_spinner_icon_color_default()

        /**
         * Dark theme falls back to GRAY_TEXT_D2, light theme to GRAY_TEXT_L2.
         */
        fun Context.sesl_spinner_icon_color_default(): Color {
            val isDarkTheme = isSystemInDarkTheme()

            return this.seslColorResource(
                if (isDarkTheme) R.color.sesl_spinner_icon_color_default_dark else R.color.sesl_spinner_icon_color_default_light
            ) ?: if (isDarkTheme) {
                SeslColorPalette.GRAY_TEXT_D2
            } else {
                SeslColorPalette.GRAY_TEXT_L2
            }
        }

        @Composable
        @ReadOnlyComposable
        fun sesl_spinner_item_text_color_normal() = LocalContext.current.sesl_spinner_item_text_color_normal()

        /**
         * In dark theme the fallback is plain Color.White rather than a palette entry; light theme
         * falls back to GRAY_TEXT_L1.
         */
        fun Context.sesl_spinner_item_text_color_normal(): Color {
            val isDarkTheme = isSystemInDarkTheme()

            return this.seslColorResource(
                if (isDarkTheme) R.color.sesl_spinner_item_text_color_normal_dark else R.color.sesl_spinner_item_text_color_normal_light
            ) ?: if (isDarkTheme) {
                Color.White
            } else {
                SeslColorPalette.GRAY_TEXT_L1
            }
        }
    }

    /**
     * Switch colors have no composable wrappers, and only the track-off getter chooses its
     * resource id by theme.
     */
    object Switch {

        /**
         * The thumb-off and thumb-on getters share the GRAYSCALE_L1 fallback, so when both lookups
         * yield null the two thumb states get the same color.
         */
        fun Context.sesl_switch_thumb_off_color(): Color {
            return this.seslColorResource(R.color.sesl_switch_thumb_off_color)
                ?: SeslColorPalette.GRAYSCALE_L1
        }

        fun Context.sesl_switch_thumb_on_color(): Color {
            return this.seslColorResource(R.color.sesl_switch_thumb_on_color)
                ?: SeslColorPalette.GRAYSCALE_L1
        }

        /**
         * Dark theme selects the _dark resource and falls back to GRAY_TEXT_L4; light theme
         * selects the unsuffixed resource and falls back to GRAY_TEXT_D6.
         */
        fun Context.sesl_switch_track_off_color(): Color {
            val isDarkTheme = isSystemInDarkTheme()

            return this.seslColorResource(
                if (isDarkTheme) R.color.sesl_switch_track_off_color_dark else R.color.sesl_switch_track_off_color
            ) ?: if (isDarkTheme) {
                SeslColorPalette.GRAY_TEXT_L4
            } else {
                SeslColorPalette.GRAY_TEXT_D6
            }
        }

        /**
         * Looks up the _light resource id whatever the theme, and falls back to Primary_Blue.
         */
        fun Context.sesl_switch_track_on_color(): Color {
            return this.seslColorResource(R.color.sesl_switch_track_on_color_light)
                ?: SeslColorPalette.Primary_Blue
        }
    }

    /**
     * Tab resource ids come from the Material components R class, not the appcompat R imported at
     * the top of the file.
     */
    object Tab {

        /**
         * No composable wrapper exists for this getter; dark theme falls back to GRAY_TEXT_D1 and
         * light theme to GRAY_TEXT_L1.
         */
        fun Context.sesl_tablayout_selected_text_color(): Color {
            val isDarkTheme = isSystemInDarkTheme()

            return this.seslColorResource(
                if (isDarkTheme) com.google.android.material.R.color.sesl_tablayout_selected_text_color_dark else com.google.android.material.R.color.sesl_tablayout_selected_text_color
            ) ?: if (isDarkTheme) {
                SeslColorPalette.GRAY_TEXT_D1
            } else {
                SeslColorPalette.GRAY_TEXT_L1
            }
        }

        @Composable
        @ReadOnlyComposable
        fun sesl_tablayout_subtab_sub_text_color_selected() = LocalContext.current.sesl_tablayout_subtab_sub_text_color_selected()

        /**
         * Selected subtab secondary text falls back to the blue point colors,
         * Primary_Blue_Point_Dark or Primary_Blue_Point_Light, rather than to a gray.
         */
        fun Context.sesl_tablayout_subtab_sub_text_color_selected(): Color {
            val isDarkTheme = isSystemInDarkTheme()

            return this.seslColorResource(
                if (isDarkTheme) com.google.android.material.R.color.sesl_tablayout_subtab_sub_text_color_selected_dark else com.google.android.material.R.color.sesl_tablayout_subtab_sub_text_color_selected
            ) ?: if (isDarkTheme) {
                SeslColorPalette.Primary_Blue_Point_Dark
            } else {
                SeslColorPalette.Primary_Blue_Point_Light
            }
        }

        @Composable
        @ReadOnlyComposable
        fun sesl_tablayout_subtab_text_color_default() = LocalContext.current.sesl_tablayout_subtab_text_color_default()

        /**
         * Shares its fallbacks, GRAY_TEXT_D6 for dark and GRAY_TEXT_L5 for light, with the main
         * tab default text getter below, although the two look up different resource ids.
         */
        fun Context.sesl_tablayout_subtab_text_color_default(): Color {
            val isDarkTheme = isSystemInDarkTheme()

            return this.seslColorResource(
                if (isDarkTheme) com.google.android.material.R.color.sesl_tablayout_subtab_text_color_default_dark else com.google.android.material.R.color.sesl_tablayout_subtab_text_color_default
            ) ?: if (isDarkTheme) {
                SeslColorPalette.GRAY_TEXT_D6
            } else {
                SeslColorPalette.GRAY_TEXT_L5
            }
        }

        @Composable
        @ReadOnlyComposable
        fun sesl_tablayout_subtab_text_color_selected() = LocalContext.current.sesl_tablayout_subtab_text_color_selected()

        /**
         * Dark theme falls back to GRAY_TEXT_D2 and light theme to GRAY_TEXT_L2, the same pair the
         * spinner icon uses.
         */
        fun Context.sesl_tablayout_subtab_text_color_selected(): Color {
            val isDarkTheme = isSystemInDarkTheme()

            return this.seslColorResource(
                if (isDarkTheme) com.google.android.material.R.color.sesl_tablayout_subtab_text_color_selected_dark else com.google.android.material.R.color.sesl_tablayout_subtab_text_color_selected
            ) ?: if (isDarkTheme) {
                SeslColorPalette.GRAY_TEXT_D2
            } else {
                SeslColorPalette.GRAY_TEXT_L2
            }
        }

        @Composable
        @ReadOnlyComposable
        fun sesl_tablayout_text_color_default() = LocalContext.current.sesl_tablayout_text_color_default()

        fun Context.sesl_tablayout_text_color_default(): Color {
            val isDarkTheme = isSystemInDarkTheme()

            return this.seslColorResource(
                if (isDarkTheme) com.google.android.material.R.color.sesl_tablayout_text_color_default_dark else com.google.android.material.R.color.sesl_tablayout_text_color_default
            ) ?: if (isDarkTheme) {
                SeslColorPalette.GRAY_TEXT_D6
            } else {
                SeslColorPalette.GRAY_TEXT_L5
            }
        }

        @Composable
        @ReadOnlyComposable
        fun sesl_tablayout_text_color_selected() = LocalContext.current.sesl_tablayout_text_color_selected()

        /**
         * Theme selects the resource id, but when the lookup yields null both themes get
         * GRAY_TEXT_L1.
         */
        fun Context.sesl_tablayout_text_color_selected(): Color {
            val isDarkTheme = isSystemInDarkTheme()

            return this.seslColorResource(
                if (isDarkTheme) com.google.android.material.R.color.sesl_tablayout_text_color_selected_dark else com.google.android.material.R.color.sesl_tablayout_text_color_selected
            ) ?: SeslColorPalette.GRAY_TEXT_L1
        }
    }
}
