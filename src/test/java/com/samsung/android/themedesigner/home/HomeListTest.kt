/*
 * Checks, in one start of the home screen, that each saved overlay appears on its own tab and
 * nowhere else, and two jobs the start performs on its own. Before launching, it leaves a queued
 * removal in the shared_v0 preferences under ENQUEUED_LIST2, for a package that both the shadow
 * package manager and the test theme manager know. The start must pass that package to
 * removeThemeComponent. The theme tab, with no saved theme, shows the empty hint, and the recorded
 * calls must include setDisabledPackages null.
 */
package com.samsung.android.themedesigner.home

import android.content.Context
import android.content.pm.PackageInfo
import com.samsung.android.themedesigner.components.ComponentsRun
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.samsung.android.themedesigner.home.HomeRun.tab
import com.samsung.android.themedesigner.home.HomeRun.waitForText
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The saved themes, styles and icon packs on the home screen: each saved item on its own tab (and the start's pending deletes and old-state migration). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HomeRun.PHONE)
class HomeListTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun settle() = HomeRun.settle()

    @Test
    fun savedItemsShowOnTheirTabs() {
        ComponentsRun.saveOverlay(1, "Keys one")
        ComponentsRun.saveOverlay(0, "Panel one")
        ComponentsRun.saveOverlay(3, "Volume one")
        // a removal that the last run left queued (DeleteThemeService's ENQUEUED_LIST2): the start resumes it
        shadowOf(HomeRun.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.oldtheme" })
        // The test theme manager also lists the package as an installed themes component.
        HomeRun.themeManager.install("themes", "com.example.oldtheme")
        // commit is synchronous, so the queue is stored before start reads it.
        HomeRun.app.getSharedPreferences("shared_v0", Context.MODE_PRIVATE).edit()
            .putString("ENQUEUED_LIST2", """[{"packageName":"com.example.oldtheme","type":"themes"}]""").commit()
        HomeRun.start(compose)
        // The recorded call must match exactly: method, type and package joined by spaces.
        HomeRun.waitFor("the queued removal") { "removeThemeComponent themes com.example.oldtheme" in HomeRun.themeManager.calls }
        // tabs: 0 theme, 1 keyboard, 2 quick panel, 3 app icon, 4 volume panel
        for ((tab, name) in listOf(1 to "Keys one", 2 to "Panel one", 4 to "Volume one")) {
            compose.tab(tab)
            compose.waitForText(name)
        }
        compose.tab(0)
        // The theme tab shows the empty-list hint, because the overlays saved above are not
        // themes.
        compose.waitForText("Tap the + button to create a new item.")
        assertTrue(compose.onAllNodesWithText("Keys one").fetchSemanticsNodes().isEmpty())
        // below platform 90000 the home screen clears the old theme-star state once
        assertTrue(HomeRun.themeManager.calls.toString(), "setDisabledPackages null" in HomeRun.themeManager.calls)
    }
}
