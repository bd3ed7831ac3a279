package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.DashedBorderRoundedRect
import app.ui.onClickModifier
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.state.IconPackState

@Composable
fun Shape(
    shape: IconPackState.Shape = IconPackState.EMPTY_SHAPE,
    selected: String = "",
    color: Color? = null,
    click: () -> Unit = {}
){
    // Looked up by name; a null result draws the dashed placeholder instead.
    val s = IconPackState.Shape.getBitmap(shape.name)

    Box(modifier = Modifier
        .padding(horizontal = 5.dp)
        .size(41.dp)
        .testTag("shape")
        .onClickModifier { click() },
        contentAlignment = Alignment.TopStart
    ) {
        // The tint applies only when a color is given; otherwise the bitmap keeps its own colors.
        if (s != null) {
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
        // Selection is matched by name, so every shape whose name equals selected shows the check
        // mark.
        if(shape.name == selected) {
            // Drawn after the shape so the 16dp check mark overlaps its top-left corner, following
            // the Box's TopStart alignment.
            Image(
                modifier = Modifier
                    .width(16.dp)
                    .height(16.dp),
                painter = painterResource(R.drawable.baseline_check_circle_black_filled_48), contentDescription = null,
            )
        }
    }
}
