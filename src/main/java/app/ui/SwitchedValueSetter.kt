/*
 * Setter picked by type: 0 stores the argument truncated to Int, so 2.7 becomes 2; other types
 * flip the stored boolean and ignore the argument.
 */
package app.ui

import androidx.compose.runtime.MutableState

class SwitchedValueSetter(
    val value: MutableState<Any?>,
    val type: Int
) :
    Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (type) {
            0 -> value.value = (p1 as Number).toInt()
            else -> value.value = !(value.value as Boolean)
        }
    }
}
