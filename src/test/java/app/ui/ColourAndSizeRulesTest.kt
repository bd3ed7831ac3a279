/*
 * Checks ThemeUtils and ImageUtils under Robolectric with native graphics, so Bitmap and Color do
 * real pixel work. Each test calls one helper with chosen inputs and compares the result with
 * values worked out by hand. Every test starts from CustomizeRun.fresh() and reads the Application
 * through ApplicationProvider.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.samsung.android.themedesigner.TestThemeDesignerApplication
import com.samsung.android.themedesigner.customize.CustomizeRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The colour and size rules of the first commit's helpers that the other tests rest on: the hex form that saved themes and
 * overlays hold, the light / dark choice of text and bar colours, the random palette colours, the platform-version
 * fallback that picks the asset folder, the 384 px icon crop and the scaled decode of picked wallpapers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColourAndSizeRulesTest {
    private val app: TestThemeDesignerApplication get() = ApplicationProvider.getApplicationContext()

    @Before fun fresh() = CustomizeRun.fresh()

    @Test
    fun hexIsAlwaysEightDigitsAndParsesBack() {
        // zero, alpha under 0x10 (seven digits), full alpha (eight), zero alpha with a colour (fewer digits)
        val expected = mapOf(0 to "#00000000", 0x0ABBCCDD to "#0abbccdd", 0xFF336699.toInt() to "#FF336699", 0x0000FF00 to "#0000FF00")
        // Each pair is checked both ways: the helper must print the colour as the given string,
        // and parseColor must read that string back to the same int, which holds only when alpha
        // comes first, as in #AARRGGBB.
        expected.forEach { (colour, hex) ->
            assertEquals(hex, ThemeUtils.colorToHex(colour))
            assertEquals(colour, Color.parseColor(hex))
        }
    }

    @Test
    fun darknessFollowsLuminanceNotChannelSum() {
        // Red and green both sum to 255 over their channels, so a channel-sum rule would class
        // them alike; weighted luminance puts red below the cut and green above it.
        assertTrue(ThemeUtils.isDarkColor(Color.RED)) // luminance 0.21
        assertTrue(ThemeUtils.isLightColor(Color.GREEN)) // luminance 0.72
    }

    @Test
    fun randomHsvStaysInItsRanges() {
        // With 2000 draws, an out-of-range value is very likely to turn up if the helper can
        // produce one.
        repeat(2000) {
            val (h, s, v) = ThemeUtils.randomHsvColor().toList()
            // The hue must also be a whole number of degrees.
            assertTrue("hue $h", h in 0f..359f && h == h.toInt().toFloat())
            assertTrue("saturation $s", s >= 0.5f && s < 1f)
            assertTrue("value $v", v >= 0.5f && v < 1f)
        }
    }

    @Test
    fun platformVersionFallsBackTo1000WithoutTheSemField() {
        assertEquals(1000, ThemeUtils.getPlatformVersion())
    }

    @Test
    fun cropSquare384FillsTheSquareFromTheCentre() {
        // 800x600: red and blue 100 px bands at the sides are cut off (scale 0.64 drops 64 px a side)
        val src = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.GREEN)
            for (y in 0 until 600) for (x in 0 until 100) { setPixel(x, y, Color.RED); setPixel(799 - x, y, Color.BLUE) }
        }
        // Scaling the 600 px height to 384 turns each 100 px side band into 64 px, exactly the 64
        // px cut from each side of the 512 px wide scaled image, so the sampled corners land on
        // green.
        val out = ImageUtils.cropSquare384(src)
        assertEquals(384, out.width)
        assertEquals(384, out.height)
        for (p in listOf(0 to 0, 383 to 0, 0 to 383, 383 to 383, 192 to 192)) assertEquals("$p", Color.GREEN, out.getPixel(p.first, p.second))
    }

    @Test
    fun scaledDecodeBringsTheShorterSideDownToTheLimit() {
        fun decoded(w: Int, h: Int): List<Int> {
            val file = File(app.filesDir, "scaled_${w}x$h.png")
            file.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            val bitmap = ImageUtils.decodeBitmapScaled(Uri.fromFile(file), 200)!!
            return listOf(bitmap.width, bitmap.height)
        }
        // With a limit of 200, the 1000×400 source's shorter side of 400 halves to 200 and the
        // longer side follows to 500, keeping the aspect ratio.
        assertEquals(listOf(500, 200), decoded(1000, 400))
        assertEquals(listOf(200, 500), decoded(400, 1000))
        assertEquals(listOf(150, 100), decoded(150, 100)) // within the limit: kept
    }
}
