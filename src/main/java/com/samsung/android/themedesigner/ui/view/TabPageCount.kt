/*
 * Returns the tab count, reading tabList afresh on every call.
 */
package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel

/**
 * The page count always equals the size of the tab list.
 */
object TabPageCount : Function0<Int> {
        override fun invoke(): Int {
            return ContentListViewModel.tabList.size
        }
    }
