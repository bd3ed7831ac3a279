/*
 * Action picked by type: types 0 and 1 call a string callback with an empty string, and any other
 * type sets a boolean state to true.
 */
package app.ui

import androidx.compose.runtime.MutableState

class SwitchedAction(val value: Any, val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> (value as (String) -> Unit).invoke("")
            1 -> (value as (String) -> Unit).invoke("")
            else -> (value as MutableState<Boolean>).value = true
        }
    }
}
