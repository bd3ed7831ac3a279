package app.ui

import android.content.Context
import com.samsung.android.imagepicker.sticker.domain.PopularStickerConsumer
import com.samsung.android.themedesigner.theme.ThemeUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * A 200 body is stored under urlRef and its time under prefKeyRef before the consumer gets it.
 */
class FetchCallback(
    consumer: PopularStickerConsumer,
    private val contextHolder: HttpClientProvider,
    private val urlRef: String,
    private val prefKeyRef: String,
    private val timestamp: Long
) : Callback {
    private val consumer = consumer

    override fun onFailure(call: Call, e: IOException) {
        ThemeUtils.logErrorMessage(e.toString())
        // Passes code -1 and a null stream to mark a transport failure.
        consumer.accept(-1, null)
    }

    override fun onResponse(call: Call, response: Response) {
        // Responses without a network leg skip the stored update but still reach the consumer.
        val fromNetwork = response.networkResponse != null
        val jsonData = response.body?.bytes()
        val jsonStr = String(jsonData!!, Charsets.UTF_8)

        // Only status 200 from the network updates the stored body and timestamp. Other codes still reach the
        // consumer.
        if (response.code == 200 && fromNetwork) {
            ThemeUtils.putStringPref(contextHolder.context, urlRef, jsonStr)
            contextHolder.context.getSharedPreferences(
                "shared_v0",
                Context.MODE_PRIVATE
            )
                .edit()
                .putLong(prefKeyRef, timestamp)
                .apply()
        }
        // Hands back a new UTF-8 stream, because the body bytes can only be read once.
        consumer.accept(response.code, jsonStr.byteInputStream())
    }
}
