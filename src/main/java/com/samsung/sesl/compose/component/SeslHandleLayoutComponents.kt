package com.samsung.sesl.compose.component

/**
 * Layout ids of the two children of a draggable layout.
 */
internal enum class SeslHandleLayoutComponents { TRACK, HANDLE }
