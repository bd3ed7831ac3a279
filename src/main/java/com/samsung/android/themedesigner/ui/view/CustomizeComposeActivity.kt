/*
 * Hosts a Compose screen for customizing one overlay kind, chosen by overlayId. onCreate
 * initializes CustomizeViewModel from the launching intent or saved state, then initializes the
 * matching panel view model before calling setContent. Screen collects the UI state and passes it
 * to Content, which picks the panel screen and shows an install dialog when asked. Saving goes
 * through the callback, whose completion calls saved; saved reports the outcome as the activity
 * result and finishes. The status and navigation bars follow the background color through
 * updateSystemBar.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.DoubleBackExit
import app.ui.InstallDialog
import app.ui.ThemedScaffold
import app.ui.ThemeUtils.applyOrientationPolicy
import app.ui.ThemeUtils.isLightColor
import app.ui.AnalyticsLogger.sendCallerLogWithDimensions
import app.ui.ThemeUtils.showToast
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ThemeUtils.logErrorMessage
import com.samsung.android.themedesigner.ui.viewmodel.CustomizeViewModel
import com.samsung.android.themedesigner.ui.viewmodel.KeyboardViewModel
import com.samsung.android.themedesigner.ui.viewmodel.QuickPanelViewModel
import com.samsung.android.themedesigner.ui.viewmodel.VolumePanelViewModel

class CustomizeComposeActivity : AppCompatActivity() {
    /**
     * Copied from the view model in onCreate. It stays -1 if init fails and the activity finishes
     * early. saved reads it for the keyboard-only step and for logging.
     */
    var overlayId: Int = -1

    @Composable
    private fun Screen(
        model: CustomizeViewModel = viewModel()
    ) {
        // Screen recomposes whenever uiState emits, and collection pauses while the lifecycle is
        // below STARTED.
        val state by model.uiState.collectAsStateWithLifecycle()

        // SystemBar runs on each recomposition, so the bar colors follow changes to bgColor.
        SystemBar(state.bgColor)
        Content(state, model.overlayId, model.callback)
        DoubleBackExit(this)
    }

    @Composable
    private fun ScreenPreview() = object: CustomizeViewModel.ICallback {}.let {
        Content(CustomizeViewModel.UiState(), 0, it)
    }

    @Composable
    private fun Content(state: CustomizeViewModel.UiState, overlayId: Int, callback: CustomizeViewModel.ICallback) {
        // The top bar's install action sets this remembered flag, and both dialog outcomes clear
        // it.
        val showInstallDialog = remember { mutableStateOf(false) }
        ThemedScaffold(
            topBar = {
                val name = stringResource(R.string.app_name)
                ThemeTopBar(
                    name, state.bgColor, state.lightMode,
                    { showInstallDialog.value = true },
                    callback::changeLightMode
                )
            },

        ) {
            Box(
                Modifier
                    .background(state.bgColor)
                    .fillMaxSize()) {
                // onCreate already rejects any id other than 0, 1 or 3, so the else branch is
                // reached only through direct calls with such an id.
                when(overlayId) {
                    // quick panel
                    0 -> {
                        QuickPanelScreen()
                    }
                    // keyboard
                    1 -> {
                        KeyboardScreen()
                    }
                    // volume panel
                    3 -> {
                        VolumePanelScreen()
                    }
                    else -> {
                        throw IllegalArgumentException("unknown overlay id")
                    }
                }
            }

            if(showInstallDialog.value) {
                // If the "name" extra is missing, the dialog starts with an empty name.
                val name = intent.getStringExtra("name") ?: ""
                val nameChecker = CustomizeViewModel.nameChecker
                InstallDialog(name, nameChecker, { name->
                    showInstallDialog.value = false
                    // initialize attaches the completion to what save returns. The boolean it
                    // passes reaches saved together with the name confirmed in the dialog, which
                    // shadows the intent-derived name.
                    callback.save(name).initialize { saved(it, name) }
                }, {
                    showInstallDialog.value = false
                })
            }
        }
    }

    @Composable
    fun SystemBar(bgColor: Color) {
        // This is called directly during composition, not as a side effect, so the window is
        // updated on every recomposition.
        updateSystemBar(bgColor.toArgb())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The orientation policy is applied before any view model work or content is set.
        applyOrientationPolicy(this)

        val model = ViewModelProvider(this)[CustomizeViewModel::class.java]
        val intent = intent
        // When init fails, the activity shows a toast, finishes and returns before setContent. No
        // UI is composed, and overlayId stays -1.
        if(!model.init(intent, savedInstanceState)) {
            showToast(this, getString(R.string.unable_to_perform_close_themepark), Toast.LENGTH_SHORT)
            finish()
            return
        }
        when(model.overlayId) {
            // quick panel
            0 -> {
                ViewModelProvider(this)[QuickPanelViewModel::class.java].init(true)
            }
            // keyboard
            1 -> {
                ViewModelProvider(this)[KeyboardViewModel::class.java]
                    .init(true, model::copyRightHolder)
            }
            // volume panel
            3 -> {
                ViewModelProvider(this)[VolumePanelViewModel::class.java].init()
            }
            else -> {
                throw IllegalArgumentException("unknown overlay id")
            }
        }
        this.overlayId = model.overlayId

        // callingPackage is null unless the activity was started for a result, so "caller" may be
        // null.
        sendCallerLogWithDimensions(
            mapOf("id" to "" + overlayId, "caller" to callingPackage)
        )

        setContent {
            Screen()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The new intent is not applied. The current session goes on after an error log and a
        // toast.
        logErrorMessage("")
        showToast(this, getString(R.string.unable_to_perform), Toast.LENGTH_SHORT)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view model writes its state before super saves the bundle. On recreation, init
        // receives that bundle as savedInstanceState.
        ViewModelProvider(this)[CustomizeViewModel::class.java].saveState(outState)
        super.onSaveInstanceState(outState)
    }

    fun saved(success: Boolean, name: String) {
        // This post-save step runs only for the keyboard overlay.
        if(overlayId == 1) {
            ViewModelProvider(this)[KeyboardViewModel::class.java].saved()
        }

        sendCallerLogWithDimensions(mapOf("id" to "$overlayId"))

        if (!success) {
            showToast(this, getString(R.string.msg_fail_generate_theme), Toast.LENGTH_SHORT)
        }
        val resultIntent = Intent()
        resultIntent.putExtra("result", success)
        resultIntent.putExtra("package_name", name)
        // The result code is RESULT_OK even when saving failed, so callers must read the "result"
        // extra.
        setResult(RESULT_OK, resultIntent)

        finish()
    }

    fun updateSystemBar(color: Int) {
        window.apply {
            setStatusBarColor(color)
            // 8208: light status bar and light navigation bar flags
            decorView.systemUiVisibility = if(isLightColor(color)) 8208 else 0
            navigationBarColor = color
        }
    }
}
