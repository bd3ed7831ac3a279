/*
 * Exception for an HTTP response, with its message formatted as "code : body".
 */
package app.ui

data class HttpClientException(val url: String, val code: Int, val body: String) : Exception(
    StringBuilder().append(code).append(" : ").append(body).toString()
)
