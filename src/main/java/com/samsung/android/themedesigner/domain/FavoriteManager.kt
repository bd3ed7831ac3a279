/*
 * Stores favourite item uids per theme type as a string set in the private preferences file
 * "shared_v0", and keeps the app's dynamic launcher shortcuts in step with those sets. Each change
 * reads the whole set with getAll and edits a copy. It then removes or adds shortcuts through the
 * platform ShortcutManager reached via shortcutUtil, and writes the whole set back with an
 * asynchronous apply. Shortcut ids are the item uids, which is what lets remove and cleanup delete
 * a favourite's shortcut by uid alone. Shortcuts are created only in toggle, and only for items
 * whose isFrro is true.
 */
package com.samsung.android.themedesigner.domain

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Icon

import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.graphics.drawable.toBitmap

import com.samsung.android.themedesigner.DeepLinkActivity
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ThemeProviderHelper
import com.samsung.android.themedesigner.gts.ThemeListTask
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel

import app.ui.AnalyticsLogger
import app.ui.ShortcutManagerHolder
import app.ui.ImageUtils

import java.security.InvalidParameterException

class FavoriteManager(private val context: Context) {

    /**
     * Every shortcut call in this class goes through this holder's shortcutManager property.
     */
    private val shortcutUtil = ShortcutManagerHolder(context)

    init {
        // Because this runs at construction, each new instance reads all five favourite sets and
        // queries the dynamic shortcuts once.
        logDebugInfo()
    }

    private fun getKeyForType(type: String): String {
        // For example, type "main" maps to the preference key "favorites_type_main", so each type
        // has its own set.
        return KEY_TYPE_PREFIX + type
    }

    // 각 테마 타입의 Favorites와 동적 숏컷 id 목록을 읽어 문자열로 만듭니다.
    private fun logDebugInfo() {
        listOf(
            ThemeProviderHelper.THEME_MAIN,
            ThemeProviderHelper.OVERLAY_HONEBOARD,
            ThemeProviderHelper.OVERLAY_QUICKSTAR,
            ThemeProviderHelper.THEME_APPICON,
            ThemeProviderHelper.OVERLAY_VOLUME
        ).map(::getAll).map {
            it.toString()
        }.toString()

        shortcutUtil.shortcutManager.dynamicShortcuts
            .map { item -> item.id }
            .toList()
            .toString()
    }

