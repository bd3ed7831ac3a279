package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.ui.viewmodel.MainThemeViewModel

// Callback for the screen preview; every method keeps the interface default
class ScreenPreviewCallback : MainThemeViewModel.ICallback
