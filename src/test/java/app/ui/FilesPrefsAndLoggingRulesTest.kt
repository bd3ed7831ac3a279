/*
 * Exercises the ThemeUtils file helpers, the ThemeSettings save and load cycle, and
 * AnalyticsLogger under Robolectric. The tests use the Application's cache and files folders as
 * scratch space and read the analytics output back from ShadowLog. Each test starts from
 * CustomizeRun.fresh(), and the logging tests match messages by their leading word.
 */
package app.ui

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.samsung.android.themedesigner.TestThemeDesignerApplication
import com.samsung.android.themedesigner.customize.CustomizeRun
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The file, preference and logging rules of the first commit's helpers that the other tests rest on: copies into new
 * folders, emptied working folders, the prefixed keys and JSON values of saved settings, and the analytics names and
 * setting registration (read from what the analytics stand-in logged).
 */
@RunWith(RobolectricTestRunner::class)
class FilesPrefsAndLoggingRulesTest {
    private val app: TestThemeDesignerApplication get() = ApplicationProvider.getApplicationContext()

    @Before fun fresh() = CustomizeRun.fresh()

    @Test
    fun copyCreatesTheFoldersAndReplacesTheTarget() {
        // The 3000 bytes cycle through all 256 byte values, so a shifted or dropped block would
        // show in the comparison.
        val src = File(app.cacheDir, "src.bin").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        // Neither a nor b exists yet, so copyFile must create the parent folders.
        val dst = File(app.filesDir, "a/b/dst.bin")
        ThemeUtils.copyFile(src, dst)
        assertArrayEquals(src.readBytes(), dst.readBytes())
        src.writeBytes(byteArrayOf(7))
        ThemeUtils.copyFile(src, dst) // a shorter source leaves nothing of the old target
        assertArrayEquals(byteArrayOf(7), dst.readBytes())
    }

    @Test
    fun deleteInternalFileEmptiesTheFolderAndKeepsIt() {
        val dir = ThemeUtils.getOrCreateDir(app, "overlay_x/temp")
        // The nested files two levels down check that the delete reaches into subfolders, not just
        // the top level.
        File(dir, "sub/deeper").mkdirs()
        File(dir, "sub/deeper/f.png").writeText("x")
        File(dir, "g.json").writeText("y")
        ThemeUtils.deleteInternalFile(app, "overlay_x/temp")
        assertTrue(dir.isDirectory)
        assertEquals(emptyList<String>(), dir.list()!!.toList())
        assertEquals(dir, ThemeUtils.getOrCreateDir(app, "overlay_x/temp")) // an existing folder is fine
    }

    @Test
    fun prefixedValuesSurviveASaveAndLoad() {
        val saved = ThemeSettings()
        saved.settings.prefix = "lock_"
        saved.settings.putValue("uri", "content://p/1")
        saved.settings.putValue("rotation", 90)
        saved.settings.putValue("blur", true)
        // The value is stored under the prefixed key and encoded as JSON, so a string keeps its
        // quotes.
        assertEquals("\"content://p/1\"", saved.settings["lock_uri"])
        saved.save(app, "settings.json")

        val loaded = ThemeSettings().load(app, "settings.json")
        assertNull(loaded.getString("uri")) // no prefix: another holder's keys
        // Setting the prefix after the load is enough: lookups add it to the key when they read.
        loaded.prefix = "lock_"
        assertEquals("content://p/1", loaded.getString("uri"))
        assertEquals(90, loaded.getInt("rotation"))
        assertTrue(loaded.getBooleanOrFalse("blur"))
        // A key that was never saved reads as false rather than failing.
        assertFalse(loaded.getBooleanOrFalse("missing"))
    }

    /**
     * Returns the messages logged under the Analytics tag whose text starts with what, in the
     * order they were logged.
     */
    private fun analytics(what: String) = ShadowLog.getLogsForTag("Analytics").map { it.msg }.filter { it.startsWith(what) }

    @Test
    fun callerLogNamesTheDirectCaller() {
        AnalyticsLogger.sendCallerLog()
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("theme_type" to "keyboard"))
        // The expected screen is this class's simple name, and the event is that name joined to
        // the calling test method's name by an underscore.
        val screen = "FilesPrefsAndLoggingRulesTest"
        val event = "${screen}_callerLogNamesTheDirectCaller"
        assertEquals(
            listOf("sendLog {screen=$screen, event=$event, type=event}", "sendLog {screen=$screen, event=$event, dimension={theme_type=keyboard}, type=event}"),
            analytics("sendLog")
        )
    }

    @Test
    fun loggingPrefsAreRegisteredOncePerVersion() {
        val prefs = app.getSharedPreferences("shared_v0", Context.MODE_PRIVATE)
        // Removing the stored version and clearing the log make the first call register, whatever
        // earlier runs left behind.
        prefs.edit().remove("logging_pref_version").commit()
        ShadowLog.clear()
        AnalyticsLogger.registerLoggingPrefs(app)
        AnalyticsLogger.registerLoggingPrefs(app)
        // The second call finds version 1 already stored and registers nothing more.
        assertEquals(1, analytics("registerSettingPref").size)
        assertEquals(1, prefs.getInt("logging_pref_version", 0))
    }
}
