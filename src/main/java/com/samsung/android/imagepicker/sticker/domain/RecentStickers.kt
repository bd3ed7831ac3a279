/*
 * Keeps a most-recent-first list of used stickers as JSON in preferences, and returns it limited
 * to packages still present.
 */
package com.samsung.android.imagepicker.sticker.domain

import android.content.Context
import com.samsung.android.imagepicker.StickerCenterWrapper.Sticker
import com.samsung.android.imagepicker.StickerCenterWrapper.StickerPackage
import com.samsung.android.themedesigner.theme.ThemeUtils.loadJsonPref
import com.samsung.android.themedesigner.theme.ThemeUtils.putJsonListPref

object RecentStickers {
    const val KEY_RECENT_TICKERS = "recent_stickers2"

    /**
     * Loads the stored list, or an empty one if absent, removes any entry with the same package
     * and file URI, puts info at the front and saves. Using a sticker again therefore moves it to
     * the top.
     */
    fun add(context: Context, info: Sticker) {
        val recent = loadJsonPref(context, KEY_RECENT_TICKERS, Stickers::class.java) as Stickers? ?: Stickers()
        recent.removeAll {
            it.packageName == info.packageName && it.fileUri == info.fileUri
        }
        recent.add(0, info)
        // Only one entry is added per call, so dropping the last one keeps a full list at 100.
        if (recent.size > 100) {
            recent.removeAt(recent.size - 1)
        }
        putJsonListPref(context, recent, KEY_RECENT_TICKERS)
    }

    /**
     * Keeps stored stickers whose packageName appears in packageList, in their stored order.
     */
    fun list(context: Context, packageList: List<StickerPackage>): List<Sticker> {
        return (loadJsonPref(context, KEY_RECENT_TICKERS, Stickers::class.java) as Stickers? ?: Stickers())
            .filter {
                packageList.any {
                    p -> p.pkgName == it.packageName
                }
            }
    }

    class Stickers : ArrayList<Sticker>()
}
