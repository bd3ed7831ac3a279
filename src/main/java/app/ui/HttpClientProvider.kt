package app.ui

import android.content.Context
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

class HttpClientProvider(val context: Context) {
    /**
     * Responses are cached under cacheDir/http, capped at 10,485,760 bytes (10 MiB).
     */
    val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(LoggingInterceptor())
        .cache(Cache(File(context.cacheDir, "http"), 10_485_760L))
        .build()
}
