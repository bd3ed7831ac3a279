/*
 * Lays out the main theme screen: a two-row horizontal preview grid over one of three menus,
 * chosen by the menuType state. Each menu gets a ContentMenuMode that writes back into menuType,
 * so a menu can change which menu the scaffold shows on the next recomposition. The progress
 * dialog is composed after the column, and so is an install dialog while showInstallDialog is
 * true. Saving from that dialog closes it and hands the entered name to the callback's save.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.samsung.android.themedesigner.ui.viewmodel.MainThemeViewModel

import app.ui.InstallDialog
import app.ui.OnceFlag
import app.ui.ProgressDialog

/////////////////////////////////////////////////////////////////
// ThemedScaffold content
/////////////////////////////////////////////////////////////////
internal class ContentScaffold(
    private val uiState: MainThemeViewModel.UiState,
    private val activity: MainThemeComposeActivity,
    private val callback: MainThemeViewModel.ICallback,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val checker: MutableState<OnceFlag>,
    private val menuType: MutableState<Int>,
    private val showInstallDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(innerPadding: BoxScope) {
        // The grid's weight(1f) gives it the height the menu below leaves over, so the menu keeps
        // its measured height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(uiState.bgColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Remembered so the grid's scroll position survives recomposition.
            val gridState = androidx.compose.runtime.remember { LazyGridState() }

            // content grid
            LazyHorizontalGrid(
                rows = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                state = gridState,
                content = PreviewGridContent(uiState, callback, launcher, checker)
            )

            // menu for the selected menu type
            when (menuType.value) {
                // A value other than 0, 1 or 2 shows no menu. Each remembered ContentMenuMode
                // writes into the same menuType; for example, invoking it with 2 swaps in
                // EditStyle.
                0 -> activity.MainColor(
                    uiState,
                    callback,
                    remember { ContentMenuMode(menuType) }
                )

                1 -> activity.Style(
                    uiState,
                    callback,
                    remember { ContentMenuMode(menuType) }
                )

                2 -> activity.EditStyle(
                    uiState,
                    callback,
                    remember { ContentMenuMode(menuType) }
                )
            }
        }

        ProgressDialog(uiState.progress)

        if (showInstallDialog.value) {
            val intent = activity.intent
            // Falls back to an empty name when the launching intent has no "name" extra.
            val defaultName = intent.getStringExtra("name") ?: ""
            val nameChecker = MainThemeViewModel.nameChecker
            // onSave hides the dialog first, then passes the name to save and gives the result a
            // SavedCallback built on the activity.
            InstallDialog(
                name = defaultName,
                nameChecker = nameChecker,
                onSave = { name ->
                    showInstallDialog.value = false
                    callback.save(name).initialize(
                        SavedCallback(
                            activity
                        )
                    )
                },
                onDismiss = {
                    showInstallDialog.value = false
                }
            )
        }
    }
}

/**
 * The mode setter that the menus get: ContentScaffold shows the menu of menuType.
 */
internal class ContentMenuMode(private val menuType: MutableState<Int>) : (Int) -> Unit {
    /**
     * Writing this state recomposes ContentScaffold's when block, so invoke(1) swaps the shown
     * menu to Style.
     */
    override fun invoke(mode: Int) {
        menuType.value = mode
    }
}
