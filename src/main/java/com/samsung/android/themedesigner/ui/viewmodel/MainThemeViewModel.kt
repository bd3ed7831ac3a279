/*
 * Connects the theme-editing screen to a ThemeCreateTask. init creates the task with a listener
 * that calls updated. updated rebuilds UiState from the ThemeConfig singleton and the task's
 * selections, then draws the preview bitmaps on the IO dispatcher in a second state update. UI
 * actions arrive through callback, which forwards each one to the task. Because task is lateinit,
 * init must succeed before callback, saveState or updated use it. The companion object holds the
 * preview layouts and the rule for checking theme names.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppContextHolder
import app.ui.ImageUtils
import app.ui.OnceInitializer
import app.ui.ProgressContent
import app.ui.StringRule
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.domain.ThemeCreateTask
import com.samsung.android.themedesigner.frro.FrroUtil
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MainThemeViewModel(val context: Application) : AndroidViewModel(context) {
    lateinit var task: ThemeCreateTask
    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    val callback = object : ICallback {
        override fun changeLightMode(mode: Boolean) {
            task.changeLightMode(mode)
        }

        override fun mainColorEdited(color: Int) {
            task.changeCustomColor(color)
        }

        override fun mainColorSelected(index: Int) {
            task.mainColorSelected(index)
        }

        // Looks up previews[index], so the index must be within that array. Only viewType 22
        // yields an Intent: the task's custom intent carrying the preview id as selected_page,
        // with the id also logged. Any other type returns null.
        override fun previewClicked(index: Int) = when (previews[index].viewType) {
            22 -> {
                task.customIntent().also {
                    it.putExtra("selected_page", previews[index].id)
                    AnalyticsLogger.sendCallerLogWithDimensions(mapOf("id" to "${previews[index].id}"))
                }
            }
            else -> null
        }

        // The task's save runs on the IO dispatcher inside viewModelScope, and its Boolean result
        // is passed to callback once it finishes.
        override fun save(name: String) = OnceInitializer<Boolean> {
            viewModelScope.launch {
                val result = withContext(Dispatchers.IO) {
                    task.save(name)
                }
                callback(result)
            }
        }

        override fun styleEdited(index: Int, color: Int) {
            task.changeStyleColor(index, color)
        }

        override fun styleSelected(index: Int) {
            task.styleSelected(index)
        }

        override fun themeCustomed(intent: Intent) {
            task.customed(intent)
        }

    }

    /**
     * Each layout is inflated into a 315×560 bitmap. The result keeps the order of previews, so
     * entry i here matches previews[i] in previewClicked.
     */
    fun drawPreviews() = previews.map {
        val bitmap = ImageUtils.inflateToBitmap(context, it.layoutId, 315, 560)
        OverlayPreview(bitmap, it.viewType)
    }

    /**
     * Returns true at once if the task already exists, so a repeated call does not replace it.
     * Otherwise it builds the task with updated as its change listener, and success means
     * task.init returned 0.
     */
    fun init(intent: Intent, state: Bundle?) = if (::task.isInitialized) {
        true
    } else {
        task = ThemeCreateTask(context) {
            updated()
        }
        task.init(intent, state) == 0
    }

    override fun onCleared() {
        super.onCleared()
        // Without this check, clearing a ViewModel whose init never ran would read the unset
        // lateinit and throw.
        if (::task.isInitialized)
            task.clear()
    }

    /**
     * The bundle is not used; state is persisted only through task.saveJson.
     */
    fun saveState(state: Bundle) {
        task.saveJson()
    }

    /**
     * The colour list, selected index and style source all come from the light or dark theme,
     * depending on isLightMode. Setting progress to null removes the please-wait indicator shown
     * by the default state.
     */
    fun updated() {
        _uiState.update {
            val theme = ThemeConfig.getInstance()
            val source = if (theme.isLightMode) theme.lightTheme else theme.darkTheme
            it.copy(
                bgColor = Color(theme.currentTheme.getColor(0)),
                lightMode = theme.isLightMode,
                colorIndex = if (theme.isLightMode) task.selectedLight else task.selectedDark,
                colors = theme.dominantColors.orEmpty().map { hsvColor ->
                    Color.hsv(hsvColor[0], hsvColor[1], hsvColor[2])
                },
                styleIndex = source.selectedIndex,
                styles = source.palettes.indices.map { index ->
                    val palette = source.palettes[index]
                    // Each style appears as three swatches taken from palette colours 3, 5 and 7,
                    // so every palette needs at least eight colours.
                    arrayOf(palette.colors[3], palette.colors[5], palette.colors[7])
                },
                styleColors = theme.currentTheme.palette.colors,
                progress = null,
            )
        }
        // Previews come in a separate update so the colour state above appears without waiting for
        // the bitmaps. update retries if the state changed in the meantime, and a retry draws the
        // previews again.
        viewModelScope.launch {
            _uiState.update {
                val pre = withContext(Dispatchers.IO) { drawPreviews() }
                it.copy(previews = pre)
            }
        }
    }

    /**
     * The defaults are placeholders shown until updated first runs: one white colour, one all-zero
     * style, the screen bitmap as the only preview, and a please-wait progress.
     */
    data class UiState(
        val bgColor: Color = Color.Transparent,
        val lightMode: Boolean = true,
        val colorIndex: Int = 0,
        val colors: List<Color> = listOf(Color.White),
        val styleIndex: Int = 0,
        val styles: List<Array<Int>> = listOf(arrayOf(0, 0, 0)),
        val styleColors: IntArray = IntArray(15),
        val previews: List<OverlayPreview> = listOf(OverlayPreview(ImageUtils.screenBitmap, 0)),
        val progress: ProgressContent? = ProgressContent(R.string.please_wait)
    )


    companion object {
        const val MODE_MAINCOLOR = 0
        const val MODE_STYLE = 1
        const val MODE_EDITSTYLE = 2

        /**
         * This array is shared by every instance, and its order sets the index used by
         * drawPreviews and previewClicked.
         */
        var previews = arrayOf(
            Layouts.homeScreen,
            Layouts.lockScreenOverlayAttribute,
            Layouts.honeyboardOverlayAttribute,
            Layouts.quickPanelOverlayAttribute,
            Layouts.messageOverlayAttribute,
            Layouts.dialerOverlayAttribute,
            Layouts.settingOverlayAttribute,
            Layouts.colorOverlayAttribute,
            Layouts.clockOverlayAttribute,
        )

        val nameChecker = object : StringRule {
            // -10: blank name, -1: name of the applied theme, 1: already saved, 0: free
            override fun invoke(name: String): Int {
                if (name.isBlank()) return -10
                var result = if (File(AppContextHolder.appContext.filesDir, "mastertheme/saved/${name}").exists()) 1 else 0
                // The applied-theme check runs last, so it overrides the saved result. For
                // example, a name that is both saved and applied returns -1, not 1.
                if (FrroUtil.stateApplied()) {
                    if (ThemeUtils.getStringPref(AppContextHolder.appContext, "applied_themes") == name)
                        result = -1
                }
                return result
            }

            override fun applyRule(name: String, exist: String): String {
                return ThemeUtils.sanitizeName(name, exist)
            }
        }
    }

    data class OverlayPreview(val bitmap: Bitmap, val type: Int)

    /**
     * Every method has a no-op default, so an implementer overrides only what it needs. The
     * default save returns an empty OnceInitializer.
     */
    interface ICallback {
        fun changeLightMode(mode: Boolean) {}

        fun mainColorEdited(color: Int) {}

        fun mainColorSelected(index: Int) {}

        fun previewClicked(index: Int): Intent? = null

        fun save(name: String): OnceInitializer<Boolean> = OnceInitializer()

        fun styleEdited(index: Int, color: Int) {}

        fun styleSelected(index: Int) {}

        fun themeCustomed(intent: Intent) {}
    }
}
