/*
 * Compose building blocks for an icon pack editor: a chooser dialog for the source of a
 * replacement image, a row of shape tiles with a tray colour, a list of effect types, and
 * parameter panels for each effect. Each panel keeps its slider positions in local remembered
 * state. It reports a ShaderParams copy through its callback only when a drag ends. Each colour
 * chip opens a ColorPickerDialog controlled by its own local boolean. Effect colours are ARGB Ints
 * inside the params, while the icon and tray colours are nullable Color values owned by the caller
 * and cleared by passing null. ChangeImageDialog fills its chip row from listIconPack, and its
 * gallery and sticker chips share one activity-result launcher, which is also passed to each icon
 * pack chip's action.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import app.ui.ColorChip
import app.ui.ColorPickerDialog
import com.samsung.android.themedesigner.R
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.AppDialog
import app.ui.dpToSp
import app.ui.ImageUtils.drawableToBitmap
import app.ui.rememberActivityForResult
import coil.compose.rememberAsyncImagePainter
import com.samsung.android.themedesigner.iconpack.IIconPack
import kotlin.math.ceil
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import app.ui.ThemeUtils
import app.ui.DashedBorderRoundedRect
import app.ui.DimensionTokens
import app.ui.onClickModifier
import com.samsung.android.themedesigner.iconpack.ShaderParams
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import app.compose.ComposeUtil
import com.samsung.android.themedesigner.iconpack.ShaderType
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import com.samsung.android.themedesigner.state.IconPackState
import android.graphics.Bitmap
import androidx.compose.ui.platform.LocalContext
import app.ui.ShakeBox
import app.ui.ThemeUtils.showToast
import android.content.Context
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.ui.viewmodel.IconPackCreateViewModel

// Lets the user pick the icon colour; the second chip action resets it to null.
@Composable
fun BasicParamsUI(
    iconColor: Color? = null, setIconColor: (Color?) -> Unit = {}
) {
    Box(contentAlignment = Alignment.TopStart) {
        // Dialog visibility is local to this chip. A chip click sets it, and both a pick and a
        // dismiss clear it, so the dialog never stays open after a choice.
        var showPicker by remember { mutableStateOf(false) }

        ColorChip(
            text = stringResource(R.string.icon_color),
            color = iconColor,
            onClick = { showPicker = true },
            onClear = { setIconColor(null) }
        )

        if (showPicker) {
            // With no icon colour set, the picker opens on red. The positional false and null are
            // the withAlpha and bitmap arguments that other panels pass by name. The picked Int is
            // wrapped back into a Color before it reaches setIconColor.
            ColorPickerDialog(
                color = iconColor?.toArgb() ?: Color.Red.toArgb(),
                false,
                null,
                onPicked = {
                    showPicker = false
                    setIconColor(Color(it))
                },
                onDismiss = { showPicker = false })
        }
    }
}

@Composable
internal fun IconPackSelected(icon: IIconPack, selected: Boolean, click: () -> Unit) {
    // Selection shows in two ways: the background switches from transparent to the secondary
    // colour, and a primary-tinted check icon is added at the end of the row.
    Row(
        modifier = Modifier
            .background(if (selected) colorResource(id = R.color.secondary) else colorResource(id = android.R.color.transparent))
            .clickable { click() }
            .padding(2.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        // The pack's drawable goes through drawableToBitmap so Image can draw it as an
        // ImageBitmap; ContentScale.Fit keeps its aspect ratio inside the 30dp square.
        Image(
            modifier = Modifier.size(30.dp),
            bitmap = drawableToBitmap(icon.icon).asImageBitmap(),
            contentDescription = null, contentScale = ContentScale.Fit
        )
        // Long pack names are cut to one line with an ellipsis, so the check icon still fits in
        // the row.
        Text(
            fontSize = dpToSp(13),
            text = icon.name, maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(start = 5.dp),
        )
        if (selected) Icon(
            painter = painterResource(id = R.drawable.ic_check_circle),
            contentDescription = "", tint = colorResource(id = R.color.primary),
            modifier = Modifier
                .padding(horizontal = 5.dp)
                .size(20.dp)
        )
    }
}

/**
 * Grid width used by IconPackLine: every row holds exactly this many slots.
 */
private const val IMAGE_PER_LINE = 4

