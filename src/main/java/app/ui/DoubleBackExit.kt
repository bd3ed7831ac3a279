/*
 * Installs a back handler whose logic lives in ExitConfirmAction, which shares a remembered flag
 * with it.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** Back closes [activity] only when pressed twice within 1.5 s; the first press shows a toast. */
@Composable
fun DoubleBackExit(activity: ComponentActivity) {
    val armed = remember { mutableStateOf(false) }
    // Keyed on activity, so the action is rebuilt only when the activity changes.
    BackHandler(onBack = remember(activity) { ExitConfirmAction({ true }, activity, armed) })
}
