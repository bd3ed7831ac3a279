/*
 * Provides horizontal, vertical and level (discrete) slider composables. Each one turns a
 * caller-held value into a 0..1 fraction, hands that fraction to a draggable layout, and turns
 * dragged fractions back into values through onValueChange. The public wrappers rescale an
 * optional overlapPoint into the same 0..1 space and plug default track and thumb drawers into the
 * inner composables. The drawers read fraction, enabled and interactionSource from
 * SeslHandleScope, so drag, focus and hover state resizes and recolors them. Two Modifier
 * extensions add arrow-key stepping and accessibility progress semantics, and both report through
 * the same onValueChange and onValueChangeFinished callbacks as dragging.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.progressSemantics
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.samsung.sesl.compose.component.annotations.HighLevelApi
import com.samsung.sesl.compose.component.annotations.LowLevelApi
import com.samsung.sesl.compose.foundation.utils.scale

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Horizontal slider entry point. The value is not stored here, so the caller must feed each
 * onValueChange result back in as value for the slider to move. overlapPoint is given in
 * valueRange units, and expandMode keeps the track at its focused height even when idle.
 */
@HighLevelApi
@Composable
fun SeslSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    colors: SeslSliderColors = SeslSliderDefaults.colors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    overlapPoint: Float? = null,
    expandMode: Boolean = false,
) {


    // Converts overlapPoint from valueRange units into the 0..1 fraction space that the track and
    // thumb compare against; for example, 25 in 0..100 becomes 0.25. It stays null when no overlap
    // point is given, which turns off the overlap band and the overlap recoloring.
    val overlapPointStandardized = overlapPoint?.let {
        scale(
            valueRange.start,
            valueRange.endInclusive,
            it,
            0f,
            1f,
        )
    }

    // The track and handle lambdas run with SeslHandleScope as receiver, and that is where they
    // get fraction, enabled and interactionSource.
    SeslSliderInner(
        value = value,
        onValueChange = onValueChange,
        enabled = enabled,
        valueRange = valueRange,
        steps = steps,
        interactionSource = interactionSource,
        onValueChangeFinished = onValueChangeFinished,
        modifier = modifier,
        track = {
            HorizontalTrackDefault(
                colors = colors,
                overlapPoint = overlapPointStandardized,
                expandMode = expandMode
            )
        },
        handle = {
            ThumbDefault(
                colors = colors,
                overlapPoint = overlapPointStandardized
            )
        },
    )
}

/**
 * Vertical counterpart of SeslSlider with the same parameters and value contract; only the inner
 * layout and the track drawer differ.
 */
@OptIn(ExperimentalSeslApi::class)
@HighLevelApi
@Composable
fun SeslVerticalSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    colors: SeslSliderColors = SeslSliderDefaults.colors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    overlapPoint: Float? = null,
    expandMode: Boolean = false,
) {


    // Same rescaling of overlapPoint into 0..1 as in the horizontal slider.
    val overlapPointStandardized = overlapPoint?.let {
        scale(
            valueRange.start,
            valueRange.endInclusive,
            it,
            0f,
            1f,
        )
    }

    SeslVerticalSliderInner(
        value = value,
        onValueChange = onValueChange,
        enabled = enabled,
        valueRange = valueRange,
        steps = steps,
        interactionSource = interactionSource,
        onValueChangeFinished = onValueChangeFinished,
        modifier = modifier,
        track = {
            VerticalTrackDefault(
                colors = colors,
                overlapPoint = overlapPointStandardized,
                expandMode = expandMode
            )
        },
        handle = {
            ThumbDefault(
                colors = colors,
                overlapPoint = overlapPointStandardized
            )
        },
    )
}


/**
 * Bridges user values and layout fractions. The current value is rescaled into the 0..1 fraction
 * the draggable layout positions with, and each fraction the layout reports is rescaled back into
 * valueRange before onValueChange. Keyboard and accessibility modifiers are stacked on the
 * caller's modifier, so dragging, keys and accessibility actions all share the same callbacks.
 */
