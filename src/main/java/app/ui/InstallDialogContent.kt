/*
 * Builds the save dialog body as a column: a title, a single-line name field, a status line and a
 * cancel/ok row. The shared applyState picks the status message and its color, and decides whether
 * ok is enabled. It is also handed, with textState and nameHolder, to the field's change handler.
 * Ok goes through ActionLambda with textState and 3, and its result is cast to String before onOk
 * receives it.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.samsung.android.themedesigner.R

/**
 * Takes a BoxScope argument, so an instance fits wherever box content of that shape is expected.
 */
class InstallDialogContent(private val textState: MutableState<TextFieldValue>, private val nameHolder: StringRule, private val applyState: MutableState<Int>, private val onCancel: () -> Unit, private val onOk: (String) -> Unit): @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.save),
                modifier = Modifier.padding(bottom = 20.dp),
                fontSize = dpToSp(20),
            )

            // The field displays textState.value, so typed text appears only once the change
            // handler writes it back into textState.
            BasicTextField(
                value         = textState.value,
                onValueChange = NameFieldOnValueChange(nameHolder, textState, applyState),
                modifier      = Modifier.fillMaxWidth().testTag("text_field"),
                textStyle = LocalTextStyle.current.copy(
                    color = colorResource(R.color.onColorPrimary),
                    fontSize = dpToSp(18),
                ),
                singleLine    = true,
                cursorBrush   = SolidColor(
                    colorResource(R.color.onColorPrimary)
                ),
                decorationBox = { InstallDialogTextField(textState)(it) },
            )

            // Only -1 selects theme_name_applied; every other value, including -10 and all
            // non-negative ones, shows theme_name_guide_text.
            val stateUpdateText = when (applyState.value) {
                -1   -> R.string.theme_name_applied
                else -> R.string.theme_name_guide_text
            }

            // -1 and -10 are red, so -10 shows the guide text in red; any other value uses
            // onColorPrimary.
            val stateUpdateTextColor =
                when (applyState.value) {
                    -1, -10          -> Color.Red

                    else             -> colorResource(R.color.onColorPrimary)
                }

            Text(
                stringResource(stateUpdateText),
                modifier = Modifier.padding(vertical = 10.dp),
                color = stateUpdateTextColor,
                fontSize = dpToSp(12),
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons carry weight 1, so they split the row width equally.
                TextButton({ onCancel() }, Modifier.testTag("button_cancel").weight(1f)) { Text(stringResource(R.string.cancel)) }
                // remember keyed on onOk reuses one click handler across recompositions and
                // rebuilds it only for a new onOk. Ok is enabled for applyState 0 and above, so -1
                // and -10 disable it.
                TextButton(remember(onOk) { ActionLambda(textState, 3) { onOk(it as String) } }, Modifier.testTag("button_ok").weight(1f), enabled = applyState.value >= 0) { InstallDialogButtonLabel(applyState)(this) }
            }
        }
    }
}
