package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.ui.viewmodel.MainThemeViewModel
import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel

/**
 * A concrete class with an empty body, so every ICallback member uses its default.
 */
// Callback for the screen preview; every method keeps the interface default
class ScreenPreviewCallback : MainThemeViewModel.ICallback, WallpaperSelectViewModel.ICallback {}
