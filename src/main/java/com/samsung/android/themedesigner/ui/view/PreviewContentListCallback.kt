package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel

// Relies entirely on the interface's default implementations.
class PreviewContentListCallback :
            ContentListViewModel.ICallback
