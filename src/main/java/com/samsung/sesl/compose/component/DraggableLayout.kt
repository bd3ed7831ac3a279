/*
 * Lays out a track and a handle, moving the handle along a drag axis to match a fraction the
 * caller supplies. The measure pass writes the axis offset range and the handle size into state.
 * Two conversion lambdas turn fractions into pixel offsets and back, and an Animatable drives the
 * handle's placement. A pointer-input modifier sends down positions and drag deltas to a
 * SeslDragAdapter, which also receives the caller's callbacks and the conversions. One holder for
 * the active DragInteraction.Start is shared by the gesture code, the fraction effect and the
 * dispose hook. A Start is emitted on the first delta and later matched by Stop or Cancel.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import com.samsung.sesl.compose.foundation.utils.scale
import kotlinx.coroutines.coroutineScope

/**
 * Slots are given one shared SeslHandleScope. The conversions treat fractions 0 and 1 as the two
 * ends of the offset range measured for the layout.
 */
@Composable
fun  SeslDraggableLayout(
    modifier: Modifier = Modifier,
    fraction: Float = 0f,
    onFractionChange: (Float) -> Unit = {},
    onFractionChangeFinished: (() -> Unit)? = null,
    postProcess: (Float) -> Float = { it },
    enabled: Boolean = true,
    tapEnabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    dragAxis: SeslDragAxis = SeslDragAxis.Horizontal,
    track: @Composable SeslHandleScope.() -> Unit,
    handle: @Composable SeslHandleScope.() -> Unit,
    scrollAnimationSpec: (Float) -> AnimationSpec<Float> = { spring() },
) {
    // Mirroring is limited to the horizontal axis. A vertical axis keeps top-to-bottom order in
    // either layout direction.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl && dragAxis == SeslDragAxis.Horizontal
    // Starts as 0..0 and is replaced on the first measure pass, not by composition.
    val offsetRange = remember {
        mutableStateOf(0f..0f)
    }
    // Also written during measure, then passed on to the adapter.
    val handleSize = remember {
        mutableStateOf(IntSize(0,0))
    }
    // This one Animatable reaches the scope, the adapter (as a State) and the fraction effect, so
    // all three see the same handle position.
    val offsetAnimated = remember {
        mutableStateOf(Animatable(0f))
    }
    // Starts at 0 and is only passed to the adapter as rawOffsetState. Nothing else in this
    // composable reads or writes it.
    val fractionState = remember {
        mutableFloatStateOf(0f)
    }
    // Rebuilt when the measured range or the direction changes. In RTL the scaled value is
    // mirrored inside the range: on 0..200, a scaled 50 becomes 0 + (200 - 50) = 150, so fractions
    // grow from the far end.
    val fractionToOffset: (Float) -> Float by remember(offsetRange.value, isRtl) {
        mutableStateOf({ value: Float ->
            val range = offsetRange.value
            val scaled = scale(0f,1f,value,range.start,range.endInclusive)
            if(isRtl) {
                range.start + (range.endInclusive - scaled)
            } else scaled
        })
    }
    // Inverse of fractionToOffset. In RTL a scaled 0.75 becomes 1 - 0.75 = 0.25, which undoes the
    // mirroring applied there.
    val offsetToFraction: (Float) -> Float by remember(offsetRange.value, isRtl) {
        mutableStateOf({ value: Float ->
            val range = offsetRange.value
            val scaled = scale(range.start,range.endInclusive,value,0f,1f)
            if(isRtl) {
                1f - scaled
            } else scaled
        })
    }

    // Truncates toward zero to whole pixels. Because it is derived state, readers are invalidated
    // only when the integer changes: moving from 12.3 to 12.8 does not re-place the handle.
    val offset = remember {
        derivedStateOf {
            offsetAnimated.value.value.toInt()
        }
    }
    // Not remembered, so it is built on every recomposition from the current range, size and
    // callbacks. The gesture modifier reaches the newest instance through rememberUpdatedState.
    val adapter = SeslDragAdapter(
        rawOffsetState = fractionState,
        offsetState = offsetAnimated.value.asState(),
        offsetRange = offsetRange.value,
        handleSize = handleSize.value,
        postProcess = postProcess,
        onFractionChange = onFractionChange,
        onFractionChangeFinished = onFractionChangeFinished,
        tapEnabled = tapEnabled,
        dragAxis = dragAxis,
        offsetToFraction = offsetToFraction,
        fractionToOffset = fractionToOffset,
        scrollAnimationSpec = scrollAnimationSpec,
    )
    // Rebuilt whenever enabled or the adapter compares unequal to its previous value. Track and
    // handle always receive the same instance.
    val scopeState = remember(enabled, adapter) {
        mutableStateOf(
            SeslHandleScopeInstance(
                offsetAnimated = offsetAnimated.value,
                interactionSource,
                enabled = enabled,
                fractionToOffset = fractionToOffset,
                offsetToFraction = offsetToFraction,
            )
        )
    }
    // Non-null from the first drag delta until the drag stops, is cancelled or the layout is
    // disposed.
    val draggedInteraction = remember {
        mutableStateOf<DragInteraction.Start?>(null)
    }

    Layout(
        content = {
            Box(
                modifier = Modifier
                    .layoutId(SeslHandleLayoutComponents.TRACK)
                    .wrapContentSize(),
            ) {
                // Track and handle are each wrapped in a Box tagged with a layoutId, which is how
                // the measure policy finds them.
                track(scopeState.value)
            }

            Box(
                modifier = Modifier
                    .layoutId(SeslHandleLayoutComponents.HANDLE)
                    .wrapContentSize()
            ) {
                handle(scopeState.value)
            }
        },
        modifier = modifier
            .wrapContentSize()
            .focusable(enabled = enabled, interactionSource)
            .scrollbarDrag(enabled, interactionSource, draggedInteraction, adapter),
        measurePolicy = MeasurePolicy { measurables, constraints ->
            val handlePlaceable = measurables.first { it.layoutId == SeslHandleLayoutComponents.HANDLE }
                .measure(constraints)
            // Both children are measured with the incoming constraints unchanged. Both Boxes are
            // always emitted, so each first() lookup finds its child.
            val trackPlaceable = measurables.first { it.layoutId == SeslHandleLayoutComponents.TRACK }
                .measure(constraints)

            val layoutSize = dragAxis.layoutSize(trackPlaceable, handlePlaceable)
            // These state writes happen during measure. Composition reads them through the
            // remember keys and the adapter, so the geometry change triggers a recomposition.
            handleSize.value = IntSize(handlePlaceable.width, handlePlaceable.height)
            // The range runs from 0 to the layout's size along the axis, as returned by
            // dragAxis.mainSize.
            offsetRange.value = 0f..dragAxis.mainSize(layoutSize).toFloat()

            // The placers are computed during measure and invoked with the placement scope and a
            // position along the axis.
            val trackPlaceableXY = dragAxis.placeTrack(layoutSize, trackPlaceable)
            val handlePlaceableXY = dragAxis.placeHandle(layoutSize, handlePlaceable)

            layout(layoutSize.width, layoutSize.height) {
                trackPlaceableXY(this, 0)
                // offset is read inside the placement block, so changes to the animated value
                // re-run placement only, not measure or composition.
                handlePlaceableXY(this, offset.value)
            }
        }
    )

    // Fraction changes are snapped, not animated, while a drag is active, so they never lag
    // behind the finger. The key is the state holder and not its value, so the end of a drag does
    // not replay the last fraction.
    LaunchedEffect(fraction, draggedInteraction) {
        // fraction is a plain parameter, so the flow emits once per launch. A new fraction
        // restarts the effect as a key, which cancels any unfinished animateTo. Whether a drag is
        // active is read when the value arrives.
        snapshotFlow { fraction }.collect { fraction ->
            if (draggedInteraction.value == null)
                // The animation spec is chosen from the target fraction, so callers can vary the
                // motion by destination.
                offsetAnimated.value.animateTo(fractionToOffset(fraction),scrollAnimationSpec(fraction))
            else offsetAnimated.value.snapTo(fractionToOffset(fraction))
        }
    }
    // Runs on disposal or when interactionSource changes. A Start with no matching end is closed
    // with Cancel so observers of the source do not stay in a dragging state.
    DisposableEffect(interactionSource) {
        onDispose {
            draggedInteraction.value?.let {interaction ->
                interactionSource.tryEmit(DragInteraction.Cancel(interaction))
                draggedInteraction.value = null
            }
        }
    }
}

