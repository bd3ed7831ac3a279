/*
 * Holds eight reassignable internal composable slots on one object, each starting as empty
 * content, so call sites reuse shared no-op lambdas; any module code may replace them.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable

object ComposableSingletonsScaffoldKt {
    internal var `lambda-1`: @Composable () -> Unit = {}

    internal var `lambda-2`: @Composable () -> Unit = {}

    internal var `lambda-3`: @Composable () -> Unit = {}

    internal var `lambda-4`: @Composable () -> Unit = {}

    internal var `lambda-5`: @Composable () -> Unit = {}

    internal var `lambda-6`: @Composable () -> Unit = {}

    internal var `lambda-7`: @Composable () -> Unit = {}

    internal var `lambda-8`: @Composable () -> Unit = {}
}
