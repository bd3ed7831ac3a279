/*
 * Hosts a Compose screen for choosing a wallpaper image from several sources, with a crop step
 * whose result goes to a view model callback. Screen reads the view model's UI state and passes it
 * with the callback to Content, which registers one result launcher per external activity. The
 * gallery, picker and select launchers also receive the crop launcher, and a successful crop
 * result goes to callback.handleCrop. The activity also provides the intent builders, and
 * handleOnCoroutine runs suspend result handling in the composition's coroutine scope.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.WallpaperActivity
import com.samsung.android.themedesigner.theme.ThemeUtils as ThemeLogger
import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel
import app.ui.AnalyticsLogger
import app.ui.OnceFlag
import app.ui.ScaleBox
import app.ui.ThemeUtils
import app.ui.ThemedScaffold
import app.ui.colorAnimButtonBase
import app.ui.dpToSp
import app.ui.TopBar
import app.ui.onClickModifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WallpaperSelectComposeActivity : AppCompatActivity() {
    /**
     * The result callbacks in Content reset triggered to false, so the flag is shared across every
     * launcher in this activity.
     */
    val clickChecker = OnceFlag()

    @Composable
    private fun Screen(model: WallpaperSelectViewModel = viewModel()) {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // state keeps its last value while the activity is stopped.
        val state by model.uiState.collectAsStateWithLifecycle()
        Content(state, model.callback)
    }

    @Composable
    private fun ScreenPreview() {
        // Uses a default UiState and a preview callback instead of a view model, so nothing here
        // depends on a real view model.
        Content(WallpaperSelectViewModel.UiState(), ScreenPreviewCallback())
    }

    @Composable
    private fun Content(
            state: WallpaperSelectViewModel.UiState,
            callback: WallpaperSelectViewModel.ICallback
    ) {
        val scope = rememberCoroutineScope()
        // The crop launcher is created first because the select, gallery and picker handlers below
        // all capture it to start cropping.
        val cropActivityForResult = rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult()
        ) { result ->
            clickChecker.triggered = false
            val data: Intent? = result.data
            // A cancelled crop, or one that returns no data, is dropped without reaching the
            // callback.
            if (result.resultCode == RESULT_OK && data != null) {
                callback.handleCrop(data)
            }
        }
        val currentWallpaperActivityForResult = rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                FirstResultHandler(callback)
        )
        val selectWallpaperActivityForResult = rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult()
        ) { result ->
            clickChecker.triggered = false
            // The result is handled in a coroutine of the remembered scope, which is cancelled if
            // Content leaves the composition.
            scope.handleOnCoroutine(this@WallpaperSelectComposeActivity, callback) {
                handleCurrentResult(result, callback,
                        this@WallpaperSelectComposeActivity, cropActivityForResult)
            }
        }
        val galleryActivityForResult = rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                GalleryResultHandler(callback, cropActivityForResult,
                        this@WallpaperSelectComposeActivity, scope)
        )
        val selectPickerActivityForResult =
            rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                PickerResultHandler(callback, cropActivityForResult,
                    this@WallpaperSelectComposeActivity, scope))

        // The Unit key makes this effect run once, on first composition, so it sees the state from
        // that moment rather than later updates.
        LaunchedEffect(Unit){
            launchWallpaperIfMissing(state, currentWallpaperActivityForResult,
                this@WallpaperSelectComposeActivity)
        }

        ThemedScaffold({ Title(this@WallpaperSelectComposeActivity) },
                content = {
                    WallpaperSelectContent(state, this@WallpaperSelectComposeActivity, callback,
                            selectWallpaperActivityForResult, galleryActivityForResult,
                            selectPickerActivityForResult)(this)
                }
        )
    }

    @Composable
    fun NextButton(onClick: () -> Unit) {
        Row(modifier = Modifier
                .onClickModifier { onClick() }
                .testTag("button_next"),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically) {
            Image(
                    painter = painterResource(id = R.drawable.ic_arrow_forward_ios_black_24dp),
                    contentDescription = null,
                    modifier = Modifier
                            .size(45.dp)
                            .padding(10.dp),
                    colorFilter = ColorFilter.tint(Color.White)
            )
            Text(text = stringResource(id = R.string.next),
                    modifier = Modifier.padding(6.dp),
                    color = Color.White, fontSize = dpToSp(18)
            )
        }
    }

    @Composable
    fun Next(onClick: () -> Unit) {
        Box(modifier = Modifier.padding(10.dp), contentAlignment = Alignment.TopStart) {
            // ScaleBox hands its content an action lambda, which is passed to the next-button
            // slot. The trailing lambda that calls onClick is given to ScaleBox as a separate
            // argument.
            ScaleBox(content = { action: () -> Unit ->
                colorAnimButtonBase { NextButtonSlot(this@WallpaperSelectComposeActivity, action)(this) }}
            ){
                onClick()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The orientation policy is applied before setContent, so it is in place before the first
        // composition.
        ThemeUtils.applyOrientationPolicy(this)
        ThemeLogger.logInfo("")
        setContent {
            Screen()
        }
    }

    internal fun galleryIntent(): Intent {
        // galleryIntent, currentWallpaperIntent and pickerIntent each send a caller log when they
        // build their intent. cropIntent builds its intent without logging.
        val intent = ThemeUtils.createGalleryIntent(this)
        AnalyticsLogger.sendCallerLog()
        return intent
    }

    internal fun currentWallpaperIntent(): Intent {
        val intent = Intent(this, WallpaperActivity::class.java)
        AnalyticsLogger.sendCallerLog()
        return intent
    }

    internal fun cropIntent(imageUri: Uri): Intent {
        return ThemeUtils.createCropIntent(this, imageUri)
    }

    internal fun pickerIntent(): Intent {
        // This is an implicit intent identified only by its action string, so the system resolves
        // which activity handles it.
        val intent = Intent("com.samsung.android.themedesigner.choose_wallpaper")
        AnalyticsLogger.sendCallerLog()
        return intent
    }

}

internal fun CoroutineScope.handleOnCoroutine(
        activity: WallpaperSelectComposeActivity,
        callback: WallpaperSelectViewModel.ICallback,
        function: suspend () -> Unit
) {
    // Each call starts a new coroutine in the receiver scope. That coroutine wraps the suspend
    // function in a CoroutineBlockRunner together with the activity and callback.
    launch {
        CoroutineBlockRunner(activity, callback, function).run()
    }
}

/**
 * The title bar of the wallpaper selection screen.
 */
@Composable
internal fun Title(activity: WallpaperSelectComposeActivity) {
    // The title text is resolved through the activity's resources, not through stringResource.
    TopBar(activity.getString(R.string.select_wallpaper))
}
