/*
 * Hosts a Compose screen for building a theme in three panels: main color, style, and style-color
 * editing. onCreate gets MainThemeViewModel and lets it initialise from the intent and any saved
 * bundle; if that fails it shows a toast and finishes before any content is set. Screen collects
 * the view model's uiState, recolors the system bars from it, and passes the state and the view
 * model's callback to Content. Content keeps the local UI state: the current panel, the
 * install-dialog flag, a OnceFlag and an activity-result launcher. It hands these to
 * ContentScaffold. The panels and the top-bar composables report user edits through that callback.
 */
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
import app.ui.dpToSp
import app.ui.rememberActivityForResult
import app.ui.DoubleBackExit
import app.ui.ThemedScaffold
import app.ui.ColorItem
import app.ui.StyleItem
import app.ui.OnceFlag
import app.ui.ThemeUtils
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import app.ui.LayoutDimens
import app.ui.ColorPickerDialog
import app.ui.ThemeTopBarBase
import app.ui.ToggleIcon
import app.ui.InstallIcon

class MainThemeComposeActivity : AppCompatActivity() {

    companion object {
        /**
         * Values held by subMode in Content, which starts at MODE_MAINCOLOR; they are passed to
         * the panels through their mode lambdas.
         */
        const val MODE_MAINCOLOR = 0
        const val MODE_STYLE = 1
        const val MODE_EDITSTYLE = 2

        /**
         * Parallel to desc. EditStyle pairs colorIdx[i] with desc[i], so both arrays hold nine
         * entries in the same order. A role added here needs its string at the same index in desc.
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
     * The status and navigation bars take the same color. The whole systemUiVisibility value is
     * assigned, so on a dark color any other visibility flags set earlier are cleared to 0.
     */
    fun updateSystemBar(color: Int) {
        window.apply {
            statusBarColor = color
            // light status and navigation bar icons on a light background
            decorView.systemUiVisibility = if (ThemeUtils.isLightColor(color)) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else 0
            navigationBarColor = color
        }
    }

    /**
     * The orientation policy is applied before anything else. vm.init must succeed before
     * setContent. On failure, the early return keeps the screen from ever composing against an
     * uninitialised view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtils.applyOrientationPolicy(this)

        // Uses the activity as the ViewModelStoreOwner, so this is the same instance that
        // viewModel() returns inside Screen.
        val vm = ViewModelProvider(this)[MainThemeViewModel::class.java]
        if (!vm.init(intent, savedInstanceState)) {
            ThemeUtils.showToast(this, getString(R.string.unable_to_perform_close_themepark), Toast.LENGTH_SHORT)
            finish()
            return
        }

        setContent { Screen() }
    }
    /**
     * Only shows the toast. The new intent is not stored or passed to the view model, so the
     * screen keeps working from the intent it was created with.
     */
    override fun onNewIntent(intent: Intent) {
        ThemeUtils.showToast(this, getString(R.string.unable_to_perform_close_themepark), Toast.LENGTH_SHORT)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view model writes its state into outState. On recreation, vm.init reads it back from
        // savedInstanceState.
        val vm = ViewModelProvider(this)[MainThemeViewModel::class.java]
        vm.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Whatever the result, this logs, opens the content list with content_type 0 and finishes this
     * activity. A failure only adds a toast first.
     */
    fun saved(success : Boolean) {
        AnalyticsLogger.sendCallerLog()

        if (!success)
            ThemeUtils.showToast(this, getString(R.string.msg_fail_generate_theme), Toast.LENGTH_SHORT)

        startActivity(Intent(this, ContentListComposeActivity::class.java).apply { putExtra("content_type", 0) })
        finish()
    }

    /**
     * Called directly during composition, not in an effect. The bars are therefore set again each
     * time Screen recomposes, for example whenever state.bgColor changes.
     */
    @Composable
    fun SystemBar(bgColor: Color) {
        updateSystemBar(bgColor.toArgb())
    }

    @Composable
    private fun Screen(vm: MainThemeViewModel = viewModel()) {
        // Collection pauses while the lifecycle is below STARTED, so the screen does not react to
        // state changes in the background.
        val state by vm.uiState.collectAsStateWithLifecycle()
        val callback = vm.callback

        SystemBar(bgColor = state.bgColor)

        Content(state, callback)
        DoubleBackExit(this)
    }

    @Composable
    private fun ScreenPreview() {
        Content(MainThemeViewModel.UiState(), ScreenPreviewCallback())
    }

    @Composable
    private fun Content(state: MainThemeViewModel.UiState, callback: MainThemeViewModel.ICallback) {
        // One OnceFlag is kept across recompositions and shared by the preview grid and the result
        // callback.
        val showOnce = remember { mutableStateOf(OnceFlag()) }
        // The once flag is reset on every return, even a cancelled one. Only RESULT_OK with
        // non-null data reaches themeCustomed. For example, a back press resets the flag and
        // changes nothing else.
        val custom = rememberActivityForResult {
            showOnce.value.triggered = false
            if (it.resultCode == RESULT_OK) {
                it.data?.let(callback::themeCustomed)
            }
        }
        // Kept only for the life of this composition; ContentScaffold shows the menu of this mode.
        val subMode = remember { mutableStateOf(MODE_MAINCOLOR) }
        // Set to true by the top bar's save button; ContentScaffold reads it, so the button opens
        // a dialog rather than saving directly.
        val showInstallDialog = remember { mutableStateOf(false) }
        // ContentScaffold returns a function, which is invoked at once with the scaffold content's
        // receiver scope.
        ThemedScaffold(
            {
                ThemeTopBar(stringResource(R.string.make_your_own_theme), state.bgColor, state.lightMode,
                    { showInstallDialog.value = true }, callback::changeLightMode)
            },
            { ContentScaffold(state, this@MainThemeComposeActivity, callback, custom, showOnce, subMode, showInstallDialog)(this) }
        )
    }

    @Composable
    fun MainColor(uiState: MainThemeViewModel.UiState, callback: MainThemeViewModel.ICallback, mode: (Int) -> Unit) {
        // Black text on a light background and white on a dark one; Style, EditStyle and the other
        // composables below use the same rule.
        val textColor = if (ThemeUtils.isLightColor(uiState.bgColor.toArgb())) Color.Black else Color.White
        // Shared with MainColorSelectedAction, which can open the picker. The edited and dismiss
        // actions receive it as well.
        val visible = remember { mutableStateOf(false) }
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
                    fontSize = dpToSp(14)
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Center
            ) {
                // An item is selected when its index equals colorIndex. The third flag is true
                // only for the last entry, the one the picker edits. With five colors, only idx 4
                // gets it.
                uiState.colors.forEachIndexed { idx, color ->
                    ColorItem(color, idx == uiState.colorIndex, uiState.colors.size - 1 == idx,
                        MainColorSelectedAction(callback, idx, uiState, mode, visible))
                }
            }
        }
        if (visible.value) {
            // The picker always starts from the last color in the list, not the selected one. The
            // list must therefore be non-empty while the dialog is visible.
            val color = uiState.colors[uiState.colors.size - 1].toArgb()
            // The wallpaper bitmap is taken from the ThemeConfig singleton under the key
            // "wallpaper"; StyleEditItem fetches it the same way.
            val bitmap = ThemeConfig.getInstance().getBitmap("wallpaper")
            // Confirming stores the picked color and moves to style selection; dismissing keeps the
            // main color and moves there too.
            ColorPickerDialog(
                color, false, bitmap,
                MainColorEditedAction(callback, mode, visible),
                MainColorDismissAction(mode, visible)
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
                    fontSize = dpToSp(14)
                )
                Image(
                    painter = painterResource(id = R.drawable.baseline_edit_black_48),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .clickable(onClick = StyleModeTwo(mode))
                        .testTag("edit_style"),
                    colorFilter = ColorFilter.tint(color)
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The chip for the current main color is drawn only when colorIndex is inside the
                // list. With three colors and colorIndex 3, the row starts straight at the
                // divider.
                if (uiState.colors.size > uiState.colorIndex)
                    ColorItem(uiState.colors[uiState.colorIndex], true, false, StyleModeZero(mode))
                // A 1dp divider in the text color at 20% alpha separates the main-color chip from
                // the style list.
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
                    // Only style[0] and style[1] are read, as the two colors of the item, so every
                    // style needs at least two entries.
                    uiState.styles.forEachIndexed { idx, style ->
                        StyleItem(Color(style[0]), Color(style[1]), idx == uiState.styleIndex, StyleSelectedAction(callback, idx))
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
                    fontSize = dpToSp(14)
                )
                // The check icon hands mode to EditStyleModeOne.
                Image(
                    painter = painterResource(id = R.drawable.baseline_check_black_48),
                    contentDescription = null,
                    modifier = Modifier
                        .size(34.dp)
                        .testTag("close_edit_style")
                        .clickable(onClick = EditStyleModeOne(mode)),
                    colorFilter = ColorFilter.tint(color)
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Center
            ) {
                // The color comes from styleColors at role.priority, while the label comes from
                // desc at i. styleColors must have an entry for every listed role's priority.
                colorIdx.forEachIndexed { i, role ->
                    StyleEditItem(Color(uiState.styleColors[role.priority]), stringResource(desc[i]), EditStyleColorEdited(callback, role))
                }
            }
        }
    }
}

/**
 * Each item keeps its own picker flag across recompositions. A tap opens the picker seeded with
 * the item's color. Picking closes it and then passes the new ARGB int to edit, while dismissing
 * only closes it.
 */
@Composable
fun StyleEditItem(
    color: Color = Color(0xFFFF0000),
    title: String = "style",
    edit: (Int) -> Unit = {}
) {
    var showColorPicker by remember { mutableStateOf(false) }
    
    Surface(
        modifier = Modifier
            .height(50.dp)
            .width(100.dp)
            .padding(5.dp)
            .clickable {
                showColorPicker = true
            }
            .testTag("style_edit_item"),
        shape = CircleShape,
        shadowElevation = LayoutDimens.smallPadding
    ) {
        // The contrast is taken from the item's own color, not from the page background.
        val textColor = if (ThemeUtils.isLightColor(color.toArgb())) Color.Black else Color.White
        
        Box(
            modifier = Modifier.background(color),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = textColor
            )
        }
    }
    
