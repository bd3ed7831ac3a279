/*
 * Draws a top bar whose content depends on an integer mode: either a plain bold title, or a
 * full-width clickable row with a checkbox showing allSelected next to the title. The class keeps
 * its inputs as constructor values and draws them only when invoked, so callers build it and then
 * call it inside composition.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.ui.MyCheckBox
import app.ui.dpToSp

import com.samsung.android.themedesigner.R

class TopBarContent(
    private val mode: Int,
    private val title: String,
    private val click: () -> Unit,
    private val allSelected: Boolean,
) {
    @Composable
    operator fun invoke() {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Mode 0 shows only the bold title; any other mode shows a clickable select-all row.
            if (mode == 0) {
                Text(text = title, fontWeight = FontWeight.Bold)
            } else {
                // fillMaxWidth makes the whole bar width the tap target for click, not just the
                // checkbox and the text.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable { click() },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Padding is applied after the size, so it sits inside the 36dp width: 36
                    // minus 12 leaves 24dp for the box, plus a 12dp gap before the title.
                    MyCheckBox(
                        allSelected,
                        Modifier
                            .width(36.dp)
                            .height(24.dp)
                            .padding(end = 12.dp)
                    )
                    // Unlike the mode-0 title, this one takes its colour from the onColorPrimary
                    // resource and its size from dpToSp(19).
                    Text(
                        text = title,
                        modifier = Modifier,
                        color = colorResource(R.color.onColorPrimary),
                        fontSize = dpToSp(19)
                    )
                }
            }
        }
    }
}
