/*
 * Wraps a stored click lambda in a named Function0 that forwards each call.
 */
package com.samsung.android.themedesigner.ui.view

/**
 * Passes the click straight through as a plain no-argument function.
 */
class CreateNewClickAction (
    private val onClick: () -> Unit
    ) :
                Function0<Unit> {
                    override fun invoke() {
                        onClick()
                    }
                }
