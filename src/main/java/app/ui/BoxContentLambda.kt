/*
 * Lays out scaffold content inside the padding the scaffold supplies; ThemedScaffoldLambda builds
 * one per body and invokes it in Scaffold's content slot, passing the inner padding.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Scaffold body: applies the scaffold's inner padding and aligns the content top-center. */
class BoxContentLambda(
    val content: @Composable BoxScope.() -> Unit,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Padding comes before fillMaxSize, so the box fills only the area left inside the inner
        // padding and its content does not sit under the top bar.
        val modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()

        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopCenter,
            content = content
        )
    }
}
