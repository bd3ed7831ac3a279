/*
 * Marker annotation without members, applied here to the bare SeslTooltip composable.
 */
package com.samsung.sesl.compose.component.annotations

annotation class LowLevelApi()
