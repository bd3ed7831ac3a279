package com.samsung.sesl.compose.foundation

/**
 * Press-scale presets: List and Card shrink to 0.98, Button to 0.96.
 */
enum class RecoilType(internal val scaleRatio: Float) {
    List(scaleRatio = 0.98f),
    Card(scaleRatio = 0.98f),
    Button(scaleRatio = 0.96f)
}
