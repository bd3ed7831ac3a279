package app.ui

import android.app.Activity
import com.samsung.android.imagepicker.sticker.domain.PopularStickerConsumer
import kotlin.jvm.internal.Ref
import okhttp3.CacheControl
import okhttp3.Request

/** GETs a store list; [PopularStickerConsumer] gets the status code and body (-1 and null on failure). */
class ApiRequestSender(private val activity: Activity) {
    private val provider = HttpClientProvider(activity)

    /** With [useCache] false the request skips the HTTP cache. */
    fun request(url: String, useCache: Boolean, consumer: PopularStickerConsumer) {
        val urlRef = Ref.ObjectRef<String>().apply { element = url }
        val keyRef = Ref.ObjectRef<String>().apply { element = "time_$url" }
        val builder = Request.Builder().url(url)
        if (!useCache) builder.cacheControl(CacheControl.FORCE_NETWORK)
        provider.client.newCall(builder.build())
            .enqueue(FetchCallback(consumer, provider, urlRef, keyRef, System.currentTimeMillis()))
    }
}
