/*
 * Loads the icon pack named in the launching intent on a background thread and publishes its
 * entries through a state flow. A third-party pack yields a drawable list; any other pack yields
 * framework theme apps that the pack has a matching image for. The is3Sung flag in the state
 * decides which concrete pack the callback casts to when it loads bitmaps or makes image URIs.
 * Search text goes through queryChanged, which restarts a half-second delay before updateList
 * filters the full lists into the state. init must run first, because the callback reads
 * workingDir and iconPack.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ui.ImageUtils
import com.samsung.android.themedesigner.iconpack.IIconPack
import com.samsung.android.themedesigner.iconpack.IconPack
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.iconpack.SamsungIconPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconPackImageViewModel(val context: Application): AndroidViewModel(context) {
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * The default bodies let an implementer override only the hooks it needs.
     */
    interface ICallback {
        fun queryChanged(query: String?){}
        fun getBitmap(name: String): Bitmap { return ImageUtils.screenBitmap }
        fun iconSelected(name: String): Uri { return Uri.EMPTY }
    }

    val callback = object : ICallback {
        override fun getBitmap(name: String): Bitmap {
            // iconPack is lateinit, so this must not run before init's background work assigns it.
            return if (_uiState.value.is3Sung) {
                (iconPack as SamsungIconPack).loadBitmap(name)
            } else {
                (iconPack as IconPack).loadBitmap(name)
            } ?: ImageUtils.screenBitmap
        }

        override fun iconSelected(name: String): Uri {
            // The !! makes a null URI from the pack throw instead of returning a value.
            return if (_uiState.value.is3Sung) {
                (iconPack as SamsungIconPack).getImageUri(name, workingDir)!!
            } else {
                (iconPack as IconPack).getImageUri(name, workingDir)!!
            }
        }

        override fun queryChanged(query: String?) {
            _uiState.update {
                // Each change cancels the pending filter, so only the last query typed within 500
                // ms is applied. For example, typing c, ca and cam quickly runs updateList once,
                // with cam.
                queryJob?.takeIf { it.isActive }?.cancel()
                // debounce typing before filtering the list
                queryJob = viewModelScope.launch {
                    delay(500L)
                    updateList(query)
                }
                // The query in state changes at once, while the list changes only after the delay.
                it.copy(query = query)
            }
        }

    }

    /**
     * These lists hold the current filtered view. The unfiltered originals stay in the view
     * model's list3Rd and list3Sung properties, and updateList always filters from those.
     */
    data class UiState(
        val loading: Boolean = true,
        val is3Sung: Boolean = false,
        val query: String? = null,
        val title: String = "",
        var list3Rd: List<IconPack.Drawable> = listOf(),
        var list3Sung: List<IconPackUtil.ThemeApp> = listOf()
    )


    var queryJob: Job? = null

    lateinit var workingDir: String

    lateinit var iconPack: IIconPack

    /**
     * The full list is kept so that a blank query restores every entry.
     */
    var list3Rd : List<IconPack.Drawable> = listOf()

    var list3Sung : List<IconPackUtil.ThemeApp> = listOf()

    companion object {
        const val WORKING_DIR = "workingDir"
        const val ICON_PACK_PACKAGE = "iconPackPackageName"
        const val ICON_PACK_TYPE = "iconPackType"
    }

    fun init(intent: Intent)  {
        // Returns early after the first call, so the pack is loaded only once per view model.
        if (::workingDir.isInitialized) {
            return
        }
        workingDir  = intent.getStringExtra(WORKING_DIR)!!
        // A type of 0 selects IconPack. Any other value, including the -1 default when the extra
        // is absent, goes to SamsungIconPack.
        val type = intent.getIntExtra(ICON_PACK_TYPE, -1)
        val pkg = intent.getStringExtra(ICON_PACK_PACKAGE)!!
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                iconPack = if (type == 0) {
                    val  ip = IconPack(context, pkg)
                    ip.load()
                    list3Rd = ip.drawables
                    // iconPack is set here, before loading is cleared in the state, and is set
                    // again from the branch's result.
                    iconPack = ip

                    _uiState.update {
                        it.copy(
                            is3Sung = false,
                            loading = false, title = ip.name,
                            list3Rd = list3Rd
                        )
                    }
                    ip
                } else {
                    val ip = SamsungIconPack(context, pkg, "")
                    iconPack = ip
                    // Framework icons are reduced to distinct names the pack has, then mapped back
                    // to the first entry for each name. For example, two entries named phone yield
                    // only the first one.
                    val frameworkIcons = IconPackUtil.getIconIdonFramework()
                    list3Sung =
                        frameworkIcons.map { it.icName }.distinct().filter { ip.hasName(it) }
                            .mapNotNull { name ->
                                frameworkIcons.find { it.icName == name }
                            }
                    _uiState.update {
                        it.copy(
                            loading = false,
                            is3Sung = true, title = ip.name,
                            list3Sung = list3Sung
                        )
                    }
                    ip
                }
            }
        }
    }

    fun updateList(keyword: String?) {
        // The third-party list is checked first, so the Samsung list is filtered only when it is
        // empty. If both are empty, the state is left unchanged.
        if (list3Rd.isNotEmpty()) {
           val results = if (keyword.isNullOrBlank()) {
                list3Rd
            } else {
                list3Rd.filter {
                    // The match is case-insensitive on category or drawable. For example, CAM
                    // matches a drawable named camera.
                    it.category.contains(keyword, ignoreCase = true) || it.drawable.contains(keyword, ignoreCase = true)
                }
            }
            _uiState.update {
                it.copy(list3Rd = results)
            }
        } else if (list3Sung.isNotEmpty()) {
            val results = if (keyword.isNullOrBlank()) {
                list3Sung
            } else {
                list3Sung.filter {
                    // The match is case-insensitive on the icon name or the class name.
                    it.icName.contains(keyword, ignoreCase = true) || it.className.contains(keyword, ignoreCase = true)
                }
            }

            _uiState.update {
                it.copy(list3Sung = results)
            }

        }

    }
}
