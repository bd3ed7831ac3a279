package com.samsung.android.themedesigner.ui.view

import android.content.Context
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.iconpack.IIconPack
import com.samsung.android.themedesigner.iconpack.IconPackUtil

/**
 * Collects third-party icon packs first, then appends the ones loaded asynchronously
 * and hands the combined list to [callback].
 */
fun listIconPack(
    context: Context = ThemeUtils.appContext,
    callback: (List<IIconPack>) -> Unit
) {
    val list: MutableList<IIconPack> = mutableListOf<IIconPack>()
    // Added first, so third-party packs come before the others.
    list.addAll(IconPackUtil.load3rdPartyIconPack(context))
    // callback runs only when this loader invokes the lambda, after both sets are in the list.
    IconPackUtil.load3sungIconPack(context) {
        list.addAll(it)
        callback(list)
    }
}
