/*
 * Lists sticker packages from StickerCenterWrapper and keeps those suited to the picker version:
 * only version 2 uses the wider rule set, and every other version keeps only TypeB2 packages.
 */
package com.samsung.android.imagepicker.sticker.domain

import android.content.Context
import com.samsung.android.imagepicker.StickerCenterWrapper

object GetStickerPackages {
    operator fun invoke(context: Context, version: Int) =
        StickerCenterWrapper(context).getPackages().filter {
            if (version == 2) {
                filterNew(it)
            } else {
                filterOld(it)
            }
        }

    /**
     * Accepts TypeB1 packages under the photoretouching name prefix, any package under the icecafe
     * prefix, and all TypeB2 or TypeC packages.
     */
    private fun filterNew(it: StickerCenterWrapper.StickerPackage): Boolean =
        if (it.pkgName.startsWith("com.sec.android.mimage.photoretouching")
            && it.type == "TypeB1")
            true
        else if (it.pkgName.startsWith("com.samsung.icecafe."))
            true
        else if (it.type == "TypeB2" || it.type == "TypeC")
            true
        else
            false

    private fun filterOld(it: StickerCenterWrapper.StickerPackage): Boolean =
        if (it.type == "TypeB2")
            true
        else
            false
}
