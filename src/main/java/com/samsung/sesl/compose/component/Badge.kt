/*
 * Draws a badge over the node's content. A blank text gives a small dot, and any other text gives
 * a pill-shaped label sized from the measured text. The drawing lambda is remembered, keyed on
 * every input it reads, so it is rebuilt only when one of them changes. badgeLocator.calc returns
 * an offset for the badge's size. The badge is then centered on the top-right corner of the node,
 * shifted by that offset.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.sp

/**
 * Badge indicates status, type, and number of messages in a small area.
 * A blank text draws a small dot indicator instead of a label.
 *
 * @param text The text written in this badge. Will be positioned at the top-right corner of the node
 * that emits this.
 * @param badgeLocator [SeslBadgeLocator] used to specify where the badge should be located on Composable
 */
fun Modifier.badge(
    text: String = "",
    badgeLocator: SeslBadgeLocator = SeslBadgeLocator.Corner,
): Modifier =
    composed {
        val textMeasurer = rememberTextMeasurer()
        val textStyle =
            TextStyle(
                color = Color.White,
                fontSize = 11.sp,
            )
        // containerColor has a composable getter, so it must be read here during composition; it
        // cannot be read inside the draw lambda. It is a remember key, so a theme switch rebuilds
        // the lambda.
        val badgeColor = BadgeDefaults.containerColor
        val density = LocalDensity.current
        // Density and layout direction are needed by createOutline inside the draw scope, which
        // cannot read composition locals itself.
        val layoutDirection = LocalLayoutDirection.current
        drawWithContent(
            remember<ContentDrawScope.() -> Unit>(
                text,
                badgeLocator,
                badgeColor,
                textMeasurer,
                textStyle,
                layoutDirection,
                density,
            ) {
                {
                    // Content is drawn first so the badge paints on top of it.
                    drawContent()
                    // Whitespace-only text also counts as blank, so " " draws the dot.
                    if (text.isBlank()) {
                        val indicatorSize =
                            Size(BadgeTokens.Size.toPx(), BadgeTokens.Size.toPx())
                        val indicatorOffset = badgeLocator.calc(this, indicatorSize)
                        val x = indicatorOffset.x
                        val y = indicatorOffset.y
                        translate(x, y) {
                            // The dot has a diameter of 6dp, so its radius is 3dp. Its center is
                            // the node's top-right corner plus the locator offset.
                            drawCircle(
                                color = badgeColor,
                                radius = indicatorSize.width / 2,
                                center = Offset(size.width, 0f),
                            )
                        }
                    } else {
                        val maxLabelSize = BadgeTokens.LargeMaxWidth.toPx()
                        val textLayoutResult = textMeasurer.measure(text, textStyle)
                        val textSize = textLayoutResult.size
                        // Width is the text width plus 2dp padding on each side, clamped to 17dp
                        // to 32dp. Height is 17dp or the text height, whichever is larger. At
                        // density 1, text 5px wide gives 9, raised to 17; 20px gives 24; 40px
                        // gives 44, cut to 32.
                        val labelSize =
                            Size(
                                (textSize.width +
                                    BadgeDefaults.BadgeWithContentHorizontalPadding.toPx() * 2)
                                    .coerceIn(
                                        minimumValue = BadgeTokens.LargeSize.toPx(),
                                        maximumValue = maxLabelSize,
                                    ),
                                BadgeTokens.LargeSize.toPx().coerceAtLeast(textSize.height.toFloat()),
                            )
                        val labelOffset = badgeLocator.calc(this, labelSize)
                        val x = labelOffset.x
                        val y = labelOffset.y
                        translate(x, y) {
                            // 50 means 50 percent corners, so the ends are fully round; a 17 by 17
                            // label becomes a circle.
                            val shape = RoundedCornerShape(50)
                            val outline = shape.createOutline(labelSize, layoutDirection, density)
                            // Shifting back by half the outline's width and height centers the
                            // label on the top-right corner, matching the dot.
                            translate(size.width - outline.bounds.width / 2, -outline.bounds.height / 2) {
                                drawOutline(outline, badgeColor)
                                drawText(
                                    textMeasurer = textMeasurer,
                                    text = text,
                                    topLeft =
                                        Offset(
                                            (outline.bounds.width - textSize.width) / 2,
                                            (outline.bounds.height - textSize.height) / 2,
                                        ),
                                    style = textStyle,
                                )
                            }
                        }
                    }
                }
            },
        )
    }
