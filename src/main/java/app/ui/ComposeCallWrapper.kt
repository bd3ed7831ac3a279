/*
 * Adapts an index-taking click handler for ColorCircleWithRing by binding the index, and passes 0
 * as its third argument.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ComposeCallWrapper(
    modifier: Modifier,
    color: ColorCircleData,
    index: Int,
    onClick: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    ColorCircleWithRing(modifier, color, 0, { onClick(index) }, onDismiss)
}
