package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ThemeColorRole
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.ui.viewmodel.MainThemeViewModel
import app.ui.AnalyticsLogger
import app.compose.ComposeUtil
import app.ui.OnceFlag
import app.ui.ThemeUtils

class MainThemeComposeActivity : AppCompatActivity() {

    companion object {
        const val MODE_MAINCOLOR = 0
        const val MODE_STYLE = 1
        const val MODE_EDITSTYLE = 2

        /**
         * Parallel to desc: entry i here is labelled by desc[i] in EditStyle, so both arrays must
         * keep the same order and length.
         */
        val colorIdx = arrayOf(
                ThemeColorRole.BACKGROUND,
                ThemeColorRole.ON_BACKGROUND,
                ThemeColorRole.SURFACE,
                ThemeColorRole.ON_SURFACE,
                ThemeColorRole.PRIMARY,
                ThemeColorRole.ON_PRIMARY,
                ThemeColorRole.SECONDARY,
                ThemeColorRole.ERROR,
                ThemeColorRole.HIGHLIGHT
            )

        /**
         * Description strings for colorIdx, matched by position.
         */
        val desc = intArrayOf(
            R.string.desc_background_color,
            R.string.desc_on_background,
            R.string.desc_surface,
            R.string.desc_on_surface,
            R.string.desc_primary_color,
            R.string.desc_on_primary,
            R.string.desc_secondary,
            R.string.desc_error_color,
            R.string.desc_highlight_color
        )
    }

    /**
     * Status and navigation bars both take the given color; the light flags switch their icons
     * dark so they stay visible on a light color.
     */
    fun updateSystemBar(color: Int) {
        window.apply {
            statusBarColor = color
            // light status and navigation bar icons on a light background
            decorView.systemUiVisibility = if (ThemeUtils.isLightColor(color)) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else 0
            navigationBarColor = color
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtils.applyOrientationPolicy(this)

        val vm = ViewModelProvider(this)[MainThemeViewModel::class.java]
        // When init rejects the intent or saved state, the screen is closed before any content is
        // set, so nothing below runs.
        if (!vm.init(intent, savedInstanceState)) {
            ThemeUtils.showToast(this, getString(R.string.unable_to_perform_close_themepark), Toast.LENGTH_SHORT)
            finish()
            return
        }

        setContent { Screen() }
    }
    /**
     * A new intent is not applied to the running screen; the user only sees the same message shown
     * when init fails.
     */
    override fun onNewIntent(intent: Intent) {
        ThemeUtils.showToast(this, getString(R.string.unable_to_perform_close_themepark), Toast.LENGTH_SHORT)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view model writes its own state into the bundle; on recreation it is read back
        // through vm.init in onCreate.
        val vm = ViewModelProvider(this)[MainThemeViewModel::class.java]
        vm.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Logs and then always moves to the content list and closes this screen, whether or not the
     * theme was generated; a failure only adds a toast first.
     */
    fun saved(success : Boolean) {
        AnalyticsLogger.sendCallerLog()

        if (!success)
            ThemeUtils.showToast(this, getString(R.string.msg_fail_generate_theme), Toast.LENGTH_SHORT)

        startActivity(Intent(this, ContentListComposeActivity::class.java).apply { putExtra("content_type", 0) })
        finish()
    }

    @Composable
    fun SystemBar(bgColor: Color) {
        // Runs on every recomposition of SystemBar, so the bars follow each new bgColor from the
        // state.
        updateSystemBar(bgColor.toArgb())
    }

    @Composable
    private fun Screen(vm: MainThemeViewModel = viewModel()) {
        val state by vm.uiState.collectAsStateWithLifecycle()
        val callback = vm.callback

        SystemBar(bgColor = state.bgColor)

        Content(state, callback)
        ComposeUtil.DoubleBackExit(this)
    }

    @Composable
    private fun ScreenPreview() {
        Content(MainThemeViewModel.UiState(), object : MainThemeViewModel.ICallback {})
    }

    @Composable
    private fun Content(state: MainThemeViewModel.UiState, callback: MainThemeViewModel.ICallback) {
        // One OnceFlag is kept across recompositions and shared by the dialog and the result
        // callback.
        val showOnce by remember { mutableStateOf(OnceFlag()) }
        val custom = ComposeUtil.customParametersLauncher {
            // A cancelled or failed result is dropped; only RESULT_OK reaches the view model.
            if (it.resultCode == RESULT_OK) {
                callback.onCustomParameter(it.data, showOnce)
            }
        }
        // Kept only for the life of this composition; any value other than MODE_STYLE or
        // MODE_EDITSTYLE shows MainColor.
        var subMode by remember { mutableStateOf(MODE_MAINCOLOR) }
        var showColorPicker by remember { mutableStateOf(false) }
        ComposeUtil.ThemedScaffold(
            {
                ComposeUtil.ThemedHeader(state.bgColor, { callback.onSave() }) { showColorPicker = true }
            },
            {
                when (subMode) {
                    MODE_STYLE -> Style(state, callback) { subMode = it }
                    MODE_EDITSTYLE -> EditStyle(state, callback) { subMode = it }
                    else -> MainColor(state, callback) { subMode = it }
                }
                if (showColorPicker) {
                    // The dialog is hidden before launching, so it does not stay open behind the
                    // launched screen.
                    ComposeUtil.CustomParametersDialog(showOnce, { showColorPicker = false }) {
                        showColorPicker = false
                        // The launched screen is seeded with the currently selected main color as
                        // an ARGB int.
                        custom.launch(state.colors[state.colorIndex].toArgb())
                    }
                }
            }
        )
    }

    @Composable
    fun MainColor(uiState: MainThemeViewModel.UiState, callback: MainThemeViewModel.ICallback, mode: (Int) -> Unit) {
        // Black text on a light background, white on a dark one.
        val textColor = if (ThemeUtils.isLightColor(uiState.bgColor.toArgb())) Color.Black else Color.White
        var visible by remember { mutableStateOf(false) }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 10.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    stringResource(R.string.main_color_description),
                    modifier = Modifier
                        .height(34.dp)
                        .fillMaxWidth()
                        .weight(1f),
                    color = textColor,
                    fontSize = ComposeUtil.dpToSp(14)
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Center
            ) {
                uiState.colors.forEachIndexed { idx, color ->
                    ComposeUtil.ColorItem(color, idx == uiState.colorIndex, uiState.colors.size - 1 == idx) {
                        // The last entry in colors opens the color picker instead of being
                        // selected; every other entry selects that index and moves on to style
                        // selection.
                        if (idx == uiState.colors.size - 1) {
                            visible = true
                        } else {
                            callback.onMainColor(idx)
                            mode(MODE_STYLE)
                        }
                    }
                }
            }
        }
        if (visible) {
            // The picker starts from the last entry's color, with the "wallpaper" bitmap from
            // ThemeStore passed alongside.
            val color = uiState.colors[uiState.colors.size - 1].toArgb()
            val bitmap = ThemeConfig.getInstance().getBitmap("wallpaper")
            ComposeUtil.ColorPickerDialog(
                color, false, bitmap,
                {
                    visible = false
                    // Confirming stores the picked color and moves to style selection; dismissing
                    // returns to main color selection.
                    callback.onSaveColor(it)
                    mode(MODE_STYLE)
                },
                {
                    visible = false
                    mode(MODE_MAINCOLOR)
                }
            )
        }
    }

