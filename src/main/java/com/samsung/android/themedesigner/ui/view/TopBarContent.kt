/*
 * Composable function object that draws the app's top bar, titled with the app name string and
 * coloured and lit from the UI state. Its install action sets the shared dialog flag to true, and
 * each light-mode change goes to the view model callback.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ui.viewmodel.MainThemeViewModel

class TopBarContent(
    private val uiState: MainThemeViewModel.UiState,
    private val showInstallDialog: MutableState<Boolean>,
    private val callback: MainThemeViewModel.ICallback
) {
    @Composable
    operator fun invoke() {
        // stringResource is composable, so invoke must run inside composition.
        val title = stringResource(R.string.app_name)
        val backgroundColor = uiState.bgColor
        val lightMode = uiState.lightMode

        // Top app bar; its install action opens the install dialog
        ThemeTopBar(
            title,
            backgroundColor,
            lightMode,
            { showInstallDialog.value = true },
            { callback.changeLightMode(it) }
        )
    }
}
