/*
 * Maps the remembered sticker tab to a tab position and back, saving the choice as a string in
 * preferences. With hasRecent, the tabs run recent at 0, packages at 1..n and recommended at n+1.
 * Without it, packages sit at 0..n-1 and recommended at n. Because a package name is saved rather
 * than a position, a reordered packageList still resolves to that package's new position.
 */
package com.samsung.android.imagepicker.sticker.domain

import android.content.Context
import com.samsung.android.imagepicker.StickerCenterWrapper.StickerPackage
import com.samsung.android.themedesigner.theme.ThemeUtils.getStringPref
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import com.samsung.android.themedesigner.theme.ThemeUtils.putStringPref

class SelectedTab(
    private val context: Context,
    private val packageList: List<StickerPackage>,
    private val hasRecent: Boolean
) {
    companion object {
        const val SELECTED_PACKAGE = "sticker_selected_package"
        const val RECENT_PACKAGE = "recent_sticker_package"
        const val RECOMMEND_PACKAGE = "recommend_sticker_package"
    }

    /**
     * Uses packageName if given, else the saved value. Null selects the first package tab, and a
     * name not in packageList falls back to tab 0, which is the recent tab when hasRecent is true.
     */
    fun findIndex(packageName: String?): Int =
        (packageName
            ?: getStringPref(context, SELECTED_PACKAGE))
            .apply {
                logInfo(this)
            }.run {
            if (hasRecent) {
                when (this) {
                    null -> 1
                    RECENT_PACKAGE -> 0
                    RECOMMEND_PACKAGE -> packageList.size + 1
                    else -> packageList
                        .indexOfFirst {
                            it.pkgName == this
                        }.let {
                            // Adding 1 shifts past the recent tab: with packages [a, b, c], "b"
                            // gives 2.
                            if (it == -1) 0 else it + 1
                        }
                }
            } else {
                when(this) {
                    null -> 0
                    RECOMMEND_PACKAGE -> packageList.size
                    else -> packageList
                        .indexOfFirst {
                            it.pkgName == this
                        }.let {
                            if (it == -1) 0 else it + 0
                        }
                }
            }
        }

    /**
     * The getter ignores the backing field and recomputes from the saved preference, so reading
     * index reflects whatever save last stored.
     */
    var index: Int = 0
        get() = findIndex(null)
        set(value) {
            field = value
            save(value)
        }

    /**
     * Inverse of findIndex. For example, with three packages and hasRecent, 0 stores the recent
     * marker, 2 stores packageList[1], and 4 or more stores the recommend marker, which findIndex
     * maps back to 4.
     */
    private fun save(v: Int) {
        if (hasRecent) {
            when {
                v == 0 -> putStringPref(context, SELECTED_PACKAGE, RECENT_PACKAGE)
                v < packageList.size + 1 -> putStringPref(
                    context,
                    SELECTED_PACKAGE,
                    packageList[v - 1].pkgName
                )

                else -> putStringPref(
                    context,
                    SELECTED_PACKAGE,
                    RECOMMEND_PACKAGE
                )
            }
        }
        else {
            when {
                v < packageList.size -> putStringPref(
                    context,
                    SELECTED_PACKAGE,
                    packageList[v].pkgName
                )

                else -> putStringPref(
                    context,
                    SELECTED_PACKAGE,
                    RECOMMEND_PACKAGE
                )
            }
        }
    }
}
