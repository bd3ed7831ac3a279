/*
 * Draws the common dialog card: a width-capped, rounded, surface-coloured box whose vertical
 * padding the caller picks and whose content is laid out from the top-left corner. The class is
 * itself a composable function value, so AppDialog creates it and invokes it in place inside the
 * Dialog.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * padding is the vertical inset only; the horizontal inset is always dialogHorizontalPadding.
 */
class AppDialogSurface(val content: @Composable BoxScope.() -> Unit, val padding: Dp) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // widthIn caps the width first and the fraction then applies: 1000dp available gives 570dp
        // (0.95 of 600), 400dp gives 380dp. Background precedes padding, so the padding lies
        // inside the surface.
        val modifier = Modifier
            .widthIn(max = 600.dp)
            .fillMaxWidth(0.95f)
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(AppShapes.dialog))
            .padding(horizontal = dialogHorizontalPadding, vertical = padding)
            .semantics(mergeDescendants = false, TestTagSemantics.testTagsResourceId)
        // TopStart is the default place for children that set no alignment modifier of their own.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            content()
        }
    }
}