@Composable
private fun IconPackLine(icons: List<String>) {
    Row(horizontalArrangement = Arrangement.Start) {
        LazyColumn {
            // The row count rounds up, so a partial last row still appears. For example, 10 icons
            // give ceil(10 / 4.0) = 3 rows, which is 12 slots.
            items(ceil(icons.size / IMAGE_PER_LINE.toFloat()).toInt()) { row ->
                LazyRow {
                    // Every row renders IMAGE_PER_LINE slots. An index past the end of icons
                    // yields an empty string through getOrNull, so in the 10-icon example slots 10
                    // and 11 become empty images.
                    items(IMAGE_PER_LINE) { i ->
                        IconPackImage(
                            icons.getOrNull(row * IMAGE_PER_LINE + i) ?: "",
                            Modifier
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun IconPackImage(icon: String, modifier: Modifier) {
    // An empty icon string collapses the card to zero padding and zero size, so filler slots take
    // no space. A real icon gets a 35dp card with 20dp vertical and 10dp horizontal padding.
    Card(
        colors = CardDefaults.elevatedCardColors(contentColor = Color.Transparent),
        modifier = modifier
            .padding(
                vertical = (if (icon == "") 0 else 20).dp,
                horizontal = (if (icon == "") 0 else 10).dp
            )
            .then(
                if (icon == "")
                    modifier.size(0.dp)
                else
                    modifier.size(35.dp)
            )

    ) {
        // A non-empty string is used directly as the Coil model, so the image loads asynchronously
        // and is stretched with FillBounds to the card size.
        Image(
            modifier = modifier, contentScale = ContentScale.FillBounds, contentDescription = "",
            painter = if (icon == "") painterResource(id = android.R.color.transparent) else rememberAsyncImagePainter(
                model = icon,
            )
        )
    }
}

/**
 * Modal chooser for a replacement image. onSelect receives the picked Uri, the source constant of
 * the chip that launched the picker, and the package held in pkg. The defaults
 * ChangeImageDialogEmptyAction and ChangeImageDialogSourceListener apply when the caller passes
 * nothing.
 */
@Composable
fun ChangeImageDialog(
    content: @Composable ColumnScope.() -> Unit = {},
    onDismiss: () -> Unit = ChangeImageDialogEmptyAction,
    onSelect: (Uri, Int, String) -> Unit = ChangeImageDialogSourceListener,
) {
    // Source and package of the chip that started the picker, passed back with the picked image
    val pkg = remember { mutableStateOf("") }
    // Holds one of the IconPackCreateViewModel source constants. Each chip must set it before
    // launching, because the result callback reads it only when the result arrives.
    val source = remember { mutableStateOf(0) }

    // One launcher serves every chip, and its callback runs for every result it receives.
    val gallery = rememberActivityForResult {
        // Only a successful result reaches onSelect, together with the returned data Uri and the
        // source and pkg values current at that moment.
        if (it.resultCode == Activity.RESULT_OK) {
            onSelect(
                it.data!!.data!!,
                source.value,
                pkg.value
            )
        }
        // This runs after any result, including a cancelled one, so leaving the picker also closes
        // this dialog.
        onDismiss()
    }

    // The list starts empty, so only the gallery and sticker chips show until the icon pack list
    // arrives.
    val list = remember { mutableStateOf(listOf<IIconPack>()) }

    // A constant key makes the load run once when the dialog enters composition, not on each
    // recomposition.
    LaunchedEffect(true) {
        // ChangeImageDialogListListener is handed the list state, and what it returns is the
        // callback that listIconPack calls with the combined packs.
        listIconPack(callback = ChangeImageDialogListListener(list))
    }

    // Dismissing the dialog itself, without using any chip, reports through the same onDismiss as
    // a finished pick.
    AppDialog(
        onDismiss = { onDismiss() }
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                stringResource(id = R.string.change_image_from),
                modifier = Modifier.padding(vertical = 5.dp),
                fontSize = dpToSp(16)
            )


            // The chips overflow sideways, so the row scrolls horizontally once there are more
            // packs than fit.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // The third chip argument becomes the test tag, so the gallery, sticker and icon
                // pack chips can be found by tag in UI tests.
                chip(
                    painterResource(id = R.drawable.gallery),
                    stringResource(id = R.string.gallery),
                    "gallery"
                ) {
                    // The source is set before launch, so the result is reported with GALLERY.
                    // Gallery and sticker chips leave pkg as it was.
                    source.value = IconPackCreateViewModel.GALLERY
                    gallery.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        type = "image/*"
                        addCategory(Intent.CATEGORY_OPENABLE)
                    })
                }

                chip(
                    painterResource(id = R.drawable.ic_sticker_picker),
                    stringResource(id = R.string.sticker),
                    "sticker"
                ) {
                    source.value = IconPackCreateViewModel.STICKER
                    // The sticker chooser intent goes through the same launcher, so its result is
                    // handled like a gallery pick but tagged STICKER.
                    gallery.launch(stickerChooserIntent())
                }

                // One chip per loaded pack, in the order listIconPack produced, with third-party
                // packs first.
                list.value.forEachIndexed { _, pack ->
                    chip(
                        BitmapPainter(
                            drawableToBitmap(pack.icon).asImageBitmap()
                        ), pack.name, "iconpack",
                        // Only icon pack chips set pkg, and they open the pack's icon list.
                        IconPackPickAction(pack, gallery, pkg, source)
                    )
                }
            }

            // The caller's content appears below the chip row, inside the same dialog column.
            content()
        }

    }
}

/**
 * A fixed 60dp width and at most two text lines keep the chips equal in width in the scrolling
 * row. The tag becomes a test tag, and the whole column is the click target.
 */
@Composable private fun chip(painter: Painter, text: String, tag: String, click: () -> Unit) {
    Column(
            modifier = Modifier
                    .padding(10.dp)
                    .width(width = 60.dp)
                    .testTag(tag = tag)
                    .clickable { click.invoke() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is cropped into a 50dp square with rounded corners, so pack icons of any
        // aspect ratio line up.
        Image(
                painter,
                contentDescription = null,
                modifier = Modifier
                        .size(50.dp)
                        .aspectRatio(1F)
                        .clip(RoundedCornerShape(DimensionTokens.tinySpacing)),
                contentScale = ContentScale.Crop
        )
        Text(text = text, maxLines = 2)
    }
}

/**
 * Builds an explicit intent for IconPackImageComposeActivity from the application context. The
 * pack package name is read from the state when this is called, so a later change to that state
 * does not alter an intent already built.
 */
internal fun changeImageDialogIconIntent(selectedPackClass: MutableState<String>, selectedPack: Int): Intent = Intent(
    ThemeUtils.appContext,
    IconPackImageComposeActivity::class.java
).putExtra("workingDir", "theme_appicon/temp")
    .putExtra("iconPackPackageName", selectedPackClass.value)
    .putExtra("iconPackType", selectedPack)

/**
 * An implicit intent identified only by its action string; the extras are attached exactly as
 * given.
 */
internal fun stickerChooserIntent(): Intent = Intent("com.samsung.android.themedesigner.choose_sticker")
    .putExtra("sticker_type", "TypeB2")
    .putExtra("picker_version", 2)

/**
 * Same 41dp size and 5dp horizontal padding as Shape, so this add entry lines up with the shape
 * tiles. The dashed outline is drawn first and the accent-tinted add icon on top of it.
 */
@Composable private fun CustomShape(click: () -> Unit) {
    Box(
            modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .size(41.dp)
                    .testTag(tag = "custom_shape")
                    .onClickModifier { click.invoke() }
    ) {
        DashedBorderRoundedRect(modifier = Modifier.fillMaxSize())
        Image(
                painterResource(id = R.drawable.add_icon),
                contentDescription = null,
                modifier = Modifier
                        .padding(10.dp)
                        .fillMaxSize(),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.colorAccent))
        )
    }
}

/**
 * Two independent colour chips, shadow and highlight, each with its own picker flag. A pick calls
 * updated with a params copy that changes only that colour. The chip reads params directly, so it
 * shows the new colour only after the caller passes the updated params back. Passing null as the
 * clear action gives these colours no reset.
 */
@Composable
fun DuoToneUI(
    params: ShaderParams.DuotoneParams,
    updated: (ShaderParams.DuotoneParams)-> Unit = {}
) {
    Row(modifier = Modifier) {
        Box(modifier = Modifier) {
            var showPicker by remember { mutableStateOf(false) }
            ColorChip(text = stringResource(R.string.shadow), color = Color(params.shadowColor), { showPicker = true }, null)
            if (showPicker) {
                // The shadow colour is picked without alpha. The dialog flag is cleared before
                // updated runs, so the picker closes even if the caller is slow to recompose.
                ColorPickerDialog(color = params.shadowColor, false, null, onPicked = { showPicker = false; updated(params.copy(shadowColor = it)) }, onDismiss = { showPicker = false })
            }
        }

        Box(modifier = Modifier) {
            var showPicker by remember { mutableStateOf(false) }
            ColorChip(text = stringResource(R.string.highlight), color = Color(params.highlightColor), { showPicker = true }, null)
            if (showPicker) {
                ColorPickerDialog(color = params.highlightColor, false, null, onPicked = { showPicker = false; updated(params.copy(highlightColor = it)) }, onDismiss = { showPicker = false })
            }
        }

    }
}

// The expandable effect section, the horizontally scrolling effect type row,
// and the chip used to draw each effect type.
@Composable
fun EffectSection(content: @Composable AnimatedVisibilityScope.() -> Unit) {
    // Held with remember, so the section starts collapsed each time it enters composition; each
    // click on the header flips it.
    var isExpanded by remember { mutableStateOf(false) }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The whole full-width header is the click target, tagged effect_section for tests. The
        // padding is applied after the click modifier, so the padded area also responds.
        Row(
            modifier =
                ComposeUtil
                    .onClickModifier(
                        Modifier
                            .fillMaxWidth()
                            .testTag("effect_section"),
                    ) {
                        isExpanded = !isExpanded
                    }.padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.effects),
                color = colorResource(id = R.color.onColorPrimary),
                fontSize = dpToSp(14),
            )
            // The arrow points up while the section is expanded and down while it is collapsed.
            Icon(
                imageVector = if (isExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                contentDescription = null,
                tint = colorResource(id = R.color.onColorPrimary),
            )
        }
        // The content is composed only while visible. Expanding grows and fades it in; collapsing
        // shrinks and fades it out before it is removed.
        AnimatedVisibility(
            visible = isExpanded,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
            content = content,
        )
    }
}

