/*
 * Holds shared composable lambdas as reassignable internal properties on one object, so module
 * code reuses one instance per slot instead of building a new lambda at each use. Five slots
 * default to empty content, and two emit fixed sets of menu or bottom bar items.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.samsung.sesl.compose.foundation.utils.randomBG
import com.samsung.sesl.compose.pattern.SeslDropDownMenuItem

object ComposableSingletonsAppBarKt {
    internal var `lambda-1`: @Composable () -> Unit = {}

    internal var `lambda-2`: @Composable () -> Unit = {}

    internal var `lambda-3`: @Composable () -> Unit = {}

    internal var `lambda-4`: @Composable () -> Unit = {}

    /**
     * Its RowScope receiver means it can only be invoked from inside a row scope.
     */
    internal var `lambda-5`: @Composable RowScope.() -> Unit = {}

    /**
     * Emits four identical menu entries whose clicks do nothing.
     */
    internal var `lambda-6`: @Composable () -> Unit = {
        SeslDropDownMenuItem(text = "aaa", onClick = {})
        SeslDropDownMenuItem(text = "aaa", onClick = {})
        SeslDropDownMenuItem(text = "aaa", onClick = {})
        SeslDropDownMenuItem(text = "aaa", onClick = {})
    }

    /**
     * Each item gets its own randomBG background call, made again on every composition.
     */
    internal var `lambda-7`: @Composable () -> Unit = {
        SeslBottomAppBarItemText(Modifier.background(Color.randomBG()), "Copy", "", {})
        SeslBottomAppBarItemText(Modifier.background(Color.randomBG()), "Copy", "", {})
        SeslBottomAppBarItemText(Modifier.background(Color.randomBG()), "Copy", "", {})
    }
}
