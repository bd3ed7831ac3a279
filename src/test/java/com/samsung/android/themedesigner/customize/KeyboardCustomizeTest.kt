/*
 * Drives the keyboard customize screen from a create-new intent to a saved style and back. The
 * first test changes circle 0 and the style through the UI, confirms each in KeyboardViewModel,
 * saves, checks the zip's JSON and the thumbnail, and then reopens the save to see the same colour
 * and style. The second test checks that an overlay id with no layout ends the screen at once.
 */
package com.samsung.android.themedesigner.customize

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModelProvider
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.customize.CustomizeRun.assertSavedResult
import com.samsung.android.themedesigner.customize.CustomizeRun.pickColour
import com.samsung.android.themedesigner.customize.CustomizeRun.pickerColour
import com.samsung.android.themedesigner.customize.CustomizeRun.saveAs
import com.samsung.android.themedesigner.domain.KeyboardTask
import com.samsung.android.themedesigner.ui.viewmodel.KeyboardViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A keyboard style: home > keyboard tab > create new opens the customize screen with overlay_id 1; the user
 * sets the keyboard background colour (the first circle) and picks the third style, saves under a name, and opens it
 * again from the saved list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved thumbnail is drawn and read back
@Config(qualifiers = CustomizeRun.PHONE)
class KeyboardCustomizeTest {
    /**
     * An empty rule, because the activities are started by Robolectric controllers and not by the
     * rule.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Runs after every test, even a failed one, so no screen or queued Compose message carries
     * over.
     */
    @After fun close() = CustomizeRun.closeAll(compose)

    @Test
    fun keyboardStyleIsSavedAndLoaded() {
        CustomizeRun.fresh()
        val attr = Layouts.honeyboardOverlayAttribute
        val first = CustomizeRun.open(CustomizeRun.newIntent(attr))
        val activity = first.get()
        // A lambda rather than a value: each call reads the latest uiState of the one view model
        // the activity holds.
        val model = { ViewModelProvider(activity)[KeyboardViewModel::class.java].uiState.value }

        compose.pickColour(0, "123456") // circle 0: the keyboard background, KeyboardTask.UIDS[0]
        compose.onAllNodesWithText("A")[2].performClick() // the third style of the menu
        // The style change reaches the state asynchronously, so it is polled rather than read at
        // once.
        CustomizeRun.waitFor("the style to be taken") { model().styleIndex == 2 }
        // The picker takes RRGGBB and the colour comes back opaque, so 123456 becomes 0xFF123456.
        val colour = 0xFF123456.toInt()
        assertEquals(colour, model().circleColors[0].customColor?.toArgb())

        compose.saveAs(activity, "keys1")
        assertSavedResult(activity, "keys1")
        // Destroyed before the files are read, so the theme store is released first.
        CustomizeRun.destroy(first) // the editor's task lets the theme store go

        val zip = CustomizeRun.savedZip("overlay_honeyboard", "keys1")
        assertTrue("$zip", zip.isFile)
        val json = CustomizeRun.savedJson(zip)
        assertTrue("the picked colour in the thumbnail", CustomizeRun.thumbnailShows("overlay_honeyboard", "keys1", colour))
        // The uid and its hex colour must sit next to each other in the same entry, not merely
        // appear anywhere in the file.
        assertTrue(json, json.contains("\"uid\":\"${KeyboardTask.UIDS[0][0]}\",\"theme\":\"${ThemeUtils.colorToHex(colour)}\""))
        assertTrue(json, json.contains("\"selectedIndex\":2"))

        val second = CustomizeRun.open(CustomizeRun.loadIntent(attr, "overlay_honeyboard", "keys1"))
        val reopened = second.get()
        // On reload the hex field shows the alpha too: FF, then 123456.
        assertEquals("FF123456", compose.pickerColour(0))
        assertEquals(2, ViewModelProvider(reopened)[KeyboardViewModel::class.java].uiState.value.styleIndex)
    }

    @Test
    fun aNewStyleForAnOverlayWithNoLayoutClosesTheScreen() {
        CustomizeRun.fresh()
        // A second putExtra with the same key replaces the id that newIntent set, so the screen
        // receives overlay_id 7 and must finish during setup.
        val screen = CustomizeRun.open(CustomizeRun.newIntent(Layouts.honeyboardOverlayAttribute).putExtra("overlay_id", 7))
        assertTrue(screen.get().isFinishing)
    }
}
