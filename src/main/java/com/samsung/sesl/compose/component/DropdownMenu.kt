/*
 * Shows a dropdown menu in a popup and animates it in and out. SeslDropDownMenu puts the content
 * in SeslDropdownContent, which draws the themed surface and a scrollable column, and places that
 * inside SeslDropdownPopup, which handles positioning and the enter and exit animation. The
 * callback given to the position provider receives the anchor and menu bounds, turns them into a
 * scale pivot with calculateTransformOrigin, and stores it in state that both animations read. The
 * dropDownMenuItem modifiers give each row a fixed height, and the first and last rows get extra
 * vertical padding.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.samsung.sesl.compose.foundation.theme.LocalOneUiOpenTheme
import com.samsung.sesl.compose.pattern.SeslPopupDefaults
import com.samsung.sesl.compose.resource.SeslDrawableResources

/**
 * Works on list positions only, so items can be of any type; for an empty list lastIndex is -1 and
 * no index matches it.
 */
fun Modifier.dropDownMenuItem(index: Int, items: List<Any>) =
    dropDownMenuItem(index, items.lastIndex)

/**
 * The vertical padding comes before requiredHeight, so it sits outside the fixed item height:
 * every row stays ITEM_HEIGHT, and the first and last rows grow by INNER_PADDING_VERTICAL. A
 * single item (index 0 == lastIndex 0) gets both top and bottom padding.
 */
fun Modifier.dropDownMenuItem(index: Int, lastIndex: Int) =
    this.padding(
        top = if (index == 0) SeslDropdownDefaults.INNER_PADDING_VERTICAL else 0.dp,
        bottom = if (index == lastIndex) SeslDropdownDefaults.INNER_PADDING_VERTICAL else 0.dp
    )
        .requiredHeight(SeslDropdownDefaults.ITEM_HEIGHT)
        .padding(
            start = SeslDropdownDefaults.INNER_PADDING_START,
            end = SeslDropdownDefaults.INNER_PADDING_END
        )

/**
 * Only reports dismissal through onDismissRequest; the menu closes when the caller sets expanded
 * to false. By default the popup is focusable.
 */
@Composable
fun SeslDropDownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    offset: DpOffset = DpOffset.Zero,
    properties: PopupProperties = PopupProperties(
        focusable = true,
    ),
    content: @Composable () -> Unit,
) {
    SeslDropdownPopup(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        offset = offset,
        properties = properties,
    ) {
        SeslDropdownContent {
            content()
        }
    }
}

@Composable
fun SeslDropdownContent(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // In the open theme the surface colour is transparent and there is no shadow, so the painted
    // drawable is the visible background.
    val background =
        if (LocalOneUiOpenTheme.current) Color.Transparent else SeslPopupDefaults.backgroundColor()

    val shape = SeslPopupDefaults.backgroundShape()
    val backgroundDrawable =
        SeslDrawableResources.Popup.sesl_menu_popup_background()
    val containerElevation =
        if (LocalOneUiOpenTheme.current) 0.dp else SeslPopupDefaults.shadowElevation

    // The Surface takes its minimum intrinsic size, and the column inside uses IntrinsicSize.Max
    // width, so the menu is as wide as its widest item's natural width instead of filling the
    // popup.
    Box(modifier = modifier.padding(SeslDropdownDefaults.OUTER_PADDING)) {
        Surface(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .width(IntrinsicSize.Min)
                .paint(backgroundDrawable),
            shape = shape,
            color = background,
            tonalElevation = 0.dp,
            shadowElevation = containerElevation
        ) {
            SeslDropdownMenuContentColumn(content = content)
        }
    }
}

@Composable
private fun SeslDropdownMenuContentColumn(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier
            .width(IntrinsicSize.Max)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        content()
    }
}

