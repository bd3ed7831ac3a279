package app.compose

import android.graphics.Bitmap
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.ProgressContent
import app.ui.StringRule
import com.samsung.android.themedesigner.R
import app.ui.onClickModifier as appOnClickModifier

/** The shared composables of app.ui under the names the screens call them by. */
object ComposeUtil {
    val androidApiOfficial: Int = Build.VERSION.SDK_INT

    @Composable
    fun dpToSp(dp: Int) = app.ui.dpToSp(dp)

    fun onClickModifier(modifier: Modifier, action: () -> Unit): Modifier = modifier.appOnClickModifier(action)

    /** A grid item that spans the whole row. */
    fun LazyGridScope.header(content: @Composable LazyGridItemScope.() -> Unit) =
        item(span = { GridItemSpan(maxLineSpan) }, content = content)

    @Composable
    fun rememberActivityForResult(onResult: (ActivityResult) -> Unit) = app.ui.rememberActivityForResult(onResult)

    @Composable
    fun DoubleBackExit(activity: ComponentActivity) = app.ui.DoubleBackExit(activity)

    @Composable
    fun ThemeMaterial(content: @Composable () -> Unit) = app.ui.ThemeMaterial(content)

    @Composable
    fun ThemedScaffold(topBar: @Composable () -> Unit = {}, content: @Composable BoxScope.() -> Unit) =
        app.ui.ThemedScaffold(topBar, content)

    @Composable
    fun ThemeTopBarBase(title: String, bgColor: Color, textColor: Color, actionButtons: @Composable RowScope.() -> Unit) =
        app.ui.ThemeTopBarBase(title, bgColor, textColor, actionButtons)

    /** The app bar of the theme screens: palette and save buttons in a colour readable on [bgColor]. */
    @Composable
    fun ThemedHeader(bgColor: Color, onSave: () -> Unit, onPalette: () -> Unit) {
        val textColor = if (bgColor.luminance() > 0.5f) Color.Black else Color.White
        app.ui.ThemeTopBarBase(stringResource(R.string.app_name), bgColor, textColor) {
            IconButton(onClick = onPalette) {
                Icon(painterResource(R.drawable.baseline_palette_black_24dp), contentDescription = null, tint = textColor)
            }
            IconButton(onClick = onSave) { app.ui.InstallIcon(textColor) }
        }
    }

    @Composable
    fun TopSearchBar(query: String?, label: String, submit: (String) -> Unit) = app.ui.TopSearchBar(query, label, submit)

    @Composable
    fun ProgressDialog(progress: ProgressContent?) = app.ui.ProgressDialog(progress)

    @Composable
    fun InstallDialog(name: String, nameChecker: StringRule, onSave: (String) -> Unit, onDismiss: () -> Unit) =
        app.ui.InstallDialog(name, nameChecker, onSave, onDismiss)

    @Composable
    fun ColorPickerDialog(color: Int, withAlpha: Boolean, bitmap: Bitmap?, onPicked: (Int) -> Unit, onDismiss: () -> Unit) =
        app.ui.ColorPickerDialog(color, withAlpha, bitmap, onPicked, onDismiss)

    @Composable
    fun ColorChip(text: String, color: Color?, onClick: () -> Unit, onClear: (() -> Unit)?) =
        app.ui.ColorChip(text, color, onClick, onClear)

    @Composable
    fun ColorItem(color: Color, selected: Boolean, editable: Boolean, onClick: () -> Unit) =
        app.ui.ColorItem(color, selected, editable, onClick)

    @Composable
    fun StyleItem(color: Color, textColor: Color, selected: Boolean, onClick: () -> Unit) =
        app.ui.StyleItem(color, textColor, selected, onClick)

    @Composable
    fun ScaleBox(content: @Composable (click: () -> Unit) -> Unit, onClick: () -> Unit) = app.ui.ScaleBox(content, onClick)

    @Composable
    fun MyCheckBox(checked: Boolean, modifier: Modifier) = app.ui.MyCheckBox(checked, modifier)

    @Composable
    fun InstallIcon(color: Color) = app.ui.InstallIcon(color)

    @Composable
    fun IconWithLabel(bitmap: Bitmap, label: String?, selected: Boolean, onClick: () -> Unit) =
        app.ui.IconWithLabel(bitmap, label, selected, onClick)
}
