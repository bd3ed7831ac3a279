/*
 * Maps a drawable, given directly or by resource id, to a remembered Compose Painter: null draws
 * nothing, a ColorDrawable becomes a ColorPainter, and other drawables are mutated and wrapped
 * with the insets.
 */
package com.samsung.sesl.compose.resource

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets

import kotlin.LazyThreadSafetyMode

/**
 * Created once on first access, with no locking around initialization.
 */
internal val MAIN_HANDLER by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

/**
 * Remembers a [Painter] for the drawable of the given resource [id] and the given [safeInsets].
 */
@Composable
fun seslDrwablePainter(
    @DrawableRes
    id: Int,
    safeInsets: Insets = Insets.NONE,
): Painter {
    return seslDrwablePainter(ContextCompat.getDrawable(LocalContext.current, id), safeInsets)
}

/**
 * Remembers a [Painter] for the given [drawable] and the given [safeInsets].
 */
@Composable
fun seslDrwablePainter(
    drawable: Drawable?,
    safeInsets: Insets = Insets.NONE,
): Painter {
    // Keyed on drawable and insets, so a new painter is built only when either changes.
    return remember(drawable, safeInsets) {
        when (drawable) {
            null -> {
                EmptyPainter
            }

            is ColorDrawable -> {
                ColorPainter(Color(drawable.color))
            }

            else -> {
                // mutate() gives this drawable its own state, so changes made while painting don't
                // reach other users of that resource.
                val mutatedDrawable = drawable.mutate()

                SeslDrawablePainter(
                    drawable = mutatedDrawable,
                    safeInsets = safeInsets,
                )
            }
        }
    }
}

internal val Drawable.intrinsicSize: Size
    get() {
        val width = intrinsicWidth
        val height = intrinsicHeight
        // A negative dimension means no intrinsic size; for example, width -1 with height 40 still
        // yields Size.Unspecified.
        return if (width < 0 || height < 0) {
            Size.Unspecified
        } else {
            Size(width.toFloat(), height.toFloat())
        }
    }
