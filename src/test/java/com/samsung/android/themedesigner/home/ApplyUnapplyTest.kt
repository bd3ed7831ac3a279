package com.samsung.android.themedesigner.home

import com.samsung.android.themedesigner.components.ComponentsRun
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.samsung.android.themedesigner.home.HomeRun.waitForTag
import com.samsung.android.themedesigner.home.HomeRun.tab
import com.samsung.android.themedesigner.home.HomeRun.waitForText
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 6: an item's dialog applies it, then (once the list shows it applied) unapplies it, at the theme manager. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HomeRun.PHONE)
class ApplyUnapplyTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun settle() = HomeRun.settle()

    @Test
    fun applyThenUnapplyReachesTheThemeManager() {
        ComponentsRun.saveOverlay(1, "Keys apply")
        val home = HomeRun.start(compose)
        val calls = HomeRun.themeManager.calls
        compose.tab(1)
        compose.waitForText("Keys apply")

        compose.onNodeWithText("Keys apply").performClick()
        compose.waitForTag("button_apply")
        compose.onNodeWithTag("button_apply").performClick()
        HomeRun.waitFor("the overlay applied") { calls.any { it.startsWith("applyWallpaperThemeOverlay") } }

        val model = ViewModelProvider(home)[ContentListViewModel::class.java]
        HomeRun.waitFor("the list to show it applied") {
            model.uiState.value.themeList[1].any { it.item.name == "Keys apply" && it.item.applied }
        }
        compose.onNodeWithText("Keys apply").performClick()
        compose.waitForTag("button_unapply")
        compose.onNodeWithTag("button_unapply").performClick()
        HomeRun.waitFor("the overlay removed") { "removeWallpaperThemeOverlay Keypad" in calls }
    }
}
