/*
 * Holds an editable sticker order for the settings screen and mirrors its item list into a
 * StateFlow. Each callback runs one StickerOrder operation and stores the list it returns as the
 * new packageList. Setting pickerVersion builds a new StickerOrder for that version, which
 * replaces the earlier object and the list shown.
 */
package com.samsung.android.imagepicker.sticker.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.samsung.android.imagepicker.sticker.domain.StickerOrder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class StickerSettingViewModel(val context: Application) : AndroidViewModel(context) {

    data class UiState(
        val packageList: List<StickerOrder.Item> = listOf()
    )

    interface ICallback {
        fun deleteSelected() {}

        fun down(pkg: String) {}

        fun itemSelected(pkg: String, b: Boolean) {}

        fun selectAll(all: Boolean) {}

        fun up(pkg: String) {}
    }

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    var pickerVersion: Int = 1
        set(value) {
            field = value
            initStickerOrder()
        }

    /**
     * Replaced as a whole on each initStickerOrder; callbacks always act on the current instance.
     */
    lateinit var stickerOrder: StickerOrder

    /**
     * Loads with the default version 1 straight away, so a later pickerVersion assignment loads a
     * second time.
     */
    init {
        initStickerOrder()
    }

    /**
     * copy's first positional parameter is packageList, so every callback below swaps in the list
     * that the StickerOrder call returns.
     */
    val callback: ICallback = object : ICallback {

        override fun down(pkg: String) {
            _uiState.update {
                it.copy(stickerOrder.down(pkg))
            }
        }

        override fun up(pkg: String) {
            _uiState.update {
                it.copy(stickerOrder.up(pkg))
            }
        }

        override fun itemSelected(pkg: String, b: Boolean) {
            _uiState.update {
                it.copy(stickerOrder.selected(pkg, b))
            }
        }

        override fun deleteSelected() {
            _uiState.update {
                it.copy(stickerOrder.delete())
            }
        }

        override fun selectAll(all: Boolean) {
            _uiState.update {
                it.copy(stickerOrder.selectAll(all))
            }
        }

    }

    private fun initStickerOrder() {
        stickerOrder = StickerOrder(context, pickerVersion)
        _uiState.update {
            it.copy(packageList = stickerOrder.items)
        }
    }
}
