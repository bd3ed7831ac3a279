/*
 * Builds a callback that shows a wait indicator at once, then opens the icon-change screen in a
 * coroutine.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.samsung.android.themedesigner.R
import android.content.Intent
import app.ui.OnceInitializer
import app.ui.ProgressContent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun IconPackCreateViewModel.prepareIconCustom(): (OnceInitializer<Intent>) -> Unit = { receiver ->
    _uiState.update { it.copy(progress = ProgressContent(R.string.please_wait)) }
    viewModelScope.launch {
        // Launched in viewModelScope, so this is cancelled when the view model is cleared.
        openChangeIcon(receiver)
    }
}
