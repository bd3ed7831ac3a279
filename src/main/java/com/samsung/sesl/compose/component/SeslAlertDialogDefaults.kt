/*
 * Supplies the fixed text styles, colors and configuration-dependent spacing for an alert dialog.
 * The text styles share one device font family. Each spacing getter is composable and reads
 * LocalConfiguration when it is called, so it must be read inside composition and gives a new
 * value when orientation or screen size changes. The getters branch first on orientation, then on
 * smallest-width or screen-width thresholds, with exact-size checks for a 352-dp-wide portrait
 * screen.
 */
package com.samsung.sesl.compose.component

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import androidx.appcompat.R
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.samsung.sesl.compose.foundation.utils.ext.isOpenTheme

internal object SeslAlertDialogDefaults {
    val BackgroundVerticalInsets: Dp = 16.dp

    /**
     * All three text styles use this family, which asks the device for a font by name, so the face
     * that is drawn depends on what the device provides.
     */
    private val fontFamily = FontFamily(Font(DeviceFontFamilyName("sec")))

    val titleTextStyle = TextStyle(
        color = Color(0xFF010102),
        fontSize = 17.sp,
        fontWeight = FontWeight(600),
        fontFamily = fontFamily
    )
    val messageTextStyle = TextStyle(
        color = Color(0xFF252528),
        fontSize = 14.sp,
        fontWeight = FontWeight(400),
        fontFamily = fontFamily
    )
    val buttonTextStyle = TextStyle(
        color = Color(0xFF010102),
        fontSize = 18.sp,
        fontWeight = FontWeight(600),
        fontFamily = fontFamily
    )

    val buttonDividerColor = Color(0xFFE9E9EC)

    @Composable
    fun Images(context: Context): OneUiAlertDialogImages =
        Images(isSystemInDarkTheme(), context.isOpenTheme())

    @Composable
    private fun Images(isDarkTheme: Boolean, isOpenTheme: Boolean): OneUiAlertDialogImages {
        val context = LocalContext.current
        // The drawable is looked up through the composition's context, and the !! makes a missing
        // resource throw rather than yield null.
        val drawable = context.getDrawable(R.drawable.sesl_dialog_background)!!
        return OneUiAlertDialogImages(drawable)
    }

    val backgroundHorizontalInsets: Dp
        @Composable get() {
            val config = LocalConfiguration.current
            val screenHeightDp = config.screenHeightDp.dp
            val screenWidthDp = config.screenWidthDp.dp
            val smallestScreenWidthDp = config.smallestScreenWidthDp.dp
            val orientation = config.orientation

            // The two exact-size checks must come before the broader portrait check, because
            // 352x308 also passes width > 351 and height > 306 and would otherwise get 16dp
            // instead of 10dp.
            val result = if (orientation == ORIENTATION_PORTRAIT && screenWidthDp == 352.dp && screenHeightDp == 308.dp) {
                10.dp
            } else if (orientation == ORIENTATION_PORTRAIT && screenWidthDp == 353.dp && screenHeightDp == 307.dp) {
                10.dp
            } else if (orientation == ORIENTATION_PORTRAIT && (screenWidthDp > 351.dp) && screenHeightDp > 306.dp) {
                16.dp
            } else if (screenWidthDp > 480.dp) {
                12.dp
            } else {
                10.dp
            }
            return result
        }

    val buttonBarBottomPadding: Dp
        @Composable get() {
            val config = LocalConfiguration.current
            val orientation = config.orientation
            val screenHeightDp = config.screenHeightDp
            val screenWidthDp = config.screenWidthDp
            val smallestScreenWidthDp = config.smallestScreenWidthDp

            // For landscape, smallest width is checked before screen width, so a 1920-wide screen
            // with smallest width 412 or more gets 24dp; a phone with smallest width 360 and width
            // 780 gets 4dp.
            val result = if (orientation == ORIENTATION_LANDSCAPE) {
                if (smallestScreenWidthDp >= 412) {
                    24.dp
                } else if (screenWidthDp >= 1920) {
                    20.dp
                } else {
                    4.dp
                }
            } else if (screenWidthDp == 352 && (screenHeightDp == 307 || screenHeightDp == 308)) {
                5.dp
            } else {
                20.dp
            }
            return result
        }

    val dialogPaddingValue: PaddingValues
        @Composable get() {
            val config = LocalConfiguration.current
            val screenHeightDp = config.screenHeightDp.dp
            val screenWidthDp = config.screenWidthDp.dp
            val smallestScreenWidthDp = config.smallestScreenWidthDp.dp
            val orientation = config.orientation

            val result = PaddingValues(
                start = 24.dp,
                top = if (orientation == ORIENTATION_LANDSCAPE && (screenWidthDp < 1920.dp || smallestScreenWidthDp < 412.dp)) {
                    12.dp
                } else {
                    24.dp
                },
                end = 24.dp,
                bottom = 24.dp
            )
            return result
        }

    internal val dialogTitleBottomPadding: Dp
        @Composable get() {
            val config = LocalConfiguration.current
            val orientation = config.orientation
            val screenHeightDp = config.screenHeightDp
            val screenWidthDp = config.screenWidthDp
            val smallestScreenWidthDp = config.smallestScreenWidthDp

            // Same branch order as buttonBarBottomPadding: landscape with smallest width 360 and
            // width 780 gives 2dp, and portrait outside the 352-wide sizes gives 12dp.
            val result = if (orientation == ORIENTATION_LANDSCAPE) {
                if (smallestScreenWidthDp >= 412) {
                    4.dp
                } else if (screenWidthDp >= 1920) {
                    18.dp
                } else {
                    2.dp
                }
            } else if (screenWidthDp == 352 && (screenHeightDp == 307 || screenHeightDp == 308)) {
                2.dp
            } else {
                12.dp
            }
            return result
        }

    val messageBottomPadding: Dp
        @Composable get() {
            val config = LocalConfiguration.current
            val orientation = config.orientation
            val smallestScreenWidthDp = config.smallestScreenWidthDp
            val screenWidthDp = config.screenWidthDp

            // Portrait always gets 16dp here, whatever the screen size.
            return if (orientation == ORIENTATION_LANDSCAPE) {
                if (smallestScreenWidthDp >= 412) {
                    26.dp
                } else if (screenWidthDp >= 1920) {
                    24.dp
                } else {
                    12.dp
                }
            } else {
                16.dp
            }
        }
}
