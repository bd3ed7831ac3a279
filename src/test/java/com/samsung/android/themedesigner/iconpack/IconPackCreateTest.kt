/*
 * Runs the whole icon-pack creation flow across three activities built by hand with Robolectric
 * controllers. IconPackCreateComposeActivity starts ChangeIconComposeActivity for a result, and
 * that screen starts IconEditComposeActivity and the document picker. The test reads each request
 * through shadowOf, builds the next activity from its intent with follow, and answers with
 * receiveResult, so state comes back the way the platform would return it. Three installed apps
 * with coloured round icons give the lists something to show, and at the end the saved zip is
 * opened and its nested JSON checked.
 */
package com.samsung.android.themedesigner.iconpack

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.samsung.android.themedesigner.TestThemeDesignerApplication
import com.samsung.android.themedesigner.customize.CustomizeRun
import com.samsung.android.themedesigner.ui.view.ChangeIconComposeActivity
import com.samsung.android.themedesigner.ui.view.IconEditComposeActivity
import com.samsung.android.themedesigner.ui.view.IconPackCreateComposeActivity
import com.samsung.android.themedesigner.ui.viewmodel.ChangeIconViewModel
import com.samsung.android.themedesigner.ui.viewmodel.IconEditViewModel
import com.samsung.android.themedesigner.ui.viewmodel.IconPackCreateViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.zip.ZipFile

