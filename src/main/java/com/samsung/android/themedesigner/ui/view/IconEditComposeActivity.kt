/*
 * Hosts a Compose screen for editing one icon and returns the edit to the caller as an activity
 * result. onCreate first runs handleIntent, which fills the activity-scoped IconEditViewModel from
 * the launching intent; on failure the activity finishes before any UI is built. The screen embeds
 * an IconEditView through AndroidView above a tabbed menu, and every user choice in the menu goes
 * through IconEditViewModel.ICallback into the view model. The lambda registered with
 * updateCallback invalidates the embedded view, and the view reports its own changes back through
 * callback.updated. On Back with changes, a dialog's confirm runs iconEdited, which puts the
 * IconEditInfo into the result as Gson JSON and, for eligible icons, logs the edit and saves a
 * per-package preset on Dispatchers.IO.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import android.graphics.drawable.AdaptiveIconDrawable
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.TopBarTitleLambda
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.gson.Gson
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.BaseIconInfo
import com.samsung.android.themedesigner.iconpack.IconEditInfo
import com.samsung.android.themedesigner.iconpack.IconUserPresetDatabase
import com.samsung.android.themedesigner.theme.ThemeUtils as Logger
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.ui.viewmodel.IconEditViewModel
import com.samsung.android.themedesigner.view.IconEditView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.AnalyticsLogger
import app.ui.ThemedScaffold
import app.ui.ThemeUtils
import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.samsung.android.themedesigner.iconpack.ShaderParams
import com.samsung.android.themedesigner.iconpack.ShaderType
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import app.ui.ColorChip
import app.ui.ColorPickerDialog
import app.ui.DimensionTokens
import app.ui.ImageUtils
import app.ui.LayoutDimens
import kotlinx.coroutines.withContext

class IconEditComposeActivity : AppCompatActivity() {
    /**
     * Set by the AndroidView factory in ContentBody and read by the update callback registered in
     * handleIntent; it stays null until the factory runs.
     */
    private var iconEditView: IconEditView? = null

    /**
     * Handles the intent that started this activity.
     * Applies the theme background color to the view model and passes the intent on to it.
     *
     * @param savedInstanceState Previous state of the activity, used to determine if this is a recreation.
     * @return true if the intent was handled successfully, false on a recreation without state or on an error.
     */
    private fun handleIntent(savedInstanceState: Bundle?): Boolean {
        // A ViewModelProvider scoped to this activity returns the same instance that the
        // viewModel() default in IconEditScreen and the lookup in iconEdited return, so state set
        // here is what those callers read.
        val viewModel = ViewModelProvider(this)[IconEditViewModel::class.java]
        
        // Process Death handling
        if (savedInstanceState != null && !viewModel.isInitialized()) {
            // Reached on recreation when the view model holds no state; false makes onCreate log
            // and finish. With a bundle and an initialized view model, the steps below still run,
            // so the view model's handleIntent is called again on each recreation.
            return false
        }

        // getColor(0) of the current theme becomes the screen background in UiState; onCreate
        // reads the same theme value for the navigation bar.
        val bgColor = Color(ThemeConfig.getInstance().currentTheme.getColor(0))
        viewModel.setBgColor(bgColor)
        
        // Register callback for view invalidation
        viewModel.updateCallback {
             // The ?. skips the invalidate while ContentBody's factory has not created the view
             // yet.
             iconEditView?.invalidate()
        }

        try {
            // Any exception thrown while the view model reads the intent is caught below, logged
            // together with a dump of the intent, and turns into a false result.
            viewModel.handleIntent(intent)
        } catch (e: Exception) {
            Logger.logError(e)
            // Collects action, data, component, flags and every extra into one text, so a single
            // error message holds the whole dump.
            val sb = StringBuilder()

            // When the intent is null, only that fact is logged.
            if (intent == null) {
                sb.append("Intent is null")
            } else {
                sb.appendLine("\n--- Intent Dump ---")

                // 1. 액션(Action)과 데이터(Data) 확인
                sb.appendLine("Action: ${intent.action}")
                sb.appendLine("Data: ${intent.dataString}")

                // 2. 컴포넌트(Component) 정보
                sb.appendLine("Component: ${intent.component}")

                // 3. 플래그(Flags)
                sb.appendLine("Flags: ${intent.flags}")

                // 4. Extras 상세 분석
                val extras = intent.extras
                if (extras != null) {
                    sb.appendLine("Extras: {")
                    // Strings are quoted, nulls print as null and other values use toString; for
                    // example, an extra packageName with the value abc prints as   packageName:
                    // "abc".
                    for (key in extras.keySet()) {
                        val value = extras.get(key)
                        val typeStr = when (value) {
                            is String -> "\"$value\""
                            null -> "null"
                            else -> value.toString()
                        }
                        sb.appendLine("  $key: $typeStr")
                    }
                    sb.append("}")
                } else {
                    sb.append("Extras: null")
                }

                sb.append("\n-------------------")
            }
            Logger.logErrorMessage(sb.toString())
            return false
        }
        return true
    }

    /**
     * Order matters: handleIntent must succeed before edge-to-edge and setContent, because a false
     * result finishes the activity and returns without building any UI.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before handleIntent, which reads the same theme color again for the view model.
        val bgColor = ThemeConfig.getInstance().currentTheme.getColor(0)
        if (!handleIntent(savedInstanceState)) {
            Logger.logInfo("process death & recreate")
            finish()
            return
        }

        // SystemBarStyle.auto with 0 for both scrims keeps the status bar transparent in light and
        // dark mode.
        val statusBarStyle = SystemBarStyle.auto(0, 0)
        // The R.bool.nightMode resource picks the navigation bar style: dark uses the theme color
        // as its scrim, and light passes it as both the light and the dark scrim.
        val navigationBarStyle = if (resources.getBoolean(R.bool.nightMode)) {
            SystemBarStyle.dark(bgColor!!)
        } else {
            SystemBarStyle.light(bgColor!!, bgColor)
        }
        enableEdgeToEdge(statusBarStyle, navigationBarStyle)

        // IconEditScreen's default viewModel() resolves to the activity-scoped instance that
        // handleIntent has already filled.
        setContent {
            IconEditScreen()
        }
    }


    /**
     * Collects UiState in a lifecycle-aware way, so collection pauses while the activity is
     * stopped, and recomposes Content on each new state.
     */
    @Composable
    fun IconEditScreen(viewModel: IconEditViewModel = viewModel()) {
        val uiState: IconEditViewModel.UiState by viewModel.uiState.collectAsStateWithLifecycle()
        Content(uiState = uiState, iconInfo = viewModel.iconInfo, callback = viewModel.callback)
    }

    /**
     * Renders Content with a default UiState and an ICallback object that overrides nothing, so it
     * relies on the interface's default methods; iconInfo stays null, so no IconEditView is
     * created.
     */
    @Composable
    fun IconEditScreenPreview() {
        val uiState = IconEditViewModel.UiState()
        // The preview ignores all interactions
        Content(uiState = uiState, callback = object : IconEditViewModel.ICallback {})
    }

    /**
     * Owns the dialog flag: remember keeps it across recompositions but not across configuration
     * changes, and ContentBody and both dialog actions read and clear it.
     */
    @Composable
    fun Content(uiState: IconEditViewModel.UiState, iconInfo: BaseIconInfo? = null, callback: IconEditViewModel.ICallback) {
        var showDialog = remember { mutableStateOf(false) }
        ThemedScaffold(
            topBar = { TopBar(stringResource(R.string.edit), uiState.bgColor) },
            content = { ContentBody(uiState, showDialog,this@IconEditComposeActivity, callback, iconInfo) }
        )
    }

    /**
     * Uses the UiState background color as the container color, so the bar matches the body behind
     * the icon.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun TopBar(title: String, bgColor: Color) {
        TopAppBar(
            title = { TopBarTitleLambda(title)() },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = bgColor
            )
        )
    }



    /**
     * The icon under edit (the view stands in a square above the menu), then the menu. Back asks
     * whether to apply the edit once something changed, as the View-era screen did.
     */
    @Composable
    private fun ContentBody(
        uiState: IconEditViewModel.UiState,
        showDialog: MutableState<Boolean>,
        activity: IconEditComposeActivity,
        callback: IconEditViewModel.ICallback,
        iconInfo: BaseIconInfo?
    ) {
        // The Box stacks the icon view and the menu over a full-size background in the UiState
        // color.
        Box(Modifier.fillMaxSize().background(uiState.bgColor)) {
            // Without iconInfo, as in the preview, only the menu is shown. The view is a 260dp
            // square at vertical bias -0.6: its top sits (1 - 0.6) / 2 = 20% of the way down the
            // free height.
            if (iconInfo != null) AndroidView(
                factory = { IconEditView(it).apply {
                    setInfo(iconInfo)
                    // callback.updated is told of each change in the view; Back later asks
                    // callback.isUpdated whether to prompt.
                    setUpdateListener { callback.updated() }
                    // Stores the view so the update callback registered in handleIntent can
                    // invalidate it.
                    iconEditView = this
                } },
                modifier = Modifier.width(260.dp).aspectRatio(1f).align(BiasAlignment(0f, -0.6f)).testTag("icon_edit_view")
            )
            // The menu is pinned to the bottom centre; it receives iconInfo so it can load the
            // icon bitmap and detect a folder.
            IconMenuContainer(uiState, iconInfo, callback, Modifier.align(Alignment.BottomCenter))
        }
        // Back with no edits cancels at once; with edits it opens the dialog instead of leaving.
        BackHandler { if (callback.isUpdated()) showDialog.value = true else activity.cancel() }
        // Tapping outside only closes the dialog; Cancel closes it and cancels the activity; OK
        // runs ContentConfirmAction, which returns the edit.
        if (showDialog.value) AlertDialog(
            onDismissRequest = ContentDismissAction(showDialog),
            text = { Text(stringResource(R.string.apply_edit_sing_icon_desc)) },
            confirmButton = { TextButton(ContentConfirmAction(activity, showDialog), Modifier.testTag("ok")) { Text(stringResource(R.string.ok)) } },
            dismissButton = { TextButton({ showDialog.value = false; activity.cancel() }) { Text(stringResource(R.string.cancel)) } }
        )
    }

    /**
     * Sets the result to canceled and closes the activity.
     */
    fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Handles user confirmation of the icon edit.
     * Packages the edited icon information and returns it through the activity result,
     * then logs the edit and stores it as a preset for the app's package.
     */
    fun iconEdited() {
        // Takes the IconEditInfo from the same view model instance the screen uses.
        val iconEditInfo: IconEditInfo = ViewModelProvider(this)[IconEditViewModel::class.java].iconInfo.iconEditInfo
        val intent = Intent()

        // The result carries a Gson JSON string of clone(true) under the iconEditInfo key, so the
        // caller must parse it back from JSON.
        intent.putExtra("iconEditInfo", Gson().toJson(iconEditInfo.clone(true)))
        setResult(RESULT_OK, intent)
        // finish only schedules closing, so the logging and preset steps below still run in this
        // call.
        finish()

        // Reads the packageName extra of the launching intent; without it, nothing is logged or
        // saved.
        val pkgName = getIntent().getStringExtra("packageName")

        // Only an original, non-adaptive icon with a non-empty mask name and a package name goes
        // further; an empty mask name or a missing package skips both logging and saving.
        if (iconEditInfo.isOriginalIcon
            && !iconEditInfo.isAdaptiveIcon
            && iconEditInfo.maskName.isNotEmpty()
            && pkgName != null
        ) {
            // Masks taken from the icon pack and the custom shape return early, before the log and
            // the preset.
            if (iconEditInfo.maskName == "icon_mask_from_iconpack") return // do not save preset

            if (iconEditInfo.maskName == "custom_shape") return

            // The installed app icon is checked as well as the isAdaptiveIcon flag; an
            // AdaptiveIconDrawable here also ends the method without logging or saving.
            val drawable = ThemeUtils.getAppIcon(this, pkgName)
            
            if (drawable is AdaptiveIconDrawable) return

            // Dimensions sent with the edit log
            class Dim(
                val pkgName: String,
                val maskName: String,
                val posX: Float,
                val posY: Float,
                val scale: Float
            )

            // Gson writes Dim's five fields as one JSON object string, which is sent as the value
            // of the edit dimension.
            val edit = mapOf("edit" to Gson().toJson(
                    Dim(
                        pkgName,
                        iconEditInfo.maskName,
                        iconEditInfo.posX,
                        iconEditInfo.posY,
                        iconEditInfo.scale
                    )
                )
            )
            AnalyticsLogger.sendCallerLogWithDimensions(edit)

            // A new scope on Dispatchers.IO is not tied to the activity lifecycle, so the save can
            // complete after finish.
            CoroutineScope(Dispatchers.IO).launch {
                /**
                 * Stores mask name, position and scale for this package name.
                 */
                IconUserPresetDatabase.getInstance(this@IconEditComposeActivity)
                    .savePreset(
                        packageName = pkgName,
                        shape = iconEditInfo.maskName,
                        px = iconEditInfo.posX,
                        py = iconEditInfo.posY,
                        scale = iconEditInfo.scale
                    )
            }
        }
    }
}

