/*
 * Drives the home screen through HomeRun as a user would and checks what deletion leaves on disk
 * and in the list's view model. The first test saves three overlays of kind 3, which the home
 * screen lists on tab 4. It long-presses one to start selection, taps a second, deletes both, and
 * expects only the third folder's save_data.zip to remain. The second test starts from a fresh
 * store, saves a main theme, makes it a favourite from its dialog and deletes it there. It then
 * reads ContentListViewModel to confirm that the list entry and the favourite went with the
 * folder.
 */
package com.samsung.android.themedesigner.home

import com.samsung.android.themedesigner.components.ComponentsRun
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.samsung.android.themedesigner.home.HomeRun.tab
import com.samsung.android.themedesigner.home.HomeRun.waitForTag
import com.samsung.android.themedesigner.home.HomeRun.waitForText
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.lifecycle.ViewModelProvider
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * A long press starts the selection, a tap adds a second item, Delete removes both saved folders; a saved main
 * theme's dialog deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HomeRun.PHONE)
class DeleteTwoTest {
    /**
     * An empty rule, because HomeRun.start launches the activities itself and keeps this rule so
     * that its clock drives the frames.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @After fun settle() = HomeRun.settle()

    @Test
    fun deleteTwoAtOnceRemovesTheirFolders() {
        for (name in listOf("Vol A", "Vol B", "Vol C")) ComponentsRun.saveOverlay(3, name)
        val saved = File(HomeRun.app.filesDir, "overlay_volumestar/saved")
        HomeRun.start(compose)
        compose.tab(4)
        // Waits on Vol C, the item that must survive, so the list has loaded before any gesture is
        // made.
        compose.waitForText("Vol C")

        compose.onNodeWithText("Vol A").performTouchInput { longClick() }
        // The 500 ms idles let selection mode's state and frames settle before the next tap lands.
        HomeRun.idle(500)
        compose.onNodeWithText("Vol B").performClick()
        HomeRun.idle(500)
        compose.onNodeWithText("Delete").performClick()

        // The folders are removed off the main thread, so the test polls instead of checking at
        // once; Vol C's zip still existing shows that only the two selected folders were removed.
        HomeRun.waitFor("both folders removed") { !File(saved, "Vol A").exists() && !File(saved, "Vol B").exists() }
        assertTrue(File(saved, "Vol C/save_data.zip").exists())
    }

    /** A saved main theme, made a favourite, deleted from its dialog: its folder, list entry and favourite go. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSavedThemeIsDeletedFromItsDialog() {
        // A fresh store, so the theme tab holds Lagoon alone.
        ComponentsRun.fresh()
        ComponentsRun.saveTheme("Lagoon")
        // start returns the home activity, and this view model is the instance its screen uses, so
        // favourites and list state can be read directly.
        val model = ViewModelProvider(HomeRun.start(compose))[ContentListViewModel::class.java]
        compose.waitForText("Lagoon")
        compose.onNodeWithText("Lagoon").performClick()
        compose.waitForTag("button_delete")
        compose.onNodeWithContentDescription("Add to Favorites").performClick()
        // The favourite is written asynchronously, so it is polled for before the delete is
        // tapped.
        HomeRun.waitFor("the favourite") { model.favoriteManager.getAll("themes").isNotEmpty() }
        compose.onNodeWithTag("button_delete").performClick()
        // themeList[0] is the theme tab's list, the one Lagoon was shown in.
        HomeRun.waitFor("the theme gone from the list") { model.uiState.value.themeList[0].none { it.item.name == "Lagoon" } }
        assertFalse(File(HomeRun.app.filesDir, "mastertheme/saved/Lagoon").exists())
        assertTrue(model.favoriteManager.getAll("themes").isEmpty())
    }
}
