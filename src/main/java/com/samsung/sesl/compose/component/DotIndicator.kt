/*
 * Draws a row of circular dots, one per pager page, and reports a tapped dot's index through
 * onSelected. The public overload fixes the two grayscale palette colors and hands off to the
 * private one. Normally the pager's current page decides which dot is highlighted. While a dot is
 * pressed, a shared activatedIndex state takes over, and it is cleared again on release. Color
 * changes between the selected and unselected colors are animated.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput

import com.samsung.sesl.compose.component.annotations.HighLevelApi
import com.samsung.sesl.compose.foundation.theme.SeslColorPalette

/**
 * Public entry point, so callers cannot choose the dot colors.
 */
@HighLevelApi
@Composable
fun SeslDotIndicator(
    state: PagerState,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) = SeslDotIndicator(
    state = state,
    onSelected = onSelected,
    modifier = modifier,
    selectedColor = SeslColorPalette.GRAYSCALE_L10,
    unSelectedColor = SeslColorPalette.GRAYSCALE_L8
)

@OptIn(ExperimentalFoundationApi::class)
@HighLevelApi
@Composable
private fun SeslDotIndicator(
    state: PagerState,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    selectedColor: Color = SeslColorPalette.GRAYSCALE_L10,
    unSelectedColor: Color = SeslColorPalette.GRAYSCALE_L8
) {
    // Null means the highlight follows the pager; otherwise it holds the index of the dot
    // currently being pressed.
    var activatedIndex by remember { mutableStateOf<Int?>(null) }
    Row(
        modifier = modifier.heightIn(min = SeslDotIndicatorDefaults.PAGE_INDICATOR_HEIGHT),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // With zero pages no dots are drawn, but the row still keeps its minimum height.
        repeat(state.pageCount) { iteration ->
            val isSelected = if (activatedIndex == null) {
                // Example: with currentPage 2 and no press, only dot 2 uses selectedColor.
                state.currentPage == iteration
            } else {
                // Example: with currentPage 2 and dot 0 held down, only dot 0 is highlighted,
                // until release.
                activatedIndex == iteration
            }
            val color by animateColorAsState(
                targetValue = if (isSelected) selectedColor else unSelectedColor,
                label = "dot color"
            )
            val interactionSource = remember { MutableInteractionSource() }
            // Keyed on onSelected and iteration, so the click lambda stays the same across
            // recompositions and is rebuilt only when the callback or the index changes.
            val onClick = remember(onSelected, iteration) { { onSelected(iteration) } }
            // Half the interval padding sits on each side of every dot, so neighboring dots end up
            // one full interval apart.
            Box(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick
                    )
                    .pointerInput(Unit) {
                        // Highlight the dot while it is pressed, then release the highlight on up or cancel
                        awaitEachGesture {
                            // Passing requireUnconsumed false still catches the press even if
                            // another handler, such as clickable, has already consumed the down
                            // event.
                            awaitFirstDown(requireUnconsumed = false)
                            activatedIndex = iteration
                            waitForUpOrCancellation()
                            // Clears the highlight only if no other dot's press has taken it over
                            // in the meantime.
                            if (activatedIndex == iteration) {
                                activatedIndex = null
                            }
                        }
                    }
                    .padding(SeslDotIndicatorDefaults.INTERVAL_PADDING / 2)
                    .clip(CircleShape)
                    .size(SeslDotIndicatorDefaults.DOT_SIZE)
                    .background(color)
            )
        }
    }
}
