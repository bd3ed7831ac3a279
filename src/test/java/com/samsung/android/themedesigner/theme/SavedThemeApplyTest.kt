/*
 * Saves a theme built from a one-colour teal picture, recording its light tones and both modes'
 * role colours. It applies the saved folder through ThemeTask.applySaved and checks the wallpaper,
 * the template.json the theme manager receives through the content provider, and the applied
 * prefs. It then unapplies with ThemeTask.unapplyFrro. A second test shows applyContent refusing a
 * saved folder that lacks its data. saveTheme fills tones and the returned roles from inside its
 * callback, so tones holds data only after saveTheme has run.
 */
package com.samsung.android.themedesigner.theme

import android.app.WallpaperManager
import android.graphics.Color
import android.net.Uri
import app.ui.ThemeUtils.colorToHex
import com.google.gson.JsonParser
import com.samsung.android.themedesigner.components.ComponentsRun
import com.samsung.android.themedesigner.domain.ThemeTask
import com.samsung.android.themedesigner.gts.ThemeListTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Applying a full theme (type 0): a theme saved by ThemeCreateTask from a picture is applied by ThemeTask through
 * InstallThemeTask and FrroUtil.applyFrro (the picture becomes the wallpaper; template.json, handed to the theme
 * manager, carries the saved palette's roles), then unapplied.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SavedThemeApplyTest {
    private val run = ComponentsRun
    private val app get() = run.app

    @Before fun fresh() = run.fresh()

    private fun pref(key: String) = ThemeUtils.getStringPref(app, key)

    /** The saved light palette's tone rows, one after another. */
    private var tones = emptyList<Int>()

    /** Saves a theme made from a picture of one colour under [name]; the saved light and dark role colours by key. */
    private fun saveTheme(name: String): Map<String, Pair<String, String>> {
        // Filled by the callback; if run.saveTheme never calls it, the returned map stays empty
        // and the role checks fail on null.
        var roles = emptyMap<String, Pair<String, String>>()
        run.saveTheme(name, TEAL) { config ->
            tones = config.lightTheme.palette.palette.flatMap { it.toList() }
            roles = ThemeColorRole.values().associate {
                // Each role key maps to its light and dark hex strings, the same form as
                // colorLight and colorDark in template.json.
                it.key to (colorToHex(config.lightTheme.getColor(it.priority)) to colorToHex(config.darkTheme.getColor(it.priority)))
            }
        }
        return roles
    }

    @Test
    fun aSavedThemeIsAppliedAndUnappliedAtTheThemeManager() {
        val saved = saveTheme("Lagoon")
        val manager = run.themeManager
        var done = false
        // applySaved answers true when the apply has started; done flips only when it completes.
        assertTrue(ThemeTask(app).applySaved(File(app.filesDir, "mastertheme/saved/Lagoon")) { done = true })
        run.waitFor("the theme applied") { done }

        // the picture is the home wallpaper (the lock one is left alone unless the user asked for it)
        val wallpapers = shadowOf(WallpaperManager.getInstance(app))
        // The picture is one colour, so a single pixel shows it became the home wallpaper.
        assertEquals(TEAL, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.getPixel(360, 640))
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))

        // template.json through the provider: the template, the saved roles of both modes, the light tones
        val uri = manager.themeTemplate!!
        // The last call to the manager carries the same URI that themeTemplate holds.
        assertEquals("applyThemeParkWallpaperColor $uri", manager.calls.last())
        val json = app.contentResolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() }
        val root = JsonParser.parseString(json).asJsonObject
        val roles = root["color-template"].asJsonArray.map { it.asJsonObject }
        assertEquals(listOf("background", "on_background", "surface", "on_surface", "primary", "on_primary", "secondary",
            "on_secondary", "error", "highlight"), roles.map { it["name"].asString })
        // Every role sent must carry exactly the light and dark hex strings saved for it.
        roles.forEach { assertEquals(saved[it["name"].asString], it["colorLight"].asString to it["colorDark"].asString) }
        // the light tones, each blue nudged by 0 or 1
        val sent = root["wallpaperColors"].asJsonArray.map { it.asInt }
        assertEquals(tones.size, sent.size)
        // Compared as whole ARGB ints with a delta of 1, which works because blue is the lowest
        // byte: a tone ending in 7B sent as 7C differs by exactly 1.
        tones.zip(sent).forEach { (tone, colour) -> assertEquals(tone.toDouble(), colour.toDouble(), 1.0) }
        val template = root["template"].asJsonArray.map { it.asJsonObject["uid"].asString to it.asJsonObject["theme"].asString }.toMap()
        // Item 1-33-1 keeps the role name primary rather than a colour.
        assertEquals("primary", template["1-33-1"])
        assertEquals("Lagoon", pref("applied_themes"))
        assertEquals("frro", pref("applied_format_themes"))

        // unapplySaved's branch from platform 70000 on (Robolectric's 1000 takes the package reset)
        done = false
        ThemeTask(app).unapplyFrro { done = true }
        run.waitFor("the theme removed") { done }
        // The unapply ends by sending null colours with false.
        assertEquals("applyWallpaperColor null false", manager.calls.last())
        assertNull(manager.themeTemplate)
        assertEquals("", pref("applied_themes"))
        assertEquals("none", pref("applied_format_themes"))
    }

    @Test
    fun aSavedThemeWithoutItsDataIsNotStarted() {
        // The folder exists but holds no save_data.zip.
        val dir = File(app.filesDir, "mastertheme/saved/Gone").apply { mkdirs() } // no save_data.zip
        // applyContent must refuse the folder and answer false, so the empty callback is never
        // awaited.
        assertFalse(ThemeTask(app).applyContent(ThemeListTask.Item("Gone", "frro/themes${dir.path}", false, Uri.EMPTY)) {})
    }

    companion object {
        val TEAL = Color.rgb(0x00, 0x89, 0x7B)
    }
}