/**
 * Create an icon pack. The home screen's "create new" intent opens the screen with the default pack; one app's
 * icon gets another shape in IconEdit (through ChangeIcon) and another a gallery picture, shown in its tile; a gallery
 * image becomes the custom shape and is chosen, and the pack is saved under a name. Robolectric's package manager is
 * the host of the apps whose icons are edited.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class IconPackCreateTest {
    /**
     * An empty rule: the controllers create the activities, and the rule finds their Compose
     * content for the node queries.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app: TestThemeDesignerApplication get() = ApplicationProvider.getApplicationContext()

    /** Runs the main looper dry: Compose must not be left with a queued message for the next test of this sandbox. */
    @After fun close() = rule.waitForIdle()

    /** Runs the main looper for [ms] of its clock (idleFor ends even while a spinner animates). */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls for up to 60 s and passes no idle step of its own, unlike the home helpers.
     */
    private fun waitFor(what: String, seconds: Int = 60, done: () -> Boolean) = CustomizeRun.waitFor(what, seconds, done = done)

    /**
     * onAllNodesWithTag gives zero matches rather than an error, so a missing node only means not
     * yet.
     */
    private fun waitForTag(tag: String) =
        waitFor("node $tag") { rule.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }

    /** An installed app with a launcher activity and a plain round icon of [color]. */
    private fun installApp(pkg: String, label: String, color: Int) {
        // Registers the package, then a launcher activity, then the icon; the launcher filter is
        // what lets the app-list screens find the app.
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            // nonLocalizedLabel supplies the label without resources, and it is the text the
            // screens show, such as Notes.
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
        val main = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // A 192 px square with a circle of radius 80 at its centre: the centre pixel is [color]
        // and the corners, about 136 px from the centre, stay transparent.
        val icon = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888)
        Canvas(icon).drawCircle(96f, 96f, 80f, Paint().apply { this.color = color })
        pm.setApplicationIcon(pkg, BitmapDrawable(app.resources, icon))
    }

    /** A picture in the cache folder, as the gallery hands one back. */
    private fun galleryImage(): Uri {
        // A 300 px square with a black square from 40 to 260, so its centre is black and its 40 px
        // border is transparent; PNG keeps that transparency.
        val bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        Canvas(bmp).drawRect(40f, 40f, 260f, 260f, Paint().apply { color = Color.BLACK })
        val file = File(app.cacheDir, "shape.png")
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** The activity that [from] started for a result, started in turn; returns its controller with the intent. */
    private inline fun <reified A : Activity> follow(from: Activity): Pair<ActivityController<A>, Intent> {
        // nextStartedActivityForResult consumes the request; the asserts fail if nothing was
        // started or if the started class is not [A].
        val started = shadowOf(from).nextStartedActivityForResult
        assertNotNull("an activity started from ${from.javaClass.simpleName}", started)
        assertEquals(A::class.java.name, started.intent.component?.className)
        val next = Robolectric.buildActivity(A::class.java, started.intent).setup()
        idle()
        // The request intent is returned with the controller so that the caller can later answer
        // it with receiveResult.
        return next to started.intent
    }

    @Test
    fun createIconPackWithAnEditedIconAndACustomShape() {
        installApp("com.example.notes", "Notes", Color.RED)
        installApp("com.example.camera", "Camera", Color.BLUE)
        installApp("com.example.music", "Music", Color.GREEN)

        // The home screen's "create new" (ContentListComposeActivity.createNew, type 3).
        val controller = Robolectric.buildActivity(
            IconPackCreateComposeActivity::class.java, Intent(app, IconPackCreateComposeActivity::class.java)
        ).create()
        val create = controller.get()
        // ViewModelProvider returns the instance the activity created, so the test reads the
        // screen's own state.
        val model = ViewModelProvider(create)[IconPackCreateViewModel::class.java]
        // The task loads the app list on a worker; the screen is shown once that is done (its spinner would keep the
        // looper busy otherwise).
        waitFor("the default pack") { model.uiState.value.progress == null && model.uiState.value.shapes.isNotEmpty() }
        // The rest of the lifecycle runs only after loading, when the spinner has stopped.
        controller.start().resume().visible()
        idle(500)

        // Custom shape first (a shape for the whole pack re-styles every icon that is not edited after it): the dashed
        // "+" opens the image dialog; the gallery hands back a picture, which becomes the shape and is chosen.
        rule.onNodeWithTag("custom_shape").performScrollTo().performClick()
        waitForTag("gallery")
        rule.onNodeWithTag("gallery").performClick()
        idle()
        val pick = shadowOf(create).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // The picked file's uri comes back as the result's data, as a document picker would answer
        // ACTION_OPEN_DOCUMENT.
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(galleryImage()))
        waitFor("the custom shape") { model.uiState.value.shapes.any { it.name == "custom_shape" } }
        idle()
        val shapes = model.uiState.value.shapes
        // The shape nodes are laid out in the order of the shapes list, so that list's index
        // selects the custom shape's node.
        rule.onAllNodesWithTag("shape")[shapes.indexOfFirst { it.name == "custom_shape" }].performScrollTo().performClick()
        idle()
        assertEquals("custom_shape", model.uiState.value.shapeName)

        // Edit icons: ChangeIcon opens with the apps' icons.
        rule.onNodeWithTag("edit_icons", useUnmergedTree = true).performClick()
        waitFor("the app list to open") { shadowOf(create).peekNextStartedActivityForResult() != null }
        // Once the app list has been requested, the create screen is paused and stopped, as when
        // another activity covers it.
        controller.pause().stop()
        val (changeController, changeIntent) = follow<ChangeIconComposeActivity>(create)
        val changeIcon = changeController.get()
        val changeModel = ViewModelProvider(changeIcon)[ChangeIconViewModel::class.java]
        assertTrue(changeModel.uiState.value.list.any { it.packageName == "com.example.notes" })

        // Notes > Edit: IconEdit opens for that app's icon.
        rule.onNodeWithText("Notes").performClick()
        waitForTag("edit")
        rule.onNodeWithTag("edit").performClick()
        idle()
        val (editController, editIntent) = follow<IconEditComposeActivity>(changeIcon)
        val iconEdit = editController.get()
        val editModel = ViewModelProvider(iconEdit)[IconEditViewModel::class.java]
        // first throws if the circle mask is not among IconEdit's shapes, failing the test there.
        val shape = editModel.uiState.value.shapes.first { it.name == "icon_mask_circle" }
        val index = editModel.uiState.value.shapes.indexOf(shape)
        rule.onAllNodesWithTag("shape")[index].performScrollTo().performClick()
        idle()
        assertEquals("icon_mask_circle", editModel.uiState.value.shapeName)
        // Back asks whether to apply the edit: OK hands it back.
        iconEdit.onBackPressedDispatcher.onBackPressed()
        waitForTag("ok")
        rule.onNodeWithTag("ok").performClick()
        waitFor("IconEdit to close") { iconEdit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(iconEdit).resultCode)
        // IconEdit is torn down before its result is delivered; the shadow still holds the result
        // code and intent.
        editController.pause().stop().destroy()
        // The original request intent is passed so that ChangeIcon matches the result to the
        // request it made.
        shadowOf(changeIcon).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(iconEdit).resultIntent)
        idle()
        val notes = changeModel.task.getIconInfo("com.example.notes")!!
        assertEquals("icon_mask_circle", notes.iconEditInfo.maskName)

        // Music > Gallery: the tile takes the picked picture (black in its middle) in place of the green icon.
        fun tileCentre(): Int {
            // Draws the whole window into a bitmap and samples the pixel at the centre of the
            // Music tile; real pixels here depend on the class's native graphics mode.
            val box = rule.onNodeWithContentDescription("Music", useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
            val view = changeIcon.window.decorView
            val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            return shot.getPixel(box.center.x.toInt(), box.center.y.toInt())
        }
        // Before the change the centre is the green circle's colour, since radius 80 covers the
        // middle of the icon.
        assertEquals(Color.GREEN, tileCentre())
        rule.onNodeWithText("Music").performClick()
        waitForTag("gallery")
        rule.onNodeWithTag("gallery").performClick()
        idle()
        val picked = shadowOf(changeIcon).nextStartedActivityForResult
        shadowOf(changeIcon).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(galleryImage()))
        // The gallery picture is black in its middle, so the tile's centre turning black shows the
        // picture took the icon's place.
        waitFor("the Music tile's new picture") { tileCentre() == Color.BLACK }

        // Back from the app list returns the changes to the create screen.
        changeIcon.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(changeIcon.isFinishing)
        changeController.pause().stop().destroy()
        // The create screen is resumed before it gets the result, in the order the platform uses
        // when the covering activity finishes.
        controller.start().resume()
        shadowOf(create).receiveResult(changeIntent, shadowOf(changeIcon).resultCode, shadowOf(changeIcon).resultIntent)
        waitFor("the edited icon in the pack") {
            model.task.iconPackState.find("com.example.notes")?.iconEditInfo?.maskName == "icon_mask_circle"
        }

        // Save: a blank name is refused (OK stays disabled), a real one saves and closes the screen.
        rule.onNodeWithTag("save").performClick()
        waitForTag("text_field")
        // A name of spaces only must leave OK disabled, so a blank name is refused.
        rule.onNodeWithTag("text_field").performTextReplacement("   ")
        rule.onNodeWithTag("button_ok").assertIsNotEnabled()
        rule.onNodeWithTag("text_field").performTextReplacement("MyPack")
        rule.onNodeWithTag("button_ok").assertIsEnabled().performClick()
        waitFor("the save to close the screen") { create.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        controller.pause().stop().destroy() // its task lets the theme store go, for the tests after this one

        // theme_appicon/saved/MyPack/save_data.zip: the settings with the edited icon and the custom shape, and the
        // icon images they name.
        val zip = File(app.filesDir, "theme_appicon/saved/MyPack/save_data.zip")
        assertTrue("$zip", zip.exists())
        ZipFile(zip).use { z ->
            val names = z.entries().asSequence().map { it.name }.toList()
            // first throws if no entry's name ends with the settings file's name, failing the test
            // there.
            val json = z.getInputStream(z.getEntry(names.first { it.endsWith("theme_appicon_save.json2") })).readBytes().decodeToString()
            val root = JsonParser.parseString(json).asJsonObject
            // The settings' values are JSON strings that themselves hold JSON, so each one is
            // parsed a second time.
            fun nested(o: JsonObject, key: String) = JsonParser.parseString(o[key].asString)
            // The pack's shape is the custom one; Notes keeps its own edit, Music its picture, Camera takes the pack's shape.
            assertEquals("custom_shape", nested(root, "IconPackStateiconScale").asJsonObject["name"].asString)
            val masks = nested(root, "IconPackStatecustomList").asJsonArray.associate {
                it.asJsonObject["packageName"].asString to it.asJsonObject["editInfo"].asJsonObject["maskName"].asString
            }
            assertEquals("icon_mask_circle", masks["com.example.notes"])
            assertEquals("custom_shape", masks["com.example.camera"])
            // Music's mask name is empty, since its icon is the picked picture and not a shaped
            // one.
            assertEquals("", masks["com.example.music"])
            // Each app's rendered icon (and the custom shape's image) is in the zip under the name the settings give.
            val uris = nested(root, "ThemeManageruris").asJsonObject
            for (key in listOf("appicon_com.example.notes", "appicon_com.example.camera", "custom_shape")) {
                // Each uri is stored as a JSON string inside the nested object; for a uri ending
                // in /files/a/b.png, the zip entry checked is a/b.png.
                val uri = JsonParser.parseString(nested(uris, key).asJsonObject["uri"].asString).asString
                val entry = uri.substringAfter("/files/")
                assertTrue("$entry in $names", entry in names)
            }
        }
    }
}
