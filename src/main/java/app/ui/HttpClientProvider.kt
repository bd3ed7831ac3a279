package app.ui

import android.content.Context
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

class HttpClientProvider(val context: Context) {
    /**
     * Responses are cached under cacheDir/http, capped at 10,485,760 bytes (10 MiB). Every provider
     * hands out the same client, so one cache holds that folder.
     */
    val client: OkHttpClient = sharedClient ?: synchronized(HttpClientProvider) {
        sharedClient ?: OkHttpClient.Builder()
            .addInterceptor(LoggingInterceptor())
            .cache(Cache(File(context.applicationContext.cacheDir, "http"), 10_485_760L))
            .build()
            .also { sharedClient = it }
    }

    companion object {
        @Volatile
        private var sharedClient: OkHttpClient? = null
    }
}
