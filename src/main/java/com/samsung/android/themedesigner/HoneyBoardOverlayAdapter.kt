/*
 * Only configures the shared OverlayAdapter: one attribute layout list and a codeForResult value
 * set once at construction.
 */
package com.samsung.android.themedesigner

import androidx.fragment.app.FragmentActivity

/**
 * Overlay adapter over the keyboard attributes, using result code 3001.
 */
class HoneyBoardOverlayAdapter(activity: FragmentActivity)
    : OverlayAdapter(activity, Layouts.honeyboardOverlayAttribute) {

    init {
        codeForResult = 3001
    }
}
