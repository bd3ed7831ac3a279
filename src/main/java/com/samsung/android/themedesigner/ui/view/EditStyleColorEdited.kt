/*
 * Forwards an edited color to styleEdited with the priority of the ThemeColorRole fixed at
 * construction, so each instance serves one role.
 */
package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.theme.ThemeColorRole
import com.samsung.android.themedesigner.ui.viewmodel.MainThemeViewModel

internal class EditStyleColorEdited(
    private val callback: MainThemeViewModel.ICallback,
    private val type: ThemeColorRole
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        callback.styleEdited(
            it,
            type.priority
        )
    }
}
