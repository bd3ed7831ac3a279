/*
 * Keeps the sticker picker's screen state in a StateFlow and rebuilds it whenever the sticker set
 * may have changed. Assigning pickerVersion, the settingChanged callback and the install or delete
 * broadcasts all lead to initList, which reads the ordered packages and the recent stickers, picks
 * the selected tab, publishes them, then starts a popular-stickers request whose callbacks update
 * the state later. The broadcast receiver is registered in init and unregistered in onCleared, so
 * it lives exactly as long as the view model.
 */
package com.samsung.android.imagepicker.sticker.ui.viewmodel

import app.ui.AnalyticsLogger
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.AndroidViewModel
import com.samsung.android.imagepicker.ContentCategoryProductListXmlResponse
import com.samsung.android.imagepicker.StickerCenterWrapper
import com.samsung.android.imagepicker.sticker.domain.GetPopularStickers
import com.samsung.android.imagepicker.sticker.domain.GetStickerPackages
import com.samsung.android.imagepicker.sticker.domain.RecentStickers
import com.samsung.android.imagepicker.sticker.domain.SelectedTab
import com.samsung.android.imagepicker.sticker.domain.StickerOrder
import com.samsung.android.themedesigner.theme.ThemeUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class StickerPickerViewModel(val context: Application) : AndroidViewModel(context) {

    data class UiState(
        val selectedIndex: Int = 0,
        val packageList: List<StickerCenterWrapper.StickerPackage> = listOf(),
        val recentList: List<StickerCenterWrapper.Sticker> = listOf(),
        val popularStickers: List<ContentCategoryProductListXmlResponse.AppInfo> = listOf(),
        val networkError: Boolean = false
    )

    interface ICallback {
        fun settingChanged() {}

        fun stickerSelected(info: StickerCenterWrapper.Sticker) {}

        fun tabSelected(index: Int) {}
    }

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Any assignment, even of the current value, reloads every list; init does not call initList,
     * so the state stays empty until this is set or another trigger fires.
     */
    var pickerVersion: Int = 1
        set(value) {
            field = value
            initList()
        }

    /**
     * Assigned only by initList; tabSelected before any initList throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedTab: SelectedTab

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action!!
            if (action.contentEquals("samsung.stickercenter.intent.PROCESS_COMPLETE")) {
                // A missing extra gives -1, which matches neither branch below, so the broadcast
                // is only logged.
                val status: Int = intent.getIntExtra("extra_process_no", -1)
                val pkgName: String? = intent.getStringExtra("extra_package_name")
                val type: String? = intent.getStringExtra("extra_type")
                ThemeUtils.logInfo("status: $status, pkgName: $pkgName, type: $type")
                when (status) {
                    1 -> {
                        // The package name reaches SelectedTab.findIndex, so the tab for the
                        // package just installed can become the selected one.
                        stickerInstalled(pkgName)
                    }

                    2 -> {
                        stickerDeleted()
                    }
                }
            }
        }
    }

    val callback: ICallback = object : ICallback {
        override fun settingChanged() {
            initList()
        }

        override fun stickerSelected(info: StickerCenterWrapper.Sticker) {
            RecentStickers.add(context, info)
        }

        override fun tabSelected(index: Int) {
            _uiState.update {
                it.copy(selectedIndex = index)
            }
            selectedTab.index = index
        }
    }

    init {
        val intentFilter = IntentFilter()
        intentFilter.addAction("samsung.stickercenter.intent.PROCESS_COMPLETE")
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this receiver.
        context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
    }

    override fun onCleared() {
        super.onCleared()
        context.unregisterReceiver(receiver)
    }

    /**
     * Order matters: recent stickers are filtered against the fresh package list, and SelectedTab
     * needs that list and whether any recent stickers exist before findIndex can work out the
     * index.
     */
    private fun initList(pkgName: String? = null) {
        val packages = getPackages()
        val recent = RecentStickers.list(context, packages)
        selectedTab = SelectedTab(context, packages, recent.isNotEmpty())
        val selectedIndex = selectedTab.findIndex(pkgName)
        ThemeUtils.logJson(packages.map { "${it.pkgName};${it.type};${it.cpName}" })
        ThemeUtils.logJson(selectedIndex)
        ThemeUtils.logJson(recent.map { "${it.packageName};${it.type};${it.previewUri}" })
        _uiState.update {
            it.copy(selectedIndex = selectedIndex, packageList = packages, recentList = recent)
        }
        // The synchronous fields are already published; success replaces popularStickers and
        // clears networkError, while failure only sets the flag and leaves the previous popular
        // list in place.
        GetPopularStickers(context, pickerVersion, packages, { list ->
            _uiState.update { it.copy(popularStickers = list, networkError = false) }
        }, {
            _uiState.update { it.copy(networkError = true) }
        })
    }

    /**
     * Returns installed packages in the saved order, keeping only "TypeB2" entries when
     * pickerVersion is 1; for example order [a, b, c] with installed [c, a] gives [a, c], and b is
     * logged as an error.
     */
    fun getPackages(): List<StickerCenterWrapper.StickerPackage> {
        val itemList = StickerOrder(context, pickerVersion).items.filter {
            if (pickerVersion == 1) it.type == "TypeB2" else true
        }
        val packageList = GetStickerPackages.invoke(context, pickerVersion)
        return itemList.mapNotNull { item ->
            packageList.find { it.pkgName == item.pkg }.apply {
                if (this == null) {
                    ThemeUtils.logErrorMessage(item.pkg)
                }
            }
        }.toList()
    }

    fun stickerDeleted() {
        AnalyticsLogger.sendCallerLog()
        initList()
    }

    fun stickerInstalled(pkgName: String?) {
        AnalyticsLogger.sendCallerLog()
        initList(pkgName)
    }

}
