/*
 * Imports an icon pack chosen by type and package name, in the same steps as clearing. It shows a
 * wait indicator and loads the pack off the main thread. It then sets the new shapes and name,
 * default shader params and the basic effect.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.ShaderParams
import com.samsung.android.themedesigner.iconpack.ShaderType
import app.ui.ProgressContent
import kotlinx.coroutines.flow.update

suspend fun IconPackCreateViewModel.importIconPack(
    type: Int,
    packageName: String,
    setIconEffect: (iconEffect: String) -> Unit,
) {
    // Choose iconpack loading
    _uiState.update { it.copy(progress = ProgressContent(R.string.please_wait)) }
    val iconPackName = importIconPackName(type, packageName)
    // Unlike clearing, this offers the clear option, since a pack is now applied.
    _uiState.update {
        it.copy(
            shapes = task.iconPackState.shapeList.toMutableList(),
            shapeName = iconPackName,
            showClearIconPack = true,
            progress = null,
            basicParams = ShaderParams.BasicParams(),
            emboParams = ShaderParams.EmboParams()
        )
    }
    setIconEffect(ShaderType.BASIC.typeName)
}
