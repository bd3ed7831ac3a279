/*
 * Sets up the icon-pack create screen when invoked. It fills the view model's UI state from the
 * launching intent and from the task's current icon pack, then refreshes the preview. It also
 * starts loading the wallpaper and preview in the background and finally writes the background
 * colour again. All of its work goes through `model._uiState`, and other state fields are kept
 * because every change is made with `copy`.
 */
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
 * A zero-argument function object that captures the view model and intent, so `invoke()` can be
 * passed wherever a `() -> Unit` is expected.
 */
internal class IconPackCreateInitAction(
    private val model: IconPackCreateViewModel,
    private val intent: Intent
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val task = model.task
        val iconPack = task.iconPackState
        // The first update replaces every screen field in one atomic step. A missing "name" extra
        // becomes empty, and `progress` is reset to null. `showClearIconPack` is true only for a
        // non-null, non-empty package name, and `showCustomShape` is the inverse of
        // `hasCustomShape()`.
        model._uiState.update {
            it.copy(
                name = intent.getStringExtra("name").orEmpty(),
                progress = null,
                bgColor = Color(ThemeConfig.getInstance().currentTheme.getColor(0).toInt()),
                shapes = iconPack.shapeList.toMutableList(),
                shapeName = iconPack.shape.name,
                showClearIconPack = iconPack.iconPackPkgName?.isNotEmpty() == true,
                showCustomShape = !task.hasCustomShape(),
                iconColor = iconPack.iconColor?.let { Color(it) },
                trayColor = iconPack.trayColor?.let { Color(it) },
                monoChromeTint = iconPack.monoChromeTint?.let { Color(it) },
                selectedEffect = iconPack.shaderParams.type,
                basicParams = iconPack.shaderParams.let {
                    // Each of the six effect fields keeps the current `shaderParams` only when its
                    // type string matches that effect, and otherwise gets a default instance. The
                    // cast therefore assumes each type string is carried only by its matching
                    // subclass.
                    if (it.type == ShaderType.BASIC.typeName)
                        it as ShaderParams.BasicParams
                    else ShaderParams.BasicParams()
                },
                duotoneParams = iconPack.shaderParams.let {
                    if (it.type == ShaderType.DUOTONE.typeName)
                        it as ShaderParams.DuotoneParams
                    else ShaderParams.DuotoneParams()
                },
                filmGrainParams = iconPack.shaderParams.let {
                    if (it.type == ShaderType.FILM_GRAIN.typeName)
                        it as ShaderParams.FilmGrainParams
                    else ShaderParams.FilmGrainParams()
                },
                glassParams = iconPack.shaderParams.let {
                    if (it.type == ShaderType.GLASS.typeName)
                        it as ShaderParams.GlassParams
                    else ShaderParams.GlassParams()
                },
                gradientParams = iconPack.shaderParams.let {
                    // Unlike the other defaults, gradient defaults come from the
                    // `ShaderParams.gradient()` factory rather than a constructor.
                    if (it.type == ShaderType.GRADIENT.typeName)
                        it as ShaderParams.GradientParams
                    else ShaderParams.gradient()
                },
                emboParams = iconPack.shaderParams.let {
                    if (it.type == ShaderType.EMBOSS.typeName)
                        it as ShaderParams.EmboParams
                    else ShaderParams.EmboParams()
                }
            )
        }

        // `updatePreview` runs right away on the state set above. The wallpaper load then runs on
        // the IO dispatcher inside `viewModelScope`, so it is cancelled when the view model is
        // cleared.
        model.updatePreview()
        model.viewModelScope.launch(Dispatchers.IO) { model.loadWallpaperAndPreview() }

        // Re-reads theme colour 0 and changes only `bgColor`, leaving the fields from the first
        // update untouched.
        model._uiState.update {
            it.copy(
                bgColor = Color(ThemeConfig.getInstance().currentTheme.getColor(0).toInt())
            )
        }
    }
}
