/*
 * Parses an XML stream in the constructor and keeps the text of the serverURL element in url. The
 * loop walks every event up to END_DOCUMENT, so if serverURL appears more than once the last value
 * wins. If the element is absent, url stays null.
 */
package com.samsung.android.imagepicker

import java.io.IOException
import java.io.InputStream

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class CNVasURLXmlResponse @Throws(IOException::class, XmlPullParserException::class) constructor(stream: InputStream) : BaseXmlResponse {
    var url: String? = null

    init {
        parse(stream)
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun parse(stream: InputStream) {
        val parser = getParser(stream)
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG)
                parseStartTag(parser)
            event = parser.next()
        }
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun parseStartTag(parser: XmlPullParser) {
        if (parser.name == "serverURL") {
            url = getText(parser)
        }
    }

}
