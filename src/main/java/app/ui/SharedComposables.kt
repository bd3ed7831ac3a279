/*
 * Gathers the shared look of the screens: corner and padding sizes, the light or dark Material
 * theme, top bars, dialogs, animated press and shake boxes, and the colour, icon and button
 * widgets. Most composables build a Modifier chain and pass their content to small lambda classes
 * that are created and invoked in place. Clicks go through the no-ripple onClickModifier, and
 * every dialog goes through AppDialog.
 */
package app.ui

import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.samsung.android.themedesigner.R
import com.samsung.sesl.compose.foundation.utils.dpToSp as seslDpToSp
import kotlinx.coroutines.launch

/** Corner sizes of the app's surfaces. */
object AppShapes {
    val cornerRadius: Dp = DimensionTokens.cornerRadius
    val textField: Dp = DimensionTokens.mediumSpacing
    /**
     * At 22dp, AppDialogSurface reads this for the card's corners.
     */
    val dialog: Dp = DimensionTokens.largeSpacing
}

/**
 * The horizontal inset inside every dialog card; the vertical one comes from AppDialog's
 * paddingVertical.
 */
val dialogHorizontalPadding: Dp = DimensionTokens.largeSpacing
val paddingLarge: Dp = DimensionTokens.largeSpacing

/** Font size in sp that matches [dp] dp at the current density. */
@Composable
fun dpToSp(dp: Int): TextUnit = dp.seslDpToSp

/** Click without a ripple; the callers' boxes animate the press themselves. */
fun Modifier.onClickModifier(action: () -> Unit): Modifier = noRippleClickable(action)

/** A picker result launcher that hands every result to [onResult]. */
@Composable
fun rememberActivityForResult(onResult: (ActivityResult) -> Unit): ManagedActivityResultLauncher<android.content.Intent, ActivityResult> =
    rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult)

/**
 * Picks Material's default dark or light scheme from the system setting and wraps content in
 * ThemeMaterialScaffold, handing it bodyLarge.
 */
@Composable
fun ThemeMaterial(content: @Composable () -> Unit) {
    val scheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()
    MaterialTheme(colorScheme = scheme) {
        ThemeMaterialScaffold(MaterialTheme.typography.bodyLarge, content)()
    }
}

/**
 * Defaults to an empty top bar; the content and the bar go to ThemedScaffoldLambda, which is built
 * and invoked on each composition.
 */
@Composable
fun ThemedScaffold(topBar: @Composable () -> Unit = {}, content: @Composable BoxScope.() -> Unit) {
    ThemedScaffoldLambda(content, topBar)()
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(title: String) {
    TopAppBar(title = { TopBarTitleLambda(title)() })
}

/**
 * One colour pair paints the bar: bgColor for the container and textColor for the title and the
 * action icons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemeTopBarBase(title: String, bgColor: Color, textColor: Color, actionButtons: @Composable RowScope.() -> Unit) {
    TopAppBar(
        title = { Text(title, color = textColor) },
        actions = actionButtons,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = bgColor, titleContentColor = textColor, actionIconContentColor = textColor)
    )
}

/** Search field in the top bar; [submit] gets every edit, and the clear button sends "". */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopSearchBar(query: String?, label: String, submit: (String) -> Unit) {
    // The field is controlled: it shows query (null as empty) and never changes by itself, so the
    // caller must feed each submitted string back as the next query.
    TopAppBar(title = {
        Column {
            Text(label, style = MaterialTheme.typography.labelMedium)
            BasicTextField(
                value = query ?: "",
                onValueChange = submit,
                singleLine = true,
                textStyle = LocalTextStyle.current.copy(color = colorResource(R.color.onColorPrimary)),
                decorationBox = { SearchFieldLayout(query ?: "", submit)(it) }
            )
        }
    })
}

/**
 * The base of every dialog here: a window dialog without the platform default width, holding an
 * AppDialogSurface that uses paddingVertical as its top and bottom inset.
 */
@Composable
fun AppDialog(onDismiss: () -> Unit, paddingVertical: Dp = 20.dp, content: @Composable BoxScope.() -> Unit) {
    // usePlatformDefaultWidth = false lets AppDialogSurface's own rule (at most 600dp, 95% of the
    // space) decide the width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        AppDialogSurface(content, paddingVertical)()
    }
}

/** Title with up to two buttons; a null action hides its button. */
@Composable
fun SimpleDialog(
    title: String,
    negativeTextId: Int = R.string.cancel,
    positiveTextId: Int = R.string.ok,
    onDismiss: () -> Unit = {},
    onNegative: (() -> Unit)? = null,
    onPositive: (() -> Unit)? = null
) {
    // With the default empty onDismiss, back presses and outside taps leave the dialog showing.
    AppDialog(onDismiss) {
        with(AppDialogContent(title, onNegative, onPositive, negativeTextId, positiveTextId)) { invoke }
    }
}

