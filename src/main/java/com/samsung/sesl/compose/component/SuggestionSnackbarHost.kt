/*
 * Shows at most one suggestion snackbar from a SnackbarHostState with a staged animation: a small
 * dot slides up, grows into the full card, then the text fades in, and on exit the card fades and
 * slides down. SuggestionSnackbarVI keeps a list of animation items, one per snackbar still on
 * screen, so an outgoing snackbar can finish its exit while the next one enters. animatedStep
 * moves each item through SuggestionSnackBarAnimationStep values on timed delays. The translation,
 * width, height and content visibility each follow that step. A LaunchedEffect dismisses each
 * snackbar after its duration, adjusted for accessibility.
 */
package com.samsung.sesl.compose.component

import android.provider.Settings
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material3.Surface
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.AccessibilityManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalAccessibilityManager
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.samsung.sesl.compose.foundation.token.SeslElevationTokens
import com.samsung.sesl.compose.foundation.ui.shape.SeslSmoothRoundedCorner
import kotlinx.coroutines.delay

/**
 * Reads hostState.currentSnackbarData on each composition and passes actionOneNewLine on twice:
 * once for the height calculation and once as the snackbar's actionOnNewLine layout flag.
 */
@Composable
fun SeslSugggestionSnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    onAction: () -> Unit,
    actionOneNewLine: Boolean = false
) = SuggestionSnackbarVI(
    data = hostState.currentSnackbarData,
    actionOneNewLine = actionOneNewLine,
    modifier = modifier,
    content = { data -> SeslSuggestionSnackbar(snackbarData = data, onAction = onAction, actionOnNewLine = actionOneNewLine) },
)

