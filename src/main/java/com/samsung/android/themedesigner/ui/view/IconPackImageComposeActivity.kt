/*
 * Lets the user pick one icon from an icon pack and hands it back to the caller as a Uri. onCreate
 * passes the launching intent to the view model, then composes a screen that collects the view
 * model's UiState and shows either a progress dialog or a searchable icon grid. The grid is filled
 * from one of two lists, picked by is3Sung. Bitmaps, search changes and selections all go through
 * the view model's ICallback, and a selection ends the activity with RESULT_OK.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import android.net.Uri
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.IconWithLabel
import app.ui.ProgressContent
import app.ui.ProgressDialog
import app.ui.ThemedScaffold
import app.ui.TopSearchBar
import app.ui.ImageUtils.pixelBitmap
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ui.viewmodel.IconPackImageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IconPackImageComposeActivity : AppCompatActivity() {
    @Composable
    fun Content(uiState: IconPackImageViewModel.UiState, callback: IconPackImageViewModel.ICallback) {
        // Shows a placeholder bitmap until the icon has been loaded off the main thread
        @Composable
        fun Icon(callback: IconPackImageViewModel.ICallback, name: String, onClick: () -> Unit) {
            // remember is not keyed on name, so if a grid slot gets a new name it keeps showing
            // the previous bitmap until the new one loads.
            var bitmap by remember { mutableStateOf(pixelBitmap) }
            // Keyed on name, so the load restarts and any running one is cancelled when the name
            // changes. getBitmap runs on Dispatchers.IO so decoding does not block composition.
            LaunchedEffect (name) { bitmap = withContext(Dispatchers.IO) { callback.getBitmap(name) } }
            IconWithLabel(bitmap, "", false, onClick)
        }

        ThemedScaffold (
            topBar = {
                TopSearchBar(label = uiState.title, query = uiState.query, submit = { callback.queryChanged(it) })
            },
            content = {
                val state = remember { LazyGridState() }

                if (uiState.loading) {
                    // While loading, only the dialog is shown and neither grid is composed.
                    ProgressDialog(ProgressContent(R.string.please_wait))
                } else if (uiState.is3Sung) {
                    if (uiState.list3Sung.isEmpty()) {
                        // The empty grid is still composed under this message; BiasAlignment(0f,
                        // 0f) centres the text in the content area.
                        Text(text = stringResource(R.string.no_search_result), modifier = Modifier.align(BiasAlignment(0f, 0f)))
                    }
                    // Both branches share one LazyGridState, so the scroll position carries over
                    // if is3Sung changes.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(80.dp),
                        state = state,
                        modifier = Modifier.padding(horizontal = 5.dp)
                    ) {
                        items(uiState.list3Sung) {
                            // The icName passed to getBitmap is also the key passed to
                            // iconSelected, and the returned Uri becomes the activity result.
                            Icon(callback, it.icName) { exit(callback.iconSelected(it.icName)) }
                        }
                    }
                } else {
                    if (uiState.list3Rd.isEmpty()) {
                        Text(text = stringResource(R.string.no_search_result), modifier = Modifier.align(BiasAlignment(0f, 0f)))
                    }
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(80.dp),
                        state = state,
                        modifier = Modifier.padding(horizontal = 5.dp)
                    ) {
                        items(uiState.list3Rd) {
                            // Same flow as the other list, but keyed by the drawable field.
                            Icon(callback, it.drawable) { exit(callback.iconSelected(it.drawable)) }
                        }
                    }
                }

            }
        )
    }

    @Preview
    @Composable
    fun IconSelectScreenPreview() {
        // A default UiState with a callback object that overrides nothing, so only ICallback's own
        // defaults run in the preview.
        val uiState = IconPackImageViewModel.UiState()
        Content(uiState, object: IconPackImageViewModel.ICallback{})
    }

    @Composable
    fun IconSelectScreen(model: IconPackImageViewModel = viewModel()) {
        // Collection pauses while the lifecycle is below STARTED, so no recomposition happens in
        // the background.
        val uiState by model.uiState.collectAsStateWithLifecycle()
        Content(uiState, model.callback)
        // Back clears an active search first, otherwise cancels the activity
        BackHandler {
            if (uiState.query != null) model.callback.queryChanged(null) else { setResult(RESULT_CANCELED); finish() }
        }
    }

    /**
     * Returns the selected Uri as the result Intent's data and closes the activity.
     */
    fun exit(uri: Uri) {
        val intent = Intent()
        intent.data = uri
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return

        // Same default key and owner as viewModel() in IconSelectScreen, so both get the same
        // instance. init runs on every onCreate, including after a configuration change.
        ViewModelProvider(this).get(IconPackImageViewModel::class.java).init(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)

        // Composed after init so the first collected state already reflects the intent.
        setContent { IconSelectScreen() }
    }
}
