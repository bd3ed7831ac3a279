/*
 * Click action that either runs a fallback or reports the chosen shape's name, depending on a flag
 * fixed at construction.
 */
package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.state.IconPackState

class ShapeSelectAction(isEmptyAvailable: Boolean, onFallback: () -> Unit, shapeSelected: (String) -> Unit, shape: IconPackState.Shape) : () -> Unit  {
    private val isEmptyAvailable = isEmptyAvailable
    private val onFallback = onFallback
    private val shapeSelected = shapeSelected
    private val shape = shape

    override fun invoke() {
        // When isEmptyAvailable is false, only onFallback runs and shapeSelected is never called.
        if (!isEmptyAvailable) {
            onFallback()
        } else {
            // Passes shape.name, so the receiver gets a String rather than the Shape itself.
            shapeSelected(shape.name)
        }
    }
}
