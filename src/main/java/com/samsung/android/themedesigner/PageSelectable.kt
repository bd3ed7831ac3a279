/*
 * Callback telling an implementer whether its page became selected.
 */
package com.samsung.android.themedesigner

interface PageSelectable {
    fun onPageSelected(selected: Boolean)
}
