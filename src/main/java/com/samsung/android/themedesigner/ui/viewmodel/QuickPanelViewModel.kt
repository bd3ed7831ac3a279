/*
 * Holds the editing state of a quick panel theme and exposes it to the UI as a StateFlow of
 * UiState. init must run before anything touches task: it builds the QuickPanelTask with updated()
 * as its change listener, records availability flags, then does a first refresh. The callback
 * passes user edits to the task; only colorChanged and blurLevelChanged refresh the state
 * themselves. updated() rebuilds the state from ThemeConfig and the task, then updatePreview
 * renders the preview bitmap on the IO dispatcher.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ui.ColorCircleData
import app.ui.ImageUtils
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.domain.QuickPanelTask
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuickPanelViewModel(val context: Application): AndroidViewModel(context) {
    /**
     * Being lateinit, reading it before init throws UninitializedPropertyAccessException, so
     * callback methods and updated() need init to have run first.
     */
    lateinit var task: QuickPanelTask
    data class UiState(
        val mainColor: Color = Color.Red,
        val styles: List<Array<Int>> = listOf(
            arrayOf(0, 0, 0)
        ),
        val styleIndex: Int = 0,
        val blurLevel: Int = 0,
        val circleColors: List<ColorCircleData> = List(10) { ColorCircleData(null, Color.Yellow) },
        val preview : Bitmap = ImageUtils.screenBitmap,
        val notiBgAvailable: Boolean = true,
        val isOverlayMode: Boolean = true,
        val isBlurAvailable: Boolean = true,
        val previewIdx: Int = 0
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // notifies themes changed
    val callback: ICallback = object: ICallback {
        override fun mainColorChanged(color: Int) {
            task.changeMainColor(color)
        }

        override fun colorChanged(idx: Int, color: Int?) {
            task.changeColor(idx, color)
            updated()
        }

        override fun blurLevelChanged(idx: Int) {
            task.changeBlurLevel(idx)
            updated()
        }

        override fun styleSelected(styleIdx: Int) {
            task.changeStyle(styleIdx)
        }

        override fun setPreviewIdx(idx: Int) {
            // Skips the re-render when the same preview index is chosen again.
            if (idx != _uiState.value.previewIdx) {
                _uiState.update { state ->
                    state.copy(previewIdx = idx)
                }
                updatePreview()
            }
        }
    }

    fun init(overlayMode: Boolean) {
        // This makes init idempotent, so a later call with a different overlayMode leaves the
        // flags unchanged.
        if(this::task.isInitialized) {
            return
        }
        task = QuickPanelTask(context) { updated() }
        task.init()
        _uiState.update { state ->
            state.copy(
                notiBgAvailable = TemplateManager.getInstance().hasUid(QuickPanelTask.UID_TDESIGNER_CUSTOM) || overlayMode,
                isOverlayMode = overlayMode,
                isBlurAvailable = ThemeUtils.supportsSurfaceTransition()
            )
        }
        updated()
    }

    override fun onCleared() {
        super.onCleared()
        // onCleared can run without init ever having been called, so the task is cleared only when
        // it exists.
        if(this::task.isInitialized) {
            task.clear()
        }
    }

    fun updatePreview() {
        viewModelScope.launch {
            _uiState.update { state ->
                state.copy(
                    preview = withContext(Dispatchers.IO) {
                        QuickPanelTask.preview(context, state.previewIdx)
                    }
                )
            }
        }
    }

    fun updated() {
        _uiState.update { state ->
            val themeStore = ThemeConfig.getInstance()
            // Styles and selection come from the light or dark theme, while mainColor below reads
            // currentTheme.
            val theme = if (themeStore.isLightMode) themeStore.lightTheme else themeStore.darkTheme
            state.copy(
                mainColor = themeStore.run {
                    // The first three values are taken as hue, saturation and value, so [120, 1,
                    // 1] gives pure green.
                    val colorCode = currentTheme.values
                    Color.hsv(
                        colorCode[0], colorCode[1], colorCode[2]
                    )
                },
                styles = (0..<theme.palettes.size).map { i ->
                    val color = theme.palettes[i]
                    arrayOf<Int>(
                        color.colors[3], color.colors[5], color.colors[7]
                    )
                },
                styleIndex = theme.selectedIndex,
                blurLevel = task.getBlurLevel(),
                circleColors = task.customizableColors().map { color ->
                    ColorCircleData(
                        if (color[0] == null) null else Color(color[0]!!),
                        Color(color[1] ?: Color.Red.toArgb())
                    )
                }
            )
        }
        updatePreview()
    }


    /**
     * The empty default bodies let an implementer override only the events it needs.
     */
    interface ICallback {
        fun mainColorChanged(color: Int) {}
        fun colorChanged(idx: Int, color: Int?) {}
        fun blurLevelChanged(idx: Int) {}
        fun styleSelected(styleIdx: Int) {}
        fun setPreviewIdx(idx: Int) {}
    }
}
