/*
 * Keeps home-screen customization state for a Compose UI as a StateFlow of UiState, backed by a
 * HomeTask that init creates once per view model. Every change, whether it comes from the task
 * itself or from colorChanged, goes through updated(), which copies the task's uri at once and
 * then renders a preview and color circles off the main thread. The ICallback object passes user
 * actions on to the task and toggles the loading and progress fields. init must run before exit,
 * updated or any callback method, since they all read the lateinit task.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ui.ColorCircleData
import app.ui.ImageUtils
import app.ui.ProgressContent
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.domain.CustomTask
import com.samsung.android.themedesigner.domain.HomeTask
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Suppress("SpellCheckingInspection")
class HomeViewModel(val context: Application) : AndroidViewModel(context) {

    /**
     * Defaults are evaluated at construction, so ImageUtils.screenBitmap must be non-null when the
     * view model is created, or the !! throws.
     */
    data class UiState(
        val preview: Bitmap = ImageUtils.screenBitmap!!,
        val uri: Uri = Uri.parse("content://"),
        val circleColors: List<ColorCircleData> = listOf(ColorCircleData(null, Color.Yellow)),
        val loading: Boolean = false,
        val badgeColor: Boolean = true,
        val progress: ProgressContent? = null,
    )

    lateinit var task: HomeTask
    lateinit var lockCallback: LockViewModel.ICallback

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    fun exit(intent: Intent) {
        task.exit(intent)
    }

    fun init(
        intent: Intent,
        lockCallback: LockViewModel.ICallback,
        getter: () -> CopyRightInfoHolder,
    ) {
        // A second call is ignored, so the first task, intent and lockCallback stay in use.
        if (::task.isInitialized) return
        task = HomeTask(context) { updated() }
        task.init(intent, getter)
        this.lockCallback = lockCallback
        updated()
    }

    interface ICallback {
        fun updateWallpaper(initTheme: Boolean) {}
        fun handleCrop(intent: Intent): Boolean = true
        fun fromGallery(intent: Intent): Uri? = null
        fun colorChanged(palette: Int, color: Int?) {}
        fun showProgress() {}
        fun hideProgress() {}
    }


    override fun onCleared() {
        super.onCleared()
        if (::task.isInitialized) {
            task.clear()
        }
    }

    fun updated() {
        _uiState.update {
            it.copy(
                uri = task.uri,
                badgeColor = showBadge
            )
        }

        viewModelScope.launch {
            var state = _uiState.value

            var preview  = withContext(Dispatchers.IO) {
                CustomTask.preview(Layouts.homeScreen.layoutId, context)
            }

            // Retry with a freshly rendered preview until the state was not changed concurrently
            while (true) {

                // The first value of each entry becomes an optional circle Color and the second
                // becomes the fill, which falls back to red when it is null.
                val colors = task.customizableColors()
                    .map { ColorCircleData(it[0]?.toInt()?.let(::Color), Color(it[1] ?: Color.Red.toArgb())) }

                // This succeeds only if no other update has replaced the state since it was read.
                // Writing the old copy without this check would lose a newer loading, progress or
                // uri value.
                val success = _uiState.compareAndSet(
                    expect = state,
                    update = state.copy(
                        preview = preview,
                        circleColors = colors
                    )
                )

                if (success) break

                state = _uiState.value
                preview  = withContext(Dispatchers.IO) {
                    CustomTask.preview(Layouts.homeScreen.layoutId, context)
                }

            }

        }
    }


    val callback: ICallback = object : ICallback {
        override fun updateWallpaper(initTheme: Boolean) {
            _uiState.update { it.copy(loading = true) }
            // loading is cleared only when the task invokes this completion lambda.
            task.updateWallpaper(initTheme) {
                _uiState.update { it.copy(loading = false) }
            }
            if (initTheme) lockCallback.updateWallpaper(task.uri, task.cropUri)
        }

        override fun handleCrop(intent: Intent) = task.handleCrop(intent)

        override fun fromGallery(intent: Intent) = task.formGallery(intent)

        override fun colorChanged(palette: Int, color: Int?) {
            task.changeColor(palette, color)
            updated()
        }

        // The trailing .let {} keeps the override's return type Unit.
        override fun showProgress() = _uiState.update {
            it.copy(progress = ProgressContent(R.string.please_wait))
        }.let {}

        override fun hideProgress() = _uiState.update {
            it.copy(progress = null)
        }.let {}
    }

    /**
     * updated() copies this into badgeColor, so a change here shows only after the next updated()
     * call.
     */
    var showBadge = ThemeUtils.getPlatformVersion() >= 80500
}
