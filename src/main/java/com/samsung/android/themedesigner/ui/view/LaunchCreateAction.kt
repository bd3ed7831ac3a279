package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel

/**
 * Create action: launches the intent built by
 * [ContentListComposeActivity.createNew] for the current tab's type
 * through [launcher].
 */
internal class LaunchCreateAction(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val activity: ContentListComposeActivity,
    private val currentTab: Int,
) : () -> Unit {
    /**
     * currentTab indexes tabList directly. An out-of-range tab throws IndexOutOfBoundsException on
     * click, before anything launches.
     */
    override fun invoke() = launcher.launch(activity.createNew(ContentListViewModel.tabList[currentTab].type))
}
