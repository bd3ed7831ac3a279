package com.samsung.android.themedesigner.ui.view

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import com.samsung.android.themedesigner.iconpack.IIconPack
import com.samsung.android.themedesigner.iconpack.SamsungIconPack

class IconPackPickAction(pack: IIconPack, gallery: ManagedActivityResultLauncher<Intent, ActivityResult>, pkgState: MutableState<String>, sourceState: MutableState<Int>) : () -> Unit {
    private val pack = pack
    private val gallery = gallery
    private val pkgState = pkgState
    private val sourceState = sourceState

    /**
     * The package state is set first because the intent builder below receives the same state
     * object.
     */
    override fun invoke() {
        val packageName = pack.packageName
        pkgState.value = packageName

        // Samsung icon packs are source 2, other icon packs source 3
        // Both values are set before launch, so the result handler sees the pack that was picked.
        val formType = if (pack is SamsungIconPack) 2 else 3
        sourceState.value = formType

        // The intent builder gets 1 for Samsung packs and 0 for all other packs.
        if (pack is SamsungIconPack) {
            gallery.launch(changeImageDialogIconIntent(pkgState, 1))
        } else {
            gallery.launch(changeImageDialogIconIntent(pkgState, 0))
        }
    }
}
