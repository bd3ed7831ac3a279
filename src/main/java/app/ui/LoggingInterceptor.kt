/*
 * Times each request by reading nanoTime before and after chain.proceed, builds request and
 * response text, and returns the response unchanged.
 */
package app.ui

import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val t1 = System.nanoTime()
        String.format(
            "Sending request %s on %s",
            request.url, chain.connection()
        )
        val response = chain.proceed(request)
        val t2 = System.nanoTime()
        // Elapsed milliseconds are nanoseconds divided by 1e6, so 2,500,000 ns formats as 2.5ms;
        // the source reads "cache" when cacheResponse exists.
        String.format(
            "Received response for %s in %.1fms from %s %n",
            response.request.url,
            (t2 - t1) / 1e6,
            if (response.cacheResponse == null) "network" else "cache"
        )
        return response
    }
}
