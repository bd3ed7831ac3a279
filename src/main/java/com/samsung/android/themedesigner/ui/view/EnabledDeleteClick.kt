/*
 * Gates a click behind a flag fixed at construction, so a change in the flag needs a new instance.
 */
package com.samsung.android.themedesigner.ui.view

class EnabledDeleteClick (
            private val enable: Boolean,
            private val click: () -> Unit
            ) :
                Function0<Unit> {
                    /**
                     * While disabled the click is dropped, so the handler runs only when enable is
                     * true.
                     */
                    override fun invoke() {
                        if (enable)
                            click()
                    }
                }