@LowLevelApi
@Composable
private fun SeslSliderInner(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    track: @Composable SeslHandleScope.() -> Unit,
    handle: @Composable SeslHandleScope.() -> Unit
) {

    // Maps a user value in valueRange to the 0..1 fraction. It closes over valueRange, so it
    // follows the range passed in the current composition.
    fun scaleToOffset(
        userValue: Float
    ) = scale(valueRange.start, valueRange.endInclusive, userValue, 0f, 1f)


    // Inverse mapping from a 0..1 fraction back into valueRange, applied to every fraction the
    // draggable layout reports.
    fun scaleToUserValue(
        offset: Float
    ) = scale(0f, 1f, offset, valueRange.start, valueRange.endInclusive)

    // Keyed on value, so the fraction is recomputed whenever the caller passes a new value.
    // Nothing in this function writes to it, so the thumb moves only once the caller feeds the
    // onValueChange result back.
    val offset by remember(value) {
        mutableFloatStateOf(scaleToOffset(value))
    }

    // Semantics are applied first and key handling is chained onto the result, so the layout
    // receives both modifiers.
    val semanticsModifier = modifier.sliderSemantics(
        value = value, enabled = enabled, onValueChange = onValueChange, onValueChangeFinished = onValueChangeFinished, valueRange = valueRange, steps = steps
    )

    // postProcess is the identity here, so the layout's fraction reaches scaleToUserValue
    // unchanged.
    SeslDraggableLayout(
        modifier = semanticsModifier.slideOnKeyEvents(
            enabled = enabled,
            value = value,
            valueRange = valueRange,
            steps = steps,
            onValueChange = onValueChange,
            onValueChangeFinished = onValueChangeFinished,
        ),
        onFractionChange = { onValueChange(scaleToUserValue(it)) },
        onFractionChangeFinished = { onValueChangeFinished?.invoke() },
        fraction = offset,
        enabled = enabled,
        track = track,
        handle = handle,
        interactionSource = interactionSource,
        postProcess = { it }
    )

}

/**
 * Same value/fraction round trip as SeslSliderInner, but the result goes to
 * SeslVerticalDraggableLayout. slideOnKeyEvents still listens to DirectionRight and DirectionLeft.
 */
@OptIn(ExperimentalSeslApi::class)
@LowLevelApi
@Composable
private fun SeslVerticalSliderInner(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    track: @Composable SeslHandleScope.() -> Unit,
    handle: @Composable SeslHandleScope.() -> Unit
) {

    fun scaleToOffset(
        userValue: Float
    ) = scale(valueRange.start, valueRange.endInclusive, userValue, 0f, 1f)


    fun scaleToUserValue(
        offset: Float
    ) = scale(0f, 1f, offset, valueRange.start, valueRange.endInclusive)

    // As in the horizontal inner slider, the fraction is rebuilt from value on each change and
    // never written locally.
    val offset by remember(value) {
        mutableFloatStateOf(scaleToOffset(value))
    }

    val semanticsModifier = modifier.sliderSemantics(
        value = value, enabled = enabled, onValueChange = onValueChange, onValueChangeFinished = onValueChangeFinished, valueRange = valueRange, steps = steps
    )

    SeslVerticalDraggableLayout(
        modifier = semanticsModifier.slideOnKeyEvents(
            enabled = enabled,
            value = value,
            valueRange = valueRange,
            steps = steps,
            onValueChange = onValueChange,
            onValueChangeFinished = onValueChangeFinished,
        ),
        onFractionChange = { onValueChange(scaleToUserValue(it)) },
        onFractionChangeFinished = { onValueChangeFinished?.invoke() },
        fraction = offset,
        enabled = enabled,
        track = track,
        handle = handle,
        interactionSource = interactionSource,
        postProcess = { it }
    )

}


/**
 * Discrete slider over levelCount positions indexed 0 to levelCount - 1, where the caller must
 * update level from onLevelChanged. The thumb position animates toward level / maxLevel instead of
 * jumping, while drag fractions are rounded to the nearest level before they are reported.
 */
