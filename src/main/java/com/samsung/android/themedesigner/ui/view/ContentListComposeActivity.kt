/*
 * Shows the theme list screen. The activity passes its launching intent and saved state to a
 * ContentListViewModel, then renders the model's UiState with Compose: a pager kept in step with
 * the model's current tab, a top bar, and apply and default-theme dialogs. User actions go back
 * through the model's ICallback. The activity also supplies the helpers the UI calls to build
 * create and edit intents for theme types 0 to 4, list preview image URIs, toggle the soft
 * keyboard and start sharing. A chosen palette color becomes tonal palettes that are sent to an
 * external theme manager service over a bound connection, and onCreate may start a one-time
 * package-state cleanup through the same kind of service.
 */
package com.samsung.android.themedesigner.ui.view

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.samsung.android.gtscell.utils.GtsCellUtils
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ThemeProviderHelper
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.gts.GTSUtil
import com.samsung.android.themedesigner.gts.ThemeListTask
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel
import com.samsung.android.thememanager.IThemeManager
import app.ui.ScaleBox
import app.ui.AnalyticsLogger
import app.ui.AppDialog
import app.ui.ButtonBox
import app.ui.ColorPickerDialog
import app.ui.DimensionTokens
import app.ui.ThemeUtils as GBApp
import app.ui.SimpleDialog
import app.ui.ThemePackageUtil
import app.ui.ThemeServiceConnection
import app.ui.ThemeServiceBinder
import app.ui.ThemedScaffold
import app.ui.onClickModifier
import app.ui.dpToSp
import app.ui.DimensionTokens.largeSpacing
import app.ui.rememberActivityForResult
import java.io.File
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

/**
 * Each lifecycle callback gets the same ContentListViewModel through ViewModelProvider(this), so
 * the model and its UiState outlive configuration changes while the activity itself is recreated.
 */
class ContentListComposeActivity : AppCompatActivity() {

