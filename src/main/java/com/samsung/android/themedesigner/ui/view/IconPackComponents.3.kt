package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.samsung.android.themedesigner.R
import app.ui.ThemeUtils
import app.ui.DashedBorderRoundedRect
import app.ui.DimensionTokens
import app.ui.onClickModifier

@Composable private fun chip(painter: Painter, text: String, tag: String, click: () -> Unit) {
    // Padding comes before clickable, so the outer 10dp ring around the 60dp column does not
    // respond to taps.
    Column(
            modifier = Modifier
                    .padding(10.dp)
                    .width(width = 60.dp)
                    .testTag(tag = tag)
                    .clickable { click.invoke() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
                painter,
                contentDescription = null,
                modifier = Modifier
                        .size(50.dp)
                        .aspectRatio(1F)
                        .clip(RoundedCornerShape(DimensionTokens.tinySpacing)),
                contentScale = ContentScale.Crop
        )
        // Labels longer than two lines are cut off.
        Text(text = text, maxLines = 2)
    }
}

/**
 * Reads selectedPackClass.value once, when the intent is built, so later changes to that state do
 * not reach an intent that was already created.
 */
internal fun iconIntent(selectedPackClass: MutableState<String>, selectedPack: Int): Intent = Intent(
    ThemeUtils.appContext,
    IconPackImageComposeActivity::class.java
).putExtra("workingDir", "theme_appicon/temp")
    .putExtra("iconPackPackageName", selectedPackClass.value)
    .putExtra("iconPackType", selectedPack)

/**
 * Implicit intent: no component is set, so any activity declaring this action can receive it.
 */
internal fun stickerChooserIntent(): Intent = Intent("com.samsung.android.themedesigner.choose_sticker")
    .putExtra("sticker_type", "TypeB2")
    .putExtra("picker_version", 2)

@Composable private fun CustomShape(click: () -> Unit) {
    Box(
            modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .size(41.dp)
                    .testTag(tag = "custom_shape")
                    .onClickModifier { click.invoke() }
    ) {
        // Box children draw in order, so the dashed outline sits under the plus icon.
        DashedBorderRoundedRect(modifier = Modifier.fillMaxSize())
        // Padding 10dp on each side of the 41dp box leaves a 21dp icon, tinted with the accent
        // color.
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
