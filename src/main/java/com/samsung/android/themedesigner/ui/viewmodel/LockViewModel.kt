/*
 * Holds the lock-screen editing state for a screen: a LockTask does the work, and each callback
 * that changes something forwards to it and then calls updated() to rebuild the exposed UiState.
 * init must run before any callback, updated() or exit, because they all read the lateinit task.
 * Repeat init calls are ignored, so the task is created once per ViewModel. updated() copies the
 * uri and lock flag at once, then renders a new preview on the IO dispatcher and stores it
 * afterwards.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ui.ImageUtils
import app.ui.ProgressContent
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.domain.CustomTask
import com.samsung.android.themedesigner.domain.LockTask
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LockViewModel(val context: Application) : AndroidViewModel(context) {
    /**
     * Until the first render finishes, preview holds ImageUtils.screenBitmap.
     */
    data class UiState(
        val uri: Uri = Uri.parse("content://"),
        val useLock: Boolean = false,
        val preview: Bitmap = ImageUtils.screenBitmap,
        val progress: ProgressContent? = null
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    lateinit var task: LockTask

    val callback: ICallback = object : ICallback {
        override fun updateWallpaper(uri: Uri, cropped: Uri?) {
            task.updateWallpaper(uri, cropped)
            updated()
        }

        override fun onUseLockChanged(it: Boolean) {
            task.onUseLockChanged(it)
            updated()
        }

        // No refresh here; the task's result goes straight back to the caller.
        override fun fromGallery(intent: Intent): Uri? {
            return task.fromGallery(intent)
        }

        override fun handleCrop(intent: Intent) {
            task.handleCrop(intent)
            updated()
        }

        // Progress is set apart from the task state, so updated() never clears it.
        override fun showProgress() {
            _uiState.update {
                it.copy(progress = ProgressContent(R.string.please_wait))
            }
        }

        override fun hideProgress() {
            _uiState.update {
                it.copy(progress = null)
            }
        }
    }

    interface ICallback {
        fun updateWallpaper(uri: Uri, cropped: Uri?) {}

        fun onUseLockChanged(it: Boolean) {}

        fun fromGallery(intent: Intent): Uri? = null
        fun handleCrop(intent: Intent) {}
        fun showProgress() {}
        fun hideProgress() {}
    }

    fun init(
        intent: Intent,
        getter: () -> CopyRightInfoHolder
    ) {
        // Keeps the existing task and its state when the screen calls init again.
        if (::task.isInitialized) return

        // The task reports a change id, and only id 10000 triggers a refresh; every other id is
        // ignored.
        task = LockTask(context) { changeId ->
            if (changeId == 10000) {
                updated()
            }
        }
        task.init(intent, getter)
        updated()
    }

    /**
     * Throws if init never ran, because the task is still uninitialized.
     */
    fun exit(intent: Intent) {
        task.exit(intent)
    }

    fun updated() {
        _uiState.update {
            it.copy(
                uri = task.uri,
                useLock = task.useLock()
            )
        }

        // the preview is rendered off the main thread
        viewModelScope.launch {
            // update may run this lambda again if another write lands first, so the render can
            // repeat; the copy then builds on whatever state is current.
            _uiState.update {
                val bitmap = withContext(Dispatchers.IO) {
                    CustomTask.preview(Layouts.lockScreenOverlayAttribute.layoutId, context)
                }
                it.copy(preview = bitmap)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The guard avoids touching an uninitialized task when the ViewModel is cleared before
        // init.
        if (::task.isInitialized) {
            task.clear()
        }
    }
}
