/*
 * Gives OverlayAdapter the quick panel overlay attributes and sets codeForResult to 3002.
 */
package com.samsung.android.themedesigner

import androidx.fragment.app.FragmentActivity

class QuickStarOverlayAdapter(activity: FragmentActivity)
    : OverlayAdapter(activity, Layouts.quickPanelOverlayAttribute) {

    init {
        codeForResult = 3002
    }
}
