/*
 * Builds the color picker dialog body: a picker 490 dp tall, then a row of Cancel and OK buttons
 * that share the width equally. A single remembered color state connects them. The picker receives
 * it through SwitchedValueSetter, and the OK handler reads its value at click time. So the
 * confirmed color is whatever the state holds when OK is pressed.
 */
package app.ui

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

class ColorPickerDialogContent(
    private val withAlpha: Boolean,
    private val bitmap: Bitmap?,
    private val initialColor: Int,
    private val onCancel: () -> Unit,
    private val onConfirm: (Int) -> Unit
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Unkeyed remember seeds from initialColor only on first composition, so a later
            // initialColor does not reset the chosen color.
            val colorState = remember { mutableStateOf(initialColor) }
            ColorPickerBody(
                Modifier.height(490.dp).widthIn(min = 200.dp),
                withAlpha, bitmap, initialColor, initialColor,
                PaletteColors.hsvColors, remember { @Suppress("UNCHECKED_CAST") SwitchedValueSetter(colorState as MutableState<Any?>, 0) }
            )
            Row(
                Modifier.padding(top = 10.dp).fillMaxWidth(),
                Arrangement.Start, Alignment.Top
            ) {
                TextButton(
                    onClick = remember(onCancel) { InvokeAction(onCancel, 3) },
                    modifier = Modifier.weight(1f).testTag("button_cancel"),
                    content = ComposableSingletons.contentLambda3
                )
                // Keyed on withAlpha and onConfirm so that a changed callback or alpha mode gets a
                // fresh handler; colorState needs no key because it stays the same remembered
                // object.
                TextButton(
                    onClick = remember(withAlpha, onConfirm) { ColorConfirmClick(withAlpha, onConfirm, colorState) },
                    modifier = Modifier.weight(1f).testTag("button_ok"),
                    content = ComposableSingletons.contentLambda4
                )
            }
        }
    }
}
