/*
 * Lays out button content in a centered Row whose background is painted by the shader held in a
 * ShaderFacade, but only while animation is enabled. Size changes pass the row's pixel size to the
 * shader, and each draw pass sets the time uniform before filling the row with the shader.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import app.compose.ComposeUtil

@Composable
private fun ColorAnimButtonRow(
    content: @Composable RowScope.() -> Unit,
    colorHolder: ShaderFacade,
    animationEnabled: MutableState<Boolean>,
) {
    Row(
        modifier = Modifier
            .onSizeChanged {
                // Keeps the iResolution uniform equal to the row's current size in pixels.
                colorHolder.setFloat2Uniform(
                    "iResolution",
                    it.width.toFloat(),
                    it.height.toFloat()
                )
            }
            .drawBehind {
                // Nothing is drawn behind the row while the shader is null or animationEnabled is
                // false. Reading the state here makes a change to it redraw the row.
                colorHolder.shader?.let { shader ->
                    if (animationEnabled.value) {
                        // The time uniform is set only on API 33 and above and wraps every 100
                        // seconds; a clock of 123456789 ms gives 56.789.
                        if (ComposeUtil.androidApiOfficial >= 33)
                            shader.setFloatUniform("time", (System.currentTimeMillis() % 100000) / 1000f)
                        drawRect(ShaderBrush(shader))
                    }
                }
            }
            .padding(start = 14.dp, end = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}