/**
 * DraggableLayout with verticalDrag
 *
 */
@Composable
fun  SeslVerticalDraggableLayout(
    modifier: Modifier = Modifier,
    fraction: Float = 0f,
    onFractionChange: (Float) -> Unit = {},
    onFractionChangeFinished: (() -> Unit)? = null,
    postProcess: (Float) -> Float = { it },
    enabled: Boolean = true,
    tapEnabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    dragAxis: SeslDragAxis = SeslDragAxis.Vertical,
    track: @Composable SeslHandleScope.() -> Unit,
    handle: @Composable SeslHandleScope.() -> Unit,
    scrollAnimationSpec: (Float) -> AnimationSpec<Float> = { spring() },
) {
    // Identical to SeslDraggableLayout apart from the default dragAxis, and the same rules apply.
    // The RTL mirroring applies only when the drag axis is horizontal.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl && dragAxis == SeslDragAxis.Horizontal
    // These holders are separate from SeslDraggableLayout's. The two functions share no remembered
    // state.
    val offsetRange = remember {
        mutableStateOf(0f..0f)
    }
    val handleSize = remember {
        mutableStateOf(IntSize(0,0))
    }
    val offsetAnimated = remember {
        mutableStateOf(Animatable(0f))
    }
    val fractionState = remember {
        mutableFloatStateOf(0f)
    }
    val fractionToOffset: (Float) -> Float by remember(offsetRange.value, isRtl) {
        mutableStateOf({ value: Float ->
            val range = offsetRange.value
            val scaled = scale(0f,1f,value,range.start,range.endInclusive)
            if(isRtl) {
                range.start + (range.endInclusive - scaled)
            } else scaled
        })
    }
    val offsetToFraction: (Float) -> Float by remember(offsetRange.value, isRtl) {
        mutableStateOf({ value: Float ->
            val range = offsetRange.value
            val scaled = scale(range.start,range.endInclusive,value,0f,1f)
            if(isRtl) {
                1f - scaled
            } else scaled
        })
    }

    val offset = remember {
        derivedStateOf {
            offsetAnimated.value.value.toInt()
        }
    }
    // Rebuilt each recomposition, exactly as in SeslDraggableLayout.
    val adapter = SeslDragAdapter(
        rawOffsetState = fractionState,
        offsetState = offsetAnimated.value.asState(),
        offsetRange = offsetRange.value,
        handleSize = handleSize.value,
        postProcess = postProcess,
        onFractionChange = onFractionChange,
        onFractionChangeFinished = onFractionChangeFinished,
        tapEnabled = tapEnabled,
        dragAxis = dragAxis,
        offsetToFraction = offsetToFraction,
        fractionToOffset = fractionToOffset,
        scrollAnimationSpec = scrollAnimationSpec,
    )
    val scopeState = remember(enabled, adapter) {
        mutableStateOf(
            SeslHandleScopeInstance(
                offsetAnimated = offsetAnimated.value,
                interactionSource,
                enabled = enabled,
                fractionToOffset = fractionToOffset,
                offsetToFraction = offsetToFraction,
            )
        )
    }
    val draggedInteraction = remember {
        mutableStateOf<DragInteraction.Start?>(null)
    }

    Layout(
        content = {
            Box(
                modifier = Modifier
                    .layoutId(SeslHandleLayoutComponents.TRACK)
                    .wrapContentSize(),
            ) {
                track(scopeState.value)
            }

            Box(
                modifier = Modifier
                    .layoutId(SeslHandleLayoutComponents.HANDLE)
                    .wrapContentSize()
            ) {
                handle(scopeState.value)
            }
        },
        modifier = modifier
            .wrapContentSize()
            .focusable(enabled = enabled, interactionSource)
            .scrollbarDrag(enabled, interactionSource, draggedInteraction, adapter),
        measurePolicy = MeasurePolicy { measurables, constraints ->
            val handlePlaceable = measurables.first { it.layoutId == SeslHandleLayoutComponents.HANDLE }
                .measure(constraints)
            val trackPlaceable = measurables.first { it.layoutId == SeslHandleLayoutComponents.TRACK }
                .measure(constraints)

            val layoutSize = dragAxis.layoutSize(trackPlaceable, handlePlaceable)
            handleSize.value = IntSize(handlePlaceable.width, handlePlaceable.height)
            // The range comes from dragAxis.mainSize. With the vertical default it follows
            // whatever size that axis reports.
            offsetRange.value = 0f..dragAxis.mainSize(layoutSize).toFloat()

            val trackPlaceableXY = dragAxis.placeTrack(layoutSize, trackPlaceable)
            val handlePlaceableXY = dragAxis.placeHandle(layoutSize, handlePlaceable)

            layout(layoutSize.width, layoutSize.height) {
                trackPlaceableXY(this, 0)
                handlePlaceableXY(this, offset.value)
            }
        }
    )

    // As in SeslDraggableLayout, a new fraction restarts the effect, and the drag holder decides
    // between animating and snapping.
    LaunchedEffect(fraction, draggedInteraction) {
        snapshotFlow { fraction }.collect { fraction ->
            if (draggedInteraction.value == null) {
                offsetAnimated.value.animateTo(fractionToOffset(fraction),scrollAnimationSpec(fraction))
            } else {
                offsetAnimated.value.snapTo(fractionToOffset(fraction))
            }
        }
    }
    DisposableEffect(interactionSource) {
        onDispose {
            // Emits Cancel only if a drag was still open at disposal.
            draggedInteraction.value?.let {interaction ->
                interactionSource.tryEmit(DragInteraction.Cancel(interaction))
                draggedInteraction.value = null
            }
        }
    }
}

