/*
 * Exposes a float State as the app bar scope, reading fraction on every access.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.State

private data class SeslTopAppBarScopeImpl(
	private val fractionState: State<Float>
): SeslTopAppBarScope {
	override val fraction: Float get() = fractionState.value
}
