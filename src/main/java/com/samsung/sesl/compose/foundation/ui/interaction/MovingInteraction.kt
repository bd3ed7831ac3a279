/*
 * Merges an interaction source's drag state and a scrollable's scroll flag into one boolean state
 * that Compose code can read.
 */
package com.samsung.sesl.compose.foundation.ui.interaction

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

/**
 * True while [interactionSource] is dragged or [scrollableState] scrolls.
 */
@Composable
fun seslCollectIsMovingAsState(
    interactionSource: InteractionSource,
    scrollableState: ScrollableState,
): State<Boolean> {
    val isDragged = interactionSource.collectIsDraggedAsState()
    // Rebuilt when either input changes; derivedStateOf notifies readers only when the combined
    // value flips, not on each scroll frame.
    return remember(isDragged, scrollableState) {
        derivedStateOf { isDragged.value || scrollableState.isScrollInProgress }
    }
}
