/*
 * Holds the state of a wallpaper picker screen: two paged remote wallpaper feeds, plus a list of
 * downloaded wallpapers that can be multi-selected and deleted. The download list is loaded at
 * construction and reloaded each time the bound theme service reports a completed install. Every
 * change to the list or the mode goes through the callback object, which replaces the single
 * UiState through update. The service connection is opened in init and closed in onCleared.
 */
package com.samsung.android.imagepicker.wallpaper.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.samsung.android.imagepicker.WallpaperContentsBuilder
import com.samsung.android.imagepicker.wallpaper.domain.WallpaperSource
import com.samsung.android.themedesigner.DeleteThemeService
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.thememanager.IThemeManager
import app.ui.AnalyticsLogger
import app.ui.StatusListenerBase
import app.ui.ThemeServiceBinder
import app.ui.ThemeServiceConnection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class WallpaperPickerViewModel(val context: Application): AndroidViewModel(context){
    companion object {
        // Placeholder shown until the downloaded wallpapers have been loaded
        val NOT_LOADED = listOf(WallpaperContentsBuilder.WallpaperPackage("NOT_LOADED"))
        /**
         * These are the values held in UiState.mode, and setMode clears every selection whenever
         * it switches to either one.
         */
        const val MODE_NORMAL = 0
        const val MODE_DELETE = 1
    }

    data class UiState(
        val mode: Int = MODE_NORMAL,
        val downloadList: List<WallpaperContentsBuilder.WallpaperPackage> = NOT_LOADED,

        val networkError: Boolean = false,
        val progress: Boolean = false
    )

    interface ICallback {
        fun selectAll(all: Boolean) {}
        fun selected(idx: Int, isSelected: Boolean) {}
        fun deleteSelected() {}

        fun setMode(mode: Int) {}
    }

    /**
     * cachedIn keeps loaded pages for the life of viewModelScope, so collectors share them; the
     * factory builds a fresh WallpaperSource each time the pager needs a new source.
     */
    val flowPopular =
        Pager(
            config = PagingConfig(
                pageSize = 20
            ),
            pagingSourceFactory = { WallpaperSource(context, "bestselling")},
        )
        .flow
        .cachedIn(viewModelScope)

    val flowNew =
        Pager(
            config = PagingConfig(
                pageSize = 20
            ),
            pagingSourceFactory = { WallpaperSource(context, "recent")},
        )
        .flow
        .cachedIn(viewModelScope)

    private val service = ThemeServiceBinder(context)
    private val connection = object: ThemeServiceConnection() {
        // The listener is registered on every connection; each install completion logs the
        // package, sends the analytics log, then reloads the download list.
        override fun onConnected(themeCenterService: IThemeManager) {

            themeCenterService.registerStatusListener(object: StatusListenerBase() {
                override fun onInstallCompleted(packageName: String?, errorCode: Int) {
                    super.onInstallCompleted(packageName, errorCode)

                    ThemeUtils.logInfo(packageName)
                    installComplete()
                    updateDownload()
                }

            })
        }
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Going through the callback, rather than setting the mode alone, also clears all selections.
     */
    fun cancelMode() = callback.setMode(MODE_NORMAL)

    fun installComplete() {
        AnalyticsLogger.sendCallerLog()
    }

    override fun onCleared() {
        super.onCleared()
        service.disconnect(connection)
    }

    init {
        // _uiState is declared above this block, so it is already initialized when getDownload's
        // callback writes to it.
        service.connect(connection)
        updateDownload()
    }

    fun updateDownload() {
        // The loaded list replaces the current one entirely, so any selection made before the
        // reload is discarded.
        WallpaperContentsBuilder.getDownload(context) { list ->
            _uiState.update {
                it.copy(
                    downloadList = list.toMutableList(),
                )
            }
        }
    }

    val callback = object: ICallback {
        override fun selectAll(all: Boolean) {
            _uiState.update {
                it.copy(
                    downloadList = it.downloadList.map { it.copy(selected = all) }
                )
            }
        }

        override fun selected(idx: Int, isSelected: Boolean) {
            _uiState.update {
                val list = it.downloadList.toMutableList()
                // idx must lie within the current list or this throws; with three items and idx 1,
                // only the item at index 1 changes.
                list[idx] = list[idx].copy(selected = isSelected)
                it.copy(
                    downloadList = list
                )
            }
        }

        override fun deleteSelected() {
            _uiState.update {
                // The deletion request and the removal from the visible list happen in the same
                // update. Unselected items are kept, and the mode returns to normal.
                val deletedList = it.downloadList.filter { it.selected == true }.map { it.pkgName }
                DeleteThemeService.deleteItems(context, ArrayList(deletedList), "wallpaper")
                it.copy(downloadList = it.downloadList.filter { it.selected == false }, mode = MODE_NORMAL)
            }
        }

        override fun setMode(mode: Int) {
            _uiState.update {
                it.copy(mode = mode, downloadList = it.downloadList.map { it.copy(selected = false) }.toMutableList())
            }
        }

    }

}