/**
 * Forwards to SeslDraggableLayout with both the incoming fraction and the postProcess hook
 * quantized to the same steps, so external values and drag results land on one grid.
 */
@Composable
fun SeslDiscreteDraggableLayout(
    modifier: Modifier = Modifier,
    fraction: Float,
    onFractionChange: (Float) -> Unit,
    onFractionChangeFinished: (() -> Unit)? = null,
    enabled: Boolean = true,
    tapEnabled: Boolean = true,
    steps: Int = 0,
    dragAxis: SeslDragAxis = SeslDragAxis.Horizontal,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    track: @Composable SeslHandleScope.() -> Unit,
    handle: @Composable SeslHandleScope.() -> Unit,
    scrollAnimationSpec: (Float) -> AnimationSpec<Float> = { spring() },
) {
    SeslDraggableLayout(
        modifier = modifier,
        fraction = fraction.quantize(steps),
        onFractionChange = onFractionChange,
        onFractionChangeFinished = onFractionChangeFinished,
        postProcess = { it.quantize(steps) },
        enabled = enabled,
        tapEnabled = tapEnabled,
        interactionSource = interactionSource,
        dragAxis = dragAxis,
        track = track,
        handle = handle,
        scrollAnimationSpec = scrollAnimationSpec
    )
}

