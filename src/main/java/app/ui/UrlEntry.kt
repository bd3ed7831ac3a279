/*
 * Holds a URL string and an integer index, both read-only.
 */
package app.ui

internal class UrlEntry(val url: String, val index: Int)