@Composable
private fun SuggestionSnackbarVI(
    data: SnackbarData?,
    actionOneNewLine: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable (SnackbarData) -> Unit
){
    // Remembered across recompositions and shared by every item lambda: current is the snackbar
    // last seen, items is the list being drawn, and scope is the host Box's recompose scope.
    val  state = remember { SuggestionSnackbarState<SnackbarData>() }
    val width = SeslSuggestionSnackbarDefaults.suggestionSnackbarWidthDp()
    // With no snackbar the height is Dp.Unspecified; it is only read when items are rebuilt below.
    val height = data?.let {
        seslCalculateSuggestionSnackbarHeight(it, actionOneNewLine)
    } ?: Dp.Unspecified

    // Dismisses the shown snackbar once its duration has elapsed.
    val accessibilityManager = LocalAccessibilityManager.current
    // Keyed on data, so a new snackbar restarts the timer and a change to null cancels the pending
    // dismissal.
    LaunchedEffect(data) {
        if (data != null) {
            // For Indefinite the delay is Long.MAX_VALUE, so in practice it never returns and the
            // snackbar stays until dismissed some other way.
            delay(data.visuals.duration.toMillis(data.visuals.actionLabel != null, accessibilityManager))
            data.dismiss()
        }
    }

    // Items are rebuilt only when the snackbar changes. Outgoing keys are kept so their exit
    // animation can keep playing.
    if (data != state.current) {
        state.current = data
        val keys = state.items.map { it.key }.toMutableList()
        // The in-list check prevents duplicate keys. null is never added, so every key stays
        // non-null.
        if (data != null && data !in keys) keys.add(data)
        // Every item is recreated, so each lambda captures the new data and recomputes isVisible.
        // Only the item whose key equals data is visible.
        state.items.clear()
        keys.forEach { key ->
            state.items.add(
                SuggestionSnackbarAnimationItem(
                    key = key,
                    content = { child: @Composable () -> Unit ->
                        val isVisible = key == data
                        val animState = animatedStep(isVisible) {
                            // Drop items that are no longer the current snackbar once their animation ends
                            if (key != state.current) {
                                // Runs only after an item's animation finishes and it is no longer
                                // current. An item that finishes exiting is removed here.
                                state.items.removeAll { it.key == key }
                                // Removing an entry needs a recomposition of the host Box so that
                                // the item stops being drawn. The scope for that is stored at each
                                // composition below.
                                state.scope?.invalidate()
                            }
                        }
                        val alpha by animateFloatAsState(
                            targetValue = if (isVisible) 1f else 0f,
                            animationSpec = if (isVisible) tween(150, 0, LinearEasing) else tween(SeslSuggestionSnackBarHostDefaults.EXIT_DURATION, 0, LinearEasing),
                            label = "alpha"
                        )
                        val transY = animatedTranslationY(animState.value)
                        val animWidth = animatedWidth(animState.value, width)
                        val animHeight = animatedHeight(animState.value, height)
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .alpha(alpha)
                                .graphicsLayer(translationY = transY.value),
                            contentAlignment = Alignment.BottomCenter
                        ) {
                            // requiredSize forces the animated width and height even if the
                            // parent's constraints differ.
                            SeslSnackBarSurface(
                                modifier = Modifier
                                    .requiredSize(animWidth.value, animHeight.value)
                                    .semantics {
                                        // A polite live region lets screen readers announce the
                                        // snackbar without interrupting them. The dismiss action
                                        // closes this item's snackbar.
                                        liveRegion = LiveRegionMode.Polite
                                        dismiss {
                                            key.dismiss()
                                            true
                                        }
                                    }
                            ) {
                                // Compares enum ordinals, so it depends on declaration order. Any
                                // step declared at or after ENTER_3_CONTENT_FADE_IN shows the
                                // content. With ExitTransition.None the content is removed at once
                                // when hidden.
                                AnimatedVisibility(
                                    visible = animState.value.ordinal >= SuggestionSnackBarAnimationStep.ENTER_3_CONTENT_FADE_IN.ordinal,
                                    enter = fadeIn(tween(SeslSuggestionSnackBarHostDefaults.ENTER_3_FADE_IN_DURATION, 0, LinearEasing), 0f),
                                    exit = ExitTransition.None
                                ) {
                                    child()
                                }
                            }
                        }
                    }
                )
            )
        }
    }
    // Items draw in list order. key(item.key) ties each item's remembered animation state to its
    // snackbar across list rebuilds.
    Box(modifier) {
        state.scope = currentRecomposeScope
        state.items.forEach { item ->
            key(item.key) {
                // The non-null assertion holds because only non-null data is ever added as a key.
                item.content { content(item.key!!) }
            }
        }
    }

}

/**
 * Returns the current animation step. It is advanced by coroutine delays, not by a running
 * animation.
 */
@Composable
private fun animatedStep(
    visible: Boolean,
    onAnimationFinish: () -> Unit = {}
): State<SuggestionSnackBarAnimationStep> {
    val animScale = remember { mutableFloatStateOf(1f) }
    val state = remember { mutableStateOf(SuggestionSnackBarAnimationStep.INITIAL) }
    // Keyed on visible, so flipping it cancels the running sequence and starts the other one.
    LaunchedEffect(visible) {
        if (!visible) {
            state.value = SuggestionSnackBarAnimationStep.EXIT_START
            // Delays are scaled by the system animator setting. For example, with a 0.5 scale a
            // 300 ms step waits 150 ms, and with 0 every step passes at once.
            delay((animScale.floatValue * SeslSuggestionSnackBarHostDefaults.EXIT_DURATION).toLong())
            state.value = SuggestionSnackBarAnimationStep.EXIT_DONE
            // The callback runs at the end of both sequences. The caller uses it to remove items
            // that are no longer current.
            onAnimationFinish()
        } else {
            state.value = SuggestionSnackBarAnimationStep.ENTER_1_DOT_SLIDE_IN
            delay((animScale.floatValue * SeslSuggestionSnackBarHostDefaults.ENTER_1_SLIDE_IN_DURATION).toLong())
            state.value = SuggestionSnackBarAnimationStep.ENTER_2_DOT_EXPAND
            delay((animScale.floatValue * SeslSuggestionSnackBarHostDefaults.ENTER_2_EXPAND_DURATION).toLong())
            state.value = SuggestionSnackBarAnimationStep.ENTER_3_CONTENT_FADE_IN
            delay((animScale.floatValue * SeslSuggestionSnackBarHostDefaults.ENTER_3_FADE_IN_DURATION).toLong())
            state.value = SuggestionSnackBarAnimationStep.ENTER_DONE
            onAnimationFinish()
        }
    }

    val context = LocalContext.current
    SideEffect {
        // Reads the global animator duration scale after each composition, defaulting to 1. The
        // value is used by the next sequence that starts.
        animScale.floatValue = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f)
    }
    return state
}