@HighLevelApi
@Composable
fun SeslLevelSlider(
    levelCount: Int,
    modifier: Modifier = Modifier,
    level: Int = 0,
    onLevelChanged: (Int) -> Unit,
    onLevelChangeFinished: (() -> Unit)? = null,
    enabled: Boolean = true,
    colors: SeslSliderColors = SeslSliderDefaults.colors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {

    // With fewer than two levels, maxLevel would be zero or negative and steps negative, so such
    // counts throw before any layout is built.
    if (levelCount < 2) {
        throw IllegalArgumentException("levels must be large than 2")
    }
    // maxLevel is the highest index and steps counts the interior positions; for example,
    // levelCount 5 gives maxLevel 4 and steps 3.
    val maxLevel = levelCount - 1
    val steps = levelCount - 2
    // Remembered without keys, so one Animatable survives level changes and each animation starts
    // from wherever the thumb currently is. It starts at 0, so the first composition animates from
    // the start edge to the initial level.
    val animatedFraction by remember { mutableStateOf(Animatable(0f)) }
    // Rounds a drag fraction to the nearest level by adding 0.5 before truncating. With maxLevel
    // 4, fraction 0.6 gives 2.9 and level 2, while fraction 0.65 gives 3.1 and level 3. The lambda
    // is rebuilt only when maxLevel or onLevelChanged changes.
    val onFractionChange by remember(maxLevel, onLevelChanged) {
        mutableStateOf<(Float) -> Unit>({ onLevelChanged((it * maxLevel + 0.5f).toInt()) })
    }

    // Key events work in level units over 0..maxLevel. For five levels the key delta is 4 / (3 +
    // 1) = 1, one level per press. The layout is driven by the animated fraction rather than by
    // level directly.
    SeslDiscreteDraggableLayout(
        modifier = modifier.slideOnKeyEvents(
            enabled = enabled,
            value = level.toFloat(), valueRange = 0f..maxLevel.toFloat(),
            steps = steps,
            onValueChange = { onLevelChanged(it.toInt()) },
            onValueChangeFinished = onLevelChangeFinished,
        ),
        fraction = animatedFraction.value,
        onFractionChange = onFractionChange,
        onFractionChangeFinished = { onLevelChangeFinished?.invoke() },
        enabled = enabled,
        steps = steps,
        track = {
            HorizontalLevelTrackDefault(
                steps = steps, colors = colors
            )
        },
        handle = {
            HorizontalLevelThumbDefault(colors = colors)
        },
        interactionSource = interactionSource,
    )

    // Restarts whenever level or levelCount changes, which cancels any running animation.
    // snapshotFlow over the plain level parameter emits its current value once per launch, so each
    // change triggers one animateTo.
    LaunchedEffect(level, levelCount) {
        snapshotFlow { level }
            .collect {
                // Targets the level's fraction; for example, level 3 of maxLevel 4 targets 0.75,
                // reached over 350 ms.
                animatedFraction.animateTo(
                    level.toFloat() / maxLevel,
                    tween(durationMillis = 350, easing = CubicBezierEasing(0.2f, 0.2f, 0f, 1f))
                )
            }
    }
}


/**
 * Horizontal track built from three stacked bars. The inactive full-width bar comes first, then an
 * optional overlap band from overlapPoint to the end, then the active bar from the start to
 * fraction, drawn last so it covers the others. Bar height animates between three token heights
 * based on drag, focus, hover and expandMode.
 */
@Composable
private fun SeslHandleScope.HorizontalTrackDefault(
    colors: SeslSliderColors,
    overlapPoint: Float? = null,
    expandMode: Boolean = false,
) {
    val isDragged by interactionSource.collectIsDraggedAsState()

    val isFocused by interactionSource.collectIsFocusedAsState()

    val isPress by interactionSource.collectIsHoveredAsState()

    // Dragging is checked first, so a dragged track always gets the dragged height even when
    // expandMode or focus is also set.
    val height by animateDpAsState(
        targetValue = if (isDragged) {
            SeslSliderTokens.ProgressBarHeightDragged
        } else if (isFocused || isPress || expandMode) {
            SeslSliderTokens.ProgressBarHeightFocused
        } else {
            SeslSliderTokens.ProgressBarHeightUnFocused
        }, animationSpec = tween(
            durationMillis = 350, easing = CubicBezierEasing(
                0.22f, 0.25f, 0f, 1f
            )
        ), label = ""
    )

    // The boolean picks the active or the inactive track color for the current enabled state.
    val activeTrackColorState by colors.trackColor(enabled, true)
    val inactiveTrackColorState by colors.trackColor(enabled, false)

    // overlapColor(false) paints the band past overlapPoint, and overlapColor(true) replaces the
    // active fill once fraction reaches the overlap point.
    val overlapColorState by colors.overlapColor(false)
    val overlapInactiveColorState by colors.overlapColor(true)

    // Once fraction is at or past overlapPoint, the whole active bar switches color with a 100 ms
    // fade. For example, with overlapPoint 0.25, fraction 0.3 uses the overlap color and fraction
    // 0.2 uses the normal active color.
    val trackColorState by animateColorAsState(
        if (overlapPoint != null && overlapPoint <= fraction) {
            overlapInactiveColorState
        } else {
            activeTrackColorState
        },
        animationSpec = tween(
            durationMillis = 100
        ),
        label = "",
    )

    val trackWidth = SeslProgressIndicatorDefaults.TrackWidthSelector()

    // The outer box always reserves the dragged height, so animating the inner bar height does not
    // change the slider's layout size; wrapContentSize lets the thinner bars sit centred inside
    // it.
    Box(modifier = Modifier
        .width(trackWidth)
        .requiredHeight(SeslSliderTokens.ProgressBarHeightDragged)
        .wrapContentSize()
        .clip(SeslSliderTokens.InactiveTrackShape)
    ) {
        Box(
            modifier = Modifier
                .background(inactiveTrackColorState, SeslSliderTokens.InactiveTrackShape)
                .height(height)
                .fillMaxWidth()
        )
        // The band width is 1 - overlapPoint, aligned to the end, so overlapPoint 0.25 covers the
        // last 75 percent of the track.
        overlapPoint?.let {
            Box(
                modifier = Modifier
                    .background(overlapColorState)
                    .height(height)
                    .fillMaxWidth(1 - it)
                    .align(Alignment.CenterEnd)
            )
        }
        // Drawn after the band, so the active fill hides the band up to fraction.
        Box(
            modifier = Modifier
                .background(trackColorState, SeslSliderTokens.ActiveTrackShape)
                .height(height)
                .fillMaxWidth(fraction = fraction)
                .align(Alignment.CenterStart)
        )
    }
}

/**
 * Vertical version of the track with the same three stacked bars and color rules. Here the width
 * animates, the box is fixed at 200 dp tall, the overlap band is anchored to the bottom, and the
 * active fill grows down from the top.
 */
@Composable
private fun SeslHandleScope.VerticalTrackDefault(
    colors: SeslSliderColors,
    overlapPoint: Float? = null,
    expandMode: Boolean = false,
) {
    val isDragged by interactionSource.collectIsDraggedAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isPress by interactionSource.collectIsHoveredAsState()

    val width by animateDpAsState(
        targetValue = if (isDragged) {
            SeslSliderTokens.ProgressBarWidthDragged
        } else if (isFocused || isPress || expandMode) {
            SeslSliderTokens.ProgressBarWidthFocused
        } else {
            SeslSliderTokens.ProgressBarWidthUnFocused
        }, animationSpec = tween(
            durationMillis = 350, easing = CubicBezierEasing(
                0.25f, 0.22f, 1f, 0f
            )
        ), label = ""
    )

    val activeTrackColorState by colors.trackColor(enabled, true)
    val inActiveTrackColorState by colors.trackColor(enabled, false)

    val overlapColorState by colors.overlapColor(false)
    val overlapInactiveColorState by colors.overlapColor(true)

    val trackColorState by animateColorAsState(
        if (overlapPoint != null && overlapPoint <= fraction) {
            overlapInactiveColorState
        } else {
            activeTrackColorState
        },
        animationSpec = tween(
            durationMillis = 100
        ),
        label = "",
    )



    // Reserves the dragged width, so animating the bar width does not change the layout width.
    Box(
        modifier = Modifier
            .height(200.dp)
            .requiredWidth(SeslSliderTokens.ProgressBarWidthDragged)
            .wrapContentSize()
            .clip(SeslSliderTokens.InactiveTrackShape)
    ) {
        Box(
            modifier = Modifier
                .background(inActiveTrackColorState, SeslSliderTokens.InactiveTrackShape)
                .fillMaxHeight()
                .width(width)
        )
        // Bottom-aligned with height 1 - overlapPoint, so overlapPoint 0.25 covers the lower 75
        // percent.
        overlapPoint?.let {
            Box(
                modifier = Modifier
                    .background(overlapColorState)
                    .fillMaxHeight(
                        1 - it
                    )
                    .width(width)
                    .align(Alignment.BottomCenter)
            )
        }
        // The active fill runs from the top down to fraction of the height, so fraction 0.4 fills
        // the upper 40 percent.
        Box(
            modifier = Modifier
                .background(trackColorState, SeslSliderTokens.ActiveTrackShape)
                .fillMaxHeight(fraction)
                .width(width)
                .align(Alignment.TopCenter)
        )
    }
}

/**
 * Thumb drawn with a shadow, ripple, border and fill. It scales and fades out while dragged and
 * comes back on release, and its border takes the overlap color once fraction reaches
 * overlapPoint.
 */
@Composable
private fun SeslHandleScope.ThumbDefault(
    colors: SeslSliderColors, overlapPoint: Float? = null
) {
    // Needed because the scale pivot is measured from the left edge, and it has to be mirrored in
    // right-to-left layouts.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    val isDragged by interactionSource.collectIsDraggedAsState()

    val thumbFillColor by colors.thumbFillColor(enabled)
    val inActiveThumbColorState by colors.thumbStrokeColor(enabled)

    val overlapColorState by colors.overlapColor(true)

    // Same overlap test as the tracks, with a 100 ms color fade.
    val animatedThumbStrokeColor by animateColorAsState(
        if (overlapPoint != null && overlapPoint <= fraction) {
            overlapColorState
        } else {
            inActiveThumbColorState
        }, animationSpec = tween(
            durationMillis = 100
        ), label = ""
    )

    // The scale pivot sits at fraction across the handle box and at mid-height; for example,
    // fraction 0.3 pivots 30 percent from the left, or 70 percent in RTL.
    AnimatedVisibility(
        visible = !isDragged,
        modifier = Modifier.requiredSize(
            SeslSliderTokens.HandleWidth, SeslSliderTokens.HandleHeight
        ),
        enter = scaleIn(
            animationSpec = tween(
                durationMillis = 350,
                easing = CubicBezierEasing(0.22f, 0.22f, 0f, 1f)
            ),
            initialScale = 0f,
            transformOrigin = TransformOrigin(
                pivotFractionX = if (isRtl) {
                    // Mirrored pivot for RTL: fraction 0.3 becomes 0.7.
                    1 - fraction
                } else {
                    fraction
                },
                pivotFractionY = 0.5f
            ),
        ) + fadeIn(),
        exit = scaleOut(
            animationSpec = tween(
                durationMillis = 350,
                easing = CubicBezierEasing(0.22f, 0.22f, 0f, 1f)
            ),
            targetScale = 0f,
            transformOrigin = TransformOrigin(
                pivotFractionX = if (isRtl) {
                    1 - fraction
                } else {
                    fraction
                },
                pivotFractionY = 0.5f
            )
        ) + fadeOut(
            animationSpec = tween(
                durationMillis = 100,
                easing = CubicBezierEasing(0f, 0f, 1f, 1f)
            )
        ) + fadeOut()
    ) {
        // Elevation falls back to the disabled token when not enabled. The ripple is unbounded,
        // uses ThumbRippleDiameter as its radius and reacts to interactions on the shared
        // interactionSource.
        Box(
            modifier = Modifier
                .shadow(
                    if (enabled) {
                        SeslSliderTokens.HandleElevation
                    } else {
                        SeslSliderTokens.DisabledHandleElevation
                    }, SeslSliderTokens.HandleShape, true
                )
                .indication(
                    interactionSource, ripple(
                        bounded = false, radius = SeslSliderTokens.ThumbRippleDiameter
                    )
                )
                .border(
                    width = SeslSliderTokens.HandleBorderStroke,
                    color = animatedThumbStrokeColor,
                    shape = SeslSliderTokens.HandleShape
                )
                .background(
                    color = thumbFillColor, shape = SeslSliderTokens.HandleShape
                )
        )
    }
}


/**
 * Level track: one full-width bar with one tick dot per level spread across it. Each dot is
 * colored active or inactive by comparing its index with fraction.
 */
@OptIn(ExperimentalSeslApi::class)
@Composable
private fun SeslHandleScope.HorizontalLevelTrackDefault(
    steps: Int,
    colors: SeslSliderColors
) {
    // The bar uses only trackColor(enabled, false); no fill bar is drawn over it, so progress
    // shows through the tick colors alone.
    val activeTrackColorState by colors.trackColor(enabled, false)

    val activeTickColorState by colors.tickColor(enabled, true)
    val inActiveTickColorState by colors.tickColor(enabled, false)

    Box(
        modifier = Modifier.fillMaxWidth().requiredHeight(SeslSliderTokens.ProgressBarHeightFocused)
    ) {

        Box(
            modifier = Modifier
                .background(color = activeTrackColorState, shape = SeslSliderTokens.InactiveTrackShape)
                .fillMaxSize()
        )

        // SpaceBetween places the first and last ticks at the padded edges and spaces the rest
        // evenly between them.
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = SeslSliderTokens.LevelTrackHorizontalPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // steps + 2 equals levelCount, giving one tick per level. Tick i is active when i <
            // fraction * levelCount. With five levels at fraction 0.25 the bound is 1.25, so ticks
            // 0 and 1 are active; at fraction 0 none are active, and at 1 all are.
            repeat(steps + 2) {
                Box(
                    modifier = Modifier.requiredSize(SeslSliderTokens.TickMarksContainerSize).fillMaxSize().background(
                        color = if (it < fraction * (steps + 2)) {
                            activeTickColorState
                        } else {
                            inActiveTickColorState
                        }, shape = SeslSliderTokens.TickMarksContainerShape
                    )
                )
            }
        }
    }
}


