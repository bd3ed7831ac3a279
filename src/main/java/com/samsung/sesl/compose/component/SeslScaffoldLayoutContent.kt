/*
 * Enumerates the five kinds of content a scaffold layout arranges.
 */
package com.samsung.sesl.compose.component

internal enum class SeslScaffoldLayoutContent { TopBar, MainContent, Snackbar, Fab, BottomBar }
