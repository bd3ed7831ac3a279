/*
 * Builds the state for an about screen: a title, visibility flags and a region flag computed once
 * from installed packages and the device region, plus a shuffled list of profile resource triples.
 * It also provides a callback that copies a version string to the clipboard. All values are set in
 * init when the view model is created and do not change afterwards. The UI reads them through the
 * three getters.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ThemeUtils.logError

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import app.ui.ThemeUtils.appContext
import app.ui.ThemeUtils.arePackagesInstalled
import app.ui.ThemeUtils.getVersionCode
import app.ui.ThemeUtils.isChineseRegion
import app.ui.ThemeUtils.isKoreanRegion

class AboutViewModel(val context: Application) : AndroidViewModel(context) {
    /**
     * The default reports failure, so an implementation that does not override copyVersion always
     * returns false.
     */
    interface ICallback {
        fun copyVersion(version: String): Boolean {
            return false
        }
    }

    /**
     * Copies the given version to the system clipboard as plain text and returns true. Any
     * exception along the way is logged and returned as false, including a null appContext or a
     * service that is not a ClipboardManager.
     */
    private val callback = object : ICallback {
        override fun copyVersion(version: String): Boolean {
            return try {
                appContext!!.getSystemService(Context.CLIPBOARD_SERVICE).let { manager ->
                    (manager as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText(
                            "text", version
                        )
                    )
                }
                true
            } catch (e: Exception) {
                logError(e)
                false
            }
        }
    }

    /**
     * Built by position in init: showTnC comes from the Korean region check and isChina from the
     * Chinese region check.
     */
    data class UiState(
        val title: String,
        val showAskQuestion: Boolean,
        val showTnC: Boolean,
        val isChina: Boolean = false,
    )

    private val _uiState: MutableStateFlow<UiState>
    /**
     * Nothing in this class writes the state again after init, so this flow only ever holds the
     * first value.
     */
    private val uiState: StateFlow<UiState>
    private val profiles: Array<IntArray>

    init {
        /**
         * The question flag needs both checks: the package must be installed and its version code
         * must reach the threshold. A version code of 170000999 hides the option; 170001000 shows
         * it.
         */
        _uiState = MutableStateFlow(
            UiState(
                appContext!!.getString(R.string.app_name),
                // "Ask a question" needs the feedback app installed in a recent enough version
                arePackagesInstalled(context, arrayOf("com.samsung.android.voc")) &&
                        (170001000 <= getVersionCode("com.samsung.android.voc")),
                isKoreanRegion(),
                isChineseRegion()
            )
        )
        uiState = _uiState.asStateFlow()
        /**
         * Each entry is a triple of resource ids in a fixed order: index 0 is a drawable, index 1
         * the name string and index 2 the intro string. Readers of getProfiles depend on this
         * order.
         */
        profiles = arrayOf(
            intArrayOf(
                R.drawable.thchoi,
                R.string.developer_name1,
                R.string.developer_intro1
            ),
            intArrayOf(
                R.drawable.wcool,
                R.string.developer_name2,
                R.string.developer_intro2
            ),
            intArrayOf(
                R.drawable.pyh,
                R.string.developer_name3,
                R.string.developer_intro3
            ),
            intArrayOf(
                R.drawable.hschoi,
                R.string.developer_name4,
                R.string.developer_intro4
            ),
            intArrayOf(
                R.drawable.nawoonghan,
                R.string.developer_name5,
                R.string.developer_intro5
            ),
            intArrayOf(
                R.drawable.babita,
                R.string.developer_name8,
                R.string.developer_intro8
            ),
            intArrayOf(
                R.drawable.rose,
                R.string.developer_name9,
                R.string.developer_intro9
            ),
            intArrayOf(
                R.drawable.youjiyeon,
                R.string.developer_name10,
                R.string.developer_intro10
            ),
            intArrayOf(
                R.drawable.profile_ybl,
                R.string.developer_11,
                R.string.developer_intro11
            ),
            intArrayOf(
                R.drawable.profile_st_ji,
                R.string.developer_12,
                R.string.developer_intro12
            ),
            intArrayOf(
                R.drawable.profile_jjeong_choi,
                R.string.developer_13,
                R.string.developer_intro13
            ),
            intArrayOf(
                R.drawable.profile_siwoo_lee,
                R.string.developer_siwoolee,
                R.string.developer_intro_siwoolee
            ),
            intArrayOf(
                R.drawable.profile_ai_assistant,
                R.string.developer_ai_assistant,
                R.string.developer_intro_ai_assistant
            ),
        )
        /**
         * Shuffles in place, so each new view model gets a fresh random order. getProfiles returns
         * this same array, not a copy.
         */
        profiles.shuffle()
    }

    fun getCallback() = callback

    fun getUiState() = uiState

    fun getProfiles() = profiles
}