    if (showColorPicker) {
        // withAlpha is false, so the color is picked without an alpha value.
        ColorPickerDialog(
            color = color.toArgb(),
            withAlpha = false,
            bitmap = ThemeConfig.getInstance().getBitmap("wallpaper"),
            onPicked = { newColor ->
                showColorPicker = false
                edit(newColor)
            },
            onDismiss = { showColorPicker = false }
        )
    }
}

/**
 * Each action button is composed only when its lambda is non-null. The defaults render a bare
 * title bar.
 */
@Composable
fun ThemeTopBar(
    title: String = "hello",
    bgColor: Color = Color(0xFFFF0000),
    lightMode: Boolean = true,
    save: (() -> Unit)? = null,
    changeLightMode: ((Boolean) -> Unit)? = null
) {
    val textColor = if (ThemeUtils.isLightColor(bgColor.toArgb())) Color.Black else Color.White
    
    ThemeTopBarBase(title, bgColor, textColor) {
        if (changeLightMode != null) {
            IconButton(
                onClick = { changeLightMode(!ThemeConfig.getInstance().isLightMode) },
                modifier = Modifier.testTag("light_mode")
            ) {
                ToggleIcon(
                    selected = lightMode,
                    iconColor = textColor
                )
            }
        }
        
        // From Content, this lambda only opens the install dialog.
        if (save != null) {
            IconButton(
                onClick = { save() },
                modifier = Modifier.testTag("save")
            ) {
                InstallIcon(color = textColor)
            }
        }
    }
}
