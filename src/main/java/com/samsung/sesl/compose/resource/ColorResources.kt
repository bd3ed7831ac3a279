/*
 * Offers the nullable color lookup as an extension on any Context and, privately, inside
 * composition.
 */
package com.samsung.sesl.compose.resource

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

internal fun Context.seslColorResource(id: Int): Color? {
    return ColorResourceHelper.getColor(this, id)
}

@Composable
private fun seslColorResource(id: Int): Color? {
    // Uses whatever Context the current composition provides.
    val context = LocalContext.current
    return ColorResourceHelper.getColor(context, id)
}
