/*
 * Checks the path from the favourite heart to a dynamic launcher shortcut and back into the app. A
 * quick-panel overlay (kind 0, shown on tab 2) is saved, opened from its tile and made a
 * favourite. The test then polls ShortcutManager for a shortcut labelled with the item's name and
 * checks that its intent names DeepLinkActivity with ACTION_APPLY. Finally it launches that intent
 * the way the launcher would and reads the result from the recorded theme-manager calls.
 */
package com.samsung.android.themedesigner.home

import com.samsung.android.themedesigner.components.ComponentsRun
import android.content.pm.ShortcutManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.samsung.android.themedesigner.DeepLinkActivity
import com.samsung.android.themedesigner.home.HomeRun.waitForTag
import com.samsung.android.themedesigner.home.HomeRun.tab
import com.samsung.android.themedesigner.home.HomeRun.waitForText
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The heart makes a launcher shortcut; its intent, sent to DeepLinkActivity, applies the item. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HomeRun.PHONE)
class FavoriteShortcutTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun settle() = HomeRun.settle()

    @Test
    fun favouriteShortcutAppliesTheItem() {
        ComponentsRun.saveOverlay(0, "Panel fav")
        HomeRun.start(compose)
        compose.tab(2)
        compose.waitForText("Panel fav")
        compose.onNodeWithText("Panel fav").performClick()
        // button_apply showing means the item's dialog is open, so the heart in it can be tapped.
        compose.waitForTag("button_apply")
        compose.onNodeWithContentDescription("Add to Favorites").performClick()

        val shortcuts = HomeRun.app.getSystemService(ShortcutManager::class.java)
        // The shortcut is published asynchronously; matching the short label to the saved name
        // ties it to this item.
        HomeRun.waitFor("the shortcut") { shortcuts.dynamicShortcuts.any { it.shortLabel == "Panel fav" } }
        val intent = shortcuts.dynamicShortcuts.first { it.shortLabel == "Panel fav" }.intent!!
        assertEquals(DeepLinkActivity.ACTION_APPLY, intent.action)
        assertEquals(DeepLinkActivity::class.java.name, intent.component!!.className)

        // launch builds the activity named by the intent's component, so the shortcut's own extras
        // reach DeepLinkActivity unchanged.
        HomeRun.launch<DeepLinkActivity>(intent)
        // A prefix match, because each recorded call carries its arguments after the method name.
        HomeRun.waitFor("the overlay applied") { HomeRun.themeManager.calls.any { it.startsWith("applyWallpaperThemeOverlay") } }
    }
}
