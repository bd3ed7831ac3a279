/*
 * Drives the volume-panel customize screen through saving, reloading and the save dialog's
 * Overwrite rules. The first part mirrors the other customize tests: it picks the text colour and
 * the third style, saves, checks the JSON and the thumbnail, and reopens the save. The second part
 * applies that save through ComponentsRun, opens a new screen, and types the saved name with a
 * space. That checks that OK still reads Overwrite but is disabled once the style is applied.
 */
package com.samsung.android.themedesigner.customize

import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.components.ComponentsRun
import com.samsung.android.themedesigner.customize.CustomizeRun.assertSavedResult
import com.samsung.android.themedesigner.customize.CustomizeRun.pickColour
import com.samsung.android.themedesigner.customize.CustomizeRun.pickerColour
import com.samsung.android.themedesigner.customize.CustomizeRun.saveAs
import com.samsung.android.themedesigner.domain.VolumePanelTask
import com.samsung.android.themedesigner.ui.viewmodel.VolumePanelViewModel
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
 * A volume-panel style: home > volume tab > create new opens the customize screen with overlay_id 3; the user
 * sets the panel's text colour (the second circle) and picks the third style, saves under a name, and opens it
 * again from the saved list; the save dialog offers Overwrite for the saved name, and refuses it once applied.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved thumbnail is drawn and read back
@Config(qualifiers = CustomizeRun.PHONE)
class VolumePanelCustomizeTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun close() = CustomizeRun.closeAll(compose)

    @Test
    fun volumePanelStyleIsSavedAndLoaded() {
        CustomizeRun.fresh()
        val attr = Layouts.volumeOverlayAttribute
        val first = CustomizeRun.open(CustomizeRun.newIntent(attr))
        val activity = first.get()
        val model = { ViewModelProvider(activity)[VolumePanelViewModel::class.java].uiState.value }

        // Circle 1 is the entry at VolumePanelTask.TEXT in circleColors, the index used by the
        // assertion below.
        compose.pickColour(1, "C0FFEE") // circle 1: the panel text, VolumePanelTask.TEXT
        compose.onAllNodesWithText("A")[2].performClick() // the third style of the menu
        CustomizeRun.waitFor("the style to be taken") { model().styleIndex == 2 }
        val colour = 0xFFC0FFEE.toInt()
        assertEquals(colour, model().circleColors[VolumePanelTask.TEXT].customColor?.toArgb())

        compose.saveAs(activity, "volume1")
        assertSavedResult(activity, "volume1")
        CustomizeRun.destroy(first) // the editor's task lets the theme store go

        val zip = CustomizeRun.savedZip("overlay_volumestar", "volume1")
        assertTrue("$zip", zip.isFile)
        val json = CustomizeRun.savedJson(zip)
        assertTrue("the picked colour in the thumbnail", CustomizeRun.thumbnailShows("overlay_volumestar", "volume1", colour))
        // The first uid of the text entry is the one the save writes with the colour.
        val uid = VolumePanelTask.UIDS[VolumePanelTask.TEXT][0]
        assertTrue(json, json.contains("\"uid\":\"$uid\",\"theme\":\"${ThemeUtils.colorToHex(colour)}\""))
        assertTrue(json, json.contains("\"selectedIndex\":2"))

        val second = CustomizeRun.open(CustomizeRun.loadIntent(attr, "overlay_volumestar", "volume1"))
        assertEquals("FFC0FFEE", compose.pickerColour(1))
        assertEquals(2, ViewModelProvider(second.get())[VolumePanelViewModel::class.java].uiState.value.styleIndex)

        // The save dialog: the saved name offers Overwrite; once applied, the name typed with a space (dropped by the
        // name rule) disables OK.
        compose.onNodeWithTag("save").performClick()
        // The reopened save fills in its own name, so OK reads Overwrite and can be pressed.
        compose.onNodeWithTag("button_ok").assertTextEquals("Overwrite").assertIsEnabled()
        // Closed before applying, so the theme store is released and the apply sees a finished
        // save.
        CustomizeRun.destroy(second)
        // The target has the same form as a preset's uid: "frro/", the overlay name, then the
        // saved folder's path.
        ComponentsRun.call("VolumePanel", "apply", "frro/VolumePanel/${zip.parentFile}")
        // single() needs exactly one VolumePanel row; the wait ends when its applied column reads
        // "1".
        CustomizeRun.waitFor("the style applied") { ComponentsRun.query("VolumePanel").second.single()["applied"] == "1" }
        // Tracked by open(), so closeAll ends this third screen.
        CustomizeRun.open(CustomizeRun.newIntent(attr))
        compose.onNodeWithTag("save").performClick()
        compose.onNodeWithTag("text_field").performTextReplacement("volume 1")
        // Confirms the field was composed and kept the text before the button's state is read.
        compose.onNodeWithTag("text_field").assertIsDisplayed() // the field is drawn, with the name typed in it
        // With the space dropped the name matches the applied save, so Overwrite is offered but
        // disabled.
        compose.onNodeWithTag("button_ok").assertTextEquals("Overwrite").assertIsNotEnabled()
    }
}
