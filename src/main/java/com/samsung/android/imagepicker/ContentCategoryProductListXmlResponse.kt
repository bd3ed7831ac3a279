/*
 * Parses a product-list XML stream during construction into appInfoList, with one AppInfo per
 * appInfo element in document order. The outer loop passes each start tag to parseStartTag. For an
 * appInfo tag, parseAppInfoTag reads from the same parser up to the matching end tag and copies
 * known child elements into fields. The outer loop then resumes from that point.
 */
package com.samsung.android.imagepicker

import java.io.InputStream

import org.xmlpull.v1.XmlPullParser

class ContentCategoryProductListXmlResponse(stream: InputStream) : BaseXmlResponse {
    val appInfoList: ArrayList<AppInfo> = ArrayList()

    init {
        parse(stream)
    }

    private fun parse(stream: InputStream) {
        val parser = getParser(stream)
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG)
                parseStartTag(parser)
            event = parser.next()
        }
    }

    private fun parseStartTag(xmlParser: XmlPullParser) {
        if (xmlParser.name == "appInfo") {
            val appInfo = parseAppInfoTag(xmlParser)
            appInfoList.add(appInfo)
        }
    }

    private fun parseAppInfoTag(parser: XmlPullParser): AppInfo {
        val appInfo = AppInfo()
        var event = parser.eventType
        // Stops on the appInfo end tag and skips children with other names. A known child with no
        // text makes getText return null, so the !! throws.
        while (event != XmlPullParser.END_TAG || parser.name != "appInfo") {
            event = parser.next()
            if (parser.eventType != XmlPullParser.START_TAG)
                continue
            when (parser.name) {
                "productID" -> appInfo.productId = getText(parser)!!
                "appId" -> appInfo.appId = getText(parser)!!
                "productName" -> appInfo.productName = getCData(parser)!!
                "iconImgURL" -> appInfo.iconImgUrl = getText(parser)!!
                "price" -> appInfo.price = getText(parser)!!
                "currencyUnit" -> appInfo.currencyUnit = getText(parser)!!
                "stickerPreviewImgURL" -> appInfo.stickerPreview = getText(parser)!!
            }
        }
        return appInfo
    }

    /**
     * Fields start empty, so a child missing from an appInfo element leaves that field unchanged.
     */
    class AppInfo {
        var productId = ""
        var productName = ""
        var appId = ""
        var iconImgUrl = ""
        var price = ""
        var currencyUnit = ""
        var stickerPreview = ""
        var category = ""
    }
}
