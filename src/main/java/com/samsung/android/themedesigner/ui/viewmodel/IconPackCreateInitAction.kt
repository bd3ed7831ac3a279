package com.samsung.android.themedesigner.ui.viewmodel

import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.samsung.android.themedesigner.iconpack.ShaderParams
import com.samsung.android.themedesigner.iconpack.ShaderType
import com.samsung.android.themedesigner.theme.ThemeConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

/**
 * Seeds the create screen's UI state from the task's current icon pack, the launching intent and
 * the active theme.
 */
internal class IconPackCreateInitAction(
    private val model: IconPackCreateViewModel,
    private val intent: Intent
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val task = model.task
        val iconPack = task.iconPackState
        model._uiState.update {
            it.copy(
                model = intent.getStringExtra("name").orEmpty(),
                brandColor = Color(ThemeConfig.getInstance().currentTheme.getColor(0).toInt()),
                styles = iconPack.shapeList.toMutableList(),
                selectedStyle = iconPack.shape.name,
                recolorIcons = iconPack.iconPackPkgName?.isNotEmpty() == true,
                maskIcns = !task.hasCustomShape(),
                tintIcons = iconPack.iconColor?.let { Color(it) },
                trayBg = iconPack.trayColor?.let { Color(it) },
                monochromeTrayColor = iconPack.monoChromeTint?.let { Color(it) },
                selectedShader = iconPack.shaderParams.type,
                customShader = iconPack.shaderParams.let {
                    // Only the slot matching the saved shader type keeps its parameters, and the
                    // cast relies on the type name matching the subclass. Every other shader slot
                    // starts from its defaults.
                    if (it.type == ShaderType.BASIC.typeName)
                        it as ShaderParams.BasicParams
                    else ShaderParams.BasicParams()
                },
                customDuotone = iconPack.shaderParams.let {
                    if (it.type == ShaderType.DUOTONE.typeName)
                        it as ShaderParams.DuotoneParams
                    else ShaderParams.DuotoneParams()
                },
                customFilmGrain = iconPack.shaderParams.let {
                    if (it.type == ShaderType.FILM_GRAIN.typeName)
                        it as ShaderParams.FilmGrainParams
                    else ShaderParams.FilmGrainParams()
                },
                customGlass = iconPack.shaderParams.let {
                    if (it.type == ShaderType.GLASS.typeName)
                        it as ShaderParams.GlassParams
                    else ShaderParams.GlassParams()
                },
                customGradient = iconPack.shaderParams.let {
                    if (it.type == ShaderType.GRADIENT.typeName)
                        it as ShaderParams.GradientParams
                    else ShaderParams.gradient()
                },
                customEmboss = iconPack.shaderParams.let {
                    if (it.type == ShaderType.EMBOSS.typeName)
                        it as ShaderParams.EmboParams
                    else ShaderParams.EmboParams()
                }
            )
        }

        model.updatePreview()
        // Runs on the IO dispatcher, so this method returns without waiting for it.
        model.viewModelScope.launch(Dispatchers.IO, block = IconPackCreateInitLaunch(model, null))

        // This runs as soon as the launch returns, not when the launched block finishes. State
        // that block sets may land before or after this update.
        model._uiState.update {
            it.copy(
                brandColor = Color(ThemeConfig.getInstance().currentTheme.getColor(0).toInt()),
                previewWallpaperBmp = null
            )
        }
    }
}
