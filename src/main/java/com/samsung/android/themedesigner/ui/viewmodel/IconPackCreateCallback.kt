/*
 * Turns each icon pack editor action into work on the view model's task, a preview refresh and a
 * new UiState copy. Most handlers follow the same order: mutate viewModel.task, call
 * viewModel.updatePreview(), then publish the changed UiState fields through the compare-and-set
 * loop on viewModel._uiState. Shader parameters are stored in two places, in the task and in
 * per-shader UiState fields, so that setIconEffect can reapply the saved parameters of whichever
 * effect is chosen. Import, clear and save hand their slow work to viewModel.viewModelScope
 * coroutines, and save also shows and clears a progress indicator around the IO work.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.viewModelScope
import app.ui.AnalyticsLogger
import app.ui.OnceInitializer
import app.ui.ProgressContent
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.ShaderParams
import com.samsung.android.themedesigner.iconpack.ShaderType
import com.samsung.android.themedesigner.state.IconPackState
import com.samsung.android.themedesigner.theme.ThemeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Callback implementation for [IconPackCreateViewModel].
 *
 * Each handler works on the view model's task, refreshes the preview and
 * publishes the resulting UiState copy with a compare-and-set loop
 * (`while (true) { …; if (compareAndSet(...)) return }`). The work inside
 * the loop is repeated when another writer changed the state meanwhile.
 */
class IconPackCreateCallback(private val viewModel: IconPackCreateViewModel) : IconPackCreateViewModel.ICallback {

    /**
     * Removes the custom shape and falls back to IconPackState.EMPTY_SHAPE, so the selected shape
     * never points at the removed custom entry; showCustomShape is set to true, and the shapes
     * list is rebuilt from the task.
     */
    override fun clearCustomShape() {
        viewModel._uiState.apply {
            while (true) {
                val current = value
                viewModel.task.clearCustomShape()
                viewModel.task.applyShape(IconPackState.EMPTY_SHAPE.name)
                viewModel.updatePreview()
                val new = current.copy(
                    shapes = viewModel.task.iconPackState.shapeList.toMutableList(),
                    shapeName = IconPackState.EMPTY_SHAPE.name,
                    showCustomShape = true,
                )
                if (compareAndSet(current, new)) return
            }
        }
    }

    override fun clearIconPack() {
        AnalyticsLogger.sendCallerLog()
        // The view model receives ::setIconEffect and decides when to call it, so the effect it
        // reports goes through the same task update, preview refresh and UiState publication as a
        // user's pick.
        viewModel.viewModelScope.launch {
            viewModel.clearIconPack(::setIconEffect)
        }
    }

    override fun importIconPack(type: Int, packageName: String) {
        AnalyticsLogger.sendCallerLog()
        // Same pattern as clearIconPack: type and packageName are passed through unchanged, and
        // setIconEffect is handed over as the effect callback.
        viewModel.viewModelScope.launch {
            viewModel.importIconPack(type, packageName, ::setIconEffect)
        }
    }

    /**
     * viewModel.prepareIconCustom() runs at once when this method is called; only its result is
     * wrapped in the OnceInitializer.
     */
    override fun prepareIconCustom(): OnceInitializer<Intent> = OnceInitializer(
        viewModel.prepareIconCustom()
    )

    /**
     * Changes only the task and the preview; no UiState field is updated here.
     */
    override fun resultIconCustom(data: Intent) {
        viewModel.task.resultIconCustom(data)
        viewModel.updatePreview()
    }

