/*
 * Keeps the user's ordering of installed sticker packages and saves it as a JSON preference. The
 * init block loads the stored order, drops packages that are no longer installed, puts newly found
 * ones first, attaches icons, and saves the result. Callers then select, delete or move items.
 * Every mutation replaces the read-only `items` list, while deletion and moves also rewrite the
 * preference. With pickerVersion 1 only TypeB2 items are reordered or bulk-selected.
 */
package com.samsung.android.imagepicker.sticker.domain

import android.app.Application
import android.graphics.Bitmap
import com.google.gson.reflect.TypeToken
import com.samsung.android.imagepicker.StickerCenterWrapper
import com.samsung.android.themedesigner.theme.ThemeUtils

class StickerOrder(val context: Application, private val pickerVersion: Int) {
    var items: List<Item>

    init {
        val allStickers = GetStickerPackages.invoke(context, 2).map {
            Item(it.pkgName, it.contentName, it.type, it.bitmapTrayOn, it.bitmapTrayOff)
        }
        val allKeys = allStickers.map { it.pkg }
        // If no order has been stored yet, the stored list starts empty, so every installed
        // sticker counts as newly added.
        val storedOrder: MutableList<Item> =
            (ThemeUtils.loadJsonPref(context, KEY_STICKER_ORDER, object : TypeToken<List<Item?>?>() {}.type) as List<Item>?
                ?: listOf()).toMutableList()

        // 기존 sticker order정보에서 삭제된 스티커를 제거
        storedOrder.removeIf { item -> !allKeys.contains(item.pkg) }

        // 새로 다운받에 추가된 sticker를 order 정보의 맨 앞에 추가
        val addedStickers = allStickers
            .filter { sticker -> storedOrder.none { it.pkg == sticker.pkg } }
            .toMutableList()
        // New packages go ahead of the stored order. Example: installed A, B, C and stored [C, X,
        // A] leaves [C, A] after removal and [B] as added, giving [B, C, A].
        addedStickers.addAll(storedOrder)

        // Stored items come back without bitmaps because the icon fields are transient, so each
        // icon is taken again from the freshly loaded package list.
        items = addedStickers
            .map { item ->
                item.copy(icon = allStickers.firstOrNull { it.pkg == item.pkg }?.icon)
            }

        ThemeUtils.logJson(items.map { "${it.pkg};${it.type}" })

        // The saved copy strips bitmaps and clears selection, so a restored order always starts
        // unselected.
        ThemeUtils.putJsonListPref(context, items.map { it.copy(icon = null, iconOff = null, selected = false) }, KEY_STICKER_ORDER)
    }

    companion object {
        const val KEY_STICKER_ORDER = "sticker_order_v2"
    }

    /**
     * `pkg` identifies an item in every lookup and swap.
     */
    data class Item(
        val pkg: String,
        val contentName: String,
        val type: String,
        @Transient val icon: Bitmap?, // bitmaps are not saved (and Gson would reflect into them)
        @Transient val iconOff: Bitmap?,
        val selected: Boolean = false
    )

    /**
     * Uninstalls the selected packages by passing pkg/type pairs, then drops them from the list
     * and saves the remaining order.
     */
    fun delete(): List<Item> {
        StickerCenterWrapper(context).deleteStickers(items.filter { it.selected }.map { it.pkg to it.type })

        items = items.filterNot { it.selected }
        ThemeUtils.putJsonListPref(context, items.map { it.copy(icon = null, iconOff = null, selected = false) }, KEY_STICKER_ORDER)
        return items
    }

    /**
     * Picks the move rule by pickerVersion, then saves the new order.
     */
    fun down(pkg: String): List<Item> {
        if (pickerVersion == 1) {
            downV1(pkg)
        } else {
            downV2(pkg)
        }
        ThemeUtils.putJsonListPref(context, items.map { it.copy(icon = null, iconOff = null, selected = false) }, KEY_STICKER_ORDER)
        return items
    }

