/*
 * Runs the icon pack editor screen: a phone-shaped preview of the current result, a bottom panel
 * with Shape, Effect and Icons tabs, and top-bar actions for editing single icons and for
 * installing. onCreate gets the activity-scoped IconPackCreateViewModel, initializes it from the
 * launching intent and any saved state, and only then sets Screen as content. Screen collects the
 * model's UiState and passes it, with the model's ICallback, down through Content and the tab
 * composables; changes to the model go back through that callback. Results of the icon pack picker
 * and the icon editor are read here and passed to the same callback, and instance state is written
 * by the view model into the outgoing Bundle.
 */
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
import app.ui.rememberActivityForResult
import app.ui.DoubleBackExit
import app.ui.ThemedScaffold
import app.ui.ThemeTopBarBase
import app.ui.ProgressDialog
import app.ui.InstallDialog
import app.ui.InstallIcon
import app.ui.DimensionTokens
import app.ui.OnceFlag
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ui.viewmodel.IconPackCreateViewModel
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import app.ui.LayoutDimens
import app.ui.dpToSp
import app.ui.onClickModifier
import app.ui.ColorChip
import app.ui.ColorPickerDialog
import com.samsung.android.themedesigner.iconpack.ShaderParams
import com.samsung.android.themedesigner.iconpack.ShaderType
import com.samsung.android.themedesigner.ui.viewmodel.IconPackCreateViewModel.ICallback
import com.samsung.android.themedesigner.ui.viewmodel.IconPackCreateViewModel.UiState

class IconPackCreateComposeActivity : AppCompatActivity() {
    /**
     * Guards the edit-icons action: the editor is prepared only when tryAcquire succeeds, and
     * triggered is cleared when the editor activity returns, whatever its result code.
     */
    val clickChecker = OnceFlag()

    @Composable
    private fun Screen(model: IconPackCreateViewModel = viewModel()) {
        // collectAsStateWithLifecycle collects only while the activity is at least STARTED; each
        // new UiState recomposes this function and everything below it.
        val state by model.uiState.collectAsStateWithLifecycle()
        // Runs on every recomposition of Screen, so the window bars follow bgColor as soon as it
        // changes.
        SystemBar(state.bgColor)
        Content(state, model.callback)
        DoubleBackExit(this@IconPackCreateComposeActivity)
    }

