/*
 * Shows the message screen's color choices and a rendered preview to the UI as a StateFlow, backed
 * by a MessageTask. init builds the task once and gives it updated as its change listener. The UI
 * reports picks through callback, which writes the color into the task and then refreshes state.
 * Each refresh rebuilds the circle list at once, then renders the preview off the main thread and
 * swaps it in. The task is cleared when the view model is cleared.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ui.ColorCircleData
import app.ui.ImageUtils.screenBitmap
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.domain.CustomTask
import com.samsung.android.themedesigner.domain.MessageTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MessageViewModel(val context: Application) : AndroidViewModel(context) {
    /**
     * Until the first refresh, the UI sees seven yellow placeholder circles and screenBitmap as
     * the preview.
     */
    data class UiState(
        val circleColors: List<ColorCircleData> = listOf(
            ColorCircleData(null, Color.Yellow),
            ColorCircleData(null, Color.Yellow),
            ColorCircleData(null, Color.Yellow),
            ColorCircleData(null, Color.Yellow),
            ColorCircleData(null, Color.Yellow),
            ColorCircleData(null, Color.Yellow),
            ColorCircleData(null, Color.Yellow),
        ),
        val preview: Bitmap = screenBitmap,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    /**
     * Only init sets this, so callback and updated throw if they run before init.
     */
    lateinit var task: MessageTask
    val callback : ICallback = object : ICallback {
        override fun colorChanged(item: Int, color: Int?) {
            task.changeColor(item, color)
            updated()
        }
    }

    fun init() {
        // Later calls keep the existing task and state.
        if (this::task.isInitialized) return
        task = MessageTask(context) { updated() }
        task.init()
        updated()
    }

    override fun onCleared() {
        super.onCleared()
        // Checked because onCleared can run even if init never did.
        if (this::task.isInitialized) task.clear()
    }

    fun updated() {
        // Each entry holds the chosen color (may be unset) and its default, falling back to red
        _uiState.update { it.copy(
            circleColors = task.customizableColors().map {(type, default) ->
                ColorCircleData(type?.let { Color(it) }, Color(default ?: Color.Red.toArgb()))
            }
        )}
        // The circle colors are already published at this point, so the new preview arrives after
        // them.
        viewModelScope.launch {
            _uiState.update { it.copy(
                preview = withContext(Dispatchers.IO) {
                    CustomTask.preview(Layouts.messageOverlayAttribute.layoutId, context)
                }
            ) }
        }
    }

    interface ICallback {
        fun colorChanged(item: Int, color: Int?) {}
    }
}
