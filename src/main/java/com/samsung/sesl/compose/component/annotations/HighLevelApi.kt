/*
 * Marker annotation without members, applied here to the fully styled plain and rich tooltips.
 */
package com.samsung.sesl.compose.component.annotations

annotation class HighLevelApi()