    /**
     * 한 테마 타입의 모든 Favorites를 가져옵니다.
     * 
     * @param type
     * @return
     */
    fun getAll(type: String): Set<String> {
        val prefs = context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE)
        // The empty HashSet default means a missing key yields an empty set rather than null.
        // Callers that modify the result copy it first, because SharedPreferences does not allow
        // changing the set instance it returns.
        return prefs.getStringSet(getKeyForType(type), HashSet())!!
    }

    /**
     * 한 테마 타입의 모든 Favorites를 삭제합니다.
     * 
     * @param type
     */
    fun clear(type: String) {
        val key = getKeyForType(type)
        // Only the preference entry is dropped; no shortcut call is made here, unlike cleanup and
        // remove.
        context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE).edit().remove(key).apply()
    }

    fun contains(type: String, itemUid: String): Boolean {
        return getAll(type).contains(itemUid)
    }

    /**
     * `existingUids`에 없는 Favorites와 그 숏컷을 삭제합니다.
     *
     * @return 삭제된 항목 수.
     */
    fun cleanup(type: String, existingUids: Set<String>): Int {
        val favorites = getAll(type)
        // Example: favourites {a, b, c} and existingUids {b, c, d} give deprecateds {a} and next
        // {b, c}, and the method returns 1. Uids that are only in existingUids are ignored.
        val deprecateds = favorites.minus(existingUids)
        // Returning early skips both the shortcut call and the preference write when nothing is
        // stale.
        if (deprecateds.isEmpty()) return 0

        val next = favorites.minus(deprecateds)
        // Shortcut ids equal item uids, so passing the stale uids removes their shortcuts.
        shortcutUtil.shortcutManager.removeDynamicShortcuts(deprecateds.toList())

        val key = getKeyForType(type)
        // The core-ktx edit block applies asynchronously by default, matching the other writers
        // here.
        context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE).edit {
            putStringSet(key, next)
        }

        return deprecateds.size
    }

    fun remove(type: String, itemUid: String) {
        val favorites = getAll(type).toMutableSet()
        // An absent uid returns before any shortcut or preference change.
        if (!favorites.remove(itemUid)) return

        shortcutUtil.shortcutManager.removeDynamicShortcuts(listOf(itemUid))

        val key = getKeyForType(type)
        context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE).edit()
            .putStringSet(key, favorites)
            .apply()
    }

    /**
     * 컨텐츠가 북마크되었는지 토글합니다.
     * 
     * @param type
     * @param item
     * @return 결과적으로 `item`이 북마크된 후 `true`, 그렇지 않으면 `false`.
     */
    fun toggle(type: String, item: ThemeListTask.Item): Boolean {
        // The analytics event is sent on every call, before the set is read or changed.
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("theme_type" to type))

        // The returned set is copied because it is edited below.
        val favorites = getAll(type).toMutableSet()
        val isAdded: Boolean
        if (favorites.contains(item.uid)) {
            favorites.remove(item.uid)
            shortcutUtil.shortcutManager.removeDynamicShortcuts(listOf(item.uid))
            isAdded = false
        } else {
            favorites.add(item.uid)
            // Items without isFrro are bookmarked but get no launcher shortcut.
            if (item.isFrro) {
                val shortcutUtil = shortcutUtil.shortcutManager
                val remainCount = shortcutUtil.maxShortcutCountPerActivity
                // A shortcut is added only while the current dynamic count is below the
                // per-activity maximum. At the limit, the uid is still saved and the method still
                // returns true.
                val add = shortcutUtil.dynamicShortcuts.size < remainCount
                if (add) {
                    // The tab is matched by name against item.themeType(). If nothing matches, the
                    // throw aborts toggle before preferences are written, so the favourite is not
                    // saved.
                    val typeInfo: ContentListViewModel.TabInfo =
                        ContentListViewModel.tabList.find { it.name == item.themeType() }
                            ?: throw InvalidParameterException("theme type of ${item.uid} is known.")
                    // The shortcut id is item.uid. Tapping it starts DeepLinkActivity with the
                    // apply action and the apply uri for that uid. NEW_TASK combined with
                    // MULTIPLE_TASK opens a fresh task each time.
                    shortcutUtil.addDynamicShortcuts(listOf(
                        ShortcutInfo.Builder(context, item.uid)
                            .setShortLabel(item.name)
                            .setLongLabel(context.getString(typeInfo.title))
                            .setIcon(try {
                                // The preview is decoded, then cropped to a square before masking.
                                val origin = ImageUtils.decodeBitmap(item.preview)
                                val origin2 = ImageUtils.cropSquare384(origin)
                                val mask = ContextCompat.getDrawable(
                                    context,
                                    R.drawable.icon_mask_onedot
                                )?.toBitmap()
                                if (mask == null) {
                                    Icon.createWithBitmap(origin2)
                                } else {
                                    // The mask is drawn with DST_IN over the drawn preview and
                                    // scaled to the full crop through the destination Rect. This
                                    // keeps preview pixels only where the mask is opaque.
                                    val result = Bitmap.createBitmap(origin2.width, origin2.height, Bitmap.Config.ARGB_8888)
                                    Canvas(result).apply {
                                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                                        drawBitmap(origin2, 0f, 0f, null)
                                        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
                                        drawBitmap(mask, null, Rect(0, 0, origin2.width, origin2.height), paint)
                                        paint.setXfermode(null)
                                    }
                                    Icon.createWithBitmap(result)
                                }
                            } catch (e: Exception) {
                                // Any failure while decoding, cropping or masking falls back to an
                                // icon that points at the preview uri itself.
                                ThemeUtils.logError(e)
                                Icon.createWithContentUri(item.preview)
                            })
                            .setIntent(
                                Intent(context, DeepLinkActivity::class.java)
                                    .setAction("com.samsung.android.themedesigner.ACTION_APPLY")
                                    .setData(DeepLinkActivity.toApplyUri(item.uid))
                                    .setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                    )
                            )
                            .build()
                    ))
                }
            }
            isAdded = true
        }

        // The set is written in both branches, including when no shortcut was added.
        val key = getKeyForType(type)
        context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE)
            .edit()
            .putStringSet(key, favorites)
            .apply()
        return isAdded
    }

    companion object {

        private const val KEY_TYPE_PREFIX = "favorites_type_"

    }
}
