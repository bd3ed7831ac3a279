/*
 * Checks the firmware-update path end to end. The test applies four kinds of item, copies the
 * theme manager's overlays, changes the build property, sends LAZY_BOOT_COMPLETE and waits for
 * each item to be applied again. It then sends the same broadcast with the build unchanged and
 * checks that the number of queued WorkarroundWorker entries stays at one. oldBuild clears the
 * property after each test.
 */
package com.samsung.android.themedesigner.components

import android.content.Intent
import android.graphics.Color
import android.os.SemSystemProperties
import androidx.work.WorkManager
import com.samsung.android.themedesigner.MyReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * After a firmware update (another incremental build number than the one the app recorded at its start),
 * LAZY_BOOT_COMPLETE queues WorkarroundWorker, which calls the provider's fota_workarround: what was applied (a
 * keyboard style, a quick-panel style, an icon pack, a main theme) is applied again at the theme manager. The same
 * build again queues nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ThemeParkFolders::class])
class FirmwareUpdateTest {
    private val run = ComponentsRun
    private val build = "ro.build.version.incremental"

    @Before fun fresh() = run.fresh()

    /**
     * Setting the property back to null keeps B2 from reaching the next test's start.
     */
    @After fun oldBuild() = SemSystemProperties.set(build, null)

    @Test
    fun aNewBuildReappliesWhatWasApplied() {
        run.installApp("com.example.notes", Color.BLUE)
        run.saveRoundPack("Round")
        run.saveTheme("Lagoon")
        val keys = run.saveOverlay(1, "Keys")
        val panel = run.saveOverlay(0, "Panel")
        run.saveOverlay(3, "Volume") // saved, never applied
        // calls is the theme manager's live list, so later waits see new entries, and clear()
        // empties it for the second phase.
        val calls = run.themeManager.calls
        run.call("Keypad", "apply", keys)
        // The keyboard and panel styles both go through applyWallpaperThemeOverlay, so the count
        // rises from 1 to 2.
        run.waitFor("the keyboard applied") { calls.count { it.startsWith("applyWallpaperThemeOverlay") } == 1 }
        run.call("NotificationPanel", "apply", panel)
        run.waitFor("the panel applied") { calls.count { it.startsWith("applyWallpaperThemeOverlay") } == 2 }
        // The single appicon and themes rows are the pack and theme saved above.
        run.call("appicon", "apply", run.query("appicon").second.single()["unique_id"])
        run.waitFor("the pack applied") { "updateConfiguration true" in calls }
        run.call("themes", "apply", run.query("themes").second.single()["unique_id"])
        run.waitFor("the theme applied") { run.themeManager.themeTemplate != null }
        // Copied before the update, so the comparison below sees the overlays as they were and not
        // the live map.
        val overlays = HashMap(run.themeManager.fabricatedOverlays)
        calls.clear()

        // B2 differs from the build the app recorded at its start, and that difference is the
        // trigger.
        SemSystemProperties.set(build, "B2")
        run.app.sendBroadcast(Intent("com.samsung.intent.action.LAZY_BOOT_COMPLETE"))
        run.waitFor("the pack applied again") { "updateConfiguration true" in calls }
        run.waitFor("both styles applied again") { calls.count { it.startsWith("applyWallpaperThemeOverlay") } == 2 }
        run.waitFor("the theme applied again") { calls.any { it.startsWith("applyThemeParkWallpaperColor content:") } }
        assertTrue(calls.toString(), calls.any { it.startsWith("addIconForThemePark com.example.notes") })
        // Applying everything again must leave the fabricated overlays the same as before.
        assertEquals(overlays, run.themeManager.fabricatedOverlays)

        val queued = { WorkManager.getInstance(run.app).getWorkInfosByTag(MyReceiver.WorkarroundWorker::class.java.name).get() }
        assertEquals(1, queued().size)
        run.app.sendBroadcast(Intent("com.samsung.intent.action.LAZY_BOOT_COMPLETE"))
        // The second broadcast comes with no build change. idle gives the receiver time to run,
        // and the count must still be one.
        run.idle()
        assertEquals(1, queued().size)
    }
}