    @Composable
    private fun Content(uiState: IconPackCreateViewModel.UiState, callback: IconPackCreateViewModel.ICallback) {
        // Cancelled results are ignored; on RESULT_OK the picked pack's type (1 when the extra is
        // absent) and package name are read from the returned intent and passed to importIconPack.
        val importIconPack = rememberActivityForResult { result ->
            if (result.resultCode == RESULT_OK) {
                val type = result.data!!.getIntExtra(" type", 1)
                val packageName = result.data!!.getStringExtra("package_name")
                callback.importIconPack(type, packageName!!)
            }
        }
        // triggered is cleared before the result code is checked, so a cancelled edit also enables
        // the edit-icons button again.
        val editIcon = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            clickChecker.triggered = false
            if (result.resultCode == RESULT_OK) {
                callback.resultIconCustom(result.data!!)
            }
        }
        // installDialog uses plain remember and closes on recreation, while customDialog uses
        // rememberSaveable and stays open across a configuration change.
        var installDialog by remember { mutableStateOf(false) }
        var customDialog by rememberSaveable { mutableStateOf(false) }
        ThemedScaffold(
            topBar = {
                ThemeTopBar(
                    title = stringResource(R.string.app_name),
                    bgColor = uiState.bgColor,
                    install = { installDialog = true },
                    editIcons = {
                        if (clickChecker.tryAcquire()) {
                            // The editor is not launched directly: prepareIconCustom returns an
                            // object whose initialize callback supplies the intent, and editIcon
                            // launches it from there.
                            callback.prepareIconCustom().initialize { editIcon.launch(it) }
                        }
                    },
                )
            },
            content = {
                Box(Modifier
                    .fillMaxSize()
                    .background(uiState.bgColor)) {
                    // 260dp wide at 9:16 gives about 462dp of height; vertical bias -0.5 puts the
                    // frame a quarter of the way down the free space, so it sits above the bottom
                    // panel.
                    Box(modifier = Modifier
                        .width(260.dp)
                        .aspectRatio(9f/16f)
                        .align(BiasAlignment(0f, -0.5f))) {
                        // Crop scales the preview bitmap to fill the 9:16 frame and trims any
                        // overflow, and the clip rounds the corners.
                        Image(
                            bitmap = uiState.preview.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier
                                .clip(RoundedCornerShape(DimensionTokens.mediumSpacing))
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                    // Declared after the preview, so it draws on top of it where the two overlap
                    // at the bottom of the screen.
                    IconPackMenuContainerWithTabs(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        uiState = uiState,
                        callback = callback,
                        customShapeClick = { customDialog = true },
                        importIconPack = { importIconPack.launch(iconPackSelectIntent()) },
                        clearIconPack = { callback.clearIconPack() }
                    )
                    ProgressDialog(uiState.progress)
                    if (installDialog)
                        // The dialog closes before saving starts; saved() runs only from the
                        // callback passed to initialize on the object that save returns, so the
                        // activity finishes after saving.
                        InstallDialog(
                            name = uiState.name,
                            nameChecker = IconPackCreateViewModel.nameChecker,
                            onSave = {
                                installDialog = false
                                callback.save(it).initialize { saved() }
                            },
                            onDismiss = { installDialog = false }
                        )
                    if (customDialog)
                        // Reset and selection both close the dialog. Reset clears the custom
                        // shape, while a selection passes its uri, type and package to
                        // setCustomShape.
                        ChangeImageDialog(
                            content = {
                                TextButton(
                                    onClick = { customDialog = false; callback.clearCustomShape() },
                                    modifier = Modifier.testTag("reset")
                                ) { }
                            },
                            onDismiss = { customDialog = false },
                            onSelect = { uri, type, pkg ->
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
        // Because the ICallback object has an empty body, this only compiles if every ICallback
        // member has a default body; the preview therefore ignores all actions.
        Content(
            uiState = IconPackCreateViewModel.UiState(),
            callback = object : IconPackCreateViewModel.ICallback { }
        )
    }

    /**
     * The result of this activity is read by the importIconPack launcher in Content.
     */
    private fun iconPackSelectIntent() = Intent(this, IconPackSelectComposeActivity::class.java)

    @Composable
    fun SystemBar(bgColor: Color) {
        // Called directly during composition rather than in an effect, so the window colors are
        // set again on every recomposition.
        updateSystemBar(bgColor.toArgb())
    }

    @Composable
    fun ThemeTopBar(
        title: String = "hello",
        bgColor: Color = Color.Red,
        install: () -> Unit,
        editIcons: () -> Unit
    ) {
        // Black content on light backgrounds, white otherwise; both action icons use this tint.
        val onColor = if (ThemeUtils.isLightColor(bgColor.toArgb())) Color.Black else Color.White
        ThemeTopBarBase(title, bgColor, onColor, actionButtons = {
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
                InstallIcon(onColor)
            }
        }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: the view model is initialized from the intent and savedInstanceState
        // (null on first launch) before setContent, so the first collected state already reflects
        // them.
        ThemeUtils.applyOrientationPolicy(this)
        val viewModel = ViewModelProvider(this)[IconPackCreateViewModel::class.java]
        viewModel.init(intent, savedInstanceState)
        AnalyticsLogger.sendCallerLog()
        setContent{ Screen() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets the view model write its state into outState so that init can restore it from
        // savedInstanceState when the activity is recreated.
        ViewModelProvider(this)[IconPackCreateViewModel::class.java].saveState(outState)
        super.onSaveInstanceState(outState)
    }

    fun saved() {
        // Reports success to the caller with a boolean "result" extra, then closes the editor.
        setResult(RESULT_OK, Intent().putExtra("result", true))
        finish()
    }

    fun updateSystemBar(color: Int) {
        window.apply {
            // The status bar and navigation bar both take the same color.
            statusBarColor = color
            // Dark status and navigation bar icons on light backgrounds
            decorView.systemUiVisibility =
                if (ThemeUtils.isLightColor(color)) {
                    // systemUiVisibility is replaced as a whole, so on a dark color the value 0
                    // also clears any other visibility flags that were set.
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    0
                }
            navigationBarColor = color
        }
    }
}

@Composable
fun IconPackMenuContainerWithTabs(
    modifier: Modifier = Modifier,
    uiState: UiState = UiState(),
    callback: ICallback = object : ICallback {},
    customShapeClick: () -> Unit = {},
    importIconPack: () -> Unit = {},
    clearIconPack: () -> Unit = {},
) {
    // Tab index 0 is Shape, 1 is Effect and 2 is Icons; rememberSaveable keeps the chosen tab
    // across recreation.
    var selectedTab by rememberSaveable { mutableStateOf(0) }

    // Effects that need an icon mask shape; shapes can't be picked while one of them is selected
    val maskRequiredEffects =
        setOf(ShaderType.GLASS.typeName, ShaderType.GRADIENT.typeName, ShaderType.EMBOSS.typeName)

    Surface(
        modifier = modifier
            .padding(10.dp)
            .widthIn(min = 100.dp, max = 600.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(DimensionTokens.largeSpacing),
        shadowElevation = LayoutDimens.smallPadding
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.surface)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp)
            ) {
                // Only indexes 0 to 2 render anything, matching the three Tab entries below.
                when (selectedTab) {
                    // The empty shape is offered only when the current effect does not need a
                    // mask; for example, with GLASS selected isEmptyAvailable is false.
                    0 -> Shapes(
                        uiState.shapes,
                        uiState.showCustomShape,
                        uiState.shapeName,
                        uiState.trayColor,
                        isEmptyAvailable = !maskRequiredEffects.contains(uiState.selectedEffect),
                        false,
                        null,
                        shapeSelected = callback::shapeSelected,
                        customShapeClick = customShapeClick,
                        setTrayColor = callback::setTrayColor
                    )

                    // maskRequiredEffects is passed down so that choosing such an effect while no
                    // shape is set can force a shape.
                    1 -> EffectTabContent(
                        uiState.selectedEffect,
                        uiState.iconColor,
                        uiState.duotoneParams,
                        uiState.filmGrainParams,
                        uiState.glassParams,
                        uiState.gradientParams,
                        uiState.emboParams,
                        uiState.shapeName,
                        maskRequiredEffects,
                        callback,
                    )

                    2 -> IconTabContent(
                        uiState.showClearIconPack,
                        uiState.monoChromeTint,
                        importIconPack,
                        clearIconPack,
                        callback
                    )
                }
            }
            // Tabs at the bottom
            TabRow(
                modifier = Modifier.fillMaxWidth(),
                selectedTabIndex = selectedTab,
                containerColor = colorResource(id = R.color.surface),
                contentColor = colorResource(id = R.color.onColorPrimary),
            ) {
                Tab(
                    selected = selectedTab == 0,
                    onClick = { selectedTab = 0 },
                    text = { Text(text = stringResource(R.string.shape)) }
                )
                Tab(
                    selected = selectedTab == 1,
                    onClick = { selectedTab = 1 },
                    text = { Text(text = stringResource(R.string.effect)) }
                )
                Tab(
                    selected = selectedTab == 2,
                    onClick = { selectedTab = 2 },
                    text = { Text(text = stringResource(R.string.icons)) }
                )
            }
        }
    }
}

// Shows the effect type selector and the parameter UI of the selected effect.
@Composable
private fun EffectTabContent(
    selectedEffect: String,
    iconColor: Color?,
    duotoneParams: ShaderParams.DuotoneParams,
    filmGrainParams: ShaderParams.FilmGrainParams,
    glassParams: ShaderParams.GlassParams,
    gradientParams: ShaderParams.GradientParams,
    emboParams: ShaderParams.EmboParams,
    shapeName: String,
    maskRequiredEffects: Set<String>,
    callback: ICallback
) {
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EffectType(selectedEffect = selectedEffect) { effectName ->
            callback.setIconEffect(effectName)
            // Example: choosing GRADIENT while shapeName is empty applies the effect, then selects
            // "icon_mask_onedot" and shows a short toast; if a shape is already set, only the
            // effect changes.
            if (maskRequiredEffects.contains(effectName) && shapeName.isEmpty()) {
                callback.shapeSelected("icon_mask_onedot")
                ThemeUtils.showToast(
                    context,
                    context.getString(R.string.shape_changed),
                    Toast.LENGTH_SHORT
                )
            }
        }
        // An effect name that matches none of these branches shows the type selector with no
        // parameter UI.
        if (selectedEffect == ShaderType.BASIC.typeName) {
            BasicParamsUI(
                iconColor = iconColor,
                setIconColor = callback::setIconColor
            )
        } else if (selectedEffect == ShaderType.DUOTONE.typeName) {
            // Each branch passes only the parameter set of the selected effect and the callback
            // method that updates it.
            DuoToneUI(
                params = duotoneParams,
                updated = callback::updateDuotoneParams
            )
        } else if (selectedEffect == ShaderType.FILM_GRAIN.typeName) {
            FilmGrainUI(
                params = filmGrainParams,
                updated = callback::updateFilmGrainParams
            )
        } else if (selectedEffect == ShaderType.GLASS.typeName) {
            // Glass, gradient and emboss also take the icon color and its setter in addition to
            // their own parameters.
            GlassUI(
                params = glassParams,
                iconColor = iconColor,
                updated = callback::updateGlassParams,
                setIconColor = callback::setIconColor
            )
        } else if (selectedEffect == ShaderType.GRADIENT.typeName) {
            GradientUI(
                params = gradientParams,
                iconColor = iconColor,
                updated = callback::updateGradientParams,
                setIconColor = callback::setIconColor
            )
        } else if (selectedEffect == ShaderType.EMBOSS.typeName) {
            EmboUI(
                params = emboParams,
                iconColor = iconColor,
                updated = callback::updateEmboParams,
                setIconColor = callback::setIconColor
            )
        }
    }
}

@Composable
private fun IconTabContent(
    showClearIconPack: Boolean,
    monochromeTint: Color?,
    importIconPack: () -> Unit,
    clearIconPack: () -> Unit,
    callback: ICallback
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,

            ) {
            // Import Icon Pack
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(horizontal = 10.dp)
            ) {
                // The 50dp box is larger than the 40dp circle it centers, leaving room for the
                // close badge near the top-right corner.
                Box(
                    Modifier.size(50.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // background comes before padding, so the blue circle fills the full 40dp and
                    // the white-tinted image is drawn in the inner 20dp.
                    Image(
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.Center)
                            .background(Color(0xFF48B3FF), CircleShape)
                            .padding(10.dp)
                            .onClickModifier(action = importIconPack),
                        painter = painterResource(id = R.drawable.baseline_card_giftcard_black_48),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color.White),
                    )
                    // With bias 1.3 in a 50dp box, the 20dp badge has 30dp of free space: x = 30 ×
                    // (1 + 1.3) / 2 = 34.5dp and y = 30 × (1 − 1.3) / 2 = −4.5dp, so it extends
                    // 4.5dp past the right and top edges.
                    if (showClearIconPack) {
                        Image(
                            modifier = Modifier
                                .size(20.dp)
                                .align(BiasAlignment(1.3f, -1.3f))
                                .onClickModifier(action = clearIconPack),
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = null
                        )
                    }

                }
                Text(
                    text = stringResource(id = R.string.iconpack),
                    color = colorResource(id = R.color.onColorPrimary),
                    modifier = Modifier.padding(top = 5.dp),
                    fontSize = dpToSp(12)
                )
            }
            // Monochrome
            Box(modifier = Modifier) {
                // Plain remember, so an open picker is closed after a configuration change.
                var showPicker by remember { mutableStateOf(false) }
                ColorChip(
                    stringResource(R.string.monochrome), monochromeTint,
                    onClick = {
                        showPicker = true
                    },
                    onClear = {
                        callback.setMonochromeTint(null)
                    }
                )
                if (showPicker) {
                    ColorPickerDialog(
                        color = (monochromeTint ?: Color.Red).toArgb(),
                        withAlpha = false,
                        bitmap = null,
                        onPicked = { color ->
                            showPicker = false
                            callback.setMonochromeTint(Color(color))
                        },
                        onDismiss = { showPicker = false }
                    )
                }
            }
        }
    }
}
