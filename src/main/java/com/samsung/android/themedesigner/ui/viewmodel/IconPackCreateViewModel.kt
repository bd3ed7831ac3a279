/*
 * Holds the state of the icon pack creation screen and hands the heavy work to an
 * IconPackCreateTask. init creates the task once and starts it on the IO dispatcher, with an init
 * action that holds this view model and the intent. Changes reach the screen by replacing the
 * immutable UiState in _uiState, which the screen reads through the read-only uiState. The task
 * must exist before saveState or updatePreview run, and it is cleared when the view model is
 * cleared. The companion's name rule grades a proposed pack name against the saved packs and the
 * applied one.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.domain.IconPackCreateTask
import com.samsung.android.themedesigner.frro.FrroUtil
import com.samsung.android.themedesigner.iconpack.ShaderParams
import com.samsung.android.themedesigner.iconpack.ShaderType
import com.samsung.android.themedesigner.state.IconPackState
import com.samsung.android.themedesigner.theme.ThemeUtils.getStringPref
import app.ui.ImageUtils
import app.ui.OnceInitializer
import app.ui.ProgressContent
import app.ui.StringRule
import app.ui.ThemeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

class IconPackCreateViewModel(context: Application) : AndroidViewModel(context) {
    val context: Application = context
    /**
     * Internal rather than private, so other code in the module can push state changes, while
     * uiState gives the screen a read-only view.
     */
    internal val _uiState = MutableStateFlow(UiState())

    /**
     * Set only by init; the isInitialized checks in init and onCleared depend on it being lateinit
     * rather than nullable.
     */
    lateinit var task: IconPackCreateTask
    val uiState = _uiState.asStateFlow()
    val callback: ICallback = IconPackCreateCallback(this)

    /**
     * Replaces UiState's gray default with the app's primary color before the screen first
     * collects the state.
     */
    init {
        _uiState.update {
            it.copy(
                bgColor = Color(context.getColor(R.color.colorPrimary))
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Without this guard, clearing a view model whose init never ran would throw
        // UninitializedPropertyAccessException.
        if (::task.isInitialized)
            task.clear()
    }

    fun init(intent: Intent, state: Bundle?) {
        // Repeated calls return at once, so the task is built and initialized only once per view
        // model instance.
        if (::task.isInitialized) return
        task = IconPackCreateTask(context)

        // The please_wait progress is posted before the task's init starts on the IO dispatcher;
        // it is not cleared in this method.
        viewModelScope.launch(Dispatchers.IO) {
            _uiState.update {
                it.copy(
                    progress = ProgressContent(R.string.please_wait)
                )
            }
            task.init(intent, state, IconPackCreateInitAction(this@IconPackCreateViewModel, intent))
        }
    }

    fun saveState(state: Bundle) {
        // Throws if init has not run yet, because task is lateinit.
        task.saveJson()
    }

    fun updatePreview() {
        viewModelScope.launch {
            // Runs on viewModelScope's default dispatcher; if the task returns null, the non-null
            // assertion throws inside the coroutine and the preview is not updated.
            val bitmap = task.updatePreview()!!
            _uiState.update {
                it.copy(preview = bitmap)
            }
        }
    }

    companion object {
        const val GALLERY = 0
        const val STICKER = 1
        const val ICON_3SUNG = 2
        const val ICON_3RD = 3

        // -10: blank name, -1: name of the applied icon pack, 1: already saved, 0: free
        val nameChecker = StringRule {
            if (it.isBlank()) -10
            else {
                val saved =
                        if (File(
                                        ThemeUtils.appContext.filesDir,
                                        "theme_appicon/saved/$it"
                                )
                                .exists()) 1 else 0
                if (FrroUtil.iconApplied() &&
                        getStringPref(ThemeUtils.appContext, "applied_appicon") == it) -1
                else saved
            }
        }
    }

    /**
     * Each change makes a copy inside _uiState.update, so collectors always receive a new value
     * rather than a mutated one.
     */
    data class UiState(
        val bgColor: Color = Color.Gray,
        val shapes: List<IconPackState.Shape> = listOf(),
        val shapeName: String = "",
        val showClearIconPack: Boolean = false,
        val showCustomShape: Boolean = true,
        val iconColor: Color? = null,
        val trayColor: Color? = null,
        val monoChromeTint: Color? = null,
        val name: String = "",
        val progress: ProgressContent? = null,
        val preview: Bitmap = ImageUtils.screenBitmap,
        val selectedEffect: String = ShaderType.BASIC.typeName,
        val basicParams: ShaderParams.BasicParams = ShaderParams.BasicParams(),
        val duotoneParams: ShaderParams.DuotoneParams = ShaderParams.DuotoneParams(),
        val filmGrainParams: ShaderParams.FilmGrainParams = ShaderParams.FilmGrainParams(),
        val glassParams: ShaderParams.GlassParams = ShaderParams.GlassParams(),
        val gradientParams: ShaderParams.GradientParams = ShaderParams.gradient(),
        val emboParams: ShaderParams.EmboParams = ShaderParams.EmboParams()
    )

    /**
     * Every member has a default, either an empty body or a fresh OnceInitializer, so an
     * implementer overrides only the events it handles.
     */
    interface ICallback {
        fun shapeSelected(name: String) {}
        fun importIconPack(type: Int, packageName: String) {}
        fun clearIconPack() {}
        fun clearCustomShape() {}

        fun setCustomShape(uri: Uri, source: Int, packageName: String = "") {}
        fun setIconColor(color: Color?) {}
        fun setTrayColor(color: Color?) {}
        fun setMonochromeTint(color: Color?) {}
        fun setIconEffect(effect: String) {}

        fun prepareIconCustom(): OnceInitializer<Intent> = OnceInitializer()

        fun resultIconCustom(data: Intent) {}
        fun save(name: String): OnceInitializer<Unit> = OnceInitializer()

        fun updateBasicShaderParams(params: ShaderParams.BasicParams) {}
        fun updateDuotoneParams(params: ShaderParams.DuotoneParams) {}
        fun updateFilmGrainParams(params: ShaderParams.FilmGrainParams) {}
        fun updateGlassParams(params: ShaderParams.GlassParams) {}
        fun updateGradientParams(params: ShaderParams.GradientParams) {}
        fun updateEmboParams(params: ShaderParams.EmboParams) {}
    }

    var previewJob: Job? = null
}
