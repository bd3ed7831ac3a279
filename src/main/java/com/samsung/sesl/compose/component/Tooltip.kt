/*
 * Declares tooltip composables at two levels: styled plain and rich variants marked high-level,
 * and a bare low-level one taking a modifier and content.
 */
package com.samsung.sesl.compose.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RichTooltipColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.samsung.sesl.compose.component.annotations.HighLevelApi
import com.samsung.sesl.compose.component.annotations.LowLevelApi

/**
 * Plain variant takes caret size as Long and both elevations as Float, beside shape and separate
 * container and content colors.
 */
@HighLevelApi
@Composable
fun SeslPlainTooltip(
    modifier: Modifier,
    caretSize: Long,
    shape: Shape,
    contentColor: Color,
    containerColor: Color,
    tonalElevation: Float,
    shadowElevation: Float,
    content: @Composable () -> Unit,
){
    TODO("Not Implemented")
}

/**
 * Rich variant adds nullable title and action slots and takes colors as Material3
 * RichTooltipColors, which needs the experimental opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@HighLevelApi
@Composable
fun SeslRichTooltip(
    modifier: Modifier,
    title: (@Composable () -> Unit)?,
    action: (@Composable () -> Unit)?,
    caretSize: Long,
    shape: Shape,
    colors: RichTooltipColors,
    tonalElevation: Float,
    shadowElevation: Float,
    text: @Composable () -> Unit,
){
    TODO("Not Implemented")
}

/**
 * Modifier defaults to Modifier, so callers may pass content alone.
 */
@LowLevelApi
@Composable
fun SeslTooltip(modifier: Modifier = Modifier, content: @Composable (() -> Unit)){
    TODO("Not Implemented")
}
