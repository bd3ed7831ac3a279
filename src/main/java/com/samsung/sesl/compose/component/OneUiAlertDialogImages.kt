package com.samsung.sesl.compose.component

import android.graphics.drawable.Drawable

/**
 * Drawables of the alert dialog: [background] is drawn behind the whole dialog content.
 */
internal class OneUiAlertDialogImages(val background: Drawable)
