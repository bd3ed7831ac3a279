/*
 * Wraps a composable lambda in a class and calls it unchanged.
 */
package app.ui

import androidx.compose.runtime.Composable

class ThemeMaterialContent(
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        content()
    }
}
