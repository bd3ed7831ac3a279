/*
 * One shared provider object, so every pager reads the same constant count.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

/**
 * Page count for the pager, always 3 pages.
 */
internal val WallpaperPageCount = object : Function0<Int> {
	override fun invoke() = 3
}
