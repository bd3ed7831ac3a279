/*
 * A single shared Color callback that ignores the color it receives.
 */
package app.ui

import androidx.compose.ui.graphics.Color

object ColorUnboxLambda: (Color) -> Unit {
    override fun invoke(color: Color) { }
}
