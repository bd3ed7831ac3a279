/*
 * Drives one icon-pack round trip under Robolectric: installs a live-icon app and an ordinary app,
 * saves a round pack, and unpacks its save_data.zip as an import would. It then runs
 * InstallIconPackTask off the main thread and inspects what the recording theme manager received
 * and the applied prefs. Finally it unapplies through IconPackTask.unapplyFrro. Each step must
 * finish before its checks run, and the unapply checks read only the last calls the manager
 * recorded.
 */
package com.samsung.android.themedesigner.theme

import android.graphics.Color
import com.google.gson.JsonParser
import com.samsung.android.themedesigner.components.ComponentsRun
import com.samsung.android.themedesigner.domain.IconPackTask
import com.samsung.android.themedesigner.gts.GTSUtil
import com.samsung.android.themedesigner.gts.InstallIconPackTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Applying an icon pack, the parts the provider tests leave: InstallIconPackTask hands a live-icon app's edit data to
 * the theme manager as a file (beside the icons), and the pack is unapplied.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SavedIconPackApplyTest {
    private val run = ComponentsRun
    private val app get() = run.app

    @Before fun fresh() = run.fresh()

    /**
     * String prefs read through ThemeUtils; after the unapply, the pack name reads "" and the
     * format reads none.
     */
    private fun pref(key: String) = ThemeUtils.getStringPref(app, key)

    @Test
    fun aLiveIconAppsEditDataReachesTheThemeManagerAsAFileAndThePackIsUnapplied() {
        val calendar = "com.samsung.android.calendar" // a live-icon app (Constant.liveIconPackages)
        run.installApp(calendar, Color.RED)
        run.installApp("com.example.notes", Color.BLUE)
        run.saveRoundPack("Round")
        val manager = run.themeManager

        // as the import of a shared pack does (GTSService): the save unpacked, then the install task
        GTSUtil.extract(app, File(app.filesDir, "theme_appicon/saved/Round/save_data.zip"))
        var done = false
        // The task runs off the main thread and only flips done in onComplete; waitFor polls done
        // before anything is read.
        run.offMain("the pack applied") { InstallIconPackTask(app).onComplete { done = true }.applyIconPack("Round") }
        run.waitFor("the pack applied") { done }

        // the edit data of the live-icon app, through the app's file provider (the other apps: their icons only)
        val file = manager.iconFiles["$calendar.json"]!!
        // The file is read through contentResolver, so this passes only if the app's file provider
        // resolves the URI the manager received.
        val data = JsonParser.parseString(app.contentResolver.openInputStream(file)!!.use { it.readBytes().decodeToString() }).asJsonObject
        assertEquals(calendar, data["packageName"].asString)
        assertEquals("icon_mask_circle", data["editInfo"].asJsonObject["maskName"].asString) // the pack's shape
        // Only the live-icon app gets an edit-data file; the notes app is handed its icon alone.
        assertEquals(listOf("$calendar.json"), manager.iconFiles.keys.toList())
        assertTrue(manager.icons.keys.containsAll(listOf(calendar, "com.example.notes", "com.samsung.android.themedesigner.placeholder_Round")))
        // The configuration update with icons on comes last, after the icons and files have been
        // handed over.
        assertEquals("updateConfiguration true", manager.calls.last())
        assertEquals("Round", pref("applied_appicon"))
        assertEquals("frro", pref("applied_format_appicon"))

        // unapplySaved's branch from platform 70000 on (Robolectric's 1000 takes the package reset)
        done = false
        IconPackTask(app).unapplyFrro { done = true }
        run.waitFor("the pack removed") { done }
        // Icons are cleared first, then the configuration is updated with icons off, in that
        // order.
        assertEquals(listOf("clearIconForThemePark", "updateConfiguration false"), manager.calls.takeLast(2))
        assertTrue(manager.icons.isEmpty() && manager.iconFiles.isEmpty() && !manager.iconsOn)
        assertEquals("", pref("applied_appicon"))
        assertEquals("none", pref("applied_format_appicon"))
    }
}
