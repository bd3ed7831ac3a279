package com.samsung.android.themedesigner.ui.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.ComposeUtil
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.ShaderType

// The expandable effect section, the horizontally scrolling effect type row,
// and the chip used to draw each effect type.
@Composable
fun EffectSection(content: @Composable AnimatedVisibilityScope.() -> Unit) {
    // Starts collapsed. Plain remember keeps the flag only while this section stays in
    // composition, so it resets to collapsed whenever the section is recreated.
    var isExpanded by remember { mutableStateOf(false) }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier =
                ComposeUtil
                    .onClickModifier(
                        Modifier
                            .fillMaxWidth()
                            .testTag("effect_section"),
                    ) {
                        // The whole full-width header row acts as the toggle, not just the arrow.
                        isExpanded = !isExpanded
                    }.padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.effects),
                color = colorResource(id = R.color.onColorPrimary),
                fontSize = ComposeUtil.dpToSp(14),
            )
            // The arrow points up while expanded. It has no content description because the header
            // text beside it already labels the row.
            Icon(
                imageVector = if (isExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                contentDescription = null,
                tint = colorResource(id = R.color.onColorPrimary),
            )
        }
        // Content runs in an AnimatedVisibilityScope, so children can add their own enter and exit
        // animations on top of the vertical expand and fade.
        AnimatedVisibility(
            visible = isExpanded,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
            content = content,
        )
    }
}

@Composable
fun EffectType(
    selectedEffect: String,
    click: (String) -> Unit,
) {
    // Horizontal scroll lets the chip row grow wider than the screen as more shader types are
    // added.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Chips follow ShaderType declaration order. Selection matches on typeName strings, so a
        // selectedEffect that matches no type leaves every chip unselected.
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
    // Each chip is test-tagged with its typeName, so tests can find a chip by its shader type.
    val modifier =
        ComposeUtil
            .onClickModifier(
                Modifier
                    .padding(horizontal = 4.dp)
                    .testTag(tag),
                onClick,
            )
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
                    // An unselected chip gets a faint outline at 12% opacity of the text color.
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
                    // White text stays readable on the accent-filled selected chip.
                    Color.White
                } else {
                    colorResource(
                        id = R.color.onColorPrimary,
                    )
                },
        )
    }
}