/**
 * Returns a pixel offset for graphicsLayer, where negative values move the card up from the
 * bottom-aligned position.
 */
@Composable
private fun animatedTranslationY(
    state: SuggestionSnackBarAnimationStep
): State<Float> {
    val density = LocalDensity.current
    // Negative, so resting on the bottom padding means moving up.
    val bottomPadding = -with(density) { SeslSuggestionSnackBarHostDefaults.bottomPadding().toPx() }
    val slideUp = with(density) { SeslSuggestionSnackBarHostDefaults.activeTranslateAnimationBounceY.toPx() }
    val slideDown = with(density) { SeslSuggestionSnackBarHostDefaults.inactiveTranslateAnimationBounceY.toPx() }
    // Starts at 0, the bottom edge, so the first step slides up from there.
    val transY = remember { Animatable(0f) }

    LaunchedEffect(state) {
        when (state) {
            // First overshoots above the rest position, then the next step settles back. For
            // example, with 24 px padding and a 10 px bounce the card goes to -34, then -24. On
            // exit it moves below rest by slideDown.
            SuggestionSnackBarAnimationStep.ENTER_1_DOT_SLIDE_IN ->
                transY.animateTo(bottomPadding - slideUp, spring(Spring.DampingRatioNoBouncy, 350f))
            SuggestionSnackBarAnimationStep.ENTER_2_DOT_EXPAND ->
                transY.animateTo(bottomPadding, spring(Spring.DampingRatioNoBouncy, 350f))
            SuggestionSnackBarAnimationStep.EXIT_START ->
                transY.animateTo(bottomPadding + slideDown, tween(SeslSuggestionSnackBarHostDefaults.EXIT_DURATION, 0, CubicBezierEasing(0.22f, 0.25f, 0f, 1f)))
            else -> Unit
        }
    }
    return transY.asState()
}

/**
 * The width goes from 0 to the dot size, then to the full width with a bouncy spring (damping
 * 0.72). On exit it snaps to Dp.Unspecified with no animation.
 */
@Composable
private fun animatedWidth(
    state: SuggestionSnackBarAnimationStep,
    maxWidth: Dp
): State<Dp> = animateDpAsState(
    targetValue = when (state) {
        SuggestionSnackBarAnimationStep.INITIAL -> 0.dp
        SuggestionSnackBarAnimationStep.ENTER_1_DOT_SLIDE_IN -> SeslSuggestionSnackBarHostDefaults.minSize
        SuggestionSnackBarAnimationStep.ENTER_2_DOT_EXPAND,
        SuggestionSnackBarAnimationStep.ENTER_3_CONTENT_FADE_IN,
        SuggestionSnackBarAnimationStep.ENTER_DONE  -> maxWidth
        SuggestionSnackBarAnimationStep.EXIT_START,
        SuggestionSnackBarAnimationStep.EXIT_DONE  -> Dp.Unspecified
    },
    animationSpec = when (state) {
        SuggestionSnackBarAnimationStep.INITIAL,
        SuggestionSnackBarAnimationStep.ENTER_1_DOT_SLIDE_IN -> spring(Spring.DampingRatioNoBouncy, 300f)
        SuggestionSnackBarAnimationStep.ENTER_2_DOT_EXPAND,
        SuggestionSnackBarAnimationStep.ENTER_3_CONTENT_FADE_IN,
        SuggestionSnackBarAnimationStep.ENTER_DONE -> spring(0.72f, 300f)
        SuggestionSnackBarAnimationStep.EXIT_START,
        SuggestionSnackBarAnimationStep.EXIT_DONE  -> snap(0)
    },
    label = ""
)


