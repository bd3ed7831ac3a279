/*
 * Backs the About screen with a UI state built once at construction, a shuffled table of profile
 * resources and a clipboard copy action. The initial UiState reads WindowUtils.context for the
 * title, checks whether the ask-question entry should appear, and asks WindowUtils whether terms
 * should be visible. uiState exposes that state read-only. copyVersion puts a version string on
 * the clipboard and reports whether that worked.
 */
package com.samsung.android.themedesigner

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModel
import com.samsung.android.themedesigner.theme.ThemeUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.samsung.android.themedesigner.WindowUtils

class AboutViewModel : ViewModel(), IAboutViewModel {
    data class UiState(
        val title: String,
        val showAskQuestion: Boolean,
        val showTnC: Boolean,
    )

    private val _uiState = MutableStateFlow(
        UiState(
            title = WindowUtils.context?.getString(R.string.app_name)!!,
            showAskQuestion = WindowUtils.isAnyInstalled(WindowUtils.context, "com.samsung.android.voc").let { voc ->
                voc && 170001000 <= WindowUtils.versionCode("com.samsung.android.voc")
            },
            showTnC = WindowUtils.isTncVisible(),
        )
    )
    val uiState = _uiState.asStateFlow()

    class Event(val type: Int, val extra: Any? = null)

    /**
     * Each row holds a drawable id, a name string id and an intro string id, in that order.
     */
    val profiles = arrayOf(
        intArrayOf(R.drawable.thchoi, R.string.developer_name1, R.string.developer_intro1),
        intArrayOf(R.drawable.wcool, R.string.developer_name2, R.string.developer_intro2),
        intArrayOf(R.drawable.pyh, R.string.developer_name3, R.string.developer_intro3),
        intArrayOf(R.drawable.hschoi, R.string.developer_name4, R.string.developer_intro4),
        intArrayOf(R.drawable.nawoonghan, R.string.developer_name5, R.string.developer_intro5),
        intArrayOf(R.drawable.babita, R.string.developer_name8, R.string.developer_intro8),
        intArrayOf(R.drawable.rose, R.string.developer_name9, R.string.developer_intro9),
        intArrayOf(R.drawable.youjiyeon, R.string.developer_name10, R.string.developer_intro10),
        intArrayOf(R.drawable.profile_ybl, R.string.developer_11, R.string.developer_intro11),
        intArrayOf(R.drawable.profile_st_ji, R.string.developer_12, R.string.developer_intro12),
        intArrayOf(R.drawable.profile_jjeong_choi, R.string.developer_13, R.string.developer_intro13),
    ).apply {
        // Shuffles in place once per ViewModel instance, so the order stays the same for as long
        // as this instance lives.
        shuffle()
    }

    override fun copyVersion(version: String): Boolean {
        // Any exception is logged and yields false; true means the clip was set.
        return try {
            val systemService =
                WindowUtils.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            systemService.setPrimaryClip(ClipData.newPlainText("text", version))
            true
        } catch (e: Exception) {
            ThemeUtils.logException(e)
            false
        }
    }
}