/**
 * Level slider thumb: a fixed-size handle with ripple, shadow, border and fill. Unlike
 * ThumbDefault, it has no overlap recoloring and stays visible while dragged.
 */
@Composable
private fun SeslHandleScope.HorizontalLevelThumbDefault(
    colors: SeslSliderColors
) {
    // The stroke color is used for the border and the fill color for the background, both chosen
    // by enabled.
    val inActiveThumbColorState by colors.thumbStrokeColor(enabled)
    val activeThumbColorState by colors.thumbFillColor(enabled)

    Box(
        modifier = Modifier
            .requiredSize(
                SeslSliderTokens.HandleWidth, SeslSliderTokens.HandleHeight
            )
            .indication(
                interactionSource, ripple(
                    bounded = false, radius = SeslSliderTokens.ThumbRippleDiameter
                )
            )
            .shadow(
                if (enabled) {
                    SeslSliderTokens.HandleElevation
                } else {
                    SeslSliderTokens.DisabledHandleElevation
                }, SeslSliderTokens.HandleShape, true
            )
            .border(
                width = SeslSliderTokens.HandleBorderStroke,
                color = inActiveThumbColorState,
                shape = SeslSliderTokens.HandleShape
            )
            .background(
                color = activeThumbColorState, shape = SeslSliderTokens.HandleShape
            )
    )

}

