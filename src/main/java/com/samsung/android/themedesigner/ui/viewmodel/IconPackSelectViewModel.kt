/*
 * Holds the state for the icon-pack picker: whether the theme store and Play Store are available,
 * plus the lists of Samsung and third-party icon packs. `load()` runs when the view model is built
 * and again through `callback.refresh()`. The third-party list is set directly, while the Samsung
 * list comes back through a callback from `IconPackUtil`. The UI reads everything from `uiState`.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.iconpack.IconPack
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.iconpack.SamsungIconPack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class IconPackSelectViewModel(val context: Application) : AndroidViewModel(context) {

   companion object {
       /**
        * This intent is used both to open a Play Store search and, in `isPlayStoreSupport`, to
        * check whether that store can handle the search.
        */
       fun getPlayStoreIconPackIntent(): Intent {
           val intent = Intent("android.intent.action.VIEW")
           intent.setData(Uri.parse("http://play.google.com/store/search?q=icon%20pack&c=apps"))
           intent.setPackage("com.android.vending")
           return intent
       }
   }

    /**
     * Every field stays false or empty until `load()` fills it.
     */
    data class UiState(
        val themeStoreSupported: Boolean = false,
        val playStoreSupported: Boolean = false,
        val item3Sung: List<SamsungIconPack> = emptyList(),
        val item3rd: List<IconPack> = emptyList()
    )

    interface ICallback {
        fun refresh() {}
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Lets other code ask for a reload without calling `load()` directly.
     */
    val callback = object : ICallback {
        override fun refresh() {
            load()
        }
    }

    init {
        load()
    }

    private fun applySamsungIconPacks(iconPacks: List<SamsungIconPack>) {
        _uiState.update {
            it.copy(item3Sung = iconPacks)
        }
    }

    /**
     * This update does not touch `item3Sung`, so the previous Samsung list stays in place until
     * the callback replaces it. If the theme store is missing, that list is never requested and
     * keeps its old value.
     */
    fun load() {
        _uiState.update {
            it.copy(
                themeStoreSupported = ThemeUtils.isPackageInstalled("com.samsung.android.themestore"),
                playStoreSupported = isPlayStoreSupport(),
                item3rd = IconPackUtil.load3rdPartyIconPack(context)
            )
        }
        if (ThemeUtils.isPackageInstalled("com.samsung.android.themestore")) {
            IconPackUtil.load3sungIconPack(context) { list -> applySamsungIconPacks(list) }
        }
    }

    /**
     * A non-null `resolveActivity` result means some installed activity can handle the Play Store
     * search intent.
     */
    private fun isPlayStoreSupport() = getPlayStoreIconPackIntent().resolveActivity(context.packageManager) != null
}
