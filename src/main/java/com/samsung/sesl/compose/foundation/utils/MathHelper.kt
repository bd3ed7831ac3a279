/*
 * Interpolation and range-mapping math for Float, Int and Long, plus small Compose unit
 * conversions that read the current LocalDensity.
 */
package com.samsung.sesl.compose.foundation.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.ranges.ClosedFloatingPointRange

/**
 * The fraction is not clamped, so values outside 0..1 extrapolate; lerp(10, 20, 0.25) gives 12.5.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float = (1 - fraction) * start + fraction * stop

/**
 * Maps x1 from a1..b1 onto a2..b2 with a clamped fraction, so scale(0, 10, 5, 100, 200) gives 150
 * and x1 = 20 gives 200.
 */
fun scale(a1: Float, b1: Float, x1: Float, a2: Float, b2: Float) =
	lerp(a2, b2, calcFraction(a1, b1, x1))

@Suppress("NOTHING_TO_INLINE")
inline fun lerp(start: Int, stop: Int, fraction: Float): Int = start + ((stop - start).toDouble() * fraction).roundToInt()

fun scale(a1: Float, b1: Float, x: ClosedFloatingPointRange<Float>, a2: Float, b2: Float) =
	scale(a1, b1, x.start, a2, b2)..scale(a1, b1, x.endInclusive, a2, b2)

fun lerp(start: Long, stop: Long, fraction: Float): Long = start + ((stop - start).toDouble() * fraction).roundToLong()

@Suppress("NOTHING_TO_INLINE")
inline fun Float.invlerp(a: Float, b: Float): Float = if (b > a) {
	(this - a) / (b - a)
} else
	1f

@Suppress("NOTHING_TO_INLINE")
inline fun Float.round2(): Float = ((this * 100).toInt()) / 100f

/**
 * A zero-width range yields 0 instead of dividing by zero.
 */
fun calcFraction(a: Float, b: Float, pos: Float) =
	(if (b - a == 0f) 0f else (pos - a) / (b - a)).coerceIn(0f, 1f)

@Composable
private fun dp2Sp(value: Int, density: Density = LocalDensity.current): TextUnit = with(density) {
	value.dp.toSp()
}

val Int.dpToSp: TextUnit
	@Composable get() = dp2Sp(this)


@Composable
fun Dp.toPixel() = LocalDensity.current.run { toPx() }
