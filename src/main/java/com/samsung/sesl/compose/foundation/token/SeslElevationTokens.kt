/*
 * Fixed elevation values for SESL surfaces, in dp; level3 is 6 dp, so names are levels, not sizes.
 */
package com.samsung.sesl.compose.foundation.token

import androidx.compose.ui.unit.dp

/**
 * Elevation levels of SESL surfaces.
 */
object SeslElevationTokens {
    val level0 = 0.dp
    val level1 = 1.dp
    val level3 = 6.dp
}
