/*
 * Exercises ThemeProvider from another app's side through ComponentsRun. It covers listing the
 * saved items per path, apply, unapply and delete through call, reading an installed theme
 * package's preview, and refusing unknown paths, methods and items. The saved overlays are made by
 * the app's own create task, so the rows and files checked here are the ones a real save writes.
 */
package com.samsung.android.themedesigner.components

import android.net.Uri
import com.samsung.android.themedesigner.ThemeProviderHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.FileNotFoundException

/**
 * Another app lists the saved items through ThemeProvider, applies, unapplies and deletes one, and reads an
 * installed theme package's preview; what the provider does not know it refuses.
 */
@RunWith(RobolectricTestRunner::class)
class ProviderTest {
    private val run = ComponentsRun

    @Before fun fresh() = run.fresh()

    @Test
    fun queryListsTheSavedItemsOfEachPath() {
        val keys = run.saveOverlay(1, "Keys")
        run.saveOverlay(0, "Panel")
        run.saveOverlay(3, "Volume")
        // Overlay id 1 maps to Keypad in overlay_honeyboard, 0 to NotificationPanel in
        // overlay_quickstar, and 3 to VolumePanel in overlay_volumestar.
        for ((path, folder, name) in listOf(
            Triple("Keypad", "overlay_honeyboard", "Keys"),
            Triple("NotificationPanel", "overlay_quickstar", "Panel"),
            Triple("VolumePanel", "overlay_volumestar", "Volume"))) {
            val (columns, rows) = run.query(path)
            // Every path returns ThemeProviderHelper.columns in the same order.
            assertEquals(ThemeProviderHelper.columns.toList(), columns)
            assertEquals(path, 1, rows.size)
            val row = rows[0]
            assertEquals(name, row["title"])
            // unique_id joins frro, the path and the absolute saved folder; for example, Keys
            // gives frro/Keypad/<filesDir>/overlay_honeyboard/saved/Keys.
            assertEquals("frro/$path/${File(run.app.filesDir, "$folder/saved/$name")}", row["unique_id"])
            assertEquals("0", row["applied"])
            val base = "content://com.samsung.android.themedesigner.provider/files/$folder/saved/$name/assets/preview"
            assertEquals("$base/thumbnail.jpg", row["preview"])
            assertEquals("$base/thumbnail_dark.jpg", row["preview_dark"])
            // the previews open through GenericFileProvider (provider_paths.xml): JPEG data
            val jpeg = run.app.contentResolver.openInputStream(Uri.parse(row["preview"]))!!.use { it.readBytes() }
            // 0xFF 0xD8 is the JPEG start-of-image marker.
            assertEquals(0xFF.toByte(), jpeg[0])
            assertEquals(0xD8.toByte(), jpeg[1])
        }
        // The uid returned by the save is the same one the provider lists.
        assertEquals(keys, run.query("Keypad").second[0]["unique_id"])
        assertTrue(run.query("themes").second.isEmpty())
        assertTrue(run.query("appicon").second.isEmpty())
    }

    @Test
    fun callAppliesUnappliesAndDeletesASavedItem() {
        val keys = run.saveOverlay(1, "Keys")
        val calls = run.themeManager.calls
        // apply answers with no Bundle on success. The overlay is applied later, hence the two
        // waits.
        assertEquals(null, run.call("Keypad", "apply", keys))
        run.waitFor("the overlay applied") { calls.any { it.startsWith("applyWallpaperThemeOverlay") } }
        run.waitFor("the list to show it applied") { run.query("Keypad").second.single()["applied"] == "1" }

        assertEquals(null, run.call("Keypad", "unapply", keys))
        run.waitFor("the overlay removed") { "removeWallpaperThemeOverlay Keypad" in calls }
        // After the unapply, the applied flag reads "0" again.
        assertEquals("0", run.query("Keypad").second.single()["applied"])

        assertEquals(null, run.call("Keypad", "delete", keys))
        // delete removes the whole saved folder as well as the row.
        assertTrue(!File(run.app.filesDir, "overlay_honeyboard/saved/Keys").exists())
        assertTrue(run.query("Keypad").second.isEmpty())
    }

    @Test
    fun anInstalledThemePackagesPreviewOpensThroughTheProvider() {
        val pkg = "com.samsung.themedesigner.sunset"
        // Two marker bytes and three filler bytes; the read must return exactly these bytes.
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3)
        run.installThemePackage(pkg, mapOf("preview/thumbnail.jpg" to jpeg))
        // Records the package under themes with the title Sunset, so the themes query lists it.
        run.themeManager.install("themes", pkg, "Sunset")

        val row = run.query("themes").second.single()
        assertEquals("Sunset", row["title"])
        // An installed package uses apk/themes/<package> as unique_id, unlike the frro form of
        // saved items.
        assertEquals("apk/themes/$pkg", row["unique_id"])
        assertEquals("content://${run.authority}/preview/$pkg/thumbnail.jpg", row["preview"])
        val read = run.offMain("the preview") { run.app.contentResolver.openInputStream(Uri.parse(row["preview"]))!!.use { it.readBytes() } }
        assertTrue(read.contentEquals(jpeg))
    }

    @Test
    fun whatTheProviderDoesNotKnowItRefuses() {
        val keys = run.saveOverlay(1, "Keys")
        val calls = run.themeManager.calls
        // Cleared, so the final check covers only the refused calls.
        calls.clear()
        // an unknown method: no answer, nothing done
        assertEquals(null, run.call("Keypad", "paint", keys))
        // apply of a path that is no saved item: refused with a message
        val refused = run.call("Keypad", "apply", "frro/Keypad//nowhere/Keys")!!
        assertFalse(refused.getBoolean("result", true))
        assertEquals("not a saved theme. : frro/Keypad//nowhere/Keys", refused.getString("message"))
        // an unknown item type: logged, no answer
        assertEquals(null, run.call("Keypad", "apply", "frro/Wallpaper/x"))
        // a path that names no list: the query fails
        assertThrows(RuntimeException::class.java) { run.query("wallpaper") }
        // a preview of a package that is not installed: not found
        assertThrows(FileNotFoundException::class.java) {
            run.offMain("the preview") { run.app.contentResolver.openInputStream(run.uri("preview/com.example.none/thumbnail.jpg")) }
        }
        // Gives any late work half a second to appear before the check that nothing reached the
        // theme manager.
        run.idle(500)
        assertTrue(calls.toString(), calls.isEmpty())
        // None of the refused calls touched the saved item.
        assertTrue(File(run.app.filesDir, "overlay_honeyboard/saved/Keys/save_data.zip").exists())
    }
}
