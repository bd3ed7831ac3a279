/*
 * Draws a vertical, draggable scrollbar for scrollable content. The public overloads wrap a
 * LazyListState or ScrollState into a SeslScrollableState, add the default fast-scroll thumb, and
 * end in the overload that takes a thumb slot. That overload builds a SliderAdapter from the
 * state, the container size and the measured track height. Dragging writes to the adapter's
 * rawPosition, and the adapter's position is copied into an Animatable whose value places the
 * thumb during layout. Measuring writes the track height back into state, which recreates the
 * adapter.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.samsung.sesl.compose.foundation.theme.SeslColorPalette
import com.samsung.sesl.compose.foundation.theme.SeslTheme
import com.samsung.sesl.compose.foundation.ui.interaction.seslCollectIsMovingAsState
import com.samsung.sesl.compose.foundation.utils.ext.seslWithDelayForHide

import kotlin.math.max

/**
 * Delay in milliseconds given to seslWithDelayForHide before the default thumb goes back to its
 * idle look.
 */
const val SESL_SCROLL_AUTO_HIDE_DURATION = 1500

/**
 * Overload for lazy lists; the wrapper is remembered per LazyListState, so passing a different
 * list state gives a new wrapper.
 */
@Composable
fun SeslScrollbar(
    modifier: Modifier = Modifier,
    state: LazyListState,
    containerSize: Int,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    SeslScrollbar(
        modifier,
        containerSize,
        rememberSeslScrollbarState(state),
        interactionSource
    )
}

/**
 * Keyed on scrollState, so the same wrapper is reused across recompositions until a different
 * ScrollState is passed.
 */
@Composable
fun rememberSeslScrollbarState(scrollState: ScrollState): SeslScrollableState {
    return remember(scrollState) { seslScrollableState(scrollState) }
}

/**
 * Not composable and nothing is remembered here, so callers outside composition must keep the
 * returned wrapper themselves.
 */
fun seslScrollableState(
    scrollState: ScrollState
): SeslScrollableState {
    return SeslScrollState(scrollState)
}

fun seslScrollableState(
    scrollState: LazyListState
): SeslScrollableState {
    return SeslLazyListState(scrollState)
}

@Composable
fun rememberSeslScrollbarState(
    scrollState: LazyListState
): SeslScrollableState {
    return remember(scrollState) { seslScrollableState(scrollState) }
}

/**
 * Supplies SeslFastScrollThumb, whose moving flag is collected from both the interaction source
 * and the scroll state, so the thumb reacts to drags as well as to content scrolling.
 */
@Composable
fun SeslScrollbar(
    modifier: Modifier = Modifier,
    containerSize: Int,
    scrollableState: SeslScrollableState,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    SeslScrollbar(
        modifier = modifier,
        containerSize = containerSize,
        interactionSource = interactionSource,
        scrollableState = scrollableState,
        thumb = { SeslFastScrollThumb(isMoving = seslCollectIsMovingAsState(interactionSource, scrollableState).value) }
    )
}

/**
 * Orientation is fixed to vertical here, and enabled only reaches focusable, not draggable.
 */
