/*
 * Adapts ButtonContent to a content slot that takes a RowScope, forwarding the stored handler each
 * time it is composed.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * The RowScope is unused. It only hands the click handler t on to ButtonContent.
 */
class CreateNewButtonContent (
    private val activity: ContentListComposeActivity,
    private val t: () -> Unit
    ) {
                    @Composable
                    operator fun invoke(scope: RowScope) {
                        activity.ButtonContent(t)
                    }

                }
