/*
 * View callback that finds the palette view by id in the given root and hands it to
 * syncPaletteView with the enabled flag and both states.
 */
package app.ui

import android.view.View
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.view.PaletteView

class PaletteBinder(
    val enabled: Boolean,
    val colorState: MutableState<Int>,
    val radiusState: MutableFloatState
) : (View) -> Unit {
    override fun invoke(root: View) {
        // The !! makes a root without this id throw instead of skipping the sync.
        val palette = root.findViewById<PaletteView>(R.id.palette)!!
        syncPaletteView(enabled, colorState, radiusState, palette)
    }
}