@Composable
fun SeslScrollbar(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerSize: Int,
    interactionSource: MutableInteractionSource,
    scrollableState: SeslScrollableState,
    thumb: @Composable BoxScope.() -> Unit
) {
    val orientation = SeslDragAxis.Vertical

    val coroutineScope = rememberCoroutineScope()
    // Track height in pixels, written from the measure pass; it stays zero until the first
    // measure.
    var scrollBarSize by remember { mutableIntStateOf(0) }

    val density = LocalDensity.current
    // Rebuilt whenever a key changes, including scrollBarSize, so the first layout replaces the
    // adapter created with a zero track height. The fourth argument is 36 dp in pixels, for
    // example 108 px at density 3.
    val adapter =
        remember(scrollableState, containerSize, scrollBarSize, coroutineScope, density) {
            SliderAdapter(
                scrollableState,
                containerSize,
                scrollBarSize,
                density.run { 36.dp.roundToPx() },
                coroutineScope
            )
        }

    // Holds the thumb offset in pixels; snapTo below makes jumps immediate, and toInt truncates,
    // so 12.7 places the thumb at 12.
    val offsetAnimate = remember { Animatable(0f) }
    val offset = remember { derivedStateOf { offsetAnimate.asState().value.toInt() } }

    val measurePolicy = object : MeasurePolicy {
        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints
        ): MeasureResult {
            // Only the first child is measured, which is the single Box passed as content below.
            val placeable = measurables.first().measure(constraints)
            val size = IntSize(constraints.maxWidth, constraints.maxHeight)
            val contentSize = IntSize(max(size.width, placeable.width), max(size.height, placeable.width))
            // Writing state during measure changes a remember key of the adapter, which in turn
            // restarts the effect at the end.
            scrollBarSize = contentSize.height
            // Position thumb in the center of the scrollbar area.
            val handlePosX = (orientation.minorSize(contentSize) - orientation.minorSize(placeable)) / 2
            return layout(contentSize.width, contentSize.height) {
                val posX = handlePosX
                placeable.place(posX, offset.value)
            }
        }
    }

    // The thumb area is 24 dp wide and adapter.handleSize tall. Focus and drag report to the same
    // interactionSource that feeds the thumb's moving state. At drag start and stop, rawPosition
    // is reset to the current position so that deltas start from where the thumb is drawn.
    val modifier2 = Modifier
        .focusable(interactionSource = interactionSource, enabled = enabled)
        .requiredSize(24.dp, density.run { adapter.handleSize.toDp() })
        .draggable(
            rememberDraggableState {
                // Each drag delta in pixels is added to rawPosition; the thumb placement reads
                // position back from the adapter.
                adapter.rawPosition += it
            },
            orientation = Orientation.Vertical,
            interactionSource = interactionSource,
            onDragStarted = {
                adapter.rawPosition = adapter.position
            },
            onDragStopped = {
                adapter.rawPosition = adapter.position
            }
        )

    Layout(
        content = { Box(modifier = modifier2, contentAlignment = Alignment.Center) { thumb() } },
        modifier = modifier
            .requiredWidth(width = 24.dp),
        measurePolicy = measurePolicy
    )

    // Keyed on adapter, so a rebuilt adapter restarts the collection; snapshotFlow emits each time
    // position changes.
    LaunchedEffect(adapter) {
        snapshotFlow { adapter.position }.collect {
            offsetAnimate.snapTo(it)
        }
    }
}

/**
 * While visible, the thumb is a 5 dp bar in the primary color at 60 percent alpha; when idle, it
 * shrinks to a 3 dp gray bar. Width and color both animate between the two looks.
 */
@Composable
private fun SeslFastScrollThumb(
    modifier: Modifier = Modifier,
    isMoving: Boolean
) {
    val isActivate = remember(isMoving) { derivedStateOf { isMoving } }
    // Visibility follows isMoving through seslWithDelayForHide, called with 1500 ms as a Long.
    val isVisible = isActivate.seslWithDelayForHide(SESL_SCROLL_AUTO_HIDE_DURATION.toLong())

    val width = animateDpAsState(targetValue = if (isVisible.value) 5.dp else 3.dp, label = "")

    // The idle gray is chosen by the system dark theme, not by the app theme.
    val targetColor =
        if (isVisible.value) SeslTheme.colorScheme.primary.copy(alpha = 0.6f)
        else if (isSystemInDarkTheme()) SeslColorPalette.GRAYSCALE_D7
        else SeslColorPalette.GRAYSCALE_L7

    val backgroundColor = animateColorAsState(targetValue = targetColor, label = "")

    // RoundedCornerShape(50) is a percentage, so both ends of the bar are fully rounded.
    Box(
        modifier = modifier
            .requiredWidth(width.value)
            .fillMaxHeight()
            .background(color = backgroundColor.value, shape = RoundedCornerShape(50))
    )
}
