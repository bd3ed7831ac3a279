/*
 * Immutable value holding a named shape's x, y position and scale.
 */
package com.samsung.android.themedesigner.ui.view

/**
 * Equality, hashing and copy cover all five constructor fields.
 */
data class Dim(val name:String, val shape:String, val posX:Float, val posY:Float, val scale:Float)