    /**
     * Thin wrappers that read or write a MutableState's value; assigning value makes any
     * composable that reads that state recompose.
     */
    companion object {
        const val CONTENT_TYPE = "content_type"

        fun setShowColorPicker(state: MutableState<Boolean>, show: Boolean) { state.value = show }
        fun setApplyingItem(state: MutableState<ContentListViewModel.ThemeItem?>, item: ContentListViewModel.ThemeItem?) { state.value = item }
        fun selectedItemsOf(state: MutableState<List<String>>): List<String> = state.value
        fun setSelectedItems(state: MutableState<List<String>>, items: List<String>) { state.value = items }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.sendCallerLog()
        val model = ViewModelProvider(this)[ContentListViewModel::class.java]
        // The saved bundle is passed in so a recreated activity can restore what saveState wrote
        // in onSaveInstanceState.
        model.init(intent, savedInstanceState)
        // Usually returns at once; the guards inside limit the cleanup to older platform versions
        // and to a single successful run.
        clearThemeStar()

        // The status bar stays transparent and its icon contrast is chosen automatically; the
        // navigation bar is filled with colorPrimary and uses the dark style when the nightMode
        // resource is true.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                android.graphics.Color.TRANSPARENT,
                android.graphics.Color.TRANSPARENT,
            ),
            navigationBarStyle =
                if (resources.getBoolean(R.bool.nightMode))
                    SystemBarStyle.dark(
                        getColor(R.color.colorPrimary)
                    )
                else
                    SystemBarStyle.light(
                        getColor(R.color.colorPrimary),
                        getColor(R.color.colorPrimary)
                    )
        )
        setContent {
            ContentListScreen()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val model = ViewModelProvider(this)[ContentListViewModel::class.java]
        // A relaunch with a new intent reinitialises the model with no saved state, replacing what
        // the previous intent set up.
        model.init(intent, null)
    }

    override fun onResume() {
        super.onResume()
        val model = ViewModelProvider(this)[ContentListViewModel::class.java]
        // Runs on every resume, so themes created or changed in the editor activities show up when
        // the user returns.
        model.callback.refreshList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val model = ViewModelProvider(this)[ContentListViewModel::class.java]
        // Model state goes into the same bundle that onCreate later passes to init.
        model.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    @Composable
    fun ContentListScreen(viewModel: ContentListViewModel = viewModel()) {

        // collectAsStateWithLifecycle collects only while the activity is at least STARTED, and
        // each new UiState recomposes Content.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        Content(uiState.value, viewModel.callback)
        BackHandler {
            // Mode 1 is the selection mode. Back first leaves it by setting mode 0, and only a
            // back press in mode 0 closes the activity.
            if (uiState.value.mode == 1) {
                viewModel.callback.setMode(0)
            } else {
                finish()
            }
        }
    }

    @Composable
    fun Content(uiState: ContentListViewModel.UiState, callback: ContentListViewModel.ICallback) {
        val selectMode = uiState.mode == 1
        val currentTab = uiState.currentTab
        val coroutineScope = rememberCoroutineScope()
        // pageCount is a lambda, so the pager reads the size of tabList whenever it needs it.
        val pagerState = rememberPagerState(pageCount = { ContentListViewModel.tabList.size })
        // Holds the item whose apply dialog is open. Plain remember loses it on rotation, while
        // selectedItems uses rememberSaveable and survives recreation.
        val applyingItem = remember { mutableStateOf<ContentListViewModel.ThemeItem?>(null) }
        val selectedItems = rememberSaveable { mutableStateOf(emptyList<String>()) }

        // Results from the launched editor activities go to ThemeCreatedResultHandler, together
        // with the tab that is current at this composition.
        val launcher = rememberActivityForResult(ThemeCreatedResultHandler(callback, currentTab))
        // A tab of type 1 shows the keyboard icon in the title bar and also brings up the soft
        // keyboard.
        val showKeyboardIcon = ContentListViewModel.tabList[currentTab].type == 1
        // Reruns whenever the model's current tab changes. The pager is animated only if it is not
        // already on that page, so a swipe that set the tab does not scroll a second time.
        LaunchedEffect(currentTab) {
            if (currentTab != pagerState.currentPage) {
                coroutineScope.launch {
                    pagerState.animateScrollToPage(currentTab)
                }
            }
            // For example, switching to a type 1 tab calls showIME(1) to show the keyboard, and
            // any other tab calls showIME(-1) to hide it.
            if (showKeyboardIcon) {
                showIME(1)
            } else {
                showIME(-1)
            }
        }

        LaunchedEffect(pagerState) {
            // Swiping the pager feeds the new page back as the current tab (the pager does not
            // swipe in mode 1).
            ContentTabSync(pagerState, callback).run()
        }
        // Set through ShowColorPickerOn by the palette action in the title bar; ContentListBody
        // receives the same state.
        val showColorPicker = remember { mutableStateOf(false) }

        ThemedScaffold(topBar = { TitleBar(showKeyboardIcon, changeColorPalette = ShowColorPickerOn(showColorPicker)) },
            content = {
                ContentListBody(selectMode, uiState, this@ContentListComposeActivity, launcher, callback,
                    pagerState, currentTab, selectedItems, applyingItem, showColorPicker)(this)
            }
        )
    }

    @Composable
    fun ContentListScreenPreview() {
        // Preview entry point that uses a stub callback and a UiState built from 0, so it renders
        // without a real model.
        val callback = PreviewContentListCallback()
        Content(ContentListViewModel.UiState(0), callback)
    }

    @Composable
    fun ThemePreview() {
        // Sample content URI and uid, used to preview a single theme card marked as selected with
        // an empty favorite action.
        val uri = Uri.parse("content://com.samsung.android.themedesigner.ThemeProvider/preview/com.samsung.themedesigner.MT7b7d353d.aaaa/thumbnail.jpg")
        Theme(
            item = ThemeListTask.Item("test", "apk/themes/com.samsung.themedesigner.MT7b7d353d.aaaa", true, uri),
            selected = true,
            favoriteClick = {}
        )
    }

    @Composable
    fun CreateNew(onClick: () -> Unit) {
        // The click lambda that ScaleBox passes to its content is the one ButtonContent attaches
        // to the row.
        ScaleBox(
            content = { click ->
                ButtonBox {
                    ButtonContent(click)
                }
            },
            onClick = { onClick() }
        )
    }

    @Composable
    fun ButtonContent(onClick: () -> Unit) {
        val coroutineScope = rememberCoroutineScope()
        val animatable = remember { Animatable(0f) }
        // Keyed on true, so the animator starts once when the button enters composition.
        // awaitCancellation holds the effect open until the button leaves composition, and the
        // finally block then cancels the animator.
        LaunchedEffect(true) {
            // The listener always returns false, so the animator never stops itself. Each frame
            // launches a snapTo with the current angle, and reading animatable.value in rotate
            // redraws the plus icon at that angle.
            val animator = rotationAnimator { value ->
                coroutineScope.launch { animatable.snapTo(value) }
                false
            }
            try {
                awaitCancellation()
            } finally {
                animator.cancel()
            }
        }
        Row(horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .onClickModifier(onClick)
                .testTag("create_new_button")) {
            Image(painterResource(R.drawable.baseline_add_black_48),
                null,
                colorFilter = ColorFilter.tint(Color.White),
                modifier = Modifier
                    .width(45.dp)
                    .height(45.dp)
                    .rotate(animatable.value)
            )

            Text(
                modifier = Modifier.padding(6.dp),
                text = stringResource(R.string.create_new),
                color = Color.White,
                fontSize = dpToSp(18)
            )
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun TitleBar(showKeyboardIcon: Boolean, changeColorPalette: () -> Unit = {}) {
        // Open state of the title bar menu; it is kept here and handed to TitleBarActions.
        val showMenu = remember { mutableStateOf(false) }
        TopAppBar(
            title = {
                Text(
                    text = stringResource(id = R.string.app_name),
                    color = colorResource(R.color.onColorPrimary)
                )
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(id = R.color.colorPrimary)),
            actions = {
                Image(painter = painterResource(R.drawable.baseline_palette_black_24dp),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colorResource(R.color.onColorPrimary)),
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .testTag("palette_button")
                        .clickable {
                            // The same changeColorPalette lambda is also passed to
                            // TitleBarActions.
                            changeColorPalette.invoke()
                        })
                TitleBarActions(showKeyboardIcon, this@ContentListComposeActivity, changeColorPalette, showMenu)
            })

    }

    /**
     * Each menu row is 40 dp high and carries the given test tag, so UI tests can find it.
     */
    @Composable
    fun MenuItem(str: String = "hello world", testTag: String = "", click: () -> Unit = {}) {
        DropdownMenuItem(
            text = { Text(text = str) },
            onClick = click,
            modifier = Modifier
                .height(40.dp)
                .testTag(testTag)
        )
    }

    @Composable
    internal fun Delete(enable: Boolean = true, click: () -> Unit = {}) {
        // The disabled state is drawn with the icon and label at 40% alpha, and the row ignores
        // clicks when enable is false.
        val color = colorResource(R.color.onColorPrimary).copy(alpha = if (enable) 1f else 0.4f)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = enable) {
                    if (enable) click()
                }
                .padding(vertical = 15.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    painter = painterResource(R.drawable.ic_delete_black_24dp),
                    contentDescription = null,
                    modifier = Modifier
                        .width(25.dp)
                        .height(25.dp),
                    colorFilter = ColorFilter.tint(color)
                )
                Text(text = stringResource(R.string.delete), modifier = Modifier, color = color)
            }
        }
    }

    @Composable
    internal fun ApplyDialog(
        themeItem: ContentListViewModel.ThemeItem?,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        callback: ContentListViewModel.ICallback,
        dismissRequest: () -> Unit = {}) {
        // A null item means no dialog is open, so nothing is composed.
        if (themeItem == null) {
            return
        }
        // remember has no key, so the favorite flag is read from the item only once and then kept
        // across recompositions of this dialog.
        val isFavorite = remember { mutableStateOf(themeItem.isFavorite) }
        val item = themeItem.item
        // Maps the item's theme type to the model's integer type code. The same code is passed to
        // the default-theme dialog and to the dialog content.
        val type = ContentListViewModel.typeInt(item.themeType())

        // Set when an apply did not start (another theme package is active): the default-theme
        // dialog then asks to go back to the default first.
        val needDefault = remember { mutableStateOf(false) }
        if (needDefault.value) {
            // The parameter named currentTab receives the item's type here.
            DefaultThemeDialog(type, callback, DismissAndResetDefault(dismissRequest, needDefault))
        }

        // In landscape the dialog gets no vertical padding, leaving more height for its content;
        // in portrait it uses largeSpacing.
        AppDialog(paddingVertical = if (LocalContext.current.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            0.dp else largeSpacing,
            onDismiss = dismissRequest,
            content = {
                ApplyDialogContent(item, isFavorite, callback, type, this@ContentListComposeActivity, dismissRequest, launcher, needDefault)
            })
    }

    @Composable
    private fun DefaultThemeDialog(
        currentTab: Int,
        callback: ContentListViewModel.ICallback,
        dismissRequest: () -> Unit
    ) {
        // The positive choice runs DefaultThemeReleaseAction with the callback and the type.
        // Dismissing from outside calls dismissRequest directly.
        SimpleDialog(
            title = stringResource(R.string.warning_default_theme),
            onPositive = DefaultThemeReleaseAction(callback, currentTab, dismissRequest),
            onNegative = DefaultThemeDismissAction(dismissRequest),
            onDismiss = { dismissRequest() }
        )
    }

    /**
     * The service is started and then bound. Once connected, the palette is applied and the
     * service is unbound in finally, so the binding is released even when the remote call throws.
     */
    fun changeColorPalette(color: Int) {
        val connector = object : ThemeServiceConnection() {
            @Throws(RemoteException::class)
            override fun onConnected(themeCenterService: IThemeManager) {
                try {
                    applyPalette(color, this)
                } finally {
                    this@ContentListComposeActivity.unbindService(this)
                }
            }
        }
        // Explicit component of the theme manager service, which lives in another package.
        val intent = Intent().apply {
            component = ComponentName(
                "com.samsung.android.themecenter",
                "com.samsung.android.thememanager.ThemeManagerService"
            )
        }
        // A failure to start or bind is only logged.
        try {
            startService(intent)
            bindService(intent, connector, BIND_AUTO_CREATE)
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }
        // The color is stored and the toast is shown right after the bind request, before the
        // service has connected.
        getSharedPreferences("shared_v0", MODE_PRIVATE)
            .edit()
            .putInt("last_color_palette_color", color)
            .apply()

        GBApp.showToast(
            this,
            getString(R.string.color_palette_applied),
            Toast.LENGTH_LONG
        )
    }

    // Builds five 13-step tonal palettes (base hue, +40°, +180°, then two desaturated ones)
    @Throws(RemoteException::class)
    private fun applyPalette(rgb: Int, connection: ThemeServiceConnection) {
        AnalyticsLogger.sendCallerLog()
        val colors = ArrayList<Int>()
        // A level L gives lightness (1000 - L) / 1000. For example, 0 gives 1.0, 500 gives 0.5 and
        // 1000 gives 0.0, so each palette holds 13 colors from lightest to darkest.
        val levels = arrayOf(0, 10, 50, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000)
        val hsl = FloatArray(3)
        // hsl holds the hue in degrees, the saturation and the lightness. The blocks below reuse
        // and mutate this one array, so each block starts from what the previous block left in it.
        ColorUtils.RGBToHSL(
            android.graphics.Color.red(rgb),
            android.graphics.Color.green(rgb),
            android.graphics.Color.blue(rgb),
            hsl
        )
        val hue = hsl[0]
        colors.addAll(levels.map {
            hsl[2] = (1000f - it) / 1000f
            ColorUtils.HSLToColor(hsl)
        })
        colors.addAll(levels.map {
            // For example, an input hue of 200 becomes 240 here and (180 + 200) % 360 = 20 in the
            // next block; saturation stays as it was in the input color.
            hsl[0] = (40 + hue) % 360
            hsl[2] = (1000f - it) / 1000f
            ColorUtils.HSLToColor(hsl)
        })
        colors.addAll(levels.map {
            hsl[0] = (180 + hue) % 360
            hsl[2] = (1000f - it) / 1000f
            ColorUtils.HSLToColor(hsl)
        })
        // hsl[1] has not been changed yet, so this is the input color's saturation. A saturation
        // of 0.6 gives 0.2 for the last two blocks and lowSaturation false, while 0.1 gives 0 and
        // true. Hue is reset to the input hue first.
        val saturation = hsl[1]
        val lowSaturation = saturation < 0.2f
        hsl[0] = hue
        hsl[1] = if (saturation > 0.2f) 0.2f else 0f
        colors.addAll(levels.map {
            hsl[2] = (1000f - it) / 1000f
            ColorUtils.HSLToColor(hsl)
        })
        colors.addAll(levels.map {
            hsl[2] = (1000f - it) / 1000f
            ColorUtils.HSLToColor(hsl)
        })
        // The 65 colors (5 × 13) are passed to the service as both arguments. If the connection
        // holds no service, nothing is sent.
        connection.themeCenterService?.applyWallpaperColor(colors, colors, lowSaturation)
    }

    internal fun startAboutActivity() {
        val intent = Intent(this, AboutComposeActivity::class.java)
        startActivity(intent)
    }

    /**
     * opt 0 toggles the keyboard based on the current insets, -1 hides it, and any other value
     * shows it.
     */
    internal fun showIME(opt: Int = 0) {
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (opt == 0) {
            if (isInputMethodVisible()) {
                // The hide and show methods are looked up on InputMethodManager by reflection.
                // runCatching swallows the failure when the device's class lacks them, so the call
                // then does nothing.
                runCatching { imm.javaClass.getMethod("semForceHideSoftInput").invoke(imm) }
            } else {
                runCatching { imm.javaClass.getMethod("semShowSoftInput", Int::class.java, android.os.ResultReceiver::class.java).invoke(imm, InputMethodManager.SHOW_IMPLICIT, null) }
            }
        } else if (opt == -1) {
            runCatching { imm.javaClass.getMethod("semForceHideSoftInput").invoke(imm) }
        } else {
            runCatching { imm.javaClass.getMethod("semShowSoftInput", Int::class.java, android.os.ResultReceiver::class.java).invoke(imm, InputMethodManager.SHOW_IMPLICIT, null) }
        }
    }
    private fun isInputMethodVisible(): Boolean {
        // Without a window or an attached decor view there are no insets, and the keyboard is
        // treated as hidden.
        val insets = window?.decorView?.rootWindowInsets ?: return false
        return insets.isVisible(WindowInsets.Type.ime())
    }

    // Repeats a 0..360 sweep every 3 s until the listener returns true
    private fun rotationAnimator(listener: (Float) -> Boolean): ValueAnimator {
        // The fraction runs from 0 to 1 through a linear interpolator and is scaled to degrees, so
        // 1.5 s into a cycle the listener gets 180.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = object : TimeInterpolator {
            override fun getInterpolation(input: Float): Float = input
        }
        animator.addUpdateListener { value ->
            if (listener(value.animatedFraction * 360)) {
                // Returning true detaches all listeners and ends the animation, which stops even
                // an infinitely repeating run.
                animator.removeAllUpdateListeners()
                animator.end()
            }
        }
        animator.duration = 3000L
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
        return animator
    }

    private fun clearThemeStar() {
        // Skipped when GBApp.getPlatformVersion() reports 90000 or more, and also once the
        // clear_theme_star_2 flag exists.
        if (GBApp.getPlatformVersion() >= 90000) {
            return
        } else {
            val sp = getSharedPreferences("shared_v0", MODE_PRIVATE)
            if (sp.contains("clear_theme_star_2")) {
                return
            }
            ThemeUtils.logInfo("clearThemeStar start")
            // Binding is asynchronous, so the rest runs later in onConnected.
            val connector = ThemeServiceBinder(this)
            connector.connect(object: ThemeServiceConnection() {
                override fun onConnected(themeCenterService: IThemeManager) {
                    try {
                        // Clears the disabled package set. Then each target package whose state
                        // value is not a four-character string, including a null value, is set
                        // with setPackageState true.
                        themeCenterService.setDisabledPackages(null)
                        val map = themeCenterService.targetPackagesStateMap
                        if (map != null) {
                            for (entry in map.entries) {
                                val value = entry.value as String?
                                if (value != null && value.length == 4) {
                                    continue
                                }
                                ThemeUtils.logInfo(entry.key as String)
                                themeCenterService.setPackageState(entry.key as String, true)
                            }
                        }
                        // The flag is written only if every call above succeeded. An exception
                        // skips it, so the cleanup runs again on the next onCreate.
                        getSharedPreferences("shared_v0", MODE_PRIVATE)
                            .edit().putBoolean("clear_theme_star_2", true).apply()
                    } catch (e: Exception) {
                        ThemeUtils.logError(e)
                    }
                    ThemeUtils.logInfo("clearThemeStar end")
                    // Disconnects after both success and failure.
                    connector.disconnect(this)
                }
            })
        }
    }

    /**
     * Type 0 opens the wallpaper picker and 3 opens the icon pack creator. Types 1, 2 and 4 open
     * the customize editor with the overlay id of honeyboardOverlayAttribute,
     * quickPanelOverlayAttribute or volumeOverlayAttribute, and any other value throws
     * IllegalArgumentException.
     */
    internal fun createNew(type: Int): Intent {
        fun composeIntent(attribute: OverlayAttribute): Intent {
            val intent = Intent(
                "com.samsung.android.themedesigner.CustomizeActivity.new",
                null,
                this,
                CustomizeComposeActivity::class.java
            )
            intent.putExtra("overlay_id", attribute.id)
            return intent
        }

        val intent: Intent
        // The type is logged before the when checks it.
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("theme_type" to ContentListViewModel.typeStr(type)))
        when (type) {
            0 -> {
                intent = Intent(this, WallpaperSelectComposeActivity::class.java)
            }
            1 -> {
                intent = composeIntent(Layouts.honeyboardOverlayAttribute)
            }
            2 -> {
                intent = composeIntent(Layouts.quickPanelOverlayAttribute)
            }
            3 -> {
                intent = Intent(this, IconPackCreateComposeActivity::class.java)
            }
            4 -> {
                intent = composeIntent(Layouts.volumeOverlayAttribute)
            }
            else -> {
                throw IllegalArgumentException("Unknown type $type")
            }
        }
        return intent
    }

    /**
     * Gets an existing theme ready for editing: its saved data is extracted first, then an intent
     * with a load action and the theme name is returned for the caller to start.
     */
    internal fun edit(type: Int, item: ThemeListTask.Item): Intent {
        fun composeIntent(overlayId: Int, name: String?): Intent {
            val intent = Intent(
                "com.samsung.android.themedesigner.CustomizeActivity.load",
                null,
                this,
                CustomizeComposeActivity::class.java
            )
            intent.putExtra("overlay_id", overlayId)
            intent.putExtra("name", name)
            return intent
        }

        val intent: Intent
        // The uid is split on slashes. For example, apk/themes/<package> gives three parts, with
        // the package at index 2; a uid with fewer parts fails at uid[2] in the non-frro branch.
        val uid = item.uid.split("/")

        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("theme_type" to ContentListViewModel.typeStr(type)))
        // A uid containing frro is read from save_data.zip in the item's own file; any other uid
        // is extracted by its package part.
        if (item.uid.contains("frro")) {
            GTSUtil.extract(this, File(item.getFile(), "save_data.zip"))
        } else {
            GTSUtil.extract(this, uid[2])
        }

        // Uses the same type codes as createNew, but with load actions and the theme name added as
        // an extra.
        when (type) {
            0 -> {
                intent = Intent(
                    "com.samsung.android.themedesigner.MainThemeActivity.load",
                    null,
                    this,
                    MainThemeComposeActivity::class.java
                ).putExtra("name", item.name)
            }
            1 -> {
                intent = composeIntent(
                    Layouts.honeyboardOverlayAttribute.id,
                    item.name
                )
            }
            2 -> {
                intent = composeIntent(
                    Layouts.quickPanelOverlayAttribute.id,
                    item.name
                )
            }
            3 -> {
                intent = Intent(
                    "com.samsung.android.themedesigner.IconPackCreateActivity.load",
                    null,
                    this,
                    IconPackCreateComposeActivity::class.java
                ).putExtra("name", item.name)
            }
            4 -> {
                intent = composeIntent(
                    Layouts.volumeOverlayAttribute.id,
                    item.name
                )
            }
            else -> {
                throw IllegalArgumentException("Unknown type $type")
            }
        }
        return intent
    }


    internal fun shareViaGts() {
        // Hands off to the GTS sharing flow and then logs the call.
        GtsCellUtils.launchGtsFromApp(this)

        AnalyticsLogger.sendCallerLog()
    }


    /**
     * Returns preview image URIs in display order, with the images that match the current light or
     * dark mode placed first.
     */
    internal fun previewList(item: ThemeListTask.Item): ArrayList<Uri> {
        val context = GBApp.appContext
        val isLightTheme: Boolean = !resources.getBoolean(R.bool.nightMode)
        val uriList: ArrayList<Uri>
        val uid = item.uid.split("/")

        // Full themes have nine candidate images. The light order puts the light notification,
        // message and dialer shots before the dark ones, and the dark order swaps them; the home,
        // lock and icon pack images keep their places.
        if (uid[1] == "themes") {
            val themes = if (isLightTheme) arrayOf(
                "theme_homescreen.jpg",
                "theme_lockscreen.jpg",
                "theme_notification.jpg",
                "theme_message.jpg",
                "theme_dialer.jpg",
                "theme_notification_dark.jpg",
                "theme_message_dark.jpg",
                "theme_dialer_dark.jpg",
                "thumbnail_iconpack.jpg"
            ) else arrayOf(
                "theme_homescreen.jpg",
                "theme_lockscreen.jpg",
                "theme_notification_dark.jpg",
                "theme_message_dark.jpg",
                "theme_dialer_dark.jpg",
                "theme_notification.jpg",
                "theme_message.jpg",
                "theme_dialer.jpg",
                "thumbnail_iconpack.jpg"
            )
            uriList = ArrayList()
            // For frro themes the images are files under assets/preview in the item's directory,
            // shared through the FileProvider authority; missing files are skipped.
            if (uid[0] == "frro") {
                for (theme in themes) {
                    val downloadFile = File(item.getFile(), "/assets/preview/$theme")
                    if (downloadFile.exists()) {
                        uriList.add(
                            FileProvider.getUriForFile(
                                this,
                                "com.samsung.android.themedesigner.provider",
                                downloadFile
                            )
                        )
                    }
                }
            } else {
                val pkg = uid[2]
                for (theme in themes) {
                    val assets = "preview/$theme"
                    var res: Resources?
                    try {
                        res = ThemePackageUtil.getThemeResources(this, pkg)
                        val iss = res!!.assets.open(assets)
                        iss.close()
                    } catch (e: Exception) {
                        ThemeUtils.logErrorMessage(e.toString())
                        // A missing asset or an unreadable package is logged, and that image is
                        // left out.
                        continue
                    }

                    uriList.add(
                        Uri.parse(
                            "content://" + ThemeProviderHelper.AUTHORITY + "/" + "preview" + "/" + pkg
                                    + "/" + theme
                        )
                    )
                }
            }
        } else if (uid[1] == "appicon") {
            // App icon items show only their single preview.
            uriList = arrayListOf(item.preview)
        } else {
            // For other frro categories, four thumbnail files are checked, with the pair matching
            // the current mode first, and only the files that exist are kept.
            if (uid[0] == "frro") {
                val frroPreview = if (isLightTheme) arrayOf(
                    "thumbnail.jpg",
                    "thumbnail_1.jpg",
                    "thumbnail_dark.jpg",
                    "thumbnail_dark_1.jpg"
                ) else arrayOf(
                    "thumbnail_dark.jpg",
                    "thumbnail_dark_1.jpg",
                    "thumbnail.jpg",
                    "thumbnail_1.jpg"
                )
                uriList = ArrayList()
                for (preview in frroPreview) {
                    val downloadFile = File(item.getFile(), "/assets/preview/$preview")
                    if (downloadFile.exists()) {
                        uriList.add(
                            FileProvider.getUriForFile(
                                this,
                                "com.samsung.android.themedesigner.provider",
                                downloadFile
                            )
                        )
                    }
                }
            } else {
                // previewDark falls back to preview when it is null, so the list always has two
                // entries, even when both are the same URI.
                uriList = if (isLightTheme) {
                    arrayListOf(item.preview, item.previewDark ?: item.preview)
                } else {
                    arrayListOf(item.previewDark ?: item.preview, item.preview)
                }
            }
        }
        return uriList
    }

}
