/*
 * Prepares custom icon data, clears the wait indicator, then hands the receiver an intent for the
 * icon-change screen.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.content.Intent
import com.samsung.android.themedesigner.ui.view.ChangeIconComposeActivity
import app.ui.OnceInitializer
import kotlinx.coroutines.flow.update

internal suspend fun IconPackCreateViewModel.openChangeIcon(receiver: OnceInitializer<Intent>) {
    prepareIconCustomTask()
    _uiState.update { it.copy(progress = null) }

    receiver.callback.invoke(
        Intent(context, ChangeIconComposeActivity::class.java)
            .putExtra("CopyRightInfoHolder", task.copyRightInfoHolder.serialize())
    )
}
