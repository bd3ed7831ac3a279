/*
 * Drives the quick-panel customize screen on a build with captured blur turned on through
 * SemFloatingFeature. The test picks the indicator colour and moves the blur slider, checks both
 * in QuickPanelViewModel, saves, and checks the JSON and the thumbnail. It then reopens the save
 * to find the same colour in the picker and the same blur in the slider's label. The flag is set
 * inside the test and cleared in @After, because the sandbox outlives each test.
 */
package com.samsung.android.themedesigner.customize

import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import app.ui.ThemeUtils
import com.samsung.android.feature.SemFloatingFeature
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.customize.CustomizeRun.assertSavedResult
import com.samsung.android.themedesigner.customize.CustomizeRun.pickColour
import com.samsung.android.themedesigner.customize.CustomizeRun.pickerColour
import com.samsung.android.themedesigner.customize.CustomizeRun.saveAs
import com.samsung.android.themedesigner.domain.QuickPanelTask
import com.samsung.android.themedesigner.ui.viewmodel.QuickPanelViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A quick-panel style: home > quick-panel tab > create new opens the customize screen with overlay_id 0; the
 * user sets the indicator colour (the second circle of this platform's preview) and moves the blur slider (a device
 * with captured blur), saves under a name, and opens it again from the saved list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved thumbnail is drawn and read back
@Config(qualifiers = CustomizeRun.PHONE)
class QuickPanelCustomizeTest {
    @get:Rule val compose = createEmptyComposeRule()


    /**
     * Set to "true" only for the test that needs the blur slider; null clears it again.
     */
    private val blurFlag = "SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_CAPTURED_BLUR"

    @After fun close() {
        // Cleared first, so no later test in the sandbox starts with blur support even if closeAll
        // throws.
        SemFloatingFeature.getInstance().set(blurFlag, null)
        CustomizeRun.closeAll(compose)
    }

    @Test
    fun quickPanelStyleIsSavedAndLoaded() {
        // Set before fresh() and open(), so the screen reads blur support when it is built.
        SemFloatingFeature.getInstance().set(blurFlag, "true")
        CustomizeRun.fresh()
        val attr = Layouts.quickPanelOverlayAttribute
        val first = CustomizeRun.open(CustomizeRun.newIntent(attr))
        val activity = first.get()
        val model = { ViewModelProvider(activity)[QuickPanelViewModel::class.java].uiState.value }

        // Preview circle 1 is entry 2 of circleColors: the preview does not show the model's
        // circles one for one.
        compose.pickColour(1, "ABCDEF") // circle 1 of the preview: index 2, the indicator (QuickPanelTask.UIDS[2])
        // The level before the drag, taken so the wait below can tell when the new value has
        // arrived.
        val before = model().blurLevel
        // The slider is the only node offering SetProgress; 0.3f is passed to its progress action.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(0.3f) }
        CustomizeRun.waitFor("the blur level to be taken") { model().blurLevel != before }
        val blur = model().blurLevel
        val colour = 0xFFABCDEF.toInt()
        assertEquals(colour, model().circleColors[2].customColor?.toArgb())

        compose.saveAs(activity, "panel1")
        assertSavedResult(activity, "panel1")
        CustomizeRun.destroy(first) // the editor's task lets the theme store go

        val zip = CustomizeRun.savedZip("overlay_quickstar", "panel1")
        assertTrue("$zip", zip.isFile)
        val json = CustomizeRun.savedJson(zip)
        assertTrue("the picked colour in the thumbnail", CustomizeRun.thumbnailShows("overlay_quickstar", "panel1", colour))
        assertTrue(json, json.contains("\"uid\":\"${QuickPanelTask.UIDS[2][0]}\",\"theme\":\"${ThemeUtils.colorToHex(colour)}\""))
        // The file stores the level plus one: a model value of 29 would be saved as "30".
        assertTrue(json, json.contains("\"uid\":\"${QuickPanelTask.UID_BLUR_LEVEL[0]}\",\"theme\":\"${blur + 1}\""))

        val second = CustomizeRun.open(CustomizeRun.loadIntent(attr, "overlay_quickstar", "panel1"))
        assertEquals("FFABCDEF", compose.pickerColour(1))
        // On reload the slider's label shows the model's level, not the stored value plus one.
        compose.onNodeWithText("Blur level $blur %").assertExists()
        // Guards against a slider that never moved away from 100.
        assertNotEquals(100, blur)
    }
}
