/*
 * Keeps one OverlaySaveData in memory: load replaces it with the file's contents and save writes
 * the current one back, both as JSON through the shared Gson of ThemeSettings.
 */
package app.ui

import android.content.Context
import com.google.gson.Gson
import java.io.File

/** The saved state of one item: key -> JSON value, written to and read from a JSON file. */
class OverlaySaveData : PrefixedPreferences()

/** Reads and writes an [OverlaySaveData] as a JSON file in the app's files folder. */
class OverlaySaveStore {
    @JvmField
    var data = OverlaySaveData()

    /** A missing file gives an empty bag. */
    fun load(context: Context, name: String?): OverlaySaveData {
        val file = File(context.filesDir, name)
        // A file whose JSON parses to null, such as an empty file, also yields an empty bag.
        data = (if (file.exists()) gson.fromJson(file.readText(), OverlaySaveData::class.java) else null) ?: OverlaySaveData()
        return data
    }

    fun save(context: Context, name: String?) {
        File(context.filesDir, name).writeText(gson.toJson(data))
    }

    companion object {
        @JvmField
        val gson: Gson = ThemeSettings.gson
    }
}
