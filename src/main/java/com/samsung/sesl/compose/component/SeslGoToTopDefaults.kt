/*
 * Fixed dp defaults for the go-to-top button's size, bottom margin and elevations.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.unit.dp

object SeslGoToTopDefaults {
        val buttonSize = 40.dp
        val bottomMargin = 20.dp
        val tonalElevation = 4.dp
        val shadowElevation = 6.dp
    }
