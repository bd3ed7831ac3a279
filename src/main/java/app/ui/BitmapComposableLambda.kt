/*
 * Holds the arguments for one colour picker and, when invoked as a composable, passes the
 * modifier, flag, bitmap, two ints, list and callback on to ColorPickerBody in that order.
 */
package app.ui

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class BitmapComposableLambda(
    val modifier: Modifier,
    val previousState: Boolean,
    val provider: Bitmap,
    val positionState: Int,
    val radiusState: Int,
    val selectedProvider: List<Int>,
    val resetIntent: Function1<Int, Unit>,
    val initialState: Int,
    val changedResult: Int
) {
    @Composable
    operator fun invoke() {
        ColorPickerBody(
            modifier,
            previousState,
            provider,
            positionState,
            radiusState,
            selectedProvider,
            resetIntent
        )
    }
}