    // TypeB2 스티커끼리만 순서를 바꾸는 경우
    fun downV1(pkg: String) {
        val mutableItems = items.toMutableList()
        val targetIndex = mutableItems.indexOfFirst { it.pkg == pkg }
        ThemeUtils.logJson(targetIndex)
        // Swaps the target with the first TypeB2 item after it, leaving the items in between in
        // place. Example: [B2a, X, B2b] with down(B2a) gives [B2b, X, B2a]. If no later TypeB2
        // exists, nothing changes.
        for (i in mutableItems.indices) {
            // 자신보다 아래에 있는 첫 TypeB2 스티커와 순서를 바꾼다
            if (i > targetIndex && mutableItems[i].type == "TypeB2") {
                ThemeUtils.logJson(i)
                val tmp = mutableItems[i]
                mutableItems[i] = mutableItems[targetIndex]
                mutableItems[targetIndex] = tmp
                break
            }
        }
        items = mutableItems.toList()
        ThemeUtils.logJson(items.map { "${it.pkg};${it.type}" })
    }

    // 모든 타입의 스티커를 순서 변경할 수 있는 경우
    fun downV2(pkg: String) {
        val mutableItems = items.toMutableList()
        val targetIndex = mutableItems.indexOfFirst { it.pkg == pkg }
        // The last item cannot move down, so the list is left unchanged.
        if (targetIndex >= mutableItems.size - 1) return
        val tmp = mutableItems[targetIndex + 1]
        mutableItems[targetIndex + 1] = mutableItems[targetIndex]
        mutableItems[targetIndex] = tmp
        items = mutableItems.toList()
        ThemeUtils.logJson(items.map { "${it.pkg};${it.type}" })
    }

    /**
     * Selection changes are kept in memory only and are not saved.
     */
    fun selectAll(all: Boolean): List<Item> {
        val newItems = mutableListOf<Item>()
        if (pickerVersion == 1) {
            for (item in items) {
                if (item.type == "TypeB2") {
                    newItems.add(item.copy(selected = all))
                } else {
                    // TypeB2가 아닌 아이템은 선택 상태를 바꾸지 않는다
                    newItems.add(item)
                }
            }
        } else {
            for (item in items) {
                newItems.add(item.copy(selected = all))
            }
        }
        items = newItems
        return newItems
    }

    /**
     * pkg is expected to be present in items, and the change is not saved.
     */
    fun selected(pkg: String, value: Boolean): List<Item> {
        val targetIndex = items.indexOfFirst { it.pkg == pkg }
        val newItem = items[targetIndex].copy(selected = value)
        val mutableItems = items.toMutableList()
        mutableItems[targetIndex] = newItem
        items = mutableItems.toList()
        return items
    }

    fun up(pkg: String): List<Item> {
        if (pickerVersion == 1) {
            upV1(pkg)
        } else {
            upV2(pkg)
        }
        ThemeUtils.putJsonListPref(context, items.map { it.copy(icon = null, iconOff = null, selected = false) }, KEY_STICKER_ORDER)
        return items
    }

    // TypeB2 스티커끼리만 순서를 바꾸는 경우
    fun upV1(pkg: String) {
        val mutableItems = items.toMutableList()
        // Holds the index of the most recent TypeB2 item seen before the current position, or -1
        // if none has been seen.
        var beforeB2Pos = -1
        for (i in mutableItems.indices) {
            // The match is checked before beforeB2Pos is updated, so an item never swaps with
            // itself. Example: [B2a, X, B2b] with up(B2b) swaps positions 0 and 2. If no TypeB2
            // item lies before the target, nothing changes.
            if (mutableItems[i].pkg == pkg && beforeB2Pos != -1) {
                val tmp = mutableItems[beforeB2Pos]
                mutableItems[beforeB2Pos] = mutableItems[i]
                mutableItems[i] = tmp
                break
            }

            if (mutableItems[i].type == "TypeB2") {
                beforeB2Pos = i
            }
        }
        items = mutableItems.toList()
        ThemeUtils.logJson(items.map { "${it.pkg};${it.type}" })
    }

    // 모든 타입의 스티커를 순서 변경할 수 있는 경우
    fun upV2(pkg: String) {
        val mutableItems = items.toMutableList()
        val targetIndex = mutableItems.indexOfFirst { it.pkg == pkg }
        // The first item, or a pkg that is not found, leaves the order unchanged.
        if (targetIndex <= 0) return
        val tmp = mutableItems[targetIndex - 1]
        mutableItems[targetIndex - 1] = mutableItems[targetIndex]
        mutableItems[targetIndex] = tmp
        items = mutableItems.toList()
        ThemeUtils.logJson(items.map { "${it.pkg};${it.type}" })
    }
}