/** A modal spinner while [progress] is set; nothing when it is null. */
@Composable
fun ProgressDialog(progress: ProgressContent?) {
    // Returning before AppDialog means no dialog window exists while progress is null.
    if (progress == null) return
    // The empty onDismiss gives back presses and outside taps no effect, so only clearing progress
    // removes the spinner.
    AppDialog(onDismiss = {}) { ProgressDialogContent(progress)(this) }
}

/** [content] gets a trigger that shrinks the box, bounces it back and then runs [onClick]. */
@Composable
fun ScaleBox(content: @Composable (click: () -> Unit) -> Unit, onClick: () -> Unit) {
    // The scope is tied to this composable, so a running animation is cancelled when the box
    // leaves composition.
    val scope = rememberCoroutineScope()
    val scale = remember { Animatable(1f) }
    Box(Modifier.scale(scale.value)) {
        // Keyed on onClick, so a new click action builds a new trigger while scope and scale stay
        // the same across recompositions.
        content(remember(onClick) { LaunchAnimation(scope, scale, onClick) })
    }
}

/** [content] gets a trigger that shakes the box sideways; [factor] scales the swing. */
@Composable
fun ShakeBox(factor: Float = 1f, content: @Composable (shake: () -> Unit) -> Unit) {
    val scope = rememberCoroutineScope()
    // A horizontal offset in dp that is 0 at rest; animateTo targets 0.dp, so every shake settles
    // back in place.
    val offset = remember { Animatable(0.dp, Dp.VectorConverter) }
    Box(Modifier.offset(x = offset.value)) {
        // Each call launches a new animation, and Animatable cancels one still running, so
        // repeated taps restart the shake.
        content { scope.launch { offset.animateTo(0.dp, keyframes(ShakeKeyframes(factor))) } }
    }
}

/**
 * textSize is a dp value that dpToSp turns into sp; text that does not fit on one line ends in an
 * ellipsis.
 */
