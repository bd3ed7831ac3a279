/*
 * Plays the home screen and the user around the customize screen in Robolectric tests. A test
 * calls fresh() first, builds an intent with newIntent or loadIntent, and opens it with open(),
 * which records the controller so closeAll() in @After can destroy whatever is still open. Taps
 * and typing go through Compose semantics nodes; since previews and saves finish on other threads,
 * every step that waits polls through waitFor, which advances the main looper between checks. The
 * saved zip, its JSON and the thumbnail are then read back from the app's files directory.
 */
package com.samsung.android.themedesigner.customize

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.samsung.android.themedesigner.ThemeDesignerApplication
import com.samsung.android.themedesigner.TestThemeDesignerApplication
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.gts.GTSUtil
import com.samsung.android.themedesigner.ui.view.CustomizeComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import java.time.Duration
import java.util.zip.ZipFile

/** The home screen's part (the intents it builds) and the user's (taps, typing) for the customize-screen tests. */
object CustomizeRun {
    /** A phone-sized screen: the colour picker (490 dp of body and its buttons) fits on it. */
    const val PHONE = "w411dp-h891dp"

    /**
     * The generic getter casts the application context to the test's Application type, so a
     * different Application class fails here with a ClassCastException.
     */
    val app: TestThemeDesignerApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * Start of a test. Robolectric runs the tests of one configuration in one sandbox, so statics live on from test to
     * test: the lifecycle library's AndroidViewModelFactory singleton keeps the first test's Application (view models
     * would save into that test's files), and the Application's template loader of this test may still be running
     * while waitLoading already answers from the last one; FileProvider keeps the last test's folders. All are settled
     * here. A first use of the graphics library on the main thread too: under GraphicsMode NATIVE it looks up its Java
     * classes (NIO buffers) on first use, and that lookup fails on a worker thread of the sandbox (the previews are
     * drawn on workers) and aborts the JVM.
     */
    fun fresh() {
        // One pixel of ARGB_8888 is 4 bytes, so a 4-byte buffer is exactly large enough for the
        // copy that forces the first native lookup.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
        // Emptying the private static map makes the next FileProvider call build its paths again
        // from this test's directories.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // Matched by type, not by name, so whichever static field holds the cached factory is
        // nulled and the next one is built with this test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.declaredFields
            .filter { Modifier.isStatic(it.modifiers) && it.type == ViewModelProvider.AndroidViewModelFactory::class.java }
            .forEach { it.isAccessible = true; it.set(null, null) }
        // Joins each thread with a frame in a nested class of ThemeDesignerApplication (its name
        // carries a "$"), waiting up to 30 s apiece; a thread still running after that is left
        // alone, with no error.
        Thread.getAllStackTraces().filter { (_, stack) ->
            stack.any { it.className.startsWith(ThemeDesignerApplication::class.java.name + "$") }
        }.keys.forEach { it.join(30_000) }
    }

    /**
     * Runs the tasks that come due on the main looper as its clock moves forward by ms, 200 by
     * default.
     */
    fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Waits, running the main looper (or what [step] lets pass, in 50 ms steps), until [done] holds (previews and
     * saves run on other threads).
     */
    fun waitFor(what: String, seconds: Int = 30, step: (Long) -> Unit = { idle(it) }, done: () -> Boolean) {
        // The Int seconds times 1000L gives a Long deadline; the default of 30 gives 30 000 ms
        // from now.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            // done() is tested before the deadline, so a condition that already holds returns
            // without a step; a miss throws IllegalStateException naming what.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            step(50)
            // The 20 ms of real sleep give the worker threads time to run between looper steps.
            Thread.sleep(20)
        }
    }

    /** The intent of the home screen's "create new" for this overlay (ContentListComposeActivity.createNew). */
    fun newIntent(attr: OverlayAttribute) =
        Intent("com.samsung.android.themedesigner.CustomizeActivity.new", null, app, CustomizeComposeActivity::class.java)
            .putExtra("overlay_id", attr.id)

    /** What the home screen's "edit" does for a saved overlay: it unpacks save_data.zip, then opens the screen with .load. */
    fun loadIntent(attr: OverlayAttribute, dir: String, name: String): Intent {
        // The zip is unpacked before the intent is made, in the same order the home screen follows
        // for an edit.
        GTSUtil.extract(app, savedZip(dir, name))
        return Intent("com.samsung.android.themedesigner.CustomizeActivity.load", null, app, CustomizeComposeActivity::class.java)
            .putExtra("overlay_id", attr.id).putExtra("name", name)
    }

    /**
     * Shared across the tests of the sandbox because this is an object; closeAll empties it after
     * each test.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /**
     * setup() takes the activity through create, start, resume and visible before returning, so
     * the first frame can be composed.
     */
    fun open(intent: Intent): ActivityController<CustomizeComposeActivity> =
        Robolectric.buildActivity(CustomizeComposeActivity::class.java, intent).setup().also { opened += it }

    /** Closes a screen as the system does when it goes (its view models let the theme store go). */
    fun destroy(controller: ActivityController<out Activity>) {
        // A test may already have destroyed this controller itself; the check keeps closeAll from
        // taking it through destroy a second time.
        if (!controller.get().isDestroyed) controller.pause().stop().destroy()
        idle()
    }

