package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.AndroidViewModel
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.domain.ThemeCustomTask
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.theme.ThemeConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MainThemeCustomViewModel(val context: Application) : AndroidViewModel(context) {
    data class UiState(
        val bgColor: Color = Color.Yellow,
        val lightMode: Boolean = true,
        val selected: Int = 0
    ) {
        /**
         * idx indexes previews directly, so any value outside 0..4 throws.
         */
        fun titleId(idx: Int): Int = previews[idx].titleId
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    lateinit var task: ThemeCustomTask

    val callback: ICallback = object : ICallback {
        // Only forwards to the task. The state changes only if the task then calls the listener
        // given in init.
        override fun changeLightMode(lightMode: Boolean) {
            task.changeLightMode(lightMode)
        }
    }

    interface ICallback {
        fun changeLightMode(lightMode: Boolean) {}
    }

    companion object {
        /**
         * The array order sets the page indices; selected stores a position in this array.
         */
        var previews: Array<OverlayAttribute> = arrayOf(
            Layouts.homeScreen,
            Layouts.lockScreenOverlayAttribute,
            Layouts.honeyboardOverlayAttribute,
            Layouts.quickPanelOverlayAttribute,
            Layouts.messageOverlayAttribute
        )

        const val SELECTED_PAGE = "selected_page"
    }

    val copyRightHolder: CopyRightInfoHolder
        get() = task.copyRightHolder

    fun exit(intent: Intent): Intent {
        return intent.putExtra("CopyRightInfoHolder", task.copyRightHolder.serialize())
    }

    fun init(intent: Intent): Boolean {
        // A repeat call returns true without reading the intent again.
        if (::task.isInitialized) return true
        task = ThemeCustomTask(context) {
            updated()
        }
        task.init(intent)

        // The default 4 is compared against OverlayAttribute.id, not used as an index. For
        // example, a page matching the third entry's id gives sel = 2, and no match falls back to
        // 0.
        val page = intent.getIntExtra(SELECTED_PAGE, 4)
        var sel = -1
        previews.forEachIndexed { idx, toImage ->
            if (sel == -1 && toImage.id == page) sel = idx
        }

        _uiState.update {
            it.copy(
                lightMode = ThemeConfig.getInstance().isLightMode(),
                bgColor = Color(ThemeConfig.getInstance().currentTheme.getColor(0).toInt()),
                selected = if (sel == -1) 0 else sel
            )
        }

        return true
    }

    fun updated() {
        _uiState.update {
            it.copy(
                bgColor = Color(ThemeConfig.getInstance().currentTheme.getColor(0).toInt()),
                lightMode = ThemeConfig.getInstance().isLightMode()
            )
        }
    }


    val isInitialized: Boolean
        get() {
            return ::task.isInitialized
        }

    override fun onCleared() {
        super.onCleared()
        if (::task.isInitialized) {
            task.clear()
        }
    }
}