/**
 * Follows the same steps as animatedWidth: maxHeight is the height computed when the items were
 * last rebuilt.
 */
@Composable
private fun animatedHeight(
    state: SuggestionSnackBarAnimationStep,
    maxHeight: Dp
): State<Dp> = animateDpAsState(
    targetValue = when (state) {
        SuggestionSnackBarAnimationStep.INITIAL -> 0.dp
        SuggestionSnackBarAnimationStep.ENTER_1_DOT_SLIDE_IN -> SeslSuggestionSnackBarHostDefaults.minSize
        SuggestionSnackBarAnimationStep.ENTER_2_DOT_EXPAND,
        SuggestionSnackBarAnimationStep.ENTER_3_CONTENT_FADE_IN,
        SuggestionSnackBarAnimationStep.ENTER_DONE  -> maxHeight
        SuggestionSnackBarAnimationStep.EXIT_START,
        SuggestionSnackBarAnimationStep.EXIT_DONE  -> Dp.Unspecified
    },
    animationSpec = when (state) {
        SuggestionSnackBarAnimationStep.INITIAL,
        SuggestionSnackBarAnimationStep.ENTER_1_DOT_SLIDE_IN -> spring(Spring.DampingRatioNoBouncy, 300f)
        SuggestionSnackBarAnimationStep.ENTER_2_DOT_EXPAND,
        SuggestionSnackBarAnimationStep.ENTER_3_CONTENT_FADE_IN,
        SuggestionSnackBarAnimationStep.ENTER_DONE -> spring(0.72f, 300f)
        SuggestionSnackBarAnimationStep.EXIT_START,
        SuggestionSnackBarAnimationStep.EXIT_DONE  -> snap()
    },
    label = ""
)

/**
 * Draws the card with the smooth rounded shape, shadow elevation level3 and no tonal elevation
 * tint. defaultMinSize only takes effect where the incoming minimum constraint is unspecified.
 */
@Composable
private fun SeslSnackBarSurface(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) = Surface(
    modifier = modifier
        .defaultMinSize(
            minWidth = SeslSuggestionSnackBarHostDefaults.minSize,
            minHeight = SeslSuggestionSnackBarHostDefaults.minSize
        ),
    shape = SeslSmoothRoundedCorner(SeslSuggestionSnackBarHostDefaults.radius),
    color = SeslSuggestionSnackBarHostDefaults.containerColor,
    contentColor = SeslSuggestionSnackBarHostDefaults.contentColor,
    tonalElevation = 0f.dp,
    shadowElevation = SeslElevationTokens.level3,
    content = content
)

/**
 * Turns a snackbar duration into a dismissal delay. Without an accessibility manager it returns
 * the fixed value unchanged.
 */
private fun SnackbarDuration.toMillis(
    hasAction: Boolean,
    accessibilityManager: AccessibilityManager?
): Long {
    val original = when (this) {
        // Long.MAX_VALUE makes the timed dismissal wait indefinitely.
        SnackbarDuration.Indefinite -> Long.MAX_VALUE
        SnackbarDuration.Long -> 10000L
        SnackbarDuration.Short -> 4000L
    }
    if (accessibilityManager == null) {
        return original
    }
    // Lets the platform lengthen the timeout for users who need more time. hasAction marks the
    // snackbar as having controls, and icons and text are always reported present.
    return accessibilityManager.calculateRecommendedTimeoutMillis(
        original,
        containsIcons = true,
        containsText = true,
        containsControls = hasAction
    )
}
