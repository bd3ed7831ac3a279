/*
 * Takes a Uri, an Int and a String and discards all three, because invoke is empty.
 */
package com.samsung.android.themedesigner.ui.view

import android.net.Uri

object ChangeImageDialogSourceListener : (Uri, Int, String) -> Unit {
    override fun invoke(p1: Uri, p2: Int, p3: String) {
    }
}
