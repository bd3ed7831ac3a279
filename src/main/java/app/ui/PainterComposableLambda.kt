/*
 * Composable holder that, when invoked, draws ToggleIcon from the stored flag and a Color built
 * from the packed colNow long.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

class PainterComposableLambda(
    val prevProvider: Painter,
    val prevRole: Painter,
    val selDepth: Boolean,
    val colNow: Long,
    val currentState: Int,
    val opIntent: Int
) {
    @Composable
    operator fun invoke() {
        ToggleIcon(selDepth, Color(colNow))
    }
}
