/*
 * Shows a searchable grid of app icons and lets the user pick one to reset, edit in another
 * activity, or replace with a chosen image or icon-pack entry, passing each choice to the
 * ChangeIconViewModel callback. onCreate initializes the view model from the launching intent.
 * IconSelectScreen then collects the view model's UI state and renders Content, which keeps the
 * selected package name and dialog visibility as saveable state. Icon loads each bitmap on the IO
 * dispatcher. Pressing back with no active search sets the callback's exit intent as an OK result
 * and finishes.
 */
package com.samsung.android.themedesigner.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.rememberActivityForResult
import app.ui.ThemedScaffold
import app.ui.TopSearchBar
import app.ui.IconWithLabel
import app.ui.ImageUtils
import app.ui.ImageUtils.drawableToBitmap
import app.ui.AnalyticsLogger.sendCallerLog
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.BaseIconInfo
import com.samsung.android.themedesigner.iconpack.IconEditInfo
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import com.samsung.android.themedesigner.ui.viewmodel.ChangeIconViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangeIconComposeActivity : AppCompatActivity() {
    @Composable
    fun Content(uiState: ChangeIconViewModel.UiState, callback: ChangeIconViewModel.ICallback) {
        // The package name is set by a grid tap before the dialog opens, so the dialog and
        // edit-result handlers assume it is non-null when they apply !!. rememberSaveable keeps it
        // across recreation.
        var selected: String? by rememberSaveable {
            mutableStateOf<String?>(null)
        }

        var showDialog by rememberSaveable { mutableStateOf(false) }

        // Only RESULT_OK forwards the returned data to iconEdited for the selected package. Any
        // other result just closes the dialog.
        val edit = rememberActivityForResult {
            if (it.resultCode == Activity.RESULT_OK) {
                callback.iconEdited(selected!!, it.data)
            }
            showDialog = false
        }

        ThemedScaffold(topBar = {
            TopSearchBar(
                label = stringResource(id = R.string.choose_app),
                query = uiState.query
            ) {
                callback.queryChanged(it)
            }
        }) {
            // The scroll position starts at the first item with offset 0. It uses plain remember,
            // so it is not restored after recreation.
            val state = remember { LazyGridState(0, 0) }
            // With an empty list, the centered message is drawn and the grid below still composes
            // with no items.
            if (uiState.list.isEmpty()) {
                Text(
                    stringResource(R.string.no_search_result),
                    modifier = Modifier.align(BiasAlignment(0F, 0F))
                )
            }
            // Adaptive fits as many columns of at least 80dp as the width allows. For example,
            // 360dp minus 10dp of horizontal padding leaves 350dp, which gives 4 columns.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(80.dp),
                modifier = Modifier.padding(horizontal = 5.dp),
                state = state
            ) {
                this.items(uiState.list) {
                    // The highlight is decided by comparing package names. A tap records the
                    // package and opens the dialog.
                    Icon(it.iconEditInfo, it, selected == it.packageName, {
                        selected = it.packageName
                        showDialog = true
                    })

                }
            }
            // Reset closes the dialog before calling reset. Edit launches the intent built by
            // callback.edit and leaves the dialog open until the result handler closes it.
            // onSelect passes uri, iconPack and pkg to iconChanged for the selected package.
            if (showDialog) ChangeImageDialog(content = {
                TextButton(onClick = {
                    showDialog = false
                    callback.reset(selected!!)
                }, modifier = Modifier.testTag("reset"), content = { Text(text = "Reset") })
                TextButton(onClick = { edit.launch(callback.edit(selected!!)) }, modifier = Modifier.testTag("edit"), content = {
                    Text(text = "Edit")
                })
            }, onDismiss = {
                showDialog = false
            }, onSelect = { uri, iconPack, pkg ->
                callback.iconChanged(selected!!, uri, iconPack, pkg)
                showDialog = false
            })
        }
    }

    @Composable fun Icon(
        it: IconEditInfo,
        info: BaseIconInfo,
        selected: Boolean,
        click: () -> Unit = {}
    ) {

        // The tile shows ImageUtils.pixelBitmap until the background load replaces it.
        var bitmap by remember { mutableStateOf(ImageUtils.pixelBitmap) }
        val context = LocalContext.current
        // The effect is keyed on the IconEditInfo, so the bitmap reloads when that value changes.
        // If preview returns null, the app's own icon is converted instead.
        LaunchedEffect(key1 = it) {
            bitmap = withContext(Dispatchers.IO) {
                info.preview() ?: drawableToBitmap(info.getAppIcon(context))
            }
        }
        val label = info.getLabel(context)
        IconWithLabel(bitmap, label, selected, click)
    }

    @Composable
    fun IconSelectScreen(model: ChangeIconViewModel = viewModel()) {
        val uiState by model.uiState.collectAsStateWithLifecycle()

        Content(uiState = uiState, callback = model.callback)
        // Back clears an active search first; otherwise it returns the changes to the caller
        BackHandler {
            if (uiState.query != null) model.callback.queryChanged(null)
            else exit(model.callback.exit())
        }
    }

    @Preview @Composable
    fun IconSelectScreenPreview() {
        // The anonymous callback overrides nothing, so the preview depends on the interface's
        // default implementations.
        Content(uiState = ChangeIconViewModel.UiState(), callback = object: ChangeIconViewModel.ICallback {})
    }

    fun exit(intent: Intent) {
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = ViewModelProvider(this)[ChangeIconViewModel::class.java]
        // A saved state paired with an uninitialized model means the process was killed and the
        // data read from the intent is gone. The activity closes instead of running without it.
        if (savedInstanceState != null && !model.isInitialized()) {
            logInfo("process death and recreate.")
            finish()
            return
        }
        val intent = intent
        // The model is initialized from the launching intent before composition starts.
        // IconSelectScreen's viewModel() default returns this same activity-scoped instance.
        model.init(intent)
        sendCallerLog()
        setContent {
            IconSelectScreen()
        }
    }
}
