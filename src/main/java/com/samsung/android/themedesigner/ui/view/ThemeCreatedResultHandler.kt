/*
 * Handles an activity result by reporting the tab captured at construction. That tab is the one
 * current when this handler was built, not the one shown when the result arrives.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.activity.result.ActivityResult
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel

class ThemeCreatedResultHandler(
    private val callback: ContentListViewModel.ICallback,
    private val currentTab: Int
    ) :
    Function1<@kotlin.ParameterName(name = "it") ActivityResult, Unit> {
        /**
         * The result is ignored, whatever its result code. Only the tab is reported as created.
         */
        override fun invoke(data: ActivityResult) {
            callback.themeCreated(currentTab)
        }
    }