/**
 * One chip per ShaderType, in the order of ShaderType.values(). The selected chip is the one whose
 * typeName equals selectedEffect, and a click reports that typeName string rather than the enum
 * value.
 */
@Composable
fun EffectType(
    selectedEffect: String,
    click: (String) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // If selectedEffect matches no typeName, every chip is drawn unselected.
        ShaderType.values().forEach {
            EffectChip(
                text = stringResource(id = it.displayNameResId),
                selected = selectedEffect == it.typeName,
                tag = it.typeName,
                onClick = { click(it.typeName) },
            )
        }
    }
}

@Composable
private fun EffectChip(
    text: String,
    selected: Boolean,
    tag: String,
    onClick: () -> Unit,
) {
    // The click modifier wraps the padding and the test tag, so each chip's typeName doubles as
    // its test tag in UI tests.
    val modifier =
        ComposeUtil
            .onClickModifier(
                Modifier
                    .padding(horizontal = 4.dp)
                    .testTag(tag),
                onClick,
            )
    // Selected chips get an accent fill, an accent border and white text. Others use the surface
    // colour, an onColorPrimary border at 12% alpha and onColorPrimary text.
    androidx.compose.material3.Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color =
            colorResource(
                id =
                    if (selected) {
                        R.color.colorAccent
                    } else {
                        R.color.surface
                    },
            ),
        border =
            BorderStroke(
                1.dp,
                if (selected) {
                    colorResource(id = R.color.colorAccent)
                } else {
                    colorResource(id = R.color.onColorPrimary).copy(alpha = 0.12f)
                },
            ),
    ) {
        Text(
            text = text,
            modifier =
                Modifier.padding(
                    horizontal = 12.dp,
                    vertical = 8.dp,
                ),
            color =
                if (selected) {
                    Color.White
                } else {
                    colorResource(
                        id = R.color.onColorPrimary,
                    )
                },
        )
    }
}

