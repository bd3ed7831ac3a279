/*
 * Shorthand builders that wrap a float size, an integer percent or a Dp in CornerSize for the
 * smooth rounded shape.
 */
package com.samsung.sesl.compose.foundation.ui.shape

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

@Stable
fun SeslSmoothRoundedCorner(size: Float): Shape = SeslSmoothRoundedCorner(CornerSize(size))

/**
 * The percent is of the shorter side; above 50 the outline falls back to 50 percent.
 */
@Stable
fun SeslSmoothRoundedCorner(percent: Int): Shape = SeslSmoothRoundedCorner(CornerSize(percent))

@Stable
fun SeslSmoothRoundedCorner(size: Dp): Shape = SeslSmoothRoundedCorner(CornerSize(size))
