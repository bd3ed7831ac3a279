/*
 * Wraps a click lambda as a function type that forwards each call.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

class WallPaperClickWrapper(private val click: () -> Unit): () -> Unit{
    override fun invoke() {
        click.invoke()
    }
}
