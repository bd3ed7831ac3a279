package com.samsung.android.themedesigner.iconpack

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.samsung.android.themedesigner.theme.ThemeUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SQLite database helper for managing icon size presets.
 * This class loads a pre-built database from assets on first access
 * and provides methods to query icon size presets.
 *
 * The app version of the copied database is stored in the preferences and compared with the app version.
 *
 * @param context Application context used for accessing assets and databases
 */
class IconPresetDatabase private constructor(context: Context) {
    private lateinit var databaseHelper: DatabaseHelper

    companion object {
        private const val DATABASE_NAME = "icon_presets.db"
        private const val DATABASE_VERSION = 1
        private const val TABLE_NAME = "icon_presets"
        private const val KEY_APP_VERSION = "icon_preset_app_version"

        /**
         * Volatile, so the unlocked first read in getInstance sees an instance published by
         * another thread.
         */
        @Volatile
        private var INSTANCE: IconPresetDatabase? = null

        /**
         * Get singleton instance of IconPresetDatabase
         */
        fun getInstance(context: Context): IconPresetDatabase {
            // The second check inside the lock stops two threads from each building an instance
            // and each copying the database file.
            return INSTANCE ?: synchronized(this) {
                // The application context is kept so that the singleton does not hold on to an
                // Activity.
                INSTANCE ?: IconPresetDatabase(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }

    init {
        // Copying runs before the helper is built, so the helper only ever opens the copied file.
        initializeDatabase(context)
        databaseHelper = DatabaseHelper(context)
    }

    /**
     * Initialize the database by loading it from assets if needed.
     * Checks the version in the preferences - if different from app version, recreates DB.
     *
     * @param context The application context
     */
    private fun initializeDatabase(context: Context) {
        val dbFile = context.getDatabasePath(DATABASE_NAME)
        val appVersion = getAppVersion(context)

        if (shouldUpdateDatabase(context, dbFile, appVersion)) {
            ThemeUtils.logInfo("Database needs update (app version: $appVersion), copying from assets...")
            // If the copy throws, the version is not saved and the constructor fails. INSTANCE
            // stays null, so the next getInstance call retries the copy.
            copyDatabaseFromAssets(context)
            // Save the current app version to the preferences
            ThemeUtils.putStringPref(context, KEY_APP_VERSION, appVersion)
            ThemeUtils.logInfo("App version updated in Pref: $appVersion")
        } else {
            ThemeUtils.logInfo("Database file is up to date: ${dbFile.absolutePath}")
        }
    }

    /**
     * Check if database needs to be updated based on app version stored in the preferences.
     * Copies database if:
     * - Database file doesn't exist
     * - App version in the preferences is different from current app version
     */
    private fun shouldUpdateDatabase(context: Context, dbFile: File, currentAppVersion: String): Boolean {
        // Always copy if database doesn't exist
        if (!dbFile.exists()) {
            return true
        }

        // Get installed app version from the preferences
        val installedAppVersion = ThemeUtils.getStringPref(context, KEY_APP_VERSION)

        // Copy if app version is different (app upgraded/downgraded)
        return currentAppVersion != installedAppVersion
    }

    private fun deleteDatabaseArtifacts(dbFile: File) {
        // SQLite would apply a leftover -wal or -journal file to the fresh copy, so these
        // companion files are removed together with the main file.
        val filesToDelete = arrayOf(
            dbFile,
            File("${dbFile.absolutePath}-wal"),
            File("${dbFile.absolutePath}-shm"),
            File("${dbFile.absolutePath}-journal")
        )

        // Delete only the files that exist.
        filesToDelete.forEach { file ->
            if (file.exists() && !file.delete()) {
                ThemeUtils.logErrorMessage("Failed to delete database artifact: ${file.absolutePath}")
            }
        }
    }

    /**
     * Copy database file from assets to app's database directory.
     * Copies into a temp file first and renames it once the copy is complete.
     */
    private fun copyDatabaseFromAssets(context: Context) {
        val dbFile = context.getDatabasePath(DATABASE_NAME)
        // The temp file sits in the same directory as the database, so renameTo stays within one
        // file system.
        val tempFile = File(dbFile.parentFile, "$DATABASE_NAME.tmp")

        // The old database is deleted before copying. If the copy fails, no database file remains
        // and the next start copies again.
        deleteDatabaseArtifacts(dbFile)
        dbFile.parentFile?.mkdirs()

        // Remove stale temp files left behind by a previous failed attempt.
        if (tempFile.exists()) {
            tempFile.delete()
        }

        // Step 1: Copy from assets to a temp file first.
        context.assets.open(DATABASE_NAME).use { input ->
            tempFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        // Step 2: Rename after the copy completes to avoid exposing a partial database file.
        if (!tempFile.renameTo(dbFile)) {
            // A failed rename is thrown rather than logged, so the saved app version is not
            // updated.
            throw IllegalStateException("Failed to replace database file: ${dbFile.absolutePath}")
        }

        ThemeUtils.logInfo("Database file copied from assets successfully.")
    }

    /**
     * Get the version of this app's package
     *
     * @param context The application context
     * @return App version string in format "versionName_versionCode"
     */
    private fun getAppVersion(context: Context): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // For example "2.1.0_210". A change to either part, upgrade or downgrade, triggers a fresh
        // copy.
        return "${packageInfo.versionName}_${packageInfo.versionCode}"
    }

    /**
     * Find a preset by name and shape.
     *
     * @param packageName Icon pack name
     * @param shape Shape identifier
     * @return IconSizePreset if found, null otherwise
     */
    suspend fun findPreset(packageName: String, shape: String): IconPackUtil.IconSizePreset? = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. The helper opens the database file on first use.
        val db = databaseHelper.readableDatabase
        val cursor = db.query(
            TABLE_NAME,
            arrayOf("name", "shape", "px", "py", "scale", "count"),
            "name = ? AND shape = ?",
            arrayOf(packageName, shape),
            null,
            null,
            null
        )

        cursor.use {
            // Only the first matching row is read. The column indices follow the projection order
            // above.
            if (it.moveToFirst()) {
                IconPackUtil.IconSizePreset(
                    name = it.getString(0),
                    shape = it.getString(1),
                    px = it.getFloat(2),
                    py = it.getFloat(3),
                    scale = it.getFloat(4),
                    count = it.getInt(5)
                )
            } else null
        }
    }

    /**
     * Database helper for opening the database.
     */
    inner class DatabaseHelper(context: Context) : SQLiteOpenHelper(
        context, DATABASE_NAME, null, DATABASE_VERSION
    ) {
        /**
         * Called when the opened file reports schema version 0. It leaves the copied tables
         * untouched.
         */
        override fun onCreate(db: SQLiteDatabase) {
            // Nothing is created here; the data comes from the assets file
            ThemeUtils.logInfo("Database onCreate called")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // No schema migration; only logged
            ThemeUtils.logInfo("Database upgrade from $oldVersion to $newVersion")
        }
    }
}