/**
 * Monochrome tab: a chip shows the current tint, tapping it opens a color picker whose pick sets
 * the tint, and clearing sets the tint to null.
 */
@Composable
private fun IconTabContent(
    monochromeTint: Color?,
    callback: IconEditViewModel.ICallback
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                // The picker flag is local remember state, so it resets when this tab leaves
                // composition.
                var showPicker by remember { mutableStateOf(false) }
                ColorChip(
                    text = stringResource(R.string.monochrome),
                    color = monochromeTint,
                    onClick = { showPicker = true },
                    onClear = { callback.setMonochromeTint(null) }
                )

                if (showPicker) {
                    // The picker starts from the current tint, or from red when no tint is set.
                    val initialColor = (monochromeTint ?: Color.Red).toArgb()
                    val infinityColor = false
                    ColorPickerDialog(
                        color = initialColor,
                        withAlpha = infinityColor,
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

/**
 * Effects tab: EffectType lists the effects, a click sends the name to callback.setIconEffect, and
 * at most one parameter panel, the one matching selectedEffect, is shown below.
 */
@Composable
private fun IconEditEffectTabContent(
    selectedEffect: String,
    iconColor: Color?,
    trayColor: Color?,
    duotoneParams: ShaderParams.DuotoneParams,
    filmGrainParams: ShaderParams.FilmGrainParams,
    glassParams: ShaderParams.GlassParams,
    gradientParams: ShaderParams.GradientParams,
    emboParams: ShaderParams.EmboParams,
    shapeName: String,
    maskRequiredEffects: Set<String>,
    isFolder: Boolean,
    bitmap: Bitmap?,
    callback: IconEditViewModel.ICallback,
    context: Context
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        EffectType(
            selectedEffect = selectedEffect,
            click = { effectName ->
                callback.setIconEffect(effectName)
                // These effects need a shape mask, so fall back to a default shape when none is set
                if (maskRequiredEffects.contains(effectName) && shapeName.isEmpty()) {
                    // Example: choosing glass while shapeName is empty also selects
                    // icon_mask_onedot and shows a toast; with a shape already set, only the
                    // effect changes.
                    callback.shapeSelected("icon_mask_onedot")
                    ThemeUtils.showToast(context, context.getString(R.string.shape_changed), Toast.LENGTH_SHORT)
                }
            }
        )
        // The branches compare against ShaderType typeName strings, and an unmatched name shows no
        // panel. Basic, glass, gradient and emboss also get setIconColor; duotone and film grain
        // do not.
        if (selectedEffect == ShaderType.BASIC.typeName) {
            BasicParamsUI(
                iconColor = iconColor,
                setIconColor = callback::setIconColor
            )
        } else if (selectedEffect == ShaderType.DUOTONE.typeName) {
            DuoToneUI(
                params = duotoneParams,
                updated = { params -> callback.updateDuotoneParams(params) }
            )
        } else if (selectedEffect == ShaderType.FILM_GRAIN.typeName) {
            FilmGrainUI(
                params = filmGrainParams,
                updated = callback::updateFilmGrainParams
            )
        } else if (selectedEffect == ShaderType.GLASS.typeName) {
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

/**
 * Bottom menu card with a content area above a TabRow: tab 0 shows shapes, 1 shows effects and 2
 * shows the monochrome tint. Changes go through callback; the only state held here is the tab
 * index and the loaded bitmap.
 */
@Composable
fun IconMenuContainer(
    uiState: IconEditViewModel.UiState,
    info: BaseIconInfo?,
    callback: IconEditViewModel.ICallback,
    modifier: Modifier
) {
    val context = LocalContext.current
    // A folder is recognised by the package name ic_folder; a null info counts as not a folder.
    val isFolder = info?.packageName == "ic_folder"
    // Starts null and is filled by the LaunchedEffect below; Shapes receives null until loading
    // finishes.
    var bitmap by remember {
        mutableStateOf<Bitmap?>(null)
    }


    // rememberSaveable keeps the chosen tab across configuration changes, unlike the bitmap, which
    // is reloaded.
    var selectedTab by rememberSaveable { mutableStateOf(0) }

    // The effects that need a shape mask: they set isEmptyAvailable to false for Shapes and
    // trigger the default shape in the effects tab.
    val maskRequiredEffects =
        setOf(ShaderType.GLASS.typeName, ShaderType.GRADIENT.typeName, ShaderType.EMBOSS.typeName)

    // A constant key makes this run once each time the menu enters composition, not again when
    // info changes.
    LaunchedEffect(true) {
        val uri = info?.iconEditInfo?.iconImg
        // Glide's submit().get() blocks, so it runs on Dispatchers.IO; a null iconImg leaves
        // bitmap null. The width is capped at 384 with the original height, and both caches are
        // skipped, so each load decodes afresh.
        bitmap = withContext(Dispatchers.IO) {
            uri?.let {
                Glide.with(ImageUtils.context)
                    .asBitmap().load(it).override(
                        384,
                        Target.SIZE_ORIGINAL
                    )
                    .diskCacheStrategy(
                        DiskCacheStrategy.NONE
                    ).skipMemoryCache(true).submit().get()
            }
        }
        // Logs the loaded size, or null - null when there was no image.
        logInfo("${bitmap?.width} - ${bitmap?.height}")
    }

    // The card is inset by 10dp and fills the width, within a range of 100dp to 600dp.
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
                .background(color = colorResource(R.color.surface))
        ) {

            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp)
            ) {
                // Only the selected tab's content is composed; the others leave composition and
                // lose their remembered state.
                when (selectedTab) {
                    0 -> {
                        // Shapes is told isEmptyAvailable = false while the current effect is
                        // glass, gradient or emboss.
                        Shapes(
                            shapes = uiState.shapes,
                            showCustomShape = false,
                            shapeName = uiState.shapeName,
                            trayColor = uiState.trayColor,
                            isEmptyAvailable = !maskRequiredEffects.contains(uiState.selectedEffect),
                            isFolder = isFolder,
                            bitmap = bitmap,
                            shapeSelected = callback::shapeSelected,
                            customShapeClick = {

                            },
                            setTrayColor = callback::setTrayColor
                        )
                    }

                    // The effects tab receives every parameter set from UiState, along with the
                    // loaded bitmap.
                    1 -> IconEditEffectTabContent(
                        selectedEffect = uiState.selectedEffect,
                        iconColor = uiState.iconColor,
                        trayColor = uiState.trayColor,
                        duotoneParams = uiState.duotoneParams,
                        filmGrainParams = uiState.filmGrainParams,
                        glassParams = uiState.glassParams,
                        emboParams = uiState.emboParams,
                        shapeName = uiState.shapeName,
                        maskRequiredEffects = maskRequiredEffects,
                        isFolder = isFolder,
                        gradientParams = uiState.gradientParams,
                        callback = callback,
                        context = context,
                        bitmap = bitmap
                    )

                    // Reachable only through the third tab, which is added only when UiState
                    // reports a monochrome image.
                    2 -> IconTabContent(
                        monochromeTint = uiState.monoChromeTint,
                        callback = callback
                    )
                }
            }

            // The TabRow sits below the content, so the panel above changes while the tabs stay in
            // place.
            TabRow(
                selectedTabIndex = selectedTab,
                modifier = Modifier.fillMaxWidth(),
                containerColor = colorResource(R.color.surface),
                contentColor = colorResource(R.color.onColorPrimary)
            ) {
                Tab(
                    selected = selectedTab == 0,
                    onClick = { selectedTab = 0 },
                    text = { Text(text = stringResource(R.string.shapes)) }
                )
                Tab(
                    selected = selectedTab == 1,
                    onClick = { selectedTab = 1 },
                    text = { Text(text = stringResource(R.string.effects)) }
                )
                if (uiState.hasMonoImg) {
                    Tab(
                        selected = selectedTab == 2,
                        onClick = { selectedTab = 2 },
                        text = { Text(text = stringResource(R.string.theme_tab_icon)) }
                    )
                }
            }
        }
    }
}
