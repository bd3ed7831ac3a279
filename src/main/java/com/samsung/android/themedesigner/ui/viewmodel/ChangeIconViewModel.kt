/*
 * Drives an icon-change screen. init creates a ChangeIconTask from the launching intent and sorts
 * its custom icon list once. update publishes that list as a new UiState, filtered by the current
 * query. The callback forwards edits, resets and icon changes to the task, calls update so the
 * screen sees the change, and logs the action. Query changes are debounced through queryJob, and
 * init must run before any callback that uses task.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.samsung.android.themedesigner.domain.ChangeIconTask
import com.samsung.android.themedesigner.iconpack.BaseIconInfo

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.ui.AnalyticsLogger.sendCallerLog

class ChangeIconViewModel(val context: Application) : AndroidViewModel(context) {
    /**
     * The defaults do nothing and return empty intents, so an implementation overrides only what
     * it uses.
     */
    interface ICallback {
        fun queryChanged(query: String?) {}
        fun edit(pkg: String): Intent {
            return Intent()
        }

        fun exit(): Intent {
            return Intent()
        }

        fun iconChanged(target: String, uri: Uri, src: Int, pkg: String) {}
        fun iconEdited(pkg: String, intent: Intent?) {}
        fun reset(pkg: String) {}
    }

    data class UiState(
        val query: String? = null,
        val list: List<BaseIconInfo> = emptyList(),
        // Counts the updates: the items change in place, so only this makes an update a new state.
        val version: Int = 0,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    val callback = object : ICallback {
        /**
         * The query is stored at once, but the list is refreshed only by the delayed job. Typing
         * "c", "ca" and "cam" within 500 ms cancels the first two jobs, and one update runs 500 ms
         * after the last keystroke.
         */
        override fun queryChanged(query: String?) {
            _uiState.update {
                queryJob?.let {
                    if (it.isActive) it.cancel()
                }
                // Refresh the list only after typing has paused
                queryJob = viewModelScope.launch {
                    delay(500)
                    update()
                }
                it.copy(query = query)
            }
        }

        override fun edit(pkg: String): Intent {
            return task.editIntent(pkg).also { sendCallerLog() }
        }

        override fun exit(): Intent {
            return task.exit()
        }

        /**
         * Each mutating callback changes the task first and only then calls update, which bumps
         * version so collectors get a new state.
         */
        override fun reset(pkg: String) {
            task.reset(pkg)
            update()
            sendCallerLog()
        }

        override fun iconChanged(target: String, uri: Uri, src: Int, pkg: String) {
            task.iconChanged(target, uri, src, pkg)
            update()
            sendCallerLog()
        }

        override fun iconEdited(pkg: String, intent: Intent?) {
            task.iconEdited(pkg, intent)
            update()
            sendCallerLog()
        }
    }

    /**
     * Assigned only in init; a callback that reaches task before that throws.
     */
    lateinit var task: ChangeIconTask

    var queryJob: Job? = null

    val sortedList = mutableListOf<BaseIconInfo>()

    fun isInitialized() = ::task.isInitialized

    /**
     * Later calls are ignored, which stops sortedList from being filled twice.
     */
    fun init(intent: Intent) {
        if (!isInitialized()) {
            task = ChangeIconTask(context)
            task.init(intent)
            val list = task.state.customList?.toMutableList() ?: mutableListOf()
            // Groups icons in three passes: those in the icon pack, then adaptive icons outside
            // it, then the rest. filter keeps the task's order within each group, and a null
            // customList gives an empty list.
            sortedList.addAll(list.filter { it.inIconPack() })
            sortedList.addAll(list.filter { !it.inIconPack() && it.iconEditInfo.isAdaptiveIcon })
            sortedList.addAll(list.filter { !it.inIconPack() && !it.iconEditInfo.isAdaptiveIcon })
            update()
        }
    }

    fun update() {
        _uiState.update { uiState ->
            val query = uiState.query
            val list = if (query.isNullOrBlank()) {
                sortedList.toMutableList()
            } else {
                // Matches labels by case-insensitive substring, so "cam" keeps "Camera". An item
                // with a null or blank label never matches a non-blank query.
                sortedList.toMutableList().filter { item: BaseIconInfo ->
                    (item.getLabel(context) ?: "").run {
                        !isBlank() && contains(query, ignoreCase = true)
                    }
                }
            }
            uiState.copy(list = list, version = uiState.version + 1)
        }
    }
}
