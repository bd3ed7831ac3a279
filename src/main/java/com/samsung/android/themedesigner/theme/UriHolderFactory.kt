/*
 * Recreates a saved ThemeItem from preferences. The type entry names the class, which is built
 * through its Uri constructor and then restored through load. Null prefs or an empty type give
 * null.
 */
package com.samsung.android.themedesigner.theme

import android.net.Uri
import app.ui.PrefixedPreferences

object UriHolderFactory {
    fun instantiateHolder(prefs: PrefixedPreferences?): ThemeItem? {
        if (prefs == null) {
            return null
        }
        val typeName: String? = prefs.getString("type")
        if (typeName == null || typeName.length == 0) {
            return null
        }
        val path: String = prefs.getString("uri") ?: ""
        // An unknown class name or a missing Uri constructor throws. A missing uri parses from an
        // empty string.
        val holder: ThemeItem = Class.forName(typeName)
            .getConstructor(Uri::class.java)
            .newInstance(Uri.parse(path)) as ThemeItem
        holder.load(prefs)
        return holder
    }
}
