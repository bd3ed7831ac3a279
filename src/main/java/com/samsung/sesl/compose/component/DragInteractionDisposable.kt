/*
 * Cancels a drag still in progress when the owning effect is disposed, so collectors of the
 * interaction source do not keep an unmatched Start.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class DragInteractionDisposable(
    private val dragInteraction: MutableState<DragInteraction.Start?>,
    private val interactionSource: MutableInteractionSource,
) : DisposableEffectResult {
    override fun dispose() {
        // Does nothing when no drag is recorded.
        dragInteraction.value?.let { interactionEnd ->
            interactionSource.tryEmit(DragInteraction.Cancel(interactionEnd))
            // Cleared so a second dispose emits no further Cancel.
            dragInteraction.value = null
        }
    }
}
