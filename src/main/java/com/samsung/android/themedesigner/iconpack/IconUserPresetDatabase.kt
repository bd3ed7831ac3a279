/*
 * Stores per-package icon size presets in a local SQLite table keyed by package name and icon
 * shape. A single process-wide instance is built from the application context and owns one
 * SQLiteOpenHelper, which creates the table when the database is first opened. findPreset() reads
 * a row on the IO dispatcher. savePreset() looks up the existing row first, then either updates it
 * with an incremented count or inserts a new row with count 1.
 */
package com.samsung.android.themedesigner.iconpack

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.samsung.android.themedesigner.theme.ThemeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IconUserPresetDatabase private constructor(context: Context) {
    companion object {
        private const val DATABASE_NAME = "icon_user_presets.db"
        private const val DATABASE_VERSION = 1
        private const val TABLE_NAME = "user_presets"

        @Volatile
        private var cachedInstance: IconUserPresetDatabase? = null

        fun getInstance(context: Context): IconUserPresetDatabase {
            // The singleton keeps the application context rather than the caller's, so no activity
            // context is retained.
            return cachedInstance ?: synchronized(this) {
                cachedInstance ?: IconUserPresetDatabase(context.applicationContext).also {
                    cachedInstance = it
                }
            }
        }
    }

    inner class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            // The composite primary key allows one row per package and shape pair. count defaults
            // to 1 when it is not supplied.
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                    name TEXT NOT NULL,
                    shape TEXT NOT NULL,
                    px REAL NOT NULL,
                    py REAL NOT NULL,
                    scale REAL NOT NULL,
                    count INTEGER NOT NULL DEFAULT 1,
                    PRIMARY KEY (name, shape)
                )
            """.trimIndent())
            ThemeUtils.logInfo("User preset database table created")
        }
        /**
         * Only logs; the table is left as it is between versions.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            ThemeUtils.logInfo("User preset database upgrade from $oldVersion to $newVersion")
        }
    }

    private val databaseHelper = DatabaseHelper(context)

    suspend fun findPreset(packageName: String, shape: String): IconPackUtil.IconSizePreset? = withContext(Dispatchers.IO) {
        val db = databaseHelper.readableDatabase
        // The column order here fixes the indices read below: 0 name, 1 shape, 2 px, 3 py, 4
        // scale, 5 count.
        val cursor = db.query(
            TABLE_NAME,
            arrayOf("name", "shape", "px", "py", "scale", "count"),
            "name = ? AND shape = ?",
            arrayOf(packageName, shape),
            null, null, null
        )
        // use closes the cursor on every path. Only the first matching row is read, and if no row
        // matches the result is null.
        cursor.use {
            if (it.moveToFirst()) {
                IconPackUtil.IconSizePreset(
                    it.getString(0),
                    it.getString(1),
                    it.getFloat(2),
                    it.getFloat(3),
                    it.getFloat(4),
                    it.getInt(5)
                )
            } else null
        }
    }

    suspend fun savePreset(packageName: String, shape: String, px: Float, py: Float, scale: Float) {
        withContext(Dispatchers.IO) {
            val db = databaseHelper.writableDatabase

            // findPreset switches to the IO dispatcher again, which is already the current one.
            val existingPreset = findPreset(packageName, shape)
            // A preset already saved twice gets count 3 on this save; a first save gets 1.
            val newCount = if (existingPreset != null) existingPreset.count + 1 else 1

            val contentValues = ContentValues().apply {
                put("name", packageName)
                put("shape", shape)
                put("px", px)
                put("py", py)
                put("scale", scale)
                put("count", newCount)
            }

            // The earlier lookup decides between update and insert. The new px, py and scale
            // replace the stored values.
            if (existingPreset != null) {
                db.update(
                    TABLE_NAME,
                    contentValues,
                    "name = ? AND shape = ?",
                    arrayOf(packageName, shape)
                )
                ThemeUtils.logInfo("Updated user preset for $packageName/$shape (count: ${contentValues.getAsInteger("count")})")
            } else {
                db.insert(TABLE_NAME, null, contentValues)
                ThemeUtils.logInfo("Inserted new user preset for $packageName/$shape")
            }
        }
    }
}