    @Composable
    fun Style(uiState: MainThemeViewModel.UiState, callback: MainThemeViewModel.ICallback, mode: (Int) -> Unit) {
        val color = if (ThemeUtils.isLightColor(uiState.bgColor.toArgb())) Color.Black else Color.White
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 10.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    stringResource(R.string.style_description),
                    modifier = Modifier
                        .height(34.dp)
                        .fillMaxWidth()
                        .weight(1f),
                    color = color,
                    fontSize = ComposeUtil.dpToSp(14)
                )
                Image(
                    painter = painterResource(id = R.drawable.baseline_edit_black_48),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .clickable { mode(MODE_EDITSTYLE) }
                        .testTag("edit_style"),
                    colorFilter = ColorFilter.tint(color)
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The chip is skipped when colorIndex is past the end of colors, so a stale index
                // cannot throw here.
                if (uiState.colors.size > uiState.colorIndex)
                    // Tapping the selected main color returns to main color selection.
                    ComposeUtil.ColorItem(uiState.colors[uiState.colorIndex], true, false) { mode(MODE_MAINCOLOR) }
                Spacer(
                    modifier = Modifier
                        .width(1.dp)
                        .height(31.dp)
                        .background(color.copy(alpha = 0.2f))
                )

                Row(
                    modifier = Modifier
                        .horizontalScroll(rememberScrollState())
                ) {
                    // Each style supplies at least two colors: style[0] and style[1] form its
                    // preview.
                    uiState.styles.forEachIndexed { idx, style ->
                        ComposeUtil.StyleItem(Color(style[0]), Color(style[1]), idx == uiState.styleIndex) { callback.onStyle(idx) }
                    }
                }
            }
        }
    }

    @Composable
    fun EditStyle(uiState: MainThemeViewModel.UiState, callback: MainThemeViewModel.ICallback, mode: (Int) -> Unit) {
        val color = if (ThemeUtils.isLightColor(uiState.bgColor.toArgb())) Color.Black else Color.White
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 10.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Text(
                    text = stringResource(id = R.string.edit_style_description),
                    modifier = Modifier
                        .height(34.dp)
                        .fillMaxWidth()
                        .weight(1f),
                    color = color,
                    fontSize = ComposeUtil.dpToSp(14)
                )
                Image(
                    painter = painterResource(id = R.drawable.baseline_check_black_48),
                    contentDescription = null,
                    modifier = Modifier
                        .size(34.dp)
                        .testTag("close_edit_style")
                        .clickable { mode(MODE_STYLE) },
                    colorFilter = ColorFilter.tint(color)
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Center
            ) {
                colorIdx.forEachIndexed { i, role ->
                    StyleEditItem(Color(uiState.styleColors[role.index]), stringResource(desc[i]), { callback.onColorEdit(role) })
                }
            }
        }
    }
}
