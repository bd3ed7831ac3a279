// Stand-in (not the real library): an item of the user's configuration the share app lists (title, whether the
// provider can reset it, else a Uri the user opens to reset it), and the two helpers that add one.
package com.samsung.android.gtscell.data.cell

class UserConfigItem(val title: String, val resettable: Boolean, val uri: String?)

fun resettableItem(list: MutableList<UserConfigItem>, title: String) {
    list.add(UserConfigItem(title, true, null))
}

fun notResettableItem(list: MutableList<UserConfigItem>, title: String, uri: String) {
    list.add(UserConfigItem(title, false, uri))
}
