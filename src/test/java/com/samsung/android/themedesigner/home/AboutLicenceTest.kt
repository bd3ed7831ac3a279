/*
 * Follows the path from the home menu to About and on to the open-source licence text. Each
 * screen's tap only records the next intent in Robolectric, so the test checks the target class
 * and then starts that screen itself with HomeRun.launch. It passes once the licence screen shows
 * the whole text of the bundled asset.
 */
package com.samsung.android.themedesigner.home

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.samsung.android.themedesigner.home.HomeRun.waitForTag
import com.samsung.android.themedesigner.home.HomeRun.waitForText
import com.samsung.android.themedesigner.ui.view.AboutComposeActivity
import com.samsung.android.themedesigner.ui.view.TextViewComposeActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Menu > About, then the open-source licence entry opens the licence text. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HomeRun.PHONE)
class AboutLicenceTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Runs after every test, so nothing from this one is left pending for the next.
     */
    @After fun settle() = HomeRun.settle()

    @Test
    fun aboutOpensTheLicenceText() {
        val home = HomeRun.start(compose)
        compose.onNodeWithTag("more_button").performClick()
        compose.waitForTag("menu_about")
        compose.onNodeWithTag("menu_about").performClick()
        // The tap only records the intent; the next screen has to be launched by hand below.
        val aboutIntent = shadowOf(home).nextStartedActivity
        assertEquals(AboutComposeActivity::class.java.name, aboutIntent.component!!.className)

        val about = HomeRun.launch<AboutComposeActivity>(aboutIntent)
        compose.waitForText("Open source licences")
        // the entry is below the developers' list: the user scrolls down to it
        compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("Open source licences"))).performTouchInput { swipeUp() }
        // Gives the swipe's scroll a full second of looper time to settle before the entry is
        // tapped.
        HomeRun.idle(1000)
        compose.onNodeWithText("Open source licences").performClick()
        val textIntent = shadowOf(about).nextStartedActivity
        assertEquals(TextViewComposeActivity::class.java.name, textIntent.component!!.className)

        HomeRun.launch<TextViewComposeActivity>(textIntent)
        // The screen must show the asset's whole text, read the same way, as a single text.
        compose.waitForText(HomeRun.app.assets.open("opensourcelicense.txt").bufferedReader().readText())
    }
}
