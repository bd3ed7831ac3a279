/*
 * Keeps the keyboard theme editor's screen state in a StateFlow, built from the global ThemeConfig
 * and a KeyboardTask. init must run first: it creates the task once and passes it a lambda that
 * calls updated(). The callback object forwards user edits to the task, and most of its handlers
 * then call updated(). updated() recomputes colors, styles and background at once, then renders
 * the preview on the IO dispatcher and stores it afterwards.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ui.AnalyticsLogger
import app.ui.ColorCircleData
import app.ui.ImageUtils
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.domain.KeyboardTask
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.theme.ThemeSource
import com.samsung.android.themedesigner.theme.ThemeConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class KeyboardViewModel(val context: Application) : AndroidViewModel(context) {

    /**
     * These defaults are what the UI shows before init and updated() run. updated() replaces
     * circleColors and styles with values taken from the task and theme.
     */
    data class UiState(
        val mainColor: Color = Color.Red,
        val styles: List<Array<Int>> = listOf(arrayOf(0, 0, 0)),
        val styleIndex: Int = 0,
        // 9 color blocks for sample
        val circleColors: List<ColorCircleData> =
            listOf(
                ColorCircleData(Color.Green, Color.Yellow),
                ColorCircleData(null, Color.Yellow),
                ColorCircleData(null, Color.Yellow),
                ColorCircleData(null, Color.Yellow),
                ColorCircleData(null, Color.Yellow),
                ColorCircleData(null, Color.Yellow),
                ColorCircleData(null, Color.Yellow),
                ColorCircleData(null, Color.Yellow),
                ColorCircleData(null, Color.Yellow)
            ),
        val preview: Bitmap = ImageUtils.screenBitmap,
        val bg: Bitmap? = null,
        val isOverlayMode: Boolean = true,
        val keycapName: String = "",
        val supportKeycapStyle: Boolean = ThemeUtils.getPlatformVersion() >= 90000, // minimum version for keycap style support
        val keycaps: List<String> = listOf()
    )

    /**
     * Only this view model writes the mutable flow; observers get the read-only uiState.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    interface ICallback {
        fun bgSelected(uri: Uri) {}
        fun bgCleared() {}
        fun styleSelected(index: Int) {}
        fun mainColorChanged(color:Int){}
        fun colorChanged(index: Int, color: Int?) {}
        fun keycapSelected(name:String){}
    }

    /**
     * Calling any callback handler or updated() before init throws
     * UninitializedPropertyAccessException, because the task is assigned only there.
     */
    lateinit var task: KeyboardTask

    val callback  = object :ICallback{
        override fun bgCleared() {
            task.clearBg()
            updated()
        }

        override fun bgSelected(uri: Uri) {
            task.setBg(uri)
            updated()
        }

        // Unlike the other handlers, styleSelected and mainColorChanged do not call updated()
        // here.
        override fun styleSelected(index: Int) {
            task.changeStyle(index)
        }

        override fun mainColorChanged(color: Int) {
            task.changeMainColor(color)
        }

        override fun colorChanged(index: Int, color: Int?) {
            task.changeColor(index,color)
            updated()
        }

        override fun keycapSelected(name: String) {
            if (name.isEmpty()){
                task.clearKeycapNinepatch()
            }else{
                task.setKeycapNinepatch(name)
            }
            // The name is kept in state because updated() copies keycapName from the current state
            // rather than reading it from the task. An empty name clears the keycap and stores "".
            _uiState.update { currentState ->
                currentState.copy(
                    keycapName = name,
                )
            }
        updated()
    }
    }

    fun init(overlayMode: Boolean, getter:() -> CopyRightInfoHolder) {
        // Repeat calls return early, so the first task and its overlay mode stay in place.
        if(::task.isInitialized) return
        // The task calls this lambda to make the view model rebuild its state.
        task = KeyboardTask(context){
            updated()
        }
        task.init(overlayMode,getter)
        _uiState.update { currentState ->
            currentState.copy(
                isOverlayMode=overlayMode,
                keycapName = task.getKeycapName(),
                keycaps = KeyboardTask.getKeycapShapeNames()
            )
        }
        updated()
    }


    /**
     * The task is cleared only if init ever created it.
     */
    override fun onCleared() {
        super.onCleared()
        if (::task.isInitialized) task.clear()
    }

    fun saved(){
        val state = _uiState.value
        // Logging happens only when keycap styles are supported, meaning the platform version is
        // at least 90000.
        if(state.supportKeycapStyle){
            AnalyticsLogger.sendCallerLogWithDimensions(mapOf("keycapName" to state.keycapName))
        }
    }

    fun updated() {
        _uiState.update { currentState ->
            val themeTemp = ThemeConfig.getInstance()
            val source: ThemeSource
            // Palettes and the selected style index come from the light or dark theme, whichever
            // mode is active.
            if (themeTemp.isLightMode) {
                source = themeTemp.lightTheme
            } else {
                source = themeTemp.darkTheme
            }
            // Values 0, 1 and 2 are passed to Color.hsv as hue, saturation and value.
            val hsv = themeTemp.currentTheme.values
            val mainColor = Color.hsv(hsv[0], hsv[1], hsv[2])

            // Each palette becomes three colors, taken from its slots 0, 5 and 7. For example, a
            // ten-color palette gives [c0, c5, c7]. A palette with fewer than eight colors would
            // throw.
            val styles = source.palettes.indices.map { index ->
                val palette = source.palettes[index]
                arrayOf(
                    palette.colors.get(0), palette.colors.get(5), palette.colors.get(7)
                )
            }

            // Each entry's index 0 is an optional fill that stays null when absent. Index 1 is the
            // circle color, which falls back to red.
            val colorItems = task.customizableColors().map { colors ->
                val color = colors[0]?.let { Color(it) }
                val circle = colors[1]?.let {
                    Color(it)
                } ?: Color(Color.Red.toArgb())

                ColorCircleData(color, circle)
            }

            currentState.copy(
                mainColor = mainColor,
                styles = styles,
                styleIndex = source.selectedIndex,
                circleColors = colorItems,
                bg = task.getBg(),
                keycapName = currentState.keycapName
            )
        }

        // update preview in another thread
        viewModelScope.launch {
            // update may run this lambda again if the state changed during the IO call, and each
            // run renders the preview again.
            _uiState.update {
                val preview = withContext(Dispatchers.IO) {
                    KeyboardTask.previewCropped(context)
                }
                it.copy(preview= preview)
            }
        }
    }
}
