/*
 * Describes an icon pack by name, package, optional tray bitmap, icon scale and icon drawable. It
 * also holds the mask-name constant and the pack type codes, where -1 means none.
 */
package com.samsung.android.themedesigner.iconpack

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

interface IIconPack {
    val name: String
    val packageName: String
    val tray: Bitmap?
    val iconScale: Float
    val icon: Drawable
    companion object {
        const val ICONPACK_MASK_NAME = "icon_mask_from_iconpack"
        const val TYPE_3RD_PARTY_ICONPACK = 0
        const val TYPE_SAMSUNG_ICONPACK = 1
        const val TYPE_NONE = -1
    }
}
