package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.AnalyticsLogger
import app.compose.ComposeUtil
import app.ui.DimensionTokens
import app.ui.OnceFlag
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ui.viewmodel.IconPackCreateViewModel

class IconPackCreateComposeActivity : AppCompatActivity() {
    val clickChecker = OnceFlag()

    @Composable
    private fun Screen(model: IconPackCreateViewModel = viewModel()) {
        val state by model.uiState.collectAsStateWithLifecycle()
        SystemBar(state.bgColor)
        Content(state, model.callback)
        ComposeUtil.DoubleBackExit(this@IconPackCreateComposeActivity)
    }

    @Composable
    private fun Content(uiState: IconPackCreateViewModel.UiState, callback: IconPackCreateViewModel.ICallback) {
        val importIconPack = ComposeUtil.rememberActivityForResult { result ->
            if (result.resultCode == RESULT_OK) {
                // Only a successful pick applies a pack; a cancelled selection leaves the current
                // one unchanged. A missing type extra falls back to 1.
                val type = result.data!!.getIntExtra(" type", 1)
                val packageName = result.data!!.getStringExtra("package_name")
                callback.importIconPack(type, packageName!!)
            }
        }
        val editIcon = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            clickChecker.triggered = false
            if (result.resultCode == RESULT_OK) {
                callback.resultIconCustom(result.data!!)
            }
        }
        var installDialog by remember { mutableStateOf(false) }
        // rememberSaveable keeps the custom-shape dialog open across recreation. The install
        // dialog uses plain remember and closes instead.
        var customDialog by rememberSaveable { mutableStateOf(false) }
        ComposeUtil.ThemedScaffold(
            topBar = {
                ThemeTopBar(
                    title = stringResource(R.string.app_name),
                    bgColor = uiState.bgColor,
                    install = { installDialog = true },
                    editIcons = {
                        if (clickChecker.tryAcquire()) {
                            // The editor opens only once the prepared data is ready. clickChecker
                            // stays held until the result comes back, so repeated taps can't open
                            // more than one editor.
                            callback.prepareIconCustom().initialize { editIcon.launch(it) }
                        }
                    },
                )
            },
            content = {
                Box(Modifier
                    .fillMaxSize()
                    .background(uiState.bgColor)) {
                    Box(modifier = Modifier
                        .width(260.dp)
                        .aspectRatio(9f/16f)
                        .align(BiasAlignment(0f, -0.5f))) {
                        Image(
                            bitmap = uiState.preview.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier
                                .clip(RoundedCornerShape(DimensionTokens.mediumSpacing))
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                    IconPackMenuContainerWithTabs(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        uiState = uiState,
                        callback = callback,
                        onCustomShape = { customDialog = true },
                        launchIconPackSelect = { importIconPack.launch(iconPackSelectIntent()) },
                        onIconPackClear = { callback.clearIconPack() }
                    )
                    ComposeUtil.ProgressDialog(uiState.progress)
                    if (installDialog)
                        ComposeUtil.InstallDialog(
                            name = uiState.name,
                            nameChecker = IconPackCreateViewModel.nameChecker,
                            onSave = {
                                installDialog = false
                                callback.save(it).initialize { saved() }
                            },
                            onDismiss = { installDialog = false }
                        )
                    if (customDialog)
                        ChangeImageDialog(
                            actions = {
                                TextButton(
                                    onClick = { customDialog = false; callback.clearCustomShape() },
                                    modifier = Modifier.testTag("reset")
                                ) { }
                            },
                            onDismiss = { customDialog = false },
                            onSave = { uri, type, pkg ->
                                callback.setCustomShape(uri, type, pkg)
                                customDialog = false
                            }
                        )
                }
            }
        )
    }

    @Composable
    private fun ScreenPreview() {
        // An anonymous object with no overrides compiles only because every ICallback member has a
        // default body.
        Content(
            uiState = IconPackCreateViewModel.UiState(),
            callback = object : IconPackCreateViewModel.ICallback { }
        )
    }

    private fun iconPackSelectIntent() = Intent(this, IconPackSelectComposeActivity::class.java)

    @Composable
    fun SystemBar(bgColor: Color) {
        updateSystemBar(bgColor.toArgb())
    }

    @Composable
    fun ThemeTopBar(
        title: String = "hello",
        bgColor: Color = Color.Red,
        install: () -> Unit,
        editIcons: () -> Unit
    ) {
        // The foreground is black or white, whichever contrasts with the bar background.
        val onColor = if (ThemeUtils.isLightColor(bgColor.toArgb())) Color.Black else Color.White
        ComposeUtil.ThemeTopBarBase(title, bgColor, onColor, actionButtons = {
            IconButton(onClick = editIcons) {
                Icon(painterResource(R.drawable.ic_icon_custom),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(5.dp)
                        .testTag("edit_icons"),
                    tint = onColor
                )
            }
            IconButton(onClick = install, modifier = Modifier.testTag("save")) {
                ComposeUtil.InstallIcon(onColor)
            }
        }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtils.applyOrientationPolicy(this)
        // This is the same activity-scoped instance that viewModel() returns inside Screen, so it
        // is already initialized when the UI first collects uiState.
        val viewModel = ViewModelProvider(this)[IconPackCreateViewModel::class.java]
        // On recreation, savedInstanceState carries whatever saveState wrote in
        // onSaveInstanceState.
        viewModel.init(intent, savedInstanceState)
        AnalyticsLogger.sendCallerLog()
        setContent{ Screen() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view model writes its state into the same bundle that init reads back after
        // recreation.
        ViewModelProvider(this)[IconPackCreateViewModel::class.java].saveState(outState)
        super.onSaveInstanceState(outState)
    }

    fun saved() {
        // The caller receives RESULT_OK with "result" set to true, then this screen closes.
        setResult(RESULT_OK, Intent().putExtra("result", true))
        finish()
    }

    fun updateSystemBar(color: Int) {
        window.apply {
            statusBarColor = color
            // Dark status and navigation bar icons on light backgrounds
            decorView.systemUiVisibility =
                if (ThemeUtils.isLightColor(color)) {
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    // Zero clears both light-bar flags, so the system draws light icons on a dark
                    // bar. The assignment also replaces any other visibility flags.
                    0
                }
            // The navigation bar takes the same color as the status bar, matching the light or
            // dark icon choice above.
            navigationBarColor = color
        }
    }
}