/**
 * Arrow keys move value by a fixed delta, clamped to valueRange, and report through onValueChange.
 * Releasing an arrow, Home, End, PageUp or PageDown reports onValueChangeFinished. Only a KeyDown
 * on an arrow changes the value; handlers return true to consume an event and false to leave it
 * for others.
 */
private fun Modifier.slideOnKeyEvents(
    enabled: Boolean,
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    steps: Int = 0,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: (() -> Unit)?,
): Modifier {
    // Checked when the modifier is built, so a negative steps throws during composition rather
    // than on a key press.
    require(steps >= 0) { "steps should be >= 0" }
    return onKeyEvent {
        // A disabled slider leaves every key event unconsumed.
        if (!enabled) return@onKeyEvent false
        val absoluteRange = abs(valueRange.endInclusive - valueRange.start)
        // Without steps, each key press moves by 1/100 of the range
        val pressSteps = if (steps > 0) steps + 1 else 100
        // delta is the range length divided by pressSteps. A range of 0..1 with steps 4 gives 1 /
        // 5 = 0.2 per press, and with no steps it gives 0.01.
        val delta = absoluteRange / pressSteps

        when (it.type) {
            KeyEventType.KeyDown -> when (it.key) {
                Key.DirectionRight -> {
                    // coerceIn clamps at the ends; for example, value 0.95 plus 0.2 in 0..1
                    // becomes 1.
                    onValueChange((value + delta).coerceIn(valueRange))
                    true
                }

                Key.DirectionLeft -> {
                    onValueChange((value - delta).coerceIn(valueRange))
                    true
                }

                else -> false
            }

            // Finish is reported on key release rather than on each press.
            KeyEventType.KeyUp -> when (it.key) {
                Key.DirectionRight, Key.DirectionLeft, Key.MoveHome, Key.MoveEnd, Key.PageUp, Key.PageDown -> {
                    onValueChangeFinished?.invoke()
                    true
                }

                else -> false
            }

            else -> false
        }
    }
}

