/*
 * Opens the home screen, taps the palette icon and confirms the picker with OK without choosing
 * another colour. It then polls the test theme manager until a palette arrives and checks its
 * size. Last, it reads the colour kept in the shared_v0 preferences under
 * last_color_palette_color; the 0 default in getInt fails the check if nothing was stored.
 */
package com.samsung.android.themedesigner.home

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.samsung.android.themedesigner.home.HomeRun.waitForTag
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The palette icon's picker sends 65 palette colours to the theme manager and keeps the colour picked. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HomeRun.PHONE)
class PaletteTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun settle() = HomeRun.settle()

    @Test
    fun paletteSendsItsColour() {
        HomeRun.start(compose)
        compose.onNodeWithTag("palette_button").performClick()
        compose.waitForTag("button_ok")
        compose.onNodeWithTag("button_ok").performClick() // the picker opens on the last colour, red at first

        // The palette reaches the theme manager asynchronously, so the test polls for it before
        // checking its size.
        HomeRun.waitFor("the palette at the theme manager") { HomeRun.themeManager.wallpaperColors != null }
        assertEquals(65, HomeRun.themeManager.wallpaperColors!!.size)
        val prefs = HomeRun.app.getSharedPreferences("shared_v0", Context.MODE_PRIVATE)
        assertEquals(0xFFFF0000.toInt(), prefs.getInt("last_color_palette_color", 0))
    }
}
