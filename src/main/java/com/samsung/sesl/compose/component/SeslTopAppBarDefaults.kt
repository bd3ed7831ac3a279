package com.samsung.sesl.compose.component

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.samsung.sesl.compose.R
import com.samsung.sesl.compose.foundation.utils.dpToSp

/**
 * Defaults used by top app bars.
 */
object SeslTopAppBarDefaults {
	val AppBarHeight = 64.dp
	val AppBarTopExtendSpace = 16.dp
	val NavigateUpIconSize = 24.dp
	val NavigateUpButtonWidth = 48.dp
	val NavigateUpSlotWidth = 58.dp
	val NavigateUpButtonInsetStart = 12.dp
	val TitleTextStyle = TextStyle(fontSize = 21.sp)
	val OverflowButtonWidth = 50.dp
	val AppBarItemPadding = PaddingValues(start = 8.dp, end = 8.dp)
	val OverflowButtonPadding = PaddingValues(start = 6.dp, end = 20.dp)

	/**
	 * The annotation goes on the getter so the Int is checked as a drawable resource id.
	 */
	@get:DrawableRes
	val NavigationIconId = R.drawable.sesl_compose_ic_ab_back_light

	@get:DrawableRes
	val OverflowIconId = androidx.appcompat.R.drawable.sesl_ic_menu_overflow_light
	val LargeTitleFontSize = 34.sp
	val TopAppBarTitleSlotInsetStart = 28.dp
	val ActionSlotInsetEnd = 18.dp

	/**
	 * Height of the expanded large app bar as a share of the screen height, picked by orientation
	 * and screen height.
	 */
	@Composable
	fun getLargeAppBarHeight(): Dp {
		// Read through LocalConfiguration, so the height is recomputed when orientation or screen
		// size changes.
		val screenDpHeight = LocalConfiguration.current.screenHeightDp.dp
		val orientation = LocalConfiguration.current.orientation
		val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
		// Screens below 639dp in portrait or 580dp in landscape get 0, so the expanded bar has no
		// extra height. For example, portrait 700dp gives 0.39 × 700 = 273dp.
		val percent = when {
			isPortrait && screenDpHeight < 639.dp -> 0f
			isPortrait && screenDpHeight < 665.dp -> 0.405f
			isPortrait && screenDpHeight < 960.dp -> 0.39f
			isPortrait -> 0.25f
			screenDpHeight < 580.dp -> 0f
			screenDpHeight < 600.dp -> 0.44f
			screenDpHeight < 640.dp -> 0.42f
			screenDpHeight < 670.dp -> 0.4f
			screenDpHeight < 710.dp -> 0.38f
			screenDpHeight < 750.dp -> 0.36f
			screenDpHeight < 800.dp -> 0.34f
			screenDpHeight < 1080.dp -> 0.32f
			else -> 0.25f
		}
		return screenDpHeight * percent

	}
	val TwoRowTitleTextStyle: TextStyle
		/**
		 * A Composable getter, so the style is rebuilt on each read in composition.
		 */
		@Composable get() = TextStyle(fontSize = 20.dpToSp)

	val TwoRowSubTitleTextStyle: TextStyle
		@Composable get() = TextStyle(fontSize = 13.dpToSp)

	/**
	 * Create and remember the default [SeslAppBarScrollBehavior] that remembers the scroll state.
	 *
	 * @param appBarState the [SeslTopAppBarState] that is holding the app bar's scroll position.
	 */
	@Composable
	fun seslLargeAppBarBaseScrollBehavior(
		appBarState: SeslTopAppBarState = rememberSeslAppBarState(),
		canScroll: () -> Boolean = { true },
		scrollAnimationSpec: AnimationSpec<Float> = spring(stiffness = 400f),
		flingAnimationSpec: DecayAnimationSpec<Float>? = rememberSplineBasedDecay()
	): SeslAppBarScrollBehavior = SeslLargeAppBarBaseScrollBehavior(
		appBarState, scrollAnimationSpec, flingAnimationSpec, canScroll
	)

	/**
	 * The default insets to be used and consumed by top app bars. By default it adds the
	 * horizontal and top insets as [WindowInsets.Companion.systemBars].
	 */
	val windowInsets: WindowInsets
		/**
		 * Bottom is left out, so the bar pads only for the top and side system bars.
		 */
		@Composable get() = WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)
}
