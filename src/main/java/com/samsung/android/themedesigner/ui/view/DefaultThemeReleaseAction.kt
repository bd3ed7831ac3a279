/*
 * A Function0 handler that ties a release to the tab captured at construction.
 */
package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel

class DefaultThemeReleaseAction (
    private val callback: ContentListViewModel.ICallback,
    private val currentTab: Int,
    private val dismissRequest: () -> Unit
    ) :
                Function0<Unit> {
                    /**
                     * Releases the current tab's theme with no item, then closes the dialog.
                     */
                    override fun invoke() {
                        callback.releaseTheme(currentTab, null)
                        // The release is requested first and the dialog closes only after it.
                        dismissRequest()
                    }
        }
