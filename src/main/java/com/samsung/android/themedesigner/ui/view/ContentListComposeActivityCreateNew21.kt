package com.samsung.android.themedesigner.ui.view

/**
 * Passes the click straight through as a plain no-argument function.
 */
class ContentListComposeActivityCreateNew21 (
    private val onClick: () -> Unit
    ) :
                Function0<Unit> {
                    override fun invoke() {
                        onClick()
                    }
                }
