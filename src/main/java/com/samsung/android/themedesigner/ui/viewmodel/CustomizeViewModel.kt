package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.samsung.android.themedesigner.domain.OverlayCreateTask
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.theme.ThemeConfig

import app.ui.OnceInitializer
import app.ui.StringRule
import app.ui.ThemeRuleResolver

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CustomizeViewModel(val context: Application) : AndroidViewModel(context) {

    companion object {
        /**
         * Shared by all instances; a successful init replaces it with the task's own name checker.
         */
        var nameChecker: StringRule = ThemeRuleResolver()
    }

    data class UiState(
        val bgColor: Color = Color.Green,
        val lightMode: Boolean = true,
    )

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    lateinit var task: OverlayCreateTask

    val callback = object : ICallback {
        override fun changeLightMode(mode: Boolean) {
            task.changeLightMode(mode)
        }

        override fun save(name: String): OnceInitializer<Boolean> {
            // Saves on the IO dispatcher, then reports the result through the initializer's callback.
            val initializer = OnceInitializer<Boolean> {
                viewModelScope.launch {
                    val result = withContext(Dispatchers.IO) {
                        // The save counts as successful only when task.save returns a non-null
                        // value.
                        task.save(name) != null
                    }
                    this@OnceInitializer.callback(result)
                }
            }
            return initializer
        }
    }

    val copyRightHolder: CopyRightInfoHolder
        get() {
            return task.copyRightHolder
        }

    val overlayId: Int
        get() {
            return task.attr.id
        }

    interface ICallback {
        fun changeLightMode(mode: Boolean) {}
        fun save(name: String): OnceInitializer<Boolean> = OnceInitializer()
    }

    fun init(
        intent: Intent,
        savedInstanceState: Bundle?,
    ): Boolean {
        // Later calls, such as after the screen is recreated while this ViewModel survives, keep
        // the existing task and report success.
        if (this::task.isInitialized) return true

        task = OverlayCreateTask(context) { updated() }
        val errorCode = task.init(intent, savedInstanceState)
        // Only error code 0 counts as success; any other code leaves nameChecker untouched and
        // publishes no new state.
        val success = errorCode == 0
        if (success) {
            nameChecker =
                task.nameChecker
            updated()
        }
        return success
    }

    override fun onCleared() {
        super.onCleared()
        // The guard keeps clear() from touching an uninitialized task when init never ran.
        if (this::task.isInitialized) task.clear()
    }

    fun saveState(outState: Bundle) {
        task.saveJson()
    }

    fun updated() {
        _uiState.update { current ->
            val holder = ThemeConfig.getInstance()
            // The overlay id picks which color of the current theme becomes the background; the
            // resulting Int is treated as ARGB by Color(Int).
            val bgColor: Int = holder.currentTheme.getColor(
                if (overlayId == 0) {
                    5
                } else {
                    0
                }
            )
            current.copy(
                bgColor = Color(bgColor),
                lightMode = holder.isLightMode()
            )
        }
    }
}
