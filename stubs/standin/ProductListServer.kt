// Stand-in (not the content store's server): a small HTTP server on this machine that answers the product-list
// requests that ip/StickerAPIUrl builds (/product/getContentCategoryProductList.as and ...Ex.as) from the sample items
// in samples/products.tsv, and serves their images. A run points the app at it with the system property vas.url
// (StickerAPIUrl.serverUrl); src/test/.../Host.kt does that.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

object ProductListServer {
    class Product(
        val category: String, val productId: String, val appId: String, val name: String, val price: String,
        val currency: String, val sold: Int, val released: String, val image: String
    )

    /** The folder of sample items: the system property standin.samples, else stubs/standin/samples of the project. */
    val samples = File(System.getProperty("standin.samples") ?: "stubs/standin/samples")
    val products: List<Product> by lazy {
        File(samples, "products.tsv").readLines().filter { it.isNotBlank() && !it.startsWith("#") }.map {
            val c = it.split('\t')
            Product(c[0], c[1], c[2], c[3], c[4], c[5], c[6].toInt(), c[7], c[8])
        }
    }

    /** The path and query of each request, in the order they came. */
    val requests = CopyOnWriteArrayList<String>()
    private var server: HttpServer? = null

    /** Starts the server once (later calls give the same one) and returns its root, e.g. http://127.0.0.1:PORT. */
    @Synchronized
    fun start(): String {
        val s = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext("/") { ex -> try { answer(ex) } finally { ex.close() } }
            it.start()
            server = it
        }
        return "http://127.0.0.1:${s.address.port}"
    }

    private fun answer(ex: HttpExchange) {
        val path = ex.requestURI.path
        requests.add(ex.requestURI.toString())
        when {
            path == "/product/getContentCategoryProductList.as" || path == "/product/getContentCategoryProductListEx.as" -> {
                val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                    .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                send(ex, 200, "text/xml; charset=utf-8", list(q, root(ex)).toByteArray())
            }
            // icon: /image/<file>; sticker previews: /preview/<appId>_<n>.png, any n, are the item's image
            path.startsWith("/image/") -> image(ex, path.removePrefix("/image/"))
            path.startsWith("/preview/") ->
                image(ex, products.firstOrNull { it.appId == path.removePrefix("/preview/").substringBeforeLast('_') }?.image)
            else -> send(ex, 404, "text/plain", "not found".toByteArray())
        }
    }

    /** The items of the category, ordered by alignOrder, filtered by status (1 free, 2 paid), cut to startNum..endNum. */
    fun list(q: Map<String, String>, root: String): String {
        val all = products.filter { it.category == q["contentCategoryID"] }.filter {
            when (q["status"]) { "1" -> it.price.toDouble() == 0.0; "2" -> it.price.toDouble() > 0.0; else -> true }
        }
        val ordered = when (q["alignOrder"]) {
            "bestselling", "highRating" -> all.sortedByDescending { it.sold }
            "recent" -> all.sortedByDescending { it.released }
            "alphabetical" -> all.sortedBy { it.name }
            "alphabeticalZA" -> all.sortedByDescending { it.name }
            "lowPrice" -> all.sortedBy { it.price.toDouble() }
            "highPrice" -> all.sortedByDescending { it.price.toDouble() }
            else -> all
        }
        val start = (q["startNum"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val end = (q["endNum"]?.toIntOrNull() ?: ordered.size).coerceAtMost(ordered.size)
        val page = if (start <= end) ordered.subList(start - 1, end) else emptyList()
        val xml = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result>\n")
        xml.append("<header><resultCode>0</resultCode><resultMsg>Ok</resultMsg></header>\n")
        xml.append("<totalCount>${ordered.size}</totalCount>\n<startNum>$start</startNum><endNum>${start - 1 + page.size}</endNum>\n")
        for (p in page) {
            xml.append("<appInfo>\n<productID>${p.productId}</productID>\n<appId>${p.appId}</appId>\n")
            xml.append("<productName><![CDATA[${p.name}]]></productName>\n")
            xml.append("<iconImgURL>$root/image/${p.image}</iconImgURL>\n<price>${p.price}</price>\n")
            if (p.currency.isNotEmpty()) xml.append("<currencyUnit>${p.currency}</currencyUnit>\n")
            xml.append("<stickerPreviewImgURL>$root/preview/${p.appId}_1.png</stickerPreviewImgURL>\n</appInfo>\n")
        }
        return xml.append("</result>\n").toString()
    }

    private fun root(ex: HttpExchange) = "http://127.0.0.1:${ex.localAddress.port}"

    private fun image(ex: HttpExchange, name: String?) {
        val f = name?.let { File(samples, it) }?.takeIf { it.isFile && it.parentFile == samples }
        if (f == null) send(ex, 404, "text/plain", "not found".toByteArray()) else send(ex, 200, "image/png", f.readBytes())
    }

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, body.size.toLong())
        ex.responseBody.write(body)
    }
}
