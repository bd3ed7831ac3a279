/*
 * Function object that passes each save result flag on to the activity's saved method.
 */
package com.samsung.android.themedesigner.ui.view

class SavedCallback(
    private val activity: MainThemeComposeActivity
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        activity.saved(success)
    }
}
