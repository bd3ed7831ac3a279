package app.ui

import androidx.compose.ui.graphics.Color

// Color callback that ignores its argument.
internal object ColorConsumer : (Color) -> Unit {
    /**
     * Discards the color, so calling it changes nothing.
     */
    override fun invoke(color: Color) {
    }
}
