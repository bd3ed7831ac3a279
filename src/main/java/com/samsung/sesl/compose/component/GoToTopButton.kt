/*
 * Draws a floating button that scrolls a LazyListState back to its first item. SeslGoToTop pins
 * the button to the bottom center of the space it fills, and SeslGoToTopImpl draws the button and
 * runs its logic. Two effects keyed on the list state feed shared remembered state: one sets the
 * visibility flag from scrolling, and the other keeps a running average of visible item sizes. The
 * click handler reads that average to estimate how far to scroll back, or jumps near the top first
 * when the list is far down.
 */
package com.samsung.sesl.compose.component

import androidx.appcompat.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

import com.samsung.sesl.compose.component.annotations.HighLevelApi
import com.samsung.sesl.compose.foundation.seslRecoil
import com.samsung.sesl.compose.foundation.theme.SeslColorPalette

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The Row fills its parent and aligns to the bottom, and the Column centers across the full width,
 * so the button sits at the bottom center, raised by the spacer. The caller's modifier goes to the
 * button itself, not to this layout.
 */
@HighLevelApi
@Composable
fun SeslGoToTop(
    state: LazyListState,
    modifier: Modifier = Modifier
) {
    val buttonSize = SeslGoToTopDefaults.buttonSize
    val margin = SeslGoToTopDefaults.bottomMargin
    Row(
        modifier = Modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // requiredSize keeps the box at the button size even when the parent's constraints are
            // tighter or looser.
            Box(Modifier.requiredSize(buttonSize)) {
                SeslGoToTopImpl(state, modifier)
            }

            Spacer(Modifier.height(margin))
        }
    }
}

@Composable
private fun SeslGoToTopImpl(
    state: LazyListState,
    modifier: Modifier = Modifier
) {
    val scope = rememberCoroutineScope()
    var visible by remember { mutableStateOf(false) }
    // Stays 0 until the layout effect below emits, so until then a near-top click scrolls back by
    // the first item's scroll offset alone.
    var averageItemSize by remember { mutableFloatStateOf(0f) }
    val goToTopIcon =
        if (isSystemInDarkTheme()) R.drawable.sesl_go_to_top_dark else R.drawable.sesl_go_to_top_light
    val iconPainter = painterResource(id = goToTopIcon)

    // No ripple, so the only press feedback is the recoil box drawn over the icon.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        Surface(
            onClick = {
                scope.launch {
                    // Counts as far when the first visible index is at least twice the number of
                    // visible items; with 5 items visible, index 10 or more takes this branch.
                    if (state.firstVisibleItemIndex >= state.layoutInfo.visibleItemsInfo.size * 2) {
                        // Two viewport heights: with a 1000 px viewport this is 2000, so item 0 is
                        // placed 2000 px above the top and animating by -2000 over (0.4 + 0.45) ×
                        // 1000 = 850 ms lands on it.
                        val amount = state.layoutInfo.viewportSize.height.toFloat() * 2

                        // Far from the top: jump close to it, then animate the remaining distance
                        state.scrollToItem(0, amount.toInt())
                        state.animateScrollBy(
                            -amount, animationSpec = tween(((((amount * 0.0002) + 0.45) * 1000).toInt()), 0, CubicBezierEasing(0.22f, 0.5f, 0.0f, 1.0f)
                            )
                        )
                    } else {
                        // Estimates pixels scrolled from the average item size: index 3, average
                        // 200 and offset 50 give 650 px, animated over (0.13 + 0.45) × 1000 = 580
                        // ms.
                        val scrollY = state.firstVisibleItemIndex * averageItemSize + state.firstVisibleItemScrollOffset

                        // Animate by the estimated scrolled distance
                        state.animateScrollBy(
                            -scrollY, animationSpec = tween(((((scrollY * 0.0002) + 0.45) * 1000).toInt()), 0, CubicBezierEasing(0.22f, 0.5f, 0.0f, 1.0f)
                            )
                        )
                        // The estimate is only an average and can fall short when items differ in
                        // size, so any remaining distance to item 0 is animated again.
                        if(state.firstVisibleItemIndex > 0) {
                            state.animateScrollToItem(0)
                        }
                    }
                }
            },
            modifier = modifier.semantics(mergeDescendants = false) {
                role = Role.Button
            },
            shape = RoundedCornerShape(SESL_GO_TO_TOP_ROUNDED_CORNER_SHAPE_PERCENT),

            color = if (isSystemInDarkTheme()) SeslColorPalette.Common_Black else SeslColorPalette.Common_White,
            contentColor = if (isSystemInDarkTheme()) SeslColorPalette.Common_White else SeslColorPalette.Common_Black,
            tonalElevation = SeslGoToTopDefaults.tonalElevation,
            shadowElevation = SeslGoToTopDefaults.shadowElevation,
            interactionSource = remember { MutableInteractionSource() }
        ) {
            // Needs both the scroll-driven flag and room to scroll back, so the button stays
            // hidden at the top of the list even while scrolling.
            AnimatedVisibility(
                visible = visible && state.canScrollBackward,
                modifier = Modifier.size(SeslGoToTopDefaults.buttonSize),
                enter = fadeIn(
                    animationSpec = tween(SESL_GO_TO_TOP_APPEAR_DURATION, 0, LinearEasing), initialAlpha = 0.0F
                ),
                exit = fadeOut(
                    animationSpec = tween(SESL_GO_TO_TOP_DISAPPEAR_DURATION, 0, LinearEasing), targetAlpha = 0.0F
                )
            ) {
                Image(
                    painter = iconPainter,
                    contentDescription = ""
                )

                Box(
                    modifier = Modifier.seslRecoil(
                        feedbackShape = RoundedCornerShape(SESL_GO_TO_TOP_ROUNDED_CORNER_SHAPE_PERCENT)
                    )
                )
            }
        }
    }

    // Shows the button once scrolling starts; when scrolling stops, it waits the auto-hide delay
    // before clearing the flag.
    LaunchedEffect(state) {
        snapshotFlow { state.isScrollInProgress }.collect { isScrolling ->
            if (!isScrolling) {
                delay(SESL_GO_TO_TOP_AUTO_HIDE_DURATION)
            }
            visible = isScrolling
        }
    }

    // Empty item lists are dropped so the division never has zero items; the division is in
    // integers, so sizes 100, 150 and 160 average to 136.
    LaunchedEffect(state) {
        snapshotFlow { state.layoutInfo }
            .map { it.visibleItemsInfo }
            .filter { it.isNotEmpty() }
            .map { items -> items.sumOf { it.size } / items.size }
            .collect { averageItemSize = it.toFloat() }
    }
}

/**
 * Fade-in length in milliseconds.
 */
private const val SESL_GO_TO_TOP_APPEAR_DURATION = 150

/**
 * Fade-out length in milliseconds.
 */
private const val SESL_GO_TO_TOP_DISAPPEAR_DURATION = 150

/**
 * Milliseconds the button stays visible after scrolling stops.
 */
private const val SESL_GO_TO_TOP_AUTO_HIDE_DURATION = 1500L

/**
 * A 50 percent corner on the square button makes both the button and its recoil feedback circular.
 */
private const val SESL_GO_TO_TOP_ROUNDED_CORNER_SHAPE_PERCENT = 50
