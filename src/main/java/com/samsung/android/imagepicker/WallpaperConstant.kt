/*
 * Holds one constant action string for choosing a wallpaper.
 */
package com.samsung.android.imagepicker

class WallpaperConstant {
    companion object {
        // 배경화면 관련 상수
        const val ACITON = "com.samsung.android.themedesigner.choose_wallpaper"
    }
}
