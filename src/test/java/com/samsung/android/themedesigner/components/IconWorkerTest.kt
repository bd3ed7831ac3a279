/*
 * Applies a round icon pack, installs a second app, and fires a package-added intent through the
 * event delegator. It then compares the icon handed to the theme manager with the pack's own icon
 * for the first app. The first app is installed before the pack is saved, so the pack holds an
 * icon to compare with. The second is installed afterwards, so only the event can bring its icon
 * in.
 */
package com.samsung.android.themedesigner.components

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import com.samsung.android.sepunion.SemEventDelegationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * With a saved icon pack applied, the system's package-added event (sent by the event delegator to the
 * pending_intent that the app registered at start) queues IconWorker, which renders the new app's icon in the pack's
 * style and hands it to the theme manager.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ThemeParkFolders::class])
class IconWorkerTest {
    private val run = ComponentsRun

    @Before fun fresh() = run.fresh()

    @Test
    fun aNewAppGetsItsIconInTheAppliedPacksStyle() {
        run.installApp("com.example.notes", Color.BLUE)
        run.saveRoundPack("Round")
        val uid = run.query("appicon").second.single()["unique_id"]!!
        run.call("appicon", "apply", uid)
        val calls = run.themeManager.calls
        run.waitFor("the pack applied") { "updateConfiguration true" in calls }

        run.installApp("com.example.fresh", Color.RED)
        val delegator = run.app.getSystemService("semeventdelegator") as SemEventDelegationManager
        // The delegator must report 1 for this intent before the test waits for the worker's
        // result.
        assertEquals(1, delegator.send(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.fresh"))))
        run.waitFor("the new app's icon at the theme manager") { "addIconForThemePark com.example.fresh null" in calls }

        // the square red icon comes back as the pack drew its own apps' icons: scaled onto the pack's round tray
        val icon = run.themeManager.icons["com.example.fresh"]!!
        val packs = run.themeManager.icons["com.example.notes"]!!
        // The icons are 384 pixels square, so (192, 192) is the centre, inside the app's own red
        // image.
        val centre = icon.getPixel(192, 192)
        // The thresholds allow for scaling, but the centre must stay mostly red and fully opaque.
        assertTrue(Integer.toHexString(centre), Color.red(centre) > 200 && Color.blue(centre) < 80 && Color.alpha(centre) == 255)
        assertEquals(0xFF78909C.toInt(), icon.getPixel(192, 10)) // the tray (placeholder art: a blue-grey circle) outside the icon
        // The corner lies outside the round tray and must be fully transparent.
        assertEquals(0, Color.alpha(icon.getPixel(2, 2)))
        // The index maps to x = it % 384 and y = it / 384; for example, 385 is pixel (1, 1). Only
        // alpha is compared, so the shape must match the pack's icon exactly while the colours
        // differ.
        val differ = (0 until 384 * 384).count { Color.alpha(icon.getPixel(it % 384, it / 384)) != Color.alpha(packs.getPixel(it % 384, it / 384)) }
        assertEquals("pixels whose cover differs from the pack's own icon", 0, differ)
        // updateConfiguration true must be the last call, after the new icon has been added.
        assertEquals("updateConfiguration true", calls.last())
    }
}
