/*
 * Keeps theme settings in a PrefixedPreferences map and reads or writes them as one JSON file in
 * the app's files directory. The constructor seeds the map with the three version fields. load
 * replaces the whole map with the file's contents and copies the version entries back into the
 * properties, while save writes the current map.
 */
package app.ui

import android.content.Context
import com.google.gson.Gson
import com.samsung.android.themedesigner.theme.ThemeUtils as Logger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class ThemeSettings {
    var serializerVersion = 4
    var themeParkVersion = "1.1.02.1"
    var oneUIVersion = ThemeUtils.getPlatformVersion()
    var settings = PrefixedPreferences()

    init {
        settings.putValue("serializerVersion", serializerVersion)
        settings.putValue("themeParkVersion", themeParkVersion)
        settings.putValue("oneUIVersion", oneUIVersion)
    }

    fun load(context: Context, filename: String): PrefixedPreferences {
        val file = File(context.filesDir, filename)
        val data = ByteArray(file.length().toInt())
        FileInputStream(file).use { stream -> stream.read(data) }
        val json = String(data)
        settings = gson.fromJson(
            json, PrefixedPreferences::class.java
        )
        // The !! throws if the loaded file has no serializerVersion entry.
        serializerVersion = settings.getInt("serializerVersion")!!
        themeParkVersion = settings.getString("themeParkVersion") ?: ""
        // A missing oneUIVersion falls back to 10000.
        oneUIVersion = settings.getIntOrDefault("oneUIVersion", 10000)!!
        Logger.logInfo(
            "Loaded: " +
                filename +
                " version: "
                + serializerVersion +
                ", Theme Park version: " +
                themeParkVersion
                + ", One UI Version: " + oneUIVersion
        )
        return settings
    }

    fun save(context: Context, filename: String) {
        val file = File(context.filesDir, filename)

        // Write failures are logged and not rethrown, so callers see no error.
        try {
            val json = gson.toJson(settings)
            FileOutputStream(file).use { stream -> stream.write(json.toByteArray()) }
            Logger.logInfo("saved :$filename")
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    companion object {
        /**
         * PrefixedPreferences also uses this instance for every value conversion.
         */
        val gson = Gson()
    }
}
