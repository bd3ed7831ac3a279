/*
 * Checks, under Robolectric with native graphics, the colour and template rules the theme screens
 * rely on: extracting five main colours from a wallpaper and building palette roles on the first,
 * light and dark template overrides and how FrroUtil.applyOverride packs them, hue wrap-around in
 * findHarmonicHue, and the choice of template folder by platform version. Each test starts from
 * the shared ComponentsRun state, with ThemeConfig acquired and reset and TemplateManager stripped
 * of overrides. Each test then gives the config back in release(), so no test keeps the singletons
 * for the next.
 */
package com.samsung.android.themedesigner.theme

import android.content.ContextWrapper
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import app.ui.ThemeUtils.isLightColor
import com.samsung.android.themedesigner.ThemeDesignerApplication
import com.samsung.android.themedesigner.components.ComponentsRun
import com.samsung.android.themedesigner.frro.FrroUtil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.math.abs
import kotlin.math.min

/**
 * The rules the theme tests rest on: the wallpaper's main colours (k-means) and the palette roles built on the first,
 * the light and dark overrides that an applied theme carries, and the template folder chosen by platform version.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaletteAndTemplateRulesTest {
    private val run = ComponentsRun
    /**
     * Getters rather than stored values, so each use sees the app and ThemeConfig instance that is
     * current after fresh() has run.
     */
    private val app get() = run.app
    private val config get() = ThemeConfig.getInstance()

    /** The theme store as a screen takes it: reserved, reset, the templates loaded. */
    @Before
    fun fresh() {
        run.fresh()
        // check throws IllegalStateException when tryAcquire answers false, so setup fails at once
        // instead of working on a config held elsewhere; release() gives it back after the test.
        check(ThemeConfig.tryAcquire())
        ThemeDesignerApplication.waitLoading()
        config.reset()
        TemplateManager.getInstance().clearAllOverride()
    }

    @After
    fun release() {
        // Cleared here as well as in fresh(), so overrides set by a failing test do not stay in
        // the TemplateManager singleton for whatever runs next.
        TemplateManager.getInstance().clearAllOverride()
        ThemeConfig.release()
    }

    /**
     * Gives hue in degrees, then saturation and value in 0..1; RED, rgb(200, 20, 20), gives hue 0,
     * saturation (200 - 20) / 200 = 0.9 and value 200 / 255, about 0.784.
     */
    private fun hsv(color: Int) = FloatArray(3).also { Color.colorToHSV(color, it) }

    /**
     * Distance around the colour circle: for 359 and 2 the plain difference is 357, and 360 - 357
     * = 3 is returned.
     */
    private fun hueDistance(a: Float, b: Float) = abs(a - b).let { min(it, 360 - it) }

    @Test
    fun aPicturesSmallDarkAreaIsNoMainColourAndTheOthersAreMadeFromTheFirst() {
        // 91 % red, 9 % black. The extractor starts from random centroids: the black either forms its own cluster,
        // which is dropped (under a tenth and dark), or is merged into the red one, which keeps red's hue and
        // saturation; either way red is the one main colour
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(RED)
            drawRect(0f, 91f, 100f, 100f, Paint().apply { color = Color.BLACK })
        }
        val file = File(app.cacheDir, "picture.png")
        // PNG is lossless and ignores the quality argument, so the extractor sees exactly the red
        // and black pixels drawn.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        var done = false
        // Extraction finishes asynchronously; the callback only flips done, and waitFor polls it
        // so the checks below run after extraction.
        config.setWallpaperAndExtract(Uri.fromFile(file)) { done = true }
        run.waitFor("the main colours") { done }

        // the other four are made from the first: its hue +-15 degrees, then its value +-0.1
        val red = hsv(RED)
        val colours = config.getDominantColors()
        val (h, s, v) = colours[0].toList()
        // Hue must match and saturation may drift by 0.02; value is not checked and is reused as v
        // below, since a cluster that took in black pixels may be darker.
        assertEquals(red[0], h, 1e-3f)
        assertEquals(red[1], s, 0.02f)
        // For red, hue 0: adding 15 gives 15, and subtracting 15 wraps to 345; with v near 0.784,
        // the value variants are near 0.884 and 0.684.
        val expected = listOf(floatArrayOf(15f, s, v), floatArrayOf(345f, s, v), floatArrayOf(h, s, v + 0.1f), floatArrayOf(h, s, v - 0.1f))
        expected.forEachIndexed { i, hsv -> assertArrayEquals("colour ${i + 1}", hsv, colours[i + 1], 1e-4f) }

        // both modes' first palette is built on the first colour: its hue is the primary role's; the light
        // background is light, the dark one near black; the error colour is fixed
        for (light in listOf(true, false)) {
            val primary = config.resolveColor("primary", light)!!
            // hueDistance lets a primary at hue 359 count as 1 degree from red's 0, not 359.
            assertTrue("primary ${Integer.toHexString(primary)}", hueDistance(hsv(primary)[0], red[0]) < 3)
            assertEquals(0xFFDD2C00.toInt(), config.resolveColor("error", light))
        }
        assertTrue(isLightColor(config.resolveColor("background", true)!!))
        // The dark background is this fixed near-black whatever the wallpaper.
        assertEquals(0xFF010101.toInt(), config.resolveColor("background", false))
    }

    @Test
    fun overridesAnswerInTheirModeAndAnAppliedThemeCarriesThemAsLightDarkPairs() {
        // Both modes get a palette from red, so items without an override resolve from a known
        // palette.
        config.setPalette(hsv(RED), true)
        config.setPalette(hsv(RED), false)
        val templates = TemplateManager.getInstance()
        templates.setColor("1-33-1", GREEN, true) // template: primary
        templates.setColor("1-33-1", BLUE, false)
        templates.setColor("13-8-26", GREEN, true) // template: surface; no dark override

        // setLightMode2 picks which mode's override getColor answers with.
        config.setLightMode2(true)
        assertEquals(GREEN, templates.getColor("1-33-1"))
        assertEquals(GREEN, templates.getColor("13-8-26"))
        config.setLightMode2(false)
        assertEquals(BLUE, templates.getColor("1-33-1"))
        // With no dark override, surface falls back to the dark theme's SURFACE role colour,
        // looked up by its priority.
        assertEquals(config.darkTheme.getColor(ThemeColorRole.SURFACE.priority), templates.getColor("13-8-26"))

        // what FrroUtil.applyFrro sends: overridden items move to the end as "light,dark" (a role name stays a name),
        // and the bar flags become the two modes' answers (light background: light bars; dark: not)
        val template = ArrayList(templates.template.map { t -> TemplateManager.Item().apply { uid = t.uid; theme = t.theme } })
        FrroUtil.applyOverride(app, template)
        assertEquals(templates.template.size, template.size)
        // BLUE is rgb(20, 60, 200), hex 14 3C C8, hence #FF143CC8; surface has no dark override,
        // so its dark half is the role name surface.
        assertEquals(listOf("1-33-1" to "#FF00FF00,#FF143CC8", "13-8-26" to "#FF00FF00,surface"), template.takeLast(2).map { it.uid to it.theme })
        assertEquals("true,false", template.single { it.uid == "1-light-status-bar" }.theme)
    }

    @Test
    fun aHueAtOrAboveTheLastAnchorIsTheSameHueBelowZero() {
        // 358 degrees is -2: both lie in the first segment (-4..8), so their harmonic hues are the same
        assertEquals(ThemePalette.findHarmonicHue(-2f, 1), ThemePalette.findHarmonicHue(358f, 1), 1e-3f)
    }

    @Test
    fun theTemplateFolderIsTheHighestNotAboveThePlatformVersion() {
        // Robolectric's platform version is 1000 (the code's fallback); the app's own assets have only folder 0, so
        // the folders come from a package of the test's, whose assets the template manager is handed
        val folders = listOf("0", "500", "1000", "1100", "notes")
        val pkg = "com.example.templates"
        // Each folder gets a template.json whose one item has the folder's name as its theme, so
        // the loaded template shows which folder was read.
        run.installThemePackage(pkg, folders.associate { "$it/templates/template.json" to """{"template":[{"uid":"folder","theme":"$it"}]}""".toByteArray() })
        val assets = app.packageManager.getResourcesForApplication(pkg).assets
        // A new TemplateManager rather than the singleton, so the shared instance's loaded
        // templates stay as they were.
        val manager = TemplateManager()
        // Only getAssets is overridden, so loadTemplate reads the package's assets while
        // everything else comes from the app.
        manager.loadTemplate(object : ContextWrapper(app) { override fun getAssets(): AssetManager = assets })
        // 1100 is above 1000, 0 and 500 are lower, and notes is not a number, which leaves 1000 as
        // the only folder read.
        assertEquals(listOf("1000"), manager.template.map { it.theme })
    }

    companion object {
        val RED = Color.rgb(200, 20, 20)
        val BLUE = Color.rgb(20, 60, 200)
        val GREEN = Color.GREEN
    }
}