    /**
     * End of a test: closes what is still open and runs the main looper dry. Compose's dispatcher on the main looper
     * must not be left with a queued message when Robolectric clears the looper for the next test (it would never
     * dispatch again, and later tests of this JVM would never see Compose idle).
     */
    fun closeAll(compose: ComposeTestRule) {
        // runCatching lets every remaining screen close even when one teardown throws, and it
        // keeps such an error from hiding the test's own result.
        opened.forEach { runCatching { destroy(it) } }
        opened.clear()
        compose.waitForIdle()
    }

    /**
     * For example, ("overlay_honeyboard", "keys1") gives
     * <filesDir>/overlay_honeyboard/saved/keys1/save_data.zip.
     */
    fun savedZip(dir: String, name: String) = File(app.filesDir, "$dir/saved/$name/save_data.zip")

    /** Whether the light thumbnail saved beside save_data.zip (assets/preview/thumbnail.jpg) shows [colour]. */
    fun thumbnailShows(dir: String, name: String, colour: Int) =
        shows(BitmapFactory.decodeFile(File(app.filesDir, "$dir/saved/$name/assets/preview/thumbnail.jpg").path), colour)

    /** Whether some pixel of [picture] is [colour], give or take a JPEG's few steps. */
    fun shows(picture: Bitmap, colour: Int): Boolean {
        // Holds width × height ARGB ints, one for each pixel, filled row by row with the stride
        // equal to the width.
        val pixels = IntArray(picture.width * picture.height)
        picture.getPixels(pixels, 0, picture.width, 0, 0, picture.width, picture.height)
        // Compares blue, green and red (shifts 0, 8 and 16) and ignores alpha; the summed
        // difference must stay below 12, so 0x123555 against 0x123456 differs by 0+1+1 = 2 and
        // counts as a match.
        return pixels.any { p -> listOf(0, 8, 16).sumOf { Math.abs((p shr it and 255) - (colour shr it and 255)) } < 12 }
    }

    /** The editor's save file inside save_data.zip (its JSON, with nested JSON unescaped). */
    fun savedJson(zip: File): String = ZipFile(zip).use { z ->
        val entry = z.entries().asSequence().first { it.name.endsWith(".json2") }
        // Turns each \" into ", so {\"uid\":\"x\"} reads {"uid":"x"} and the tests can search for
        // one plain pattern.
        z.getInputStream(entry).readBytes().decodeToString().replace("\\\"", "\"")
    }

    /** The colour circles over the preview, in the order the screen composes them (the only long-clickable nodes). */
    private val circle = SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)

    /** Taps the [n]th colour circle, types [hex] (RRGGBB) into the picker and confirms. */
    fun ComposeTestRule.pickColour(n: Int, hex: String) {
        // [n] counts in composition order; the picker is taken as open once its OK button appears.
        onAllNodes(circle)[n].performClick()
        waitForTag("button_ok")
        // onNode requires exactly one node that accepts text, the picker's hex field, and fails if
        // there are none or several.
        onNode(hasSetTextAction()).performTextReplacement(hex)
        onNodeWithTag("button_ok").performClick()
        // The picker counts as closed only once no button_ok node is left in the tree.
        waitFor("the picker to close") { onAllNodesWithTag("button_ok").fetchSemanticsNodes().isEmpty() }
    }

    /** Opens the picker of the [n]th colour circle, reads the colour it starts from (its hex field) and cancels. */
    fun ComposeTestRule.pickerColour(n: Int): String {
        onAllNodes(circle)[n].performClick()
        waitForTag("button_cancel")
        // Read before cancelling, while the field still shows the starting colour; the !! fails if
        // the node exposes no editable text.
        val text = onNode(hasSetTextAction()).fetchSemanticsNode().config.getOrNull(SemanticsProperties.EditableText)!!.text
        onNodeWithTag("button_cancel").performClick()
        waitFor("the picker to close") { onAllNodesWithTag("button_cancel").fetchSemanticsNodes().isEmpty() }
        return text
    }

    /** The top bar's save button, then the name dialog: types [name] and confirms; waits until the screen closes. */
    fun ComposeTestRule.saveAs(activity: Activity, name: String) {
        // The name dialog is only acted on once its field is in the tree, because the tap opens it
        // asynchronously.
        onNodeWithTag("save").performClick()
        waitForTag("text_field")
        onNodeWithTag("text_field").performTextReplacement(name)
        onNodeWithTag("button_ok").performClick()
        // The screen finishes once the save has completed, which happens off the main thread, so
        // finishing marks the save as done.
        waitFor("the save to finish the screen") { activity.isFinishing }
    }

    /** The result the screen hands back to the home screen: result=true and the name as package_name. */
    fun assertSavedResult(activity: Activity, name: String) {
        // resultCode and resultIntent are whatever the activity passed to setResult before it
        // finished.
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultIntent.getBooleanExtra("result", false))
        assertEquals(name, result.resultIntent.getStringExtra("package_name"))
    }

    /**
     * Uses waitFor's defaults: up to 30 s in 50 ms looper steps.
     */
    fun ComposeTestRule.waitForTag(tag: String) =
        waitFor("node $tag on screen") { onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }
}