/**
 * When disabled, the receiver comes back unchanged and no pointer handling is installed. composed
 * is used so that state can be remembered per element.
 */
private fun Modifier.scrollbarDrag(
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    draggedInteraction: MutableState<DragInteraction.Start?>,
    adapter: SeslDragAdapter
): Modifier {
    return this.then(
        Modifier.composed {
            if (enabled) {
                // pointerInput(Unit) never restarts its loop, so these updated-state holders let
                // the running gesture code read the latest source, drag holder and adapter.
                val interactionSourceState = rememberUpdatedState(interactionSource)
                val draggedInteractionState = rememberUpdatedState(draggedInteraction)
                val adapterState = rememberUpdatedState(adapter)
                pointerInput(Unit) {
                    coroutineScope {
                        val velocityTracker = VelocityTracker()

                        // Closes an interrupted drag with Cancel. Unlike endDrag, it does not call
                        // onFinished.
                        fun cancelDrag() {
                            velocityTracker.resetTracking()
                            val dragged = draggedInteractionState.value
                            dragged.value?.let {
                                interactionSourceState.value.tryEmit(DragInteraction.Cancel(it))
                                dragged.value = null
                            }
                        }

                        fun endDrag() {
                            val currentAdapter = adapterState.value
                            // The final fraction is reported before the interaction is cleared.
                            currentAdapter.onFinished()
                            velocityTracker.resetTracking()
                            val dragged = draggedInteractionState.value
                            dragged.value?.let {
                                interactionSourceState.value.tryEmit(DragInteraction.Stop(it))
                                dragged.value = null
                            }
                        }

                        // The Start is emitted lazily on the first delta. It is emitted once per
                        // gesture, because the holder stays non-null until endDrag or cancelDrag
                        // clears it.
                        fun onDrag(delta: Offset) {
                            val dragged = draggedInteractionState.value
                            if (dragged.value == null) {
                                val interaction = DragInteraction.Start()
                                dragged.value = interaction
                                interactionSourceState.value.tryEmit(interaction)
                            }
                            adapterState.value.onDelta(delta)
                        }

                        awaitEachGesture {
                            // requireUnconsumed = false lets a down already consumed by the track
                            // or handle content still begin a gesture here.
                            val down = awaitFirstDown(requireUnconsumed = false)
                            // Captured once at the down event, so the tap-or-drag start for this
                            // gesture uses the adapter current at that moment.
                            val currentAdapter = adapterState.value
                            velocityTracker.resetTracking()
                            velocityTracker.addPointerInputChange(down)
                            var overSlop = Offset.Zero
                            // The callback consumes the change that crosses the slop and records
                            // the distance past it. The call returns null if the pointer lifts, or
                            // is consumed elsewhere, before the slop is reached.
                            val dragStart = awaitTouchSlopOrCancellation(down.id) { change, slop ->
                                change.consume()
                                overSlop = slop
                            }
                            // Both null cases, a lift before the slop and a consumption elsewhere,
                            // take this branch. onFinished runs only when onStarted accepts the
                            // down position.
                            if (dragStart == null) {
                                // The pointer never passed the touch slop, so the gesture is handled as a tap
                                if (currentAdapter.onStarted(down.position)) {
                                    currentAdapter.onFinished()
                                }
                            } else if (currentAdapter.onStarted(down.position)) {
                                // Only the overshoot beyond the slop is reported as the first
                                // delta. The slop distance itself is never passed to the adapter.
                                onDrag(overSlop)
                                // drag returns true when the pointer lifts normally and false when
                                // the gesture is cancelled, for example by another consumer.
                                val completed = drag(dragStart.id) { change ->
                                    velocityTracker.addPointerInputChange(change)
                                    onDrag(change.positionChange())
                                    change.consume()
                                }
                                if (completed) {
                                    endDrag()
                                } else {
                                    cancelDrag()
                                }
                            }
                        }
                    }
                }
            } else this
        }
    )
}

// Snaps the value to the nearest of (steps + 1) equally sized steps
private fun Float.quantize(steps: Int): Float {
    // With steps = 3 the step size is 0.25: 0.6 gives (0.6 + 0.125) / 0.25 = 2.9, truncated to 2,
    // so the result is 0.5. With steps = 0 every value snaps to 0 or 1.
    val stepSize = 1f / (steps + 1)
    val stepNo = ((this + stepSize / 2f) / stepSize).toInt()

    // toInt truncates toward zero, so small negatives round to 0: -0.3 with step 0.25 gives -0.7,
    // then 0, then 0.
    return stepSize * stepNo
}