    /**
     * Analytics are logged right away, but the progress state, the IO save and the callback sit
     * inside the returned initializer's block.
     */
    override fun save(name: String): OnceInitializer<Unit> {
        val initializer = OnceInitializer<Unit> {
            viewModel._uiState.apply {
                while (true) {
                    val current = value
                    // Shows the please_wait progress before the coroutine starts, so the UI is
                    // already blocked while the save is queued.
                    val new = current.copy(progress = ProgressContent(R.string.please_wait))
                    if (compareAndSet(current, new)) break
                }
            }
            viewModel.viewModelScope.launch {
                val saved = withContext(Dispatchers.IO) {
                    // Saving runs on the IO dispatcher. Progress is cleared and callback is fired
                    // only after it returns; a failed save keeps the screen open.
                    runCatching { viewModel.saveIconPack(name) }.isSuccess
                }
                // Progress is cleared whether the save succeeded or threw, so the indicator can't
                // stay up after a failure.
                viewModel._uiState.apply {
                    while (true) {
                        val current = value
                        val new = current.copy(progress = null)
                        if (compareAndSet(current, new)) break
                    }
                }
                // Example: if saveIconPack throws, runCatching gives isSuccess false, progress
                // returns to null and callback is skipped.
                if (saved) callback(Unit)
            }
        }
        // Reads selectedEffect and shapeName from the state as it is when save is called, not when
        // the save finishes.
        AnalyticsLogger.sendCallerLogWithDimensions(
            mapOf(
                "effect" to viewModel._uiState.value.selectedEffect,
                "shape" to viewModel._uiState.value.shapeName,
            )
        )
        return initializer
    }

    /**
     * Loads a custom shape image from uri, then publishes the task's shape list and a
     * showCustomShape flag that is true only when the task reports no custom shape.
     */
    override fun setCustomShape(uri: Uri, source: Int, packageName: String) {
        viewModel._uiState.apply {
            while (true) {
                val current = value
                try {
                    viewModel.task.setCustomShape(uri, source, packageName)
                    // The shape is reapplied only when the custom entry is already selected;
                    // otherwise the new image is stored but the shown shape stays the same.
                    if (current.shapeName == "custom_shape") {
                        viewModel.task.applyShape("custom_shape")
                    }
                    viewModel.updatePreview()
                } catch (e: Exception) {
                    ThemeUtils.logError(e)
                }
                val new = current.copy(
                    shapes = viewModel.task.iconPackState.shapeList.toMutableList(),
                    showCustomShape = !viewModel.task.hasCustomShape(),
                )
                if (compareAndSet(current, new)) return
            }
        }
    }

    override fun setIconColor(color: Color?) {
        viewModel._uiState.apply {
            while (true) {
                val current = value
                // A null color is passed to the task as a null ARGB value. A non-null one is
                // converted, e.g. Color.Red becomes 0xFFFF0000.
                viewModel.task.applyIconColor(color?.toArgb())
                viewModel.updatePreview()
                val new = current.copy(iconColor = color)
                if (compareAndSet(current, new)) return
            }
        }
    }

    /**
     * Switches the active shader by reapplying the parameters last stored in UiState for that
     * effect. For example, choosing the GLASS type name reapplies glassParams.
     */
    override fun setIconEffect(effect: String) {
        viewModel._uiState.apply {
            while (true) {
                val current = value
                when (effect) {
                    // Parameters come from _uiState.value read inside the loop, not from current,
                    // so each retry uses the latest stored parameters.
                    ShaderType.BASIC.typeName -> viewModel.task.applyShaderParams(viewModel._uiState.value.basicParams)
                    ShaderType.DUOTONE.typeName -> viewModel.task.applyShaderParams(viewModel._uiState.value.duotoneParams)
                    ShaderType.FILM_GRAIN.typeName -> viewModel.task.applyShaderParams(viewModel._uiState.value.filmGrainParams)
                    ShaderType.GLASS.typeName -> viewModel.task.applyShaderParams(viewModel._uiState.value.glassParams)
                    ShaderType.GRADIENT.typeName -> viewModel.task.applyShaderParams(viewModel._uiState.value.gradientParams)
                    ShaderType.EMBOSS.typeName -> viewModel.task.applyShaderParams(viewModel._uiState.value.emboParams)
                }
                viewModel.updatePreview()
                // An effect name that matches no ShaderType branch changes no shader parameters,
                // but it is still stored as selectedEffect and the preview is still refreshed.
                val new = current.copy(selectedEffect = effect)
                if (compareAndSet(current, new)) return
            }
        }
    }

