/*
 * Supplies default XML pull-parser helpers for the response classes that implement this interface.
 * getParser builds a namespace-aware parser that reads the stream as UTF-8. getText and getCData
 * each advance one step past a start tag and return the text found there.
 */
package com.samsung.android.imagepicker

import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

interface BaseXmlResponse {
    @Throws(XmlPullParserException::class)
    fun getParser(stream: InputStream): XmlPullParser {
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = true
        val parser = factory.newPullParser()
        parser.setInput(InputStreamReader(stream, StandardCharsets.UTF_8))
        return parser!!
    }

    @Throws(IOException::class, XmlPullParserException::class)
    fun getText(parser: XmlPullParser): String? {
        // If the element is empty, the parser lands on END_TAG and text is null; nextToken in
        // getCData also stops on CDATA sections as separate tokens.
        parser.next()
        return parser.text
    }

    @Throws(IOException::class, XmlPullParserException::class)
    fun getCData(parser: XmlPullParser): String? {
        parser.nextToken()
        return parser.text
    }
}
