package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable

object SeslScaffoldDefaults {
    /**
     * Default insets to be used and consumed by the scaffold content slot
     * ([SeslScaffold]'s content lambda parameter).
     */
    val contentWindowInsets: WindowInsets
        /**
         * Returns Material3's Scaffold default, so content insets match a plain Scaffold.
         */
        @Composable get() = ScaffoldDefaults.contentWindowInsets
}
