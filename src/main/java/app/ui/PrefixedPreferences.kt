/*
 * Works as a string map used as a key-value store: each value is turned into JSON by the shared
 * Gson and stored under prefix plus key, and the typed getters parse it back.
 */
package app.ui

import java.lang.reflect.Type

// Values are stored as JSON strings under keys prefixed with [prefix].
open class PrefixedPreferences : HashMap<String, String>() {
    /**
     * Defaults to empty, so keys are used as given; every get and put prepends whatever value it
     * holds at that moment.
     */
    var prefix = ""

    fun <T> getAs(key: String, type: Class<T>): T? {
        return ThemeSettings.gson.fromJson(get("$prefix$key"), type)
    }

    fun getGeneric(key: String, type: Type): Any? {
        return ThemeSettings.gson.fromJson(get("$prefix$key"), type)
    }

    fun getBoolean(key: String): Boolean {
        return ThemeSettings.gson.fromJson(
            this["$prefix${key}"],
            Boolean::class.java
        )
    }

    /**
     * A missing key yields a null string, which parses to null and becomes false here.
     */
    fun getBooleanOrFalse(key: String): Boolean {
        return ThemeSettings.gson.fromJson(
            this["$prefix${key}"],
            Boolean::class.java
        ) ?: false
    }

    fun getInt(key: String): Int? {
        return ThemeSettings.gson.fromJson(this["$prefix${key}"], Int::class.java)
    }

    /**
     * Example: with nothing stored under "x", getIntOrDefault("x", 5) returns 5.
     */
    fun getIntOrDefault(key: String, default: Int): Int? {
        return getInt(key) ?: default
    }

    fun getString(key: String): String? {
        return ThemeSettings.gson.fromJson(this["$prefix${key}"], String::class.java)
    }

    fun putValue(key: String, o: Any?) {
        this["$prefix${key}"] = ThemeSettings.gson.toJson(o)
    }
}
