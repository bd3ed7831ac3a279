/*
 * A shared composable lambda that emits nothing, for slots that need content.
 */
package app.ui

import androidx.compose.runtime.Composable

internal val EmptyComposableLambda: @Composable () -> Unit = {}