// Emboss controls: strength, sobel stride, light angle and shadow sliders, and
// the icon colour chip with its colour picker. Slider values are only reported
// through `updated` once dragging finishes.
@Composable
fun EmboUI(
    params: ShaderParams.EmboParams,
    iconColor: Color?,
    updated: (ShaderParams.EmboParams) -> Unit = {},
    setIconColor: (Color?) -> Unit = {}
) {
    // Slider positions are seeded from params once and then owned here, so later params from the
    // caller do not move them while this panel stays composed. Each drag end reports a copy of
    // params with only that slider's field changed.
    val emboStrength   = remember { mutableStateOf(params.emboStrength) }
    val shadowStrength = remember { mutableStateOf(params.shadowStrength) }
    val stride         = remember { mutableStateOf(params.sobelStride) }
    val angle          = remember { mutableStateOf(params.lightDirAngle) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // Strength shows as a truncated percentage; for example, 0.456 becomes 45%.
            Text(text = "${stringResource(R.string.embo_strength)}: ${(emboStrength.value * 100).toInt()}%",
                modifier = Modifier.width(110.dp),
                color    = colorResource(R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            Slider(value = emboStrength.value,
                onValueChange = { emboStrength.value = it },
                modifier      = Modifier
                    .weight(1f)
                    .height(24.dp),
                valueRange    = 0f..1f,
                steps         = 100,
                onValueChangeFinished = { updated(params.copy(emboStrength = emboStrength.value)) },
                colors        = SliderDefaults.colors().copy(
                    activeTickColor   = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                )
            )
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // The stride is a Float in params, and the label truncates it; for example, 7.6 shows
            // as 7.
            Text(text = "${stringResource(R.string.sobel_stride)}: ${stride.value.toInt()}",
                modifier = Modifier.width(110.dp),
                color    = colorResource(R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            Slider(value = stride.value,
                onValueChange = { stride.value = it },
                modifier      = Modifier
                    .weight(1f)
                    .height(24.dp),
                valueRange    = 1f..20f,
                steps         = 19,
                onValueChangeFinished = { updated(params.copy(sobelStride = stride.value)) },
                colors        = SliderDefaults.colors().copy(
                    activeTickColor   = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                )
            )
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // toInt truncates toward zero, so -12.7 shows as -12°. The range covers a full turn,
            // from -180 to 180.
            Text(text = "${stringResource(R.string.angle)}: ${angle.value.toInt()}°",
                modifier = Modifier.width(110.dp),
                color    = colorResource(R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            Slider(value = angle.value,
                onValueChange = { angle.value = it },
                modifier      = Modifier
                    .weight(1f)
                    .height(24.dp),
                valueRange    = -180f..180f,
                steps         = 360,
                onValueChangeFinished = { updated(params.copy(lightDirAngle = angle.value)) },
                colors        = SliderDefaults.colors().copy(
                    activeTickColor   = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                )
            )
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            Text(text = "${stringResource(R.string.shadow_strength)}: ${(shadowStrength.value * 100).toInt()}%",
                modifier = Modifier.width(110.dp),
                color    = colorResource(R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            Slider(value = shadowStrength.value,
                onValueChange = { shadowStrength.value = it },
                modifier      = Modifier
                    .weight(1f)
                    .height(24.dp),
                valueRange    = 0f..1f,
                steps         = 100,
                onValueChangeFinished = { updated(params.copy(shadowStrength = shadowStrength.value)) },
                colors        = SliderDefaults.colors().copy(
                    activeTickColor   = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                )
            )
        }
        // The icon colour is a nullable Color owned by the caller, unlike the Int colours in
        // params. Clearing passes null, and the picker opens on red when no colour is set.
        Box(contentAlignment = Alignment.TopStart) {
            val showPicker = remember { mutableStateOf(false) }
            ColorChip(text    = stringResource(R.string.icon_color),
                color    = iconColor,
                onClick   = { showPicker.value = true },
                onClear  = { setIconColor(null) }
            )
            if (showPicker.value) {
                // Alpha is off and no bitmap is given. The chosen ARGB Int is wrapped in a Color
                // before going to setIconColor.
                ColorPickerDialog(
                    color = (iconColor ?: Color.Red).toArgb(),
                    withAlpha = false,
                    null,
                    onPicked = { argb -> showPicker.value = false; setIconColor(Color(argb)) },
                    onDismiss = { showPicker.value = false },
                )
            }
        }
    }
}

/* ---- Film Grain UI ---- */

@Composable
fun FilmGrainUI(
    params: ShaderParams.FilmGrainParams,
    updated: (ShaderParams.FilmGrainParams) -> Unit = {}
) {
    // Local slider values are seeded once from params and reported on drag end, as in the other
    // panels.
    var grayscaleValue by remember { mutableStateOf(params.grayscaleIntensity) }
    var noiseValue by remember { mutableStateOf(params.noiseStrength) }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Grayscale Intensity Slider
        Row(
            modifier = Modifier
                .fillMaxWidth() // Taking up the full width
                .padding(horizontal = 0.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically // Center vertically
        ) {
            Text(
                text = stringResource(id = R.string.grayscale) + ": ${(grayscaleValue * 100).toInt()}%",
                modifier = Modifier
                    .width(110.dp), // Fixed-width label
                color = colorResource(id = R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            Slider(
                value = grayscaleValue,
                onValueChange = { grayscaleValue = it },
                valueRange = 0f..1f,
                steps = 100,
                onValueChangeFinished = {
                    // Report the new value only once dragging ends
                    updated(
                        params.copy(grayscaleIntensity = grayscaleValue)
                    )
                },
                modifier = Modifier
                    .weight(1f) // Take available space
                    .height(24.dp),
                colors = SliderDefaults.colors().copy(
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                ),
            )
        }

        // Noise Strength Slider
        Row(
            modifier = Modifier
                .fillMaxWidth() // Taking up the full width
                .padding(horizontal = 0.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically // Center vertically
        ) {
            Text(
                text = stringResource(id = R.string.noise) + ": ${(noiseValue * 100).toInt()}%",
                modifier = Modifier
                    .width(110.dp), // Fixed-width label
                color = colorResource(id = R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            // Noise is limited to 0 to 0.5, so its label reads at most 50%; for example, 0.237
            // shows as 23%.
            Slider(
                value = noiseValue,
                onValueChange = { noiseValue = it },
                valueRange = 0f..0.5f,
                steps = 50,
                onValueChangeFinished = {
                    updated(
                        params.copy(noiseStrength = noiseValue)
                    )
                },
                modifier = Modifier
                    .weight(1f) // Take available space
                    .height(24.dp),
                colors = SliderDefaults.colors().copy(
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                ),
            )
        }
    }
}

@Composable
fun GlassUI(
    params: ShaderParams.GlassParams,
    iconColor: Color? = null,
    updated: (ShaderParams.GlassParams) -> Unit = {},
    setIconColor: (Color?) -> Unit = {},
) {
    // The three slider values and three picker flags are local. Only the sliders are seeded from
    // params; the pickers start closed.
    var fLightStrength by remember { mutableStateOf(params.lightStrength) }
    var fSobelStride by remember { mutableStateOf(params.sobelStride) }
    var fLightDirAngle by remember { mutableStateOf(params.lightDirAngle) }
    var showIconPicker by remember { mutableStateOf(false) }
    var showGlassPicker by remember { mutableStateOf(false) }
    var showLightPicker by remember { mutableStateOf(false) }

    // Tick marks are hidden on all sliders
    val sliderColors = SliderDefaults.colors().copy(
        activeTickColor = Color.Transparent,
        inactiveTickColor = Color.Transparent
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.sobel_stride) + ": ${fSobelStride.toInt()}",
                modifier = Modifier.width(110.dp),
                color = colorResource(R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            Slider(
                value = fSobelStride,
                onValueChange = { fSobelStride = it },
                modifier = Modifier
                    .weight(1f)
                    .height(24.dp),
                valueRange = 1f..20f,
                steps = 19,
                onValueChangeFinished = { updated(params.copy(sobelStride = fSobelStride)) },
                colors = sliderColors
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.light_strength) + ": ${(fLightStrength*100).toInt()}%",
                modifier = Modifier.width(110.dp),
                color = colorResource(R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            // Light strength goes up to 2.0, so the label can read up to 200%; for example, 1.234
            // shows as 123%.
            Slider(
                value = fLightStrength,
                onValueChange = { fLightStrength = it },
                modifier = Modifier
                    .weight(1f)
                    .height(24.dp),
                valueRange = 0.0f..2.0f,
                steps = 100,
                onValueChangeFinished = { updated(params.copy(lightStrength = fLightStrength)) },
                colors = sliderColors
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.angle) + ": ${fLightDirAngle.toInt()}°",
                modifier = Modifier.width(110.dp),
                color = colorResource(R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            // The light angle uses the same -180 to 180 range and truncating label as the other
            // angle sliders.
            Slider(
                value = fLightDirAngle,
                onValueChange = { fLightDirAngle = it },
                modifier = Modifier
                    .weight(1f)
                    .height(24.dp),
                valueRange = -180f..180f,
                steps = 360,
                onValueChangeFinished = { updated(params.copy(lightDirAngle = fLightDirAngle)) },
                colors = sliderColors
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // The positional arguments are text, colour, click action and clear action. Of the
                // three chips here, only the icon colour chip gets a clear action.
                ColorChip(
                    stringResource(R.string.icon_color),
                    iconColor,
                    { showIconPicker = true },
                    { setIconColor(null) } )
                if (showIconPicker) {
                    ColorPickerDialog(
                        color = (iconColor ?: Color.Red).toArgb(),
                        withAlpha = false,
                        bitmap = null,
                        onPicked = { color ->
                            showIconPicker = false
                            setIconColor(Color(color))
                        },
                        onDismiss = { showIconPicker = false }
                    )
                }
            }
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                ColorChip(
                    stringResource(R.string.glass_color),
                    Color(params.glassColor),
                    { showGlassPicker = true }, // click color-chip
                    null)
                if (showGlassPicker) {
                    // The glass colour is picked with alpha, so a translucent ARGB value can be
                    // stored. The light colour below is picked without alpha.
                    ColorPickerDialog(
                        color = params.glassColor,
                        withAlpha = true,
                        bitmap = null,
                        onPicked = { color ->
                            showGlassPicker = false
                            updated(params.copy(glassColor = color))
                        },
                        onDismiss = { showGlassPicker = false }
                    )
                }
            }
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                ColorChip(
                    stringResource(R.string.light_color),
                    Color(params.lightColor),
                    { showLightPicker = true }, // click color-chip
                    null)
                if (showLightPicker) {
                    // The picked light colour is stored as an Int via params.copy. The chip shows
                    // it only once the caller passes the new params back.
                    ColorPickerDialog(
                        color = params.lightColor,
                        withAlpha = false,
                        bitmap = null,
                        onPicked = { color ->
                            showLightPicker = false
                            updated(params.copy(lightColor = color))
                        },
                        onDismiss = { showLightPicker = false }
                    )
                }
            }
        }
    }
}

@Composable
internal fun GradientUI(
    params: ShaderParams.GradientParams,
    iconColor: Color? = null,
    updated: (ShaderParams.GradientParams) -> Unit = {},
    setIconColor: (Color?) -> Unit = {},
) {
    // Four sliders are seeded once from params. Each reports a params copy with its one field
    // changed when a drag ends.
    var gradientAngleValue by remember { mutableStateOf(params.gradientAngle) }
    var shadowStrengthValue by remember { mutableStateOf(params.shadowStrength) }
    var emboStrengthValue by remember { mutableStateOf(params.emboStrength) }
    var sobelStrideValue by remember { mutableStateOf(params.sobelStride) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                fontSize = dpToSp(12),
                color = colorResource(R.color.onColorPrimary),
                modifier = Modifier.width(110.dp),
                text = "${stringResource(R.string.angle)}: ${gradientAngleValue.toInt()}°"
            )
            // Here the angle slider feeds gradientAngle rather than a light direction; its label
            // truncates toward zero like the others.
            Slider(
                value = gradientAngleValue,
                onValueChange = { gradientAngleValue = it },
                modifier = Modifier.weight(1f).height(24.dp),
                valueRange = -180f..180f,
                steps = 360,
                onValueChangeFinished = { updated(params.copy(gradientAngle = gradientAngleValue)) },
                colors = SliderDefaults.colors().copy(
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                )
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                fontSize = dpToSp(12),
                modifier = Modifier.width(110.dp),
                color = colorResource(R.color.onColorPrimary),
                text = "${stringResource(R.string.shadow_strength)}: ${(shadowStrengthValue * 100).toInt()}%"
            )
            Slider(
                value = shadowStrengthValue,
                onValueChange = { shadowStrengthValue = it },
                modifier = Modifier.weight(1f).height(24.dp),
                onValueChangeFinished = { updated(params.copy(shadowStrength = shadowStrengthValue)) },
                valueRange = 0f..1f,
                steps = 100,
                colors = SliderDefaults.colors().copy(
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                )
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                fontSize = dpToSp(12),
                modifier = Modifier.width(110.dp),
                color = colorResource(R.color.onColorPrimary),
                text = "${stringResource(R.string.embo_strength)}: ${(emboStrengthValue * 100).toInt()}%"
            )
            Slider(
                value = emboStrengthValue,
                onValueChange = { emboStrengthValue = it },
                modifier = Modifier.weight(1f).height(24.dp),
                onValueChangeFinished = { updated(params.copy(emboStrength = emboStrengthValue)) },
                valueRange = 0f..1f,
                steps = 100,
                colors = SliderDefaults.colors().copy(
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                )
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                fontSize = dpToSp(12),
                modifier = Modifier.width(110.dp),
                color = colorResource(R.color.onColorPrimary),
                text = "${stringResource(R.string.sobel_stride)}: ${sobelStrideValue.toInt()}"
            )
            Slider(
                value = sobelStrideValue,
                onValueChange = { sobelStrideValue = it },
                modifier = Modifier.weight(1f).height(24.dp),
                onValueChangeFinished = { updated(params.copy(sobelStride = sobelStrideValue)) },
                valueRange = 1f..20f,
                steps = 19,
                colors = SliderDefaults.colors().copy(
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                )
            )
        }
        Row (
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                var showPicker by remember { mutableStateOf(false) }

                // The icon colour chip behaves as in the other panels: clearing passes null, and
                // picking wraps the Int in a Color.
                ColorChip(
                    text = stringResource(R.string.icon_color),
                    color = iconColor,
                    onClick = {
                        showPicker = true
                    },
                    onClear = {
                        setIconColor(null)
                    }
                )
                if (showPicker) {
                    ColorPickerDialog(
                        color = (iconColor ?: Color.Red).toArgb(),
                        withAlpha = false,
                        bitmap = null,
                        onPicked = { newColor ->
                            showPicker = false
                            setIconColor(Color(newColor))
                        },
                        onDismiss = { showPicker = false }
                    )
                }
            }
            Box(contentAlignment = Alignment.TopStart) {
                var showPicker by remember { mutableStateOf(false) }

                ColorChip(
                    text = stringResource(R.string.gradient_color1),
                    color = Color(params.gradientColor1),
                    onClick = {
                        showPicker = true
                    },
                    onClear = null
                )

                if (showPicker) {
                    // Both gradient colours allow alpha and have no clear action. The picked ARGB
                    // Int is stored unchanged in gradientColor1 or gradientColor2.
                    ColorPickerDialog(
                        color = params.gradientColor1,
                        withAlpha = true,
                        bitmap = null,
                        onPicked = { newColor ->
                            showPicker = false
                            updated(params.copy(gradientColor1 = newColor))
                        },
                        onDismiss = { showPicker = false }
                    )
                }
            }
            Box(contentAlignment = Alignment.TopStart) {
                var showPicker by remember { mutableStateOf(false) }

                ColorChip(
                    text = stringResource(R.string.gradient_color2),
                    color = Color(params.gradientColor2),
                    onClick = {
                        showPicker = true
                    },
                    onClear = null
                )

                if (showPicker) {
                    ColorPickerDialog(
                        color = params.gradientColor2,
                        withAlpha = true,
                        bitmap = null,
                        onPicked = { newColor ->
                            showPicker = false
                            updated(params.copy(gradientColor2 = newColor))
                        },
                        onDismiss = { showPicker = false }
                    )
                }
            }
        }
    }
}

/**
 * Draws one 41dp shape tile. It shows the bitmap found for the shape name, tinted when color is
 * given, or a dashed placeholder when no bitmap exists. A 16dp check badge is added at the
 * top-left when the name equals selected.
 */
@Composable
fun Shape(
    shape: IconPackState.Shape = IconPackState.EMPTY_SHAPE,
    selected: String = "",
    color: Color? = null,
    click: () -> Unit = {}
){
    // The bitmap is looked up by name on every recomposition; a null result selects the
    // placeholder branch below.
    val s = IconPackState.Shape.getBitmap(shape.name)

    Box(modifier = Modifier
        .padding(horizontal = 5.dp)
        .size(41.dp)
        .testTag("shape")
        .onClickModifier { click() },
        contentAlignment = Alignment.TopStart
    ) {
        if (s != null) {
            // Without a color there is no filter, so the bitmap is drawn as is.
            Image(
                modifier = Modifier.fillMaxSize(),
                bitmap = s.asImageBitmap(),
                contentDescription = null,
                colorFilter = color?.let { ColorFilter.tint(it) },
            )
        } else {
            // Placeholder shown when the shape has no bitmap
            DashedBorderRoundedRect(
            modifier = Modifier
                .fillMaxSize(),
            )
        }
        // Selection is decided by name equality, so two shapes sharing a name would both show the
        // badge.
        if(shape.name == selected) {
            Image(
                modifier = Modifier
                    .width(16.dp)
                    .height(16.dp),
                painter = painterResource(R.drawable.baseline_check_circle_black_filled_48), contentDescription = null,
            )
        }
    }
}

// Row of shape choices with an optional custom shape entry, followed by the tray colour chip
// and its colour picker.
@Composable
fun Shapes(
    shapes: List<IconPackState.Shape>,
    showCustomShape: Boolean,
    shapeName: String,
    trayColor: Color?,
    isEmptyAvailable: Boolean,
    isFolder: Boolean = false,
    bitmap: Bitmap? = null,
    shapeSelected: (String) -> Unit,
    customShapeClick: () -> Unit,
    setTrayColor: (Color?) -> Unit = {}
) {
    // Captured here for the toast and string lookup inside the picker callback, which runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Tagged shapes for tests; the row scrolls horizontally when the shapes exceed the width.
        Row(
            modifier = Modifier
                .testTag("shapes")
                .padding(vertical = 10.dp, horizontal = 0.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The first shape is handled separately: it is wrapped in ShakeBox and never routes to
            // customShapeClick.
            shapes.forEachIndexed { index, shape ->
                if (index == 0) {
                    ShakeBox(factor = 0.5f) {
                        Shape(shape, shapeName, trayColor, {
                            // When isEmptyAvailable is false, the first shape is not selected. The
                            // click instead invokes the action that ShakeBox hands to its content.
                            if (isEmptyAvailable)
                                shapeSelected(shape.name)
                            else
                                it()
                        })
                    }
                } else {
                    Shape(shape, shapeName, trayColor, {
                        // Tapping custom_shape while it is already the current shape runs
                        // customShapeClick instead of selecting it again. Any other tap, including
                        // the first tap on custom_shape, selects the shape by name.
                        if (shapeName == "custom_shape" && shape.name == "custom_shape")
                            customShapeClick()
                        else
                            shapeSelected(shape.name)
                    })
                }
            }

            // The add entry is appended after all the shapes, and it always goes to
            // customShapeClick.
            if (showCustomShape) {
                CustomShape { customShapeClick() }
            }
        }

        Box(contentAlignment = Alignment.TopStart) {
            var showPicker by remember { mutableStateOf(false) }
            val title = stringResource(R.string.color_color)


            // The trailing lambda is the clear action, which resets the tray colour to null.
            ColorChip(title, trayColor, { showPicker = true }) {
                setTrayColor(null)
            }
            if (showPicker) {
                // Folders get an alpha-enabled picker with no bitmap. Other shapes get no alpha
                // but pass bitmap to the dialog.
                ColorPickerDialog(
                    (trayColor ?: Color.Red).toArgb(),
                    isFolder,
                    if (isFolder) null else bitmap, { argb: Int ->
                        showPicker = false
                        // The colour is set first. If no shape has been chosen yet,
                        // icon_mask_onedot is selected afterwards and a toast reports that the
                        // shape changed.
                        setTrayColor(Color(argb))
                        if (shapeName.isEmpty()) {
                            val currentShapeName = "icon_mask_onedot"
                            shapeSelected(currentShapeName)
                            showToast(context, context.getString(R.string.shape_changed), 0)
                        }
                    }) {
                    // Dismissing only hides the picker; the tray colour stays unchanged.
                    showPicker = false
                }
            }
        }
    }
}

/**
 * Collects third-party icon packs first, then appends the ones loaded asynchronously
 * and hands the combined list to [callback].
 */
fun listIconPack(
    context: Context = ThemeUtils.appContext,
    callback: (List<IIconPack>) -> Unit
) {
    // This list is shared with the asynchronous callback. Third-party packs are added
    // synchronously here, and the rest are appended when load3sungIconPack calls back.
    val list: MutableList<IIconPack> = mutableListOf<IIconPack>()
    list.addAll(IconPackUtil.load3rdPartyIconPack(context))
    IconPackUtil.load3sungIconPack(context) {
        list.addAll(it)
        // callback runs only from inside load3sungIconPack's callback, once each time that
        // callback runs, and always receives this same mutable list. If that load never calls
        // back, no packs are reported at all.
        callback(list)
    }
}
