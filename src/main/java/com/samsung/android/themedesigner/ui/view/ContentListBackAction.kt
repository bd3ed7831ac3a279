/*
 * Handles the back action as a plain Function0. The mode is looked up only when the action runs,
 * so the decision follows the screen's state at the moment of the press.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.State
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel

class ContentListBackAction (
    private val uiState: State<ContentListViewModel.UiState>,
    private val viewModel: ContentListViewModel,
    private val activity: ContentListComposeActivity
    ) :
                Function0<Unit> {
                    /**
                     * Back in mode 1 switches to mode 0 and stays on the screen. In any other mode
                     * it closes the activity.
                     */
                    override fun invoke() {
                        // Reading the State's value here, not at construction, means one instance
                        // stays correct across every mode change.
                        if (uiState.value.mode == 1) {
                            viewModel.callback.setMode(0)
                        } else {
                            activity.finish()
                        }
                    }
                }
