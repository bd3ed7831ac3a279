/*
 * Names the two parts of a switch: thumb and track.
 */
package com.samsung.sesl.compose.component

internal enum class SwitchComponents {
    THUMB,
    TRACK
}
