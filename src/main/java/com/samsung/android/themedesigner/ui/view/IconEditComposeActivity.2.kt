package com.samsung.android.themedesigner.ui.view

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.BaseIconInfo
import com.samsung.android.themedesigner.iconpack.ShaderParams
import com.samsung.android.themedesigner.iconpack.ShaderType
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import com.samsung.android.themedesigner.ui.viewmodel.IconEditViewModel
import app.ui.ColorChip
import app.ui.ColorPickerDialog
import app.ui.DimensionTokens
import app.ui.ImageUtils
import app.ui.LayoutDimens
import app.ui.ThemeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Monochrome tab: a single colour chip whose picker sets or clears the monochrome tint through the
 * callback.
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
                // Plain remember, so an open picker closes when the activity is recreated.
                var showPicker by remember { mutableStateOf(false) }
                ColorChip(
                    text = stringResource(R.string.monochrome),
                    color = monochromeTint,
                    onClick = { showPicker = true },
                    onClear = { callback.setMonochromeTint(null) }
                )

                if (showPicker) {
                    // Red is only the picker's starting colour when no tint is set. The tint
                    // changes only when a colour is picked.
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
 * Effects tab: the effect type list, followed by the parameter controls for the selected effect.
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
            currentEffect = selectedEffect,
            onEffectTypeClick = { effectName ->
                callback.setIconEffect(effectName)
                // These effects need a shape mask, so fall back to a default shape when none is set
                if (maskRequiredEffects.contains(effectName) && shapeName.isEmpty()) {
                    callback.shapeSelected("icon_mask_onedot")
                    ThemeUtils.showToast(context, context.getString(R.string.shape_changed), Toast.LENGTH_SHORT)
                }
            }
        )
        // Each branch matches an effect by its ShaderType typeName. Any other effect name shows
        // only the effect list with no parameter controls.
        if (selectedEffect == ShaderType.BASIC.typeName) {
            BasicParamsUI(
                iconColor = iconColor,
                setIconColor = callback::setIconColor
            )
        } else if (selectedEffect == ShaderType.DUOTONE.typeName) {
            DuoToneUI(
                duoToneParams = duotoneParams,
                updateDuotoneParams = { params -> callback.updateDuotoneParams(params) }
            )
        } else if (selectedEffect == ShaderType.FILM_GRAIN.typeName) {
            FilmGrainUI(
                filmGrainParams = filmGrainParams,
                onUpdateFilmGrainParams = callback::updateFilmGrainParams
            )
        } else if (selectedEffect == ShaderType.GLASS.typeName) {
            GlassUI(
                glassParams = glassParams,
                iconColor = iconColor,
                onUpdateGlassParams = callback::updateGlassParams,
                setIconColor = callback::setIconColor
            )
        } else if (selectedEffect == ShaderType.GRADIENT.typeName) {
            GradientUI(
                gradientParams = gradientParams,
                iconColor = iconColor,
                onUpdateGradientParams = callback::updateGradientParams,
                setIconColor = callback::setIconColor
            )
        } else if (selectedEffect == ShaderType.EMBOSS.typeName) {
            EmboUI(
                emboParams = emboParams,
                iconColor = iconColor,
                onUpdateEmboParams = callback::updateEmboParams,
                setIconColor = callback::setIconColor
            )
        }
    }
}

/**
 * Bottom editing panel. It holds the tab content above a tab row and loads the icon bitmap once
 * for the shape previews.
 */
@Composable
fun IconMenuContainer(
    uiState: IconEditViewModel.UiState,
    info: BaseIconInfo?,
    callback: IconEditViewModel.ICallback,
    modifier: Modifier
) {
    val context = LocalContext.current
    // A null info gives a null packageName, so isFolder is false.
    val isFolder = info?.packageName == "ic_folder"
    var bitmap by remember {
        mutableStateOf<Bitmap?>(null)
    }


    // rememberSaveable keeps the selected tab across configuration changes and process recreation.
    var selectedTab by rememberSaveable { mutableStateOf(0) }

    // Effects in this set need a shape mask. They trigger the default-shape fallback on the
    // effects tab and hide the tray background on the shapes tab.
    val maskRequiredEffects =
        setOf(ShaderType.GLASS.typeName, ShaderType.GRADIENT.typeName, ShaderType.EMBOSS.typeName)

    // Runs once when this composable enters composition; a later change to info does not reload
    // the bitmap. Glide's submit().get() blocks until the image is decoded, so it runs on
    // Dispatchers.IO. With no iconImg the bitmap stays null.
    LaunchedEffect(true) {
        val uri = info?.iconEditInfo?.iconImg
        bitmap = withContext(Dispatchers.IO) {
            uri?.let {
                // Requests a width of 384 and leaves the height at Target.SIZE_ORIGINAL. Both
                // Glide caches are off, so every entry decodes the image again from the uri.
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
        logInfo("${bitmap?.width} - ${bitmap?.height}")
    }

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
                // These indices must match the Tab order in the TabRow below: 0 shapes, 1 effects,
                // 2 monochrome.
                when (selectedTab) {
                    0 -> {
                        // showBg is false while a mask-required effect is selected, so the tray
                        // background is not offered for those effects.
                        Shapes(
                            shapes = uiState.shapes,
                            isApplyThemeWithoutAlignAllIcons = false,
                            selectedShapeName = uiState.shapeName,
                            iconTrayColor = uiState.trayColor,
                            showBg = !maskRequiredEffects.contains(uiState.selectedEffect),
                            isFolder = isFolder,
                            bitmap = bitmap,
                            onShapeSelected = callback::shapeSelected,
                            onEmpty = {

                            },
                            onTrayColor = callback::setTrayColor
                        )
                    }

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

                    2 -> IconTabContent(
                        monochromeTint = uiState.monoChromeTint,
                        callback = callback
                    )
                }
            }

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
                // The monochrome tab exists only when the icon has a monochrome image.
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
