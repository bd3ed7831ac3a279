/*
 * Holds fixed composable contents: three with no receiver (an empty one and the search and clear
 * icons) and six with a Row or Box receiver, each running the Content of a ComposeButtonLambda
 * entry.
 */
package app.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Composable contents are created once at class load and shared, so they are not reallocated on
 * recomposition.
 */
object ComposableSingletons {
    val contentLambda1: @Composable () -> Unit = EmptyComposableLambda
    /**
     * with() brings the entry into scope, so Content is called as that entry's member.
     */
    val contentLambda2: @Composable RowScope.() -> Unit = { with(ComposeButtonLambda.CANCEL_BUTTON) { Content() } }
    val contentLambda3: @Composable RowScope.() -> Unit = { with(ComposeButtonLambda.CANCEL_BUTTON_ALT) { Content() } }
    val contentLambda4: @Composable RowScope.() -> Unit = { with(ComposeButtonLambda.OK_BUTTON) { Content() } }
    val contentLambda5: @Composable () -> Unit = { SearchIconLambda.Content() }
    val contentLambda6: @Composable () -> Unit = { ClearIconLambda.Content() }
    val contentLambda7: @Composable RowScope.() -> Unit = { with(ComposeButtonLambda.PLACEHOLDER_ROW) { Content() } }
    val contentLambda8: @Composable RowScope.() -> Unit = { with(ComposeButtonLambda.PLACEHOLDER_ROW_ALT) { Content() } }
    val contentLambda9: @Composable BoxScope.() -> Unit = { with(ComposeButtonLambda.PLACEHOLDER_BOX) { Content() } }
}
