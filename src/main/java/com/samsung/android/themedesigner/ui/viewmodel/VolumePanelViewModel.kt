/*
 * Holds the volume panel editor's screen state and passes each edit to a VolumePanelTask. Callers
 * must construct the view model and then call init(), which prepares the task before the first
 * refresh. updated() rebuilds the colours, styles and selection from ThemeConfig and the task in a
 * single step. It then renders the preview bitmap in a coroutine on the IO dispatcher. The task
 * receives a lambda that calls updated(), so it can trigger refreshes itself. The task is cleared
 * in onCleared.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ui.ColorCircleData
import app.ui.ImageUtils.placeholderBitmap
import com.samsung.android.themedesigner.domain.VolumePanelTask
import com.samsung.android.themedesigner.theme.ThemeConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class VolumePanelViewModel(val context: Application) : AndroidViewModel(context) {

  interface ICallback {
    fun styleSelected(index: Int) {}
    fun colorChanged(colorIndex: Int, color: Int?) {}
    fun mainColorChanged(color: Int) {}
  }

  /**
   * Must be called after constructor.
   */
  fun init() {
    // The task is initialised before updated() first reads customizableColors from it.
    task.init()
    updated()
  }

  override fun onCleared() {
    super.onCleared()
    task.clear()
  }

  data class UiState(
    val mainColor: Color = Color.Red,
    val styles: List<Array<Int>> = listOf(arrayOf(0, 0, 0)),
    val styleIndex: Int = 0,
    val circleColors: List<ColorCircleData> = List(6) { ColorCircleData(null, Color.Yellow) },
    val preview: Bitmap = placeholderBitmap
  )

  private val _uiState = MutableStateFlow(UiState())
  val uiState: StateFlow<UiState> = _uiState.asStateFlow()

  /**
   * The lambda lets the task ask for a UI refresh after its own changes.
   */
  val task = VolumePanelTask(context) { updated() }

  fun updated() {
    _uiState.update {
      val themeStore = ThemeConfig.getInstance()
      // Styles and selection follow the light or dark theme, while the main colour always comes
      // from currentTheme.
      val activeTheme = if (themeStore.isLightMode()) themeStore.lightTheme else themeStore.darkTheme
      // The three values are passed to Color.hsv as hue, saturation and value.
      val (h, s, l) = themeStore.currentTheme.values
      val mainColor = Color.hsv(h, s, l)

      val styles = activeTheme.palettes.map {
        // Each style is the colours at indices 3, 5 and 7 of a palette, so every palette needs at
        // least eight colours.
        arrayOf(it.colors[3], it.colors[5], it.colors[7])
      }
      val styleIndex = activeTheme.selectedIndex
      val circleColors = task.customizableColors().map {
        // A null first colour stays null, and a null second colour falls back to red's ARGB value.
        ColorCircleData(it[0]?.let { color -> Color(color) }, Color(it[1] ?: Color.Red.toArgb()))
      }
      it.copy(
        mainColor = mainColor, styleIndex = styleIndex, styles = styles, circleColors = circleColors
      )
    }
    // MutableStateFlow.update reruns its block when the state changed concurrently, so the preview
    // render can repeat.
    viewModelScope.launch {
      _uiState.update {
        val bitmap = withContext(Dispatchers.IO) {
          VolumePanelTask.preview(context)
        }
        it.copy(preview = bitmap)
      }
    }

  }

  val callback = object : ICallback {
    override fun styleSelected(index: Int) {
      task.changeStyle(index)
    }

    // Only this handler calls updated() directly after changing the task.
    override fun colorChanged(colorIndex: Int, color: Int?) {
      task.changeColor(colorIndex, color)
      updated()
    }

    override fun mainColorChanged(color: Int) {
      task.changeMainColor(color)
    }
  }
}