@Composable
fun SeslDropdownPopup(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    offset: DpOffset = DpOffset.Zero,
    properties: PopupProperties = PopupProperties(
        focusable = true,
    ),
    content: @Composable () -> Unit,
) {
    // The state starts at false, so the first composition with expanded = true plays the enter
    // animation. Assigning targetState on every recomposition keeps it in step with expanded.
    val expandedState = remember { MutableTransitionState(false) }
    expandedState.targetState = expanded
    // Stays at the centre until a position calculation replaces it.
    val transformOriginState = remember { mutableStateOf(TransformOrigin.Center) }
    val density = LocalDensity.current
    val popupPositionProvider: (IntRect, IntRect) -> Unit = { parentBounds, menuBounds ->
        transformOriginState.value = calculateTransformOrigin(parentBounds, menuBounds)
    }
    // Rebuilt on each recomposition, so it always uses the current offset and density.
    val popupPositionProviderInstance = SeslDropdownMenuPositionProvider(
        contentOffset = offset,
        density = density,
        onPositionCalculated = popupPositionProvider
    )
    // Keeps the Popup composed while the menu is shown, is asked to show, or is still animating.
    // When expanded turns false, the exit animation can finish before the popup leaves
    // composition.
    if (expandedState.currentState || expandedState.targetState || !expandedState.isIdle) {
        Popup(
            popupPositionProvider = popupPositionProviderInstance,
            onDismissRequest = onDismissRequest,
            properties = properties,
        ) {
            // Both enter and exit fade and scale between 0.8 and full size about the stored pivot.
            // A new pivot changes state and recomposes this block with the new origin.
            AnimatedVisibility(
                visibleState = expandedState,
                enter = fadeIn(
                    tween(
                        durationMillis = SeslDropdownDefaults.IN_TRANSITION_ALPHA_DURATION,
                        delayMillis = 0,
                        easing = SeslDropdownDefaults.IN_TRANSITION_ALPHA_EASING
                    ),
                    initialAlpha = 0f
                ) + scaleIn(
                    animationSpec = tween(
                        durationMillis = SeslDropdownDefaults.IN_TRANSITION_SCALE_DURATION,
                        delayMillis = 0,
                        easing = SeslDropdownDefaults.IN_TRANSITION_SCALE_EASING
                    ),
                    initialScale = 0.8f,
                    transformOrigin = transformOriginState.value
                ),
                exit = fadeOut(
                    tween(
                        durationMillis = SeslDropdownDefaults.OUT_TRANSITION_ALPHA_DURATION,
                        delayMillis = 0,
                        easing = SeslDropdownDefaults.OUT_TRANSITION_ALPHA_EASING
                    ),
                    targetAlpha = 0f
                ) + scaleOut(
                    animationSpec = tween(
                        durationMillis = SeslDropdownDefaults.OUT_TRANSITION_SCALE_DURATION,
                        delayMillis = 0,
                        easing = SeslDropdownDefaults.OUT_TRANSITION_SCALE_EASING
                    ),
                    targetScale = 0.8f,
                    transformOrigin = transformOriginState.value
                ),
            ) {
                content()
            }
        }
    }
}

// Scale pivot at the centre of the overlap between the anchor and the menu.
private fun calculateTransformOrigin(
    parentBounds: IntRect,
    menuBounds: IntRect
): TransformOrigin {
    // Each axis is worked out on its own as a fraction of the menu's size, where 0 is the menu's
    // left or top edge and 1 is its right or bottom edge.
    val pivotX: Float
    val pivotY: Float
    // A menu wholly to the right of the anchor pivots on its left edge, and a menu wholly to the
    // left pivots on its right edge. A zero width stops the division below from dividing by zero.
    if (menuBounds.left >= parentBounds.right) {
        pivotX = 0f
    } else if (menuBounds.right <= parentBounds.left) {
        pivotX = 1f
    } else if (menuBounds.width == 0) {
        pivotX = 0f
    } else {
        // Example: anchor 100..200 and menu 150..350 (width 200) overlap on 150..200, so the
        // centre is 175 and the pivot is (175-150)/200 = 0.125. The integer division drops any
        // half pixel.
        val intersectionCenter = (
                maxOf(parentBounds.left, menuBounds.left) + minOf(
                    parentBounds.right,
                    menuBounds.right
                )
                ) / 2
        pivotX = (intersectionCenter - menuBounds.left).toFloat() / menuBounds.width
    }
    // A menu below the anchor grows from its top edge, and a menu above it grows from its bottom
    // edge.
    if (menuBounds.top >= parentBounds.bottom) {
        pivotY = 0f
    } else if (menuBounds.bottom <= parentBounds.top) {
        pivotY = 1f
    } else if (menuBounds.height == 0) {
        pivotY = 0f
    } else {
        // Example: anchor 0..48 and menu 0..200 overlap on 0..48, so the centre is 24 and the
        // pivot is 24/200 = 0.12, near the menu's top.
        val intersectionCenter = (
                maxOf(parentBounds.top, menuBounds.top) +
                        minOf(
                            parentBounds.bottom,
                            menuBounds.bottom
                        )
                ) / 2
        pivotY = (intersectionCenter - menuBounds.top).toFloat() / menuBounds.height
    }
    return TransformOrigin(pivotX, pivotY)
}
