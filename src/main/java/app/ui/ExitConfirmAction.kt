/*
 * While the condition holds, a first call arms the exit and shows a "please click back again"
 * toast. A second call within ExitArmTimer's delay finishes the activity.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.samsung.android.themedesigner.R
import kotlinx.coroutines.launch

class ExitConfirmAction(
    private val condition: () -> Boolean,
    private val activity: ComponentActivity,
    private val exitArmed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (condition()) {
            // A second press while still armed closes the activity.
            if (exitArmed.value) {
                activity.finish()
            }
            // Set before the timer is launched, so a repeat call during its 1500 ms delay still
            // sees true.
            exitArmed.value = true
            ThemeUtils.showToast(activity, activity.getString(R.string.toast_please_click_back_again), 0)
            activity.lifecycleScope.launch {
                ExitArmTimer(exitArmed).arm()
            }
        }
    }
}
