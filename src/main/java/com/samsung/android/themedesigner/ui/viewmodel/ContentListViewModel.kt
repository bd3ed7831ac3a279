/*
 * Backs the content list screen by keeping the tab, mode, per-tab item lists and progress message
 * in one StateFlow of UiState. UI events arrive through the callback object, which forwards them
 * to apply, release, favorite and delete helpers. Each of those helpers ends by calling
 * updateList. updateList re-reads items from the theme content provider on an IO coroutine and
 * writes them back into the state. Lists are indexed by the TYPE_ constants, and each TYPE_ value
 * must match its position in tabList.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import app.ui.AnalyticsLogger
import app.ui.ProgressContent
import app.ui.ThemeUtils as ToastUtils
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ThemeProviderHelper
import com.samsung.android.themedesigner.domain.FavoriteManager
import com.samsung.android.themedesigner.domain.IconPackTask
import com.samsung.android.themedesigner.domain.ThemeTask
import com.samsung.android.themedesigner.gts.ThemeListTask
import com.samsung.android.themedesigner.theme.ThemeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Uses the Application as context, so provider calls, system services and string lookups work
 * without an Activity.
 */
class ContentListViewModel(
    val context: Application
) : AndroidViewModel(context) {

    // UI State
    data class UiState(
        val mode: Int = MODE_NORMAL,
        val themeList: List<List<ThemeItem>> =
            List(tabList.size) { arrayListOf() },
        val progressDetail: ProgressContent? = null,
        val currentTab: Int = 0
    )

    /**
     * Pairs a provider item with its favorite flag, which getList reads from favoriteManager when
     * the list is built.
     */
    data class ThemeItem(
        val item: ThemeListTask.Item,
        val isFavorite: Boolean
    )

    data class TabInfo(
        val title: Int,
        val img: Int,
        val type: Int,
        val name: String
    )

    /**
     * Is created before favoriteManager and _uiState are initialised, because properties
     * initialise in declaration order. Its methods read those fields only when invoked, so none
     * may be called during construction.
     */
    val callback = object : ICallback {
        override fun tabSelected(tab: Int) {
            _uiState.update { it.copy(currentTab = tab) }
        }

        override fun refreshList() {
            // Runs on a new IO scope, not viewModelScope, so the query still runs if the ViewModel
            // is cleared first. It logs uid;applied pairs only after updateThemeList has stored
            // the fresh lists.
            CoroutineScope(Dispatchers.IO).launch {
                updateThemeList()
                _uiState.value.themeList.flatMap { item ->
                    item.map { "${it.item.uid};${it.item.applied}" }
                }.let { ThemeUtils.logJson(it) }
            }
        }

        override fun setMode(mode: Int) {
            _uiState.update { it.copy(mode = mode) }
        }

        // Inverts applyItem. For TYPE_THEME, if the task does not start a change, applyItem
        // returns false, so this returns true. Every other type returns false.
        override fun applyTheme(type: Int, item: ThemeListTask.Item): Boolean =
            !applyItem(type, item)

        override fun favoriteClick(type: Int, item: ThemeListTask.Item) {
            toggleFavorite(type, item)
        }

        override fun releaseTheme(type: Int, item: ThemeListTask.Item?) {
            releaseItem(type, item)
        }

        override fun delete(type: Int, items: List<String>) {
            deleteItems(type, items)
        }

        override fun themeCreated(type: Int) {
            updateList(type)
        }
    }

    /**
     * Logs the type, then removes the applied item. Themes and app icons use their task objects,
     * which call updateList back when done. Other types go to the provider's unapply method with
     * the uid, which may be null, and refresh straight away.
     */
    private fun releaseItem(type: Int, item: ThemeListTask.Item?) {
        AnalyticsLogger.sendCallerLogWithDimensions(
            mapOf("theme_type" to typeStr(type))
        )
        when (type) {
            TYPE_THEME -> ThemeTask(context).unapply(item) { updateList(type) }
            TYPE_APPICON -> IconPackTask(context).unapply(item) { updateList(type) }
            else -> {
                context.contentResolver.call(
                    Uri.parse("content://${ThemeProviderHelper.AUTHORITY}"),
                    ThemeProviderHelper.METHOD_UNAPPLY,
                    item?.uid, null
                )
                updateList(type)
            }
        }
    }

    /**
     * favoriteManager.toggle reports whether the item was added (true) or removed (false). The
     * refresh re-sorts the tab so favorites move to the top.
     */
    private fun toggleFavorite(type: Int, item: ThemeListTask.Item) {
        val added = favoriteManager.toggle(typeStr(type), item)
        ThemeUtils.logInfo("Favorite ${if (added) "added" else "removed"} for item: ${item.name}")
        updateList(type)
    }

    val favoriteManager = FavoriteManager(context)

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun init(intent: Intent?, state: Bundle?) {
        // An intent without the extra falls back to TYPE_THEME, and a null intent does the same.
        val intentTab = intent?.getIntExtra("content_type", TYPE_THEME) ?: TYPE_THEME
        // A saved bundle wins over the intent. For example, an intent with content_type 3 and a
        // bundle holding 1 selects tab 1. A bundle without the key keeps 3.
        val savedTab = state?.getInt("content_type", intentTab) ?: intentTab
        callback.tabSelected(savedTab)
    }

    fun saveState(state: Bundle) {
        // Writes the key that init reads back, so the tab survives recreation.
        state.putInt("content_type", uiState.value.currentTab)
    }

    fun updateList(type: Int) {
        ThemeUtils.logJson(type)
        CoroutineScope(Dispatchers.IO).launch {
            // A theme change can affect every category, so TYPE_THEME reloads all five lists. Any
            // other type reloads only its own index, keyed by typeStr(type).
            if (type == TYPE_THEME) {
                updateThemeList()
            } else {
                _uiState.update { state ->
                    val newList = state.themeList.toMutableList()
                    // type must be 0 to 4. TYPE_NONE (100) would be outside the five-element list.
                    newList[type] = getList(typeStr(type))
                    state.copy(themeList = newList, progressDetail = null)
                }
            }
        }
    }

    /**
     * Must run off the main thread, because getList queries the content provider synchronously
     * inside the update lambda.
     */
    private fun updateThemeList() {
        _uiState.update { state ->
            val newList = state.themeList.toMutableList()
            newList[TYPE_THEME] = getList(ThemeProviderHelper.THEME_MAIN)
            newList[TYPE_HONEYBOARD] = getList(ThemeProviderHelper.OVERLAY_HONEBOARD)
            newList[TYPE_QUICKPANEL] = getList(ThemeProviderHelper.OVERLAY_QUICKSTAR)
            newList[TYPE_APPICON] = getList(ThemeProviderHelper.THEME_APPICON)
            newList[TYPE_VOLUMESTAR] = getList(ThemeProviderHelper.OVERLAY_VOLUME)

            // Drops stored favorites whose uid no longer appears in the fresh list, so deleted or
            // uninstalled items do not stay marked.
            favoriteManager.cleanup(ThemeProviderHelper.THEME_MAIN, newList[TYPE_THEME].map { it.item.uid }.toSet())
            favoriteManager.cleanup(ThemeProviderHelper.OVERLAY_HONEBOARD, newList[TYPE_HONEYBOARD].map { it.item.uid }.toSet())
            favoriteManager.cleanup(ThemeProviderHelper.OVERLAY_QUICKSTAR, newList[TYPE_QUICKPANEL].map { it.item.uid }.toSet())
            favoriteManager.cleanup(ThemeProviderHelper.THEME_APPICON, newList[TYPE_APPICON].map { it.item.uid }.toSet())
            favoriteManager.cleanup(ThemeProviderHelper.OVERLAY_VOLUME, newList[TYPE_VOLUMESTAR].map { it.item.uid }.toSet())

            // Clearing progressDetail here hides the wait message that applyItem may have set.
            state.copy(themeList = newList, progressDetail = null)
        }
    }

    /**
     * Returns whether a change was started. Themes and app icons depend on their task objects and
     * show a wait message only when a change begins. All other types always return true.
     */
    fun applyItem(type: Int, item: ThemeListTask.Item): Boolean {
        AnalyticsLogger.sendCallerLogWithDimensions(
            mapOf(
                "theme_type" to typeStr(type),
                "theme_format" to if (item.isFrro) "frro" else "apk"
            )
        )
        if (type == TYPE_THEME) {
            val startChange = ThemeTask(context).applyContent(item) { updateList(type) }
            // progressDetail stays set until a later list update replaces it with null.
            _uiState.update { it.copy(progressDetail = if (startChange) ProgressContent(R.string.wait_change_setting) else null) }
            return startChange
        } else if (type == TYPE_APPICON) {
            val startChange = IconPackTask(context).applyContent(item) { updateList(type) }
            _uiState.update { it.copy(progressDetail = if (startChange) ProgressContent(R.string.wait_change_setting) else null) }
            return startChange
        } else if (type == TYPE_HONEYBOARD) {
            // Only warns and does not stop: if the current input method package differs, a toast
            // appears, but the overlay is still applied below.
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val packageName = inputManager.getCurrentInputMethodInfo()?.packageName
            if (!"com.samsung.android.honeyboard".equals(packageName)) {
                ToastUtils.showToast(context, context.getString(R.string.samsung_keyboard_only), Toast.LENGTH_SHORT)
            }
        }
        // Reached by the keyboard, quick panel and volume types, which apply through the
        // provider's apply method by uid.
        context.contentResolver.call(
            Uri.parse("content://${ThemeProviderHelper.AUTHORITY}"),
            ThemeProviderHelper.METHOD_APPLY,
            item.uid,
            null
        )
        updateList(type)
        return true
    }

    fun deleteItems(type: Int, items: List<String>) {
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("theme_type" to typeStr(type)))
        // Each id is deleted from the provider and removed from favorites separately. An empty
        // list still refreshes the tab and leaves delete mode.
        for (id in items) {
            context.contentResolver.call(
                Uri.parse("content://${ThemeProviderHelper.AUTHORITY}"),
                ThemeProviderHelper.METHOD_DELETE,
                id,
                null
            )
            favoriteManager.remove(typeStr(type), id)
        }
        updateList(type)
        // Returns the screen to MODE_NORMAL after deletion, even though updateList's reload may
        // not have finished yet.
        _uiState.update { it.copy(mode = MODE_NORMAL) }
    }

    /**
     * Adds the favorite flag to the provider items, using type as the key for both the query and
     * favoriteManager. sortedByDescending is stable, so provider order is kept within each group.
     * For example, [A, B*, C, D*] becomes [B*, D*, A, C].
     */
    fun getList(type: String): ArrayList<ThemeItem> {
        val list = getList(context, type)
        val withFavorites = list.map { item ->
            ThemeItem(item = item, isFavorite = favoriteManager.contains(type, item.uid))
        }
        return ArrayList(
            withFavorites.sortedByDescending { it.isFavorite }
        )
    }

    /**
     * Every method has a no-op default, so implementers override only the events they handle.
     * applyTheme defaults to false.
     */
    interface ICallback {
        fun tabSelected(tab: Int) {}
        fun refreshList() {}
        fun setMode(mode: Int) {}
        fun applyTheme(type: Int, item: ThemeListTask.Item): Boolean = false
        fun favoriteClick(type: Int, item: ThemeListTask.Item) {}
        fun releaseTheme(type: Int, item: ThemeListTask.Item?) {}
        fun delete(type: Int, items: List<String>) {}
        fun themeCreated(type: Int) {}
    }

    companion object {
        const val MODE_NORMAL = 0
        const val MODE_DELETE = 1
        const val MODE_SELECT = 2

        /**
         * These values double as indices into tabList and UiState.themeList, so they must stay 0
         * to 4 and in step with tabList order.
         */
        const val TYPE_THEME = 0
        const val TYPE_HONEYBOARD = 1
        const val TYPE_QUICKPANEL = 2
        const val TYPE_APPICON = 3
        const val TYPE_VOLUMESTAR = 4
        /**
         * Returned by typeInt for unknown names; it is not a valid list index.
         */
        const val TYPE_NONE = 100

        /**
         * The size of this list sets how many lists UiState starts with.
         */
        val tabList: List<TabInfo> = listOf(
            TabInfo(R.string.theme, R.drawable.maintab_theme, TYPE_THEME, ThemeProviderHelper.THEME_MAIN),
            TabInfo(R.string.keyboard, R.drawable.baseline_keyboard_black_48, TYPE_HONEYBOARD, ThemeProviderHelper.OVERLAY_HONEBOARD),
            TabInfo(R.string.quickpanel, R.drawable.drawer_setting, TYPE_QUICKPANEL, ThemeProviderHelper.OVERLAY_QUICKSTAR),
            TabInfo(R.string.app_icon, R.drawable.baseline_card_giftcard_black_48, TYPE_APPICON, ThemeProviderHelper.THEME_APPICON),
            TabInfo(R.string.volume_panel, R.drawable.baseline_volume_up_24, TYPE_VOLUMESTAR, ThemeProviderHelper.OVERLAY_VOLUME)
        )

        fun getList(context: Context, type: String): ArrayList<ThemeListTask.Item> {
            val items = ArrayList<ThemeListTask.Item>()
            // Queries the provider at AUTHORITY with type as the path. A null cursor returns an
            // empty list.
            context.contentResolver.query(
                Uri.parse("content://${ThemeProviderHelper.AUTHORITY}/$type"),
                null, null, null, null
            )?.let { cursor ->
                items.clear()
                // Each of these lookups throws if the provider omits the column, so all five
                // columns are required.
                val nameColumn = cursor.getColumnIndexOrThrow(ThemeProviderHelper.TITLE)
                val idColumn = cursor.getColumnIndexOrThrow(ThemeProviderHelper.UID)
                val appliedColumn = cursor.getColumnIndexOrThrow(ThemeProviderHelper.APPLIED)
                val thumbColumn = cursor.getColumnIndexOrThrow(ThemeProviderHelper.PREVIEW)
                val thumbClusterColumn = cursor.getColumnIndexOrThrow(ThemeProviderHelper.PREVIEW_DARK)

                while (cursor.moveToNext()) {
                    val name = cursor.getString(nameColumn)
                    val id = cursor.getString(idColumn)
                    // Any nonzero value counts as applied.
                    val applied = cursor.getInt(appliedColumn) != 0
                    // The light preview is parsed unconditionally. The dark preview may be null
                    // and then gives a null Uri.
                    val thumb = Uri.parse(cursor.getString(thumbColumn))
                    val thumbCluster = cursor.getString(thumbClusterColumn)
                    items.add(ThemeListTask.Item(name, id, applied, thumb, thumbCluster?.let { Uri.parse(it) }))
                }
                cursor.close()
            }
            return items
        }

        /**
         * Reverses typeStr for the five known names. Any other string maps to TYPE_NONE.
         */
        fun typeInt(type: String): Int = when (type) {
            "themes" -> TYPE_THEME
            "appicon" -> TYPE_APPICON
            Layouts.honeyboardOverlayAttribute.overlayName -> TYPE_HONEYBOARD
            Layouts.quickPanelOverlayAttribute.overlayName -> TYPE_QUICKPANEL
            Layouts.volumeOverlayAttribute.overlayName -> TYPE_VOLUMESTAR
            else -> TYPE_NONE
        }

        /**
         * Gives the provider and favorite key for a tab type. Unknown values give an empty string.
         */
        fun typeStr(type: Int): String = when (type) {
            TYPE_THEME -> "themes"
            TYPE_APPICON -> "appicon"
            TYPE_HONEYBOARD -> Layouts.honeyboardOverlayAttribute.overlayName
            TYPE_QUICKPANEL -> Layouts.quickPanelOverlayAttribute.overlayName
            TYPE_VOLUMESTAR -> Layouts.volumeOverlayAttribute.overlayName
            else -> ""
        }
    }
}
