/*
 * Color helpers: a per-channel blend between two colors, and random opaque or translucent colors
 * for backgrounds.
 */
package com.samsung.sesl.compose.foundation.utils

import androidx.compose.ui.graphics.Color
import kotlin.random.Random

/**
 * Each channel goes through the Float lerp, but alpha is not blended, so the result takes the
 * constructor's default opaque alpha.
 */
fun Color.Companion.lerp(start: Color, stop: Color, fraction: Float): Color {
	return Color(
		lerp(start.red, stop.red, fraction),
		lerp(start.green, stop.green, fraction),
		lerp(start.blue, stop.blue, fraction),
	)
}

internal fun Color.Companion.random(): Color {
	return Color(
		red = Random.nextInt(256),
		green = Random.nextInt(256),
		blue = Random.nextInt(256)
	)
}

/**
 * Alpha defaults to 0.15.
 */
internal fun Color.Companion.randomBG(alpha: Float = 0.15f): Color {
	return Color(
		red = Random.nextInt(256),
		green = Random.nextInt(256),
		blue = Random.nextInt(256)
	).copy(alpha = alpha)
}