    override fun setMonochromeTint(color: Color?) {
        viewModel._uiState.apply {
            while (true) {
                val current = value
                // Same null-to-ARGB handling as setIconColor, applied to the monochrome tint.
                viewModel.task.applyMonochromeTintColor(color?.toArgb())
                viewModel.updatePreview()
                val new = current.copy(monoChromeTint = color)
                if (compareAndSet(current, new)) return
            }
        }
    }

    override fun setTrayColor(color: Color?) {
        viewModel._uiState.apply {
            while (true) {
                val current = value
                // Same null-to-ARGB handling as setIconColor, applied to the tray color.
                viewModel.task.applyTrayColor(color?.toArgb())
                viewModel.updatePreview()
                val new = current.copy(trayColor = color)
                if (compareAndSet(current, new)) return
            }
        }
    }

    /**
     * The name goes to the task unchecked, and UiState.shapeName mirrors it so that setCustomShape
     * and save read the same selection.
     */
    override fun shapeSelected(name: String) {
        viewModel._uiState.apply {
            while (true) {
                val current = value
                viewModel.task.applyShape(name)
                viewModel.updatePreview()
                val new = current.copy(shapeName = name)
                if (compareAndSet(current, new)) return
            }
        }
    }

    /**
     * Applies the parameters right away and also stores them in basicParams, so setIconEffect can
     * restore them when BASIC is chosen again.
     */
    override fun updateBasicShaderParams(params: ShaderParams.BasicParams) {
        viewModel._uiState.apply {
            while (true) {
                val current = value
                viewModel.task.applyShaderParams(params)
                viewModel.updatePreview()
                val new = current.copy(basicParams = params)
                if (compareAndSet(current, new)) return
            }
        }
    }

    /**
     * Stored in duotoneParams for later reuse by setIconEffect under DUOTONE.
     */
    override fun updateDuotoneParams(params: ShaderParams.DuotoneParams) {
        viewModel._uiState.apply {
            while (true) {
                val current = value
                viewModel.task.applyShaderParams(params)
                viewModel.updatePreview()
                val new = current.copy(duotoneParams = params)
                if (compareAndSet(current, new)) return
            }
        }
    }

    /**
     * Stored in emboParams, which setIconEffect reapplies for EMBOSS.
     */
    override fun updateEmboParams(params: ShaderParams.EmboParams) {
        viewModel._uiState.apply {
            while (true) {
                val current = value
                viewModel.task.applyShaderParams(params)
                viewModel.updatePreview()
                val new = current.copy(emboParams = params)
                if (compareAndSet(current, new)) return
            }
        }
    }

    /**
     * Stored in filmGrainParams for reuse by setIconEffect under FILM_GRAIN.
     */
    override fun updateFilmGrainParams(params: ShaderParams.FilmGrainParams) {
        viewModel._uiState.apply {
            while (true) {
                val current = value
                viewModel.task.applyShaderParams(params)
                viewModel.updatePreview()
                val new = current.copy(filmGrainParams = params)
                if (compareAndSet(current, new)) return
            }
        }
    }

    /**
     * Stored in glassParams for reuse by setIconEffect under GLASS.
     */
    override fun updateGlassParams(params: ShaderParams.GlassParams) {
        viewModel._uiState.apply {
            while (true) {
                val current = value
                viewModel.task.applyShaderParams(params)
                viewModel.updatePreview()
                val new = current.copy(glassParams = params)
                if (compareAndSet(current, new)) return
            }
        }
    }

    /**
     * Stored in gradientParams for reuse by setIconEffect under GRADIENT.
     */
    override fun updateGradientParams(params: ShaderParams.GradientParams) {
        viewModel._uiState.apply {
            while (true) {
                val current = value
                viewModel.task.applyShaderParams(params)
                viewModel.updatePreview()
                val new = current.copy(gradientParams = params)
                if (compareAndSet(current, new)) return
            }
        }
    }
}
