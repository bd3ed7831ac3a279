/*
 * Shared driver for the home tests: it launches the app as the launcher does, walks from the first
 * screen to the home screen, and moves time forward by hand. Two clocks are under the test's
 * control, the Compose rule's main clock for frames and Robolectric's paused main looper for
 * posted work. idle advances both by the same amount, and waitFor polls a condition while idling,
 * with the timeout handled by CustomizeRun.waitFor. start must come first in a test because it
 * stores the rule and turns auto-advance off; until then idle moves only the looper. tab,
 * waitForText and waitForTag build on these, and settle belongs in @After so that work still in
 * flight ends inside the test that caused it.
 */
package com.samsung.android.themedesigner.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.samsung.android.themedesigner.TestThemeDesignerApplication
import com.samsung.android.themedesigner.customize.CustomizeRun
import com.samsung.android.themedesigner.ui.view.ContentListComposeActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The user's way in (launcher activity, each screen it opens) for the home tests (saves go through ComponentsRun.saveOverlay). */
object HomeRun {
    /** A phone-sized screen (Robolectric's default one is smaller than the colour picker). */
    const val PHONE = "w411dp-h891dp"

    /**
     * The application is the test subclass; its themeManager records calls and holds the installs
     * and wallpaper colours that the tests read.
     */
    val app: TestThemeDesignerApplication get() = ApplicationProvider.getApplicationContext()
    val themeManager get() = app.themeManager

    /** The test's Compose rule: its clock drives the frames (animations) of the screens. */
    var compose: ComposeTestRule? = null

    /** Lets [ms] pass: frames, and the main looper (the theme-manager answers and the app's posts arrive on it). */
    fun idle(ms: Long = 200) {
        // compose is null until start runs, so the safe calls then skip the frames and only the
        // looper moves.
        compose?.mainClock?.advanceTimeBy(ms)
        // idleFor runs every task due within the window and moves the looper's clock on by the
        // same amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** At a test's end: lets the app's background work (list reloads, service answers) finish before the next test. */
    fun settle() {
        // A wall-clock loop, not looper time: worker threads need real time to finish, so each 50
        // ms idle is paired with a 20 ms sleep until about 2 s have passed.
        val end = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < end) { idle(50); Thread.sleep(20) }
    }

    /** Waits, running the main looper, until [done] holds (the app's lists load on other threads). */
    fun waitFor(what: String, seconds: Int = 30, done: () -> Boolean) = CustomizeRun.waitFor(what, seconds, { idle(it) }, done)

    /** Starts [intent]'s activity (or the launcher activity) as the host would. */
    fun <T : Activity> launch(intent: Intent? = null): T {
        // With no intent this is the launcher intent; the !! fails if the package declares no
        // launcher activity.
        val next = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(next.component!!.className) as Class<T>
        // setup drives the activity through create, start and resume to visible, as the host
        // would.
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    /** The start as a user goes it: the launcher activity (Splash), then Permission, then the home screen. */
    fun start(rule: ComposeTestRule): ContentListComposeActivity {
        compose = rule
        // a phone's user taps: touch mode (outside it Compose focuses the first clickable and scrolls to it)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        // Without this the rule's clock would keep advancing while the plus icon animates, and
        // waits on idleness would never end.
        rule.mainClock.autoAdvance = false // frames pass only in idle(): the home screen's plus icon never stops turning
        var activity: Activity = launch()
        // At most four hops. For example, Splash is launched first; pass 1 waits for it to start
        // Permission and launches it, pass 2 launches the home screen from Permission, and pass 3
        // returns it.
        repeat(4) {
            if (activity is ContentListComposeActivity) return activity as ContentListComposeActivity
            var next: Intent? = null
            waitFor("the screen after ${activity.javaClass.simpleName}") {
                // Both the activity and the application are checked because a screen may start the
                // next one through either context; nextStartedActivity consumes the entry, so no
                // start is followed twice.
                next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                next != null
            }
            activity = launch(next)
        }
        error("the home screen was not reached")
    }

    /**
     * Matches nodes whose test tag begins with tabs_item_ and is used to find the scrollable row
     * that holds the tabs.
     */
    private val isTab = SemanticsMatcher("is a home tab") { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("tabs_item_") == true }

    /** Taps home tab [index] (0 theme, 1 keyboard, 2 quick panel, 3 app icon, 4 volume panel), scrolling the tab row to it first. */
    fun ComposeTestRule.tab(index: Int) {
        // The index is used both as the row's item index and in the tag, so the row's items must
        // be the tabs in order; scrolling first brings an off-screen tab into the composition
        // before it is tapped.
        onNode(hasScrollToIndexAction() and hasAnyChild(isTab)).performScrollToIndex(index)
        onNodeWithTag("tabs_item_$index").performClick()
        idle(500)
    }

    /** Waits until [text] is on screen, then lets a few frames lay it out. */
    fun ComposeTestRule.waitForText(text: String) {
        // onAllNodesWithText returns an empty list for no match instead of throwing, which makes
        // it usable as a polling condition.
        waitFor("\"$text\" on screen") { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        idle(300)
    }

    /**
     * Waits until a node with [tag] is on screen, then idles 300 ms so it is laid out before use.
     */
    fun ComposeTestRule.waitForTag(tag: String) {
        waitFor("node $tag on screen") { onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }
        idle(300)
    }
}
