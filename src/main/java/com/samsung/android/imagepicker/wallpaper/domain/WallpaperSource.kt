/*
 * Supplies wallpaper entries page by page to the Paging library, 20 per page, keyed by a page
 * index that starts at 0. Each load switches to the IO dispatcher to build the list request for
 * its item range. It reuses a response string saved through ThemeUtils while its timestamp in the
 * "shared_v0" preferences is under a day old, and otherwise fetches the list over HTTP and saves
 * it. The XML is then parsed and entries whose appId contains ".wallpapervideo" are dropped. Any
 * exception is logged and returned as LoadResult.Error.
 */
package com.samsung.android.imagepicker.wallpaper.domain

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.ui.HttpClientException
import app.ui.HttpClientProvider
import com.samsung.android.imagepicker.ContentCategoryProductListXmlResponse
import com.samsung.android.imagepicker.StickerAPIUrl
import com.samsung.android.themedesigner.theme.ThemeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection

class WallpaperSource(val context: Context, private val order: String) :
    PagingSource<Int, ContentCategoryProductListXmlResponse.AppInfo>() {

    companion object {
        const val pageSize = 20
    }

    /**
     * Returning null makes a refresh start again from the first page, because load treats a null
     * key as 0.
     */
    override fun getRefreshKey(state: PagingState<Int, ContentCategoryProductListXmlResponse.AppInfo>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentCategoryProductListXmlResponse.AppInfo> {
        return try {
            val pageIndex = params.key ?: 0
            // Key 0 gets no previous key, so nothing is loaded before the first page.
            val prevKey = if (pageIndex > 0) pageIndex - 1 else null

            val response = withContext(Dispatchers.IO) {
                val client = HttpClientProvider(context).client

                // The range is 1-based and inclusive: key 0 asks for items 1 to 20, and key 2 asks
                // for items 41 to 60.
                val start = pageSize * pageIndex + 1
                val end = pageSize * (pageIndex + 1)
                val info = StickerAPIUrl.getWallpaperList(0, order, start, end)
                val contentId = "response_" + info.index
                val timePackWallpaperXMLKey = "time_" + info.index
                val sp = context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE)
                val now = System.currentTimeMillis()

                // Reuse the stored response for a day before fetching it again
                val body =
                    if (now - sp.getLong(timePackWallpaperXMLKey, 0) < 24 * 60 * 60 * 1000) {
                        ThemeUtils.getStringPref(context, contentId)
                    } else {
                        val request = Request.Builder()
                            .url(info.url)
                            .build()
                        // use closes the response after the body is read. A non-success code
                        // throws, which the outer catch turns into LoadResult.Error.
                        client.newCall(request).execute().use { response ->
                            if (!response.isSuccessful) throw HttpClientException(
                                info.url,
                                response.code,
                                response.body!!.string()
                            )
                            val bodyBytes = response.body?.bytes()!!
                            val bodyString = String(bodyBytes)

                            // Only an exact 200 refreshes the cache. Other success codes return
                            // the body without saving it, so the next load fetches again.
                            when (response.code) {
                                HttpURLConnection.HTTP_OK -> {
                                    ThemeUtils.putStringPref(context, contentId, bodyString)
                                    sp.edit().putLong(timePackWallpaperXMLKey, now).apply()
                                }
                            }
                            bodyString
                        }
                    }
                ContentCategoryProductListXmlResponse(ByteArrayInputStream(body!!.toByteArray()))
            }

            // Filter out wallpaper videos
            val sortList = response.appInfoList
            val sortedList = ArrayList<ContentCategoryProductListXmlResponse.AppInfo>()
            for (appInfo in sortList) {
                if (!appInfo.appId.contains(".wallpapervideo")) sortedList.add(appInfo)
            }
            // The next key depends on the filtered list. A page whose entries were all videos ends
            // paging.
            val nextKey = if (sortedList.isNotEmpty()) pageIndex + 1 else null
            LoadResult.Page(sortedList, prevKey, nextKey)
        } catch (e: Exception) {
            ThemeUtils.logErrorMessage(e.toString())
            LoadResult.Error(e)
        }
    }
}
