/*
 * Wraps a dismiss request as a Function0. It calls only dismissRequest and never touches the
 * callback.
 */
package com.samsung.android.themedesigner.ui.view

class DefaultThemeDismissAction (
    private val dismissRequest: () -> Unit
    ) :
                Function0<Unit> {
                    /**
                     * Closes the dialog and leaves the theme untouched.
                     */
                    override fun invoke() {
                        dismissRequest()
                    }
                }
