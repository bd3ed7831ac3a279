/*
 * Builds a list of popular sticker apps that are not yet installed, drawn from one or two
 * bestselling category lists. The constructor starts one request per category. Each request first
 * replays a cached response from preferences, then goes to the network only if the last fetch is
 * at least a day old. Each category callback stores its shuffled list and counts down a shared
 * latch, and handleResult merges the lists once the latch reaches zero. A cached replay runs
 * synchronously, so success can fire before the constructor returns.
 */
package com.samsung.android.imagepicker.sticker.domain

import android.content.Context
import app.ui.FetchCallback
import app.ui.HttpClientProvider
import com.samsung.android.imagepicker.ContentCategoryProductListXmlResponse
import com.samsung.android.imagepicker.ContentCategoryProductListXmlResponse.AppInfo
import com.samsung.android.imagepicker.StickerAPIUrl
import com.samsung.android.imagepicker.StickerCenterWrapper.StickerPackage
import com.samsung.android.themedesigner.theme.ThemeUtils.getStringPref
import com.samsung.android.themedesigner.theme.ThemeUtils.logJson
import okhttp3.Request
import java.util.concurrent.CountDownLatch

class GetPopularStickers(
    val context: Context,
    val version: Int,
    val installed: List<StickerPackage>,
    val success: (List<AppInfo>) -> Unit,
    val failure: () -> Unit
) {
    /**
     * There is one slot per category. The TypeC slot is counted down at once when version is below
     * 2, so handleResult then waits only for TypeB2.
     */
    private val latch = CountDownLatch(2)
    /**
     * Null means that category's response was not a success code or has not arrived; listC stays
     * null below version 2.
     */
    private var listB: List<AppInfo>? = null
    private var listC: List<AppInfo>? = null

    init {
        if (version >= 2) {
            request(StickerAPIUrl.getCatId("TypeC"), {
                logJson(it?.map { it.appId })
                listC = it?.shuffled()
                listC?.forEach { it.category = "TypeC"}
                latch.countDown()
                handleResult()
            })
        } else {
            latch.countDown()
        }

        request(StickerAPIUrl.getCatId("TypeB2"), {
            logJson(it?.map { it.appId })
            listB = it?.shuffled()
            listB?.forEach { it.category = "TypeB2"}
            latch.countDown()
            handleResult()
        })
    }

    fun handleResult() {
        logJson(latch.count)
        // Returns early until both slots are counted down, so only the last callback to arrive
        // does the merge.
        if (latch.count != 0L) {
            return
        }

        if (version >= 2) {
            val itemsB = listB
            val itemsC = listC
            // If TypeC came back null, control falls through to the TypeB2-only path below.
            if (itemsB != null && itemsC != null) {
                // Takes up to five from each list, TypeB2 first; for example, 8 and 3 items give 5
                // + 3 = 8 entries before deduplication.
                val list = itemsB.subList(0, if (itemsB.size > 5) 5 else itemsB.size) +
                        itemsC.subList(0, if (itemsC.size > 5) 5 else itemsC.size)
                // The HashSet is created once and captured by the predicate, and add returns false
                // for an appId already seen. Only the first occurrence is kept, so a TypeB2 entry
                // wins over a TypeC duplicate.
                val unique = list.filter (HashSet<String>().let { { v: AppInfo -> it.add(v.appId) } } )
                unique.map { it.appId }
                success(unique)
                return
            }
        }

        val itemsB = listB
        if (itemsB != null) {
            // Without a TypeC list, up to ten TypeB2 apps are returned.
            val list = itemsB.subList(0, if (itemsB.size > 10) 10 else itemsB.size)
            list.map { it.appId }
            success(list)
        } else {
            failure()
        }
    }

    /**
     * Loads the bestselling list for catId and passes callback the entries whose appId matches no
     * installed package name, or null for any other response code.
     */
    fun request(catId: String,
                                callback: (List<AppInfo>?) -> Unit) {
        var callbackFlag = false

        var client = HttpClientProvider(context)
        var url = StickerAPIUrl.getStickerList(catId, 0, "bestselling")
        // Only the first response (cached or fetched) reaches the callback
        val onStickerListResponse = PopularStickerConsumer { code, stream ->

            logJson(code)
            if (callbackFlag) {
                return@PopularStickerConsumer
            }

            callbackFlag = true

            when (code) {
                // 1000 marks the cached replay below; both codes parse the stream as a category
                // product list XML.
                200, 1000 -> {
                    val list = ContentCategoryProductListXmlResponse(stream!!).appInfoList
                        .filter {
                            installed.any { s -> s.pkgName == it.appId }.not()
                        }
                    list.map { it.appId }
                    callback(list)
                }

                else -> callback(null)
            }
        }
        // Both keys derive from url.index, so each category keeps its own cached body and fetch
        // time.
        var preferenceKey = "response_" + url.index
        var timeKey = "time_" + url.index
        var currentTime = System.currentTimeMillis()
        // The default of 0 when nothing was ever fetched makes the age check below fall through to
        // a network request.
        var timePref = context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE).getLong(timeKey, 0)
        val stringPref = getStringPref(context, preferenceKey)
        if (stringPref != null) {
            onStickerListResponse.accept(1000, stringPref.byteInputStream())
        }
        // 86,400,000 ms is 24 hours: a fetch younger than a day ends the request here, and only
        // the cached replay is delivered.
        if (currentTime - timePref < 86_400_000L) {
            return
        }
        val request: Request = Request.Builder()
            .url(url.url)
            .build()
        client.client.newCall(request).enqueue(
            FetchCallback(
                onStickerListResponse,
                client,
                preferenceKey,
                timeKey,
                currentTime
            )
        )
    }
}