/**
 * Exposes value, range and steps to accessibility through progressSemantics. It also adds a
 * setProgress action that clamps and snaps the requested value, then reports it with onValueChange
 * followed by onValueChangeFinished.
 */
private fun Modifier.sliderSemantics(
    value: Float,
    enabled: Boolean,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: (() -> Unit)? = null,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0
): Modifier {
    // Snapshot of the current value, clamped into range, that the action compares each request
    // against.
    val coerced = value.coerceIn(valueRange.start, valueRange.endInclusive)
    return this
        .semantics(mergeDescendants = false) {
            if (!enabled) disabled()
            // Snapping example: range 0..10 with steps 4 gives stepSize 2, so a request of 5.2
            // becomes 2.6, rounds to 3 steps, and yields 6.
            setProgress(
                action = { targetValue ->
                    var newValue = targetValue.coerceIn(valueRange.start, valueRange.endInclusive)
                    if (steps > 0) {
                        // Snap to the nearest step value
                        val stepSize = (valueRange.endInclusive - valueRange.start) / (steps + 1)
                        // Guards the case where start equals end and stepSize is zero; the clamped
                        // value is then used as is.
                        if (stepSize > 0f) {
                            newValue = valueRange.start +
                                ((newValue - valueRange.start) / stepSize).roundToInt() * stepSize
                        }
                    }
                    if (newValue == coerced) {
                        // A request that lands on the current value fires no callbacks and reports
                        // the action as not handled.
                        false
                    } else {
                        onValueChange(newValue)
                        onValueChangeFinished?.invoke()
                        // Both callbacks run in order, so an accessibility change is a complete
                        // change-and-finish in one action.
                        true
                    }
                }
            )
        }
        .progressSemantics(value, valueRange, steps)
}
