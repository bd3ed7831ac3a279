/*
 * Resets the icon pack. It shows a wait indicator, then clears the task's pack off the main
 * thread. It then rebuilds the UI state from the task and switches the icon effect back to the
 * basic shader.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.ShaderParams
import com.samsung.android.themedesigner.iconpack.ShaderType
import app.ui.ProgressContent
import kotlinx.coroutines.flow.update

suspend fun IconPackCreateViewModel.clearIconPack(setIconEffect: (iconEffect: String) -> Unit) {
    _uiState.update { it.copy(progress = ProgressContent(R.string.please_wait)) }
    val iconPackName = clearIconPackName()
    // Shapes are read only after the clear returns, so they reflect the cleared pack;
    // toMutableList gives the state its own list.
    _uiState.update {
        it.copy(
            shapes = task.iconPackState.shapeList.toMutableList(),
            shapeName = iconPackName,
            showClearIconPack = false,
            progress = null,
            basicParams = ShaderParams.BasicParams(),
            emboParams = ShaderParams.EmboParams()
        )
    }
    setIconEffect(ShaderType.BASIC.typeName)
}
