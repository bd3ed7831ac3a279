package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel

/**
 * A concrete class with an empty body, so every ICallback member uses its default.
 */
class ScreenPreviewCallback : WallpaperSelectViewModel.ICallback {}
