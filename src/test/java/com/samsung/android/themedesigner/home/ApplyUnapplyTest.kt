/*
 * Checks that applying and then unapplying an item from its dialog reaches the theme manager and
 * clears the list's applied mark. applyThenUnapply opens the item on a tab, presses APPLY, waits
 * for both the manager's record and ContentListViewModel's mark, then does the same with UNAPPLY
 * until both are gone. The second test swaps in ThemeParkFolders so FrroUtil answers from the
 * manager's record, then checks that nothing is left after an icon pack and a theme are unapplied.
 */
package com.samsung.android.themedesigner.home

import android.graphics.Color
import com.samsung.android.themedesigner.components.ComponentsRun
import com.samsung.android.themedesigner.components.ThemeParkFolders
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.samsung.android.themedesigner.home.HomeRun.waitForTag
import com.samsung.android.themedesigner.home.HomeRun.tab
import com.samsung.android.themedesigner.home.HomeRun.waitForText
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.ui.view.ContentListComposeActivity
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel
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
 * An item's dialog applies it, then (once the list shows it applied) unapplies it, at the theme manager: a
 * keyboard style, and a saved icon pack and main theme, of which nothing stays at the theme manager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HomeRun.PHONE)
class ApplyUnapplyTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun settle() = HomeRun.settle()

    /** On tab [tab]: [name]'s dialog > APPLY until [held] and the list's mark, then UNAPPLY until neither holds. */
    private fun applyThenUnapply(home: ContentListComposeActivity, tab: Int, name: String, held: () -> Boolean) {
        val model = ViewModelProvider(home)[ContentListViewModel::class.java]
        // A lambda, so each poll reads the latest themeList for that tab.
        val marked = { model.uiState.value.themeList[tab].any { it.item.name == name && it.item.applied } }
        compose.tab(tab)
        compose.waitForText(name)
        compose.onNodeWithText(name).performClick()
        compose.waitForTag("button_apply")
        compose.onNodeWithTag("button_apply").performClick()
        // Both must hold: the manager can change before the list redraws its mark, or the other
        // way round.
        HomeRun.waitFor("$name applied and the list to show it") { held() && marked() }
        // Tapping the name again reopens the dialog, which now offers UNAPPLY.
        compose.onNodeWithText(name).performClick()
        compose.waitForTag("button_unapply")
        compose.onNodeWithTag("button_unapply").performClick()
        HomeRun.waitFor("$name removed and its mark gone") { !held() && !marked() }
    }

    @Test
    fun applyThenUnapplyReachesTheThemeManager() {
        // Saved before the home screen starts, so the list loads it on tab 1.
        ComponentsRun.saveOverlay(1, "Keys apply")
        applyThenUnapply(HomeRun.start(compose), 1, "Keys apply") { HomeRun.themeManager.fabricatedOverlays.isNotEmpty() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [ThemeParkFolders::class])
    fun aSavedIconPackAndThemeUnappliedLeaveNothingAtTheThemeManager() {
        ComponentsRun.fresh()
        // An installed app gives the icon pack an icon to apply.
        ComponentsRun.installApp("com.example.notes", Color.BLUE)
        ComponentsRun.saveRoundPack("Round")
        ComponentsRun.saveTheme("Lagoon")
        val home = HomeRun.start(compose)
        val manager = HomeRun.themeManager
        applyThenUnapply(home, 3, "Round") { manager.iconsOn }
        // Unapplying the pack must empty both the icon list and the icon files, not only turn
        // icons off.
        assertTrue(manager.icons.isEmpty() && manager.iconFiles.isEmpty())
        applyThenUnapply(home, 0, "Lagoon") { manager.themeTemplate != null }
        // Unapplying the theme must leave the applied_themes preference empty.
        assertEquals("", ThemeUtils.getStringPref(home, "applied_themes"))
    }
}
