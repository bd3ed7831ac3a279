/*
 * Sends an asynchronous OkHttp GET on the provider's client and leaves the result to
 * FetchCallback, which gets the consumer, the provider, the URL, a key built from the URL and the
 * send time.
 */
package app.ui

import android.app.Activity
import com.samsung.android.imagepicker.sticker.domain.PopularStickerConsumer
import okhttp3.CacheControl
import okhttp3.Request

/** GETs a store list; [PopularStickerConsumer] gets the status code and body (-1 and null on failure). */
class ApiRequestSender(private val activity: Activity) {
    private val provider = HttpClientProvider(activity)

    /** With [useCache] false the request skips the HTTP cache. */
    fun request(url: String, useCache: Boolean, consumer: PopularStickerConsumer) {
        val builder = Request.Builder().url(url)
        // FORCE_NETWORK makes OkHttp ignore cached responses for this call.
        if (!useCache) builder.cacheControl(CacheControl.FORCE_NETWORK)
        provider.client.newCall(builder.build())
            .enqueue(FetchCallback(consumer, provider, url, "time_$url", System.currentTimeMillis()))
    }
}