@Composable
fun TextButtonText(text: String, color: Color = colorResource(R.color.onColorPrimary), textSize: Int = 15) {
    Text(text, color = color, fontSize = dpToSp(textSize), maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/**
 * onCheckedChange = null makes the box display-only, so the caller's modifier must handle taps.
 */
@Composable
fun MyCheckBox(checked: Boolean, modifier: Modifier) {
    Checkbox(checked = checked, onCheckedChange = null, modifier = modifier)
}

/** Round icon button with a label below it. */
@Composable
fun ActionButton(icon: Int, label: String, onClick: () -> Unit) {
    Column(Modifier.onClickModifier(onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        // The icon sits on an accent-coloured circle; ActionButtonIcon is built for the given
        // drawable id and invoked at once.
        Box(Modifier.clip(CircleShape).background(colorResource(R.color.colorAccent))) { ActionButtonIcon(icon)() }
        Text(label, modifier = Modifier.padding(top = 5.dp), fontSize = dpToSp(13))
    }
}

/** Light / dark mode switch icon: the sun when [selected] (light mode), else the moon. */
@Composable
fun ToggleIcon(selected: Boolean, iconColor: Color) {
    Icon(
        painterResource(if (selected) R.drawable.baseline_wb_sunny_black_48 else R.drawable.baseline_nights_stay_black_48),
        contentDescription = null, modifier = Modifier.size(24.dp), tint = iconColor
    )
}

@Composable
fun InstallIcon(color: Color) {
    Icon(painterResource(R.drawable.baseline_save_alt_black_48_1), contentDescription = stringResource(R.string.install), modifier = Modifier.size(24.dp), tint = color)
}

/** A swatch pair (colour over text colour) that is framed when selected. */
@Composable
fun StyleItem(color: Color, textColor: Color, selected: Boolean, onClick: () -> Unit) {
    // clip comes first, so the border and background are drawn within the circle; a selected
    // swatch gets a 3dp accent ring, and any other swatch a 1dp grey one.
    Box(
        Modifier.padding(5.dp).size(50.dp).clip(CircleShape)
            .border(if (selected) 3.dp else 1.dp, if (selected) colorResource(R.color.colorAccent) else Color.Gray, CircleShape)
            .background(color).onClickModifier(onClick),
        contentAlignment = Alignment.Center
    ) {
        Text("A", color = textColor, fontSize = dpToSp(18))
    }
}

/** A colour swatch; [selected] adds the check mark and [editable] the edit mark. */
@Composable
fun ColorItem(color: Color, selected: Boolean, editable: Boolean, onClick: () -> Unit) {
    // Padding before size leaves 5dp of space outside the 50dp swatch; the rounded clip applies to
    // everything ColorItemContent draws.
    Box(Modifier.padding(5.dp).size(50.dp).clip(RoundedCornerShape(AppShapes.cornerRadius)).onClickModifier(onClick)) {
        ColorItemContent(color, selected, editable)
    }
}

/** A named colour: tapping the swatch calls [onClick]; the clear button (shown when set) [onClear]. */
@Composable
fun ColorChip(text: String, color: Color?, onClick: () -> Unit, onClear: (() -> Unit)?) {
    // With a null color the fill is transparent, so only what DrawCircleBorder draws shows.
    Row(Modifier.padding(5.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier.size(30.dp).clip(CircleShape).background(color ?: Color.Transparent)
                .drawBehind(DrawCircleBorder).onClickModifier(onClick)
        )
        Text(text, modifier = Modifier.padding(horizontal = 8.dp), fontSize = dpToSp(14))
        // The clear button needs both a clear action and a set colour; a null colour hides it even
        // when onClear is given.
        if (onClear != null && color != null) {
            IconButton(onClick = onClear, modifier = Modifier.size(30.dp)) { ClearIconLambda.Content() }
        }
    }
}

/** A colour slot: fill of the current colour with a ring; a dot marks a user-set colour. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ColorCircleWithRing(modifier: Modifier, uiData: ColorCircleData, strokeWidth: Int, onClick: () -> Unit, onLongPress: () -> Unit) {
    // The border is drawn on the full 40dp box, and padding of strokeWidth + 2 dp then shrinks the
    // fill inside it; for example, strokeWidth 2 leaves a 4dp gap on each side and a 32dp filled
    // circle.
    Box(
        modifier.size(40.dp).drawBehind(DrawCircleBorder).padding((strokeWidth + 2).dp).clip(CircleShape)
            .background(uiData.currentColor).combinedClickable(onClick = onClick, onLongClick = onLongPress),
        contentAlignment = Alignment.Center
    ) {
        if (uiData.customColor != null) Box(Modifier.size(8.dp).clip(CircleShape).background(Color.White))
    }
}

@Composable
fun IconWithLabel(bitmap: Bitmap, label: String?, selected: Boolean, onClick: () -> Unit) {
    // Padding comes before the click modifier, so the 5dp margin is outside the tap area while the
    // image and label are inside it.
    Column(Modifier.padding(5.dp).onClickModifier(onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(contentAlignment = Alignment.TopEnd) {
            Image(bitmap.asImageBitmap(), contentDescription = label, modifier = Modifier.fillMaxWidth().aspectRatio(1f))
            // TopEnd alignment puts the accent check mark over the image's top right corner.
            if (selected) Image(
                painterResource(R.drawable.baseline_check_circle_black_48), contentDescription = null,
                modifier = Modifier.size(20.dp), colorFilter = ColorFilter.tint(colorResource(R.color.colorAccent))
            )
        }
        // A null or empty label draws nothing; longer labels wrap to two lines and then end in an
        // ellipsis.
        if (!label.isNullOrEmpty()) Text(label, fontSize = dpToSp(12), maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

/** A row inside a dashed rounded frame: [width] is the stroke and [height] the corner radius, in dp. */
@Composable
fun DashedBorderRoundedRect(
    modifier: Modifier = Modifier,
    color: Long = 0xFF9E9E9E,
    width: Float = 1f,
    height: Float = 8f,
    content: @Composable RowScope.() -> Unit = {}
) {
    // width and height become dp for DashedRoundRectDrawer, which draws behind the centred content
    // of the row.
    Row(
        modifier.drawBehind(DashedRoundRectDrawer(width.dp, height.dp, Color(color))),
        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically, content = content
    )
}

/** The rounded button frame of the start and next buttons. */
@Composable
fun ButtonBox(content: @Composable RowScope.() -> Unit) {
    ColorRoundedRect(content = content)
}

/** A rounded accent-coloured row, the base of the animated-colour buttons. */
@Composable
fun ColorRoundedRect(content: @Composable RowScope.() -> Unit) {
    // Clip comes before background and padding, so the accent fill is rounded and the 14dp start
    // and 20dp end insets lie inside it.
    Row(
        Modifier.clip(RoundedCornerShape(AppShapes.cornerRadius)).background(colorResource(R.color.colorAccent))
            .padding(start = 14.dp, end = 20.dp),
        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically, content = content
    )
}
