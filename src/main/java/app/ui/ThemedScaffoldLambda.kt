/*
 * Builds the full-screen scaffold: the given top bar goes in the top slot, and BoxContentLambda
 * lays out the body inside the scaffold's inner padding.
 */
package app.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

class ThemedScaffoldLambda(
    val bodyContent: @Composable BoxScope.() -> Unit,
    val topBarContent: @Composable () -> Unit
) {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke() {
        // Test tags are exposed as resource ids for UI automation, and navigation bar padding
        // comes before IME padding, so the keyboard inset adds only what the bars have not already
        // consumed.
        val modifier = Modifier
            .semantics { testTagsAsResourceId = true }
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding()

        Scaffold(modifier, topBar = topBarContent) { innerPadding ->
            BoxContentLambda(content = bodyContent)(innerPadding)
        }
    }
}
