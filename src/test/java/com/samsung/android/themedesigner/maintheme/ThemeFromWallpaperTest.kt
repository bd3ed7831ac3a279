package com.samsung.android.themedesigner.maintheme

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Looper
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assert
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import com.samsung.android.themedesigner.WallpaperActivity
import com.samsung.android.gtscell.data.GtsStoreType
import com.samsung.android.themedesigner.customize.CustomizeRun
import com.samsung.android.themedesigner.domain.HomeTask
import com.samsung.android.themedesigner.gts.CopyRightInfo
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.ui.view.ContentListComposeActivity
import com.samsung.android.themedesigner.ui.view.MainThemeComposeActivity
import com.samsung.android.themedesigner.ui.view.WallpaperSelectComposeActivity
import com.samsung.android.themedesigner.ui.viewmodel.MainThemeViewModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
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
 * A theme from a wallpaper's colours: home > theme tab > create new opens the wallpaper screen; the gallery and
 * the crop app (the host's) hand back a picture the test paints in two colours; Next opens the main theme screen, whose
 * main colours come from that picture; the user takes the second one and saves the theme under a name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = CustomizeRun.PHONE)
class ThemeFromWallpaperTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app get() = CustomizeRun.app

    private val opened = mutableListOf<ActivityController<out Activity>>()

    private fun <A : Activity> open(cls: Class<A>, intent: Intent) = Robolectric.buildActivity(cls, intent).setup().also { opened += it }

    /** Closes what is still open (a main theme screen holds the theme store until it goes) and runs the looper dry. */
    @After
    fun close() {
        opened.filter { !it.get().isDestroyed }.forEach { runCatching { it.pause().stop().destroy() } }
        idle(500)
    }

    /** Lets [ms] of the clock pass: frames (the screens' spinners turn only with it) and the main looper. */
    private fun idle(ms: Long = 100) {
        compose.mainClock.advanceTimeBy(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    private fun waitFor(what: String, seconds: Int = 60, done: () -> Boolean) = CustomizeRun.waitFor(what, seconds, { idle(it) }, done)

    /** The host's gallery: its pictures by content uri, with the file path in `_data` as the media store gives it. */
    class GalleryProvider : ContentProvider() {
        private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(file(uri).path)) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The picture: [TOP] over three quarters, [BOTTOM] below. */
    private fun paint(file: File, format: Bitmap.CompressFormat): Uri {
        val bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        Canvas(bmp).apply {
            drawColor(TOP)
            drawRect(0f, 960f, 720f, 1280f, Paint().apply { color = BOTTOM })
        }
        file.outputStream().use { bmp.compress(format, 100, it) }
        return Uri.fromFile(file)
    }

    /** The host's crop app, so that the program finds one to send its crop request to. */
    private fun installCropApp() {
        val crop = ComponentName("com.example.gallery", "com.example.gallery.Crop")
        shadowOf(app.packageManager).addActivityIfNotPresent(crop)
        shadowOf(app.packageManager).addIntentFilterForActivity(crop, IntentFilter("com.android.camera.action.CROP").apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("image/*")
        })
    }

    /** The next request [from] made for a result; checks it with [expect]. */
    private fun request(from: Activity, what: String, expect: (Intent) -> Boolean): Intent {
        waitFor(what) { shadowOf(from).peekNextStartedActivityForResult() != null }
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        assertTrue("$what: $intent", expect(intent))
        return intent
    }

    private fun hue(color: Int) = FloatArray(3).also { Color.colorToHSV(color, it) }[0]

    /** The main-colour swatches: the clickable nodes without a test tag (previews and top-bar buttons carry one). */
    private val swatch = SemanticsMatcher("main colour swatch") {
        it.config.contains(SemanticsActions.OnClick) && !it.config.contains(SemanticsProperties.TestTag)
    }

    @Test
    fun themeFromWallpaperColoursIsSaved() {
        CustomizeRun.fresh()
        compose.mainClock.autoAdvance = false
        installCropApp()
        Robolectric.setupContentProvider(GalleryProvider::class.java, GALLERY)

        // The home screen's "create new" on the theme tab (ContentListComposeActivity.createNew, type 0).
        val selectController = open(WallpaperSelectComposeActivity::class.java, Intent(app, WallpaperSelectComposeActivity::class.java))
        val select = selectController.get()
        // The screen asks for the current wallpaper first; this host has none to give.
        val current = request(select, "the current wallpaper") { it.component?.className == WallpaperActivity::class.java.name }
        shadowOf(select).receiveResult(current, Activity.RESULT_CANCELED, null)

        // Gallery: the picture comes back, and the program sends its copy to the crop app.
        compose.onNodeWithTag("gallery").performClick()
        idle(300)
        val gallery = request(select, "the gallery") { it.action == Intent.ACTION_CHOOSER }
        paint(File(app.cacheDir, "picked.png"), Bitmap.CompressFormat.PNG)
        shadowOf(select).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.parse("content://$GALLERY/images/picked.png")))
        val crop = request(select, "the crop") { it.action == "com.android.camera.action.CROP" }
        // The crop app writes the whole picture to the output the program gave, and answers with it.
        @Suppress("DEPRECATION") val output = crop.getParcelableExtra<Uri>("output")!!
        val cropped = paint(File(app.cacheDir, "cropped.jpg"), Bitmap.CompressFormat.JPEG)
        app.contentResolver.openOutputStream(output)!!.use { out -> File(cropped.path!!).inputStream().use { it.copyTo(out) } }
        shadowOf(select).receiveResult(crop, Activity.RESULT_OK, Intent().setData(output))
        idle(500)

        compose.onNodeWithTag("button_next").performClick()
        idle(1000)
        waitFor("Next to open the main theme screen") { select.isFinishing }
        val next = shadowOf(select).nextStartedActivity
        assertEquals(MainThemeComposeActivity::class.java.name, next.component?.className)
        assertEquals(Intent.ACTION_SEND, next.action)
        selectController.pause().stop().destroy()

        // The main theme screen: its main colours are the picture's.
        val mainController = open(MainThemeComposeActivity::class.java, next)
        val main = mainController.get()
        val model = ViewModelProvider(main)[MainThemeViewModel::class.java]
        waitFor("the wallpaper's colours") { model.uiState.value.progress == null && model.uiState.value.colors.size > 2 }
        // The first is the picture's main colour (its largest cluster of pixels, or the mean of all when the
        // extractor's random start does not split the two); the others are its other colours or shades of the first.
        val colours = model.uiState.value.colors.map { hue(it.toArgb()) }
        assertTrue("hue ${hue(TOP)} first in $colours", Math.abs(colours[0] - hue(TOP)) < 10)

        // Change the colour: the second main colour.
        idle(500)
        compose.onAllNodes(swatch)[1].performClick()
        idle(300)
        waitFor("the second main colour") { model.uiState.value.colorIndex == 1 }
        val chosen = model.uiState.value.colors[1].toArgb()
        // The previews are drawn in the theme's colours: the home screen's wallpaper in its primary colour.
        val primary = model.uiState.value.bgColor.toArgb()
        waitFor("the previews in the chosen colours") { CustomizeRun.shows(model.uiState.value.previews[0].bitmap, primary) }

        // Save: the field starts empty, and OK is off; a name that does not start with a letter is not taken.
        compose.onNodeWithTag("save").performClick()
        idle(300)
        waitFor("the name dialog") { compose.onAllNodesWithTag("text_field").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("button_ok").assertIsNotEnabled()
        compose.onNodeWithTag("text_field").performTextReplacement("9lives")
        idle(300)
        compose.onNodeWithTag("text_field").assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("")))
        compose.onNodeWithTag("button_ok").assertIsNotEnabled()
        compose.onNodeWithTag("text_field").performTextReplacement("Sunset")
        idle(300)
        compose.onNodeWithTag("button_ok").assertIsEnabled().performClick()
        waitFor("the save to close the screen") { main.isFinishing }
        assertEquals(
            ContentListComposeActivity::class.java.name,
            shadowOf(main).nextStartedActivity.component?.className
        )
        mainController.pause().stop().destroy()

        val zip = File(app.filesDir, "mastertheme/saved/Sunset/save_data.zip")
        assertTrue("$zip", zip.isFile)
        assertTrue("the primary colour in the thumbnail", CustomizeRun.thumbnailShows("mastertheme", "Sunset", primary))
        // The save holds the wallpaper's colours and the chosen one: the second main colour, which the light theme is
        // built on.
        val json = ZipFile(zip).use { z ->
            z.getInputStream(z.entries().asSequence().first { it.name.endsWith(".json2") }).readBytes().decodeToString()
        }
        val root = JsonParser.parseString(json).asJsonObject
        fun nested(o: JsonObject, key: String) = JsonParser.parseString(o[key].asString)
        assertEquals("1", root["selectedLight"].asString)
        val light = nested(root, "ThemeManagerlightTheme").asJsonObject
        assertEquals(hue(chosen), light["values"].asJsonArray[0].asFloat, 1f)
        val wallpaper = nested(nested(root, "ThemeManageruris").asJsonObject, "wallpaper").asJsonObject
        val saved = nested(wallpaper, "dominantColors").asJsonArray.map { it.asJsonArray[0].asFloat }
        assertEquals(colours.size, saved.size)
        colours.zip(saved).forEach { (shown, kept) -> assertEquals(shown, kept, 1f) }
    }

    @Test
    fun theCurrentWallpaperOfAWallpaperPackageIsCreditedToTheWallpaperStore() {
        CustomizeRun.fresh()
        compose.mainClock.autoAdvance = false
        val select = open(WallpaperSelectComposeActivity::class.java, Intent(app, WallpaperSelectComposeActivity::class.java)).get()
        val current = request(select, "the current wallpaper") { it.component?.className == WallpaperActivity::class.java.name }
        // What the current-wallpaper screen answers for a wallpaper package: the picture, the package and its type.
        val picture = paint(File(app.cacheDir, "current.png"), Bitmap.CompressFormat.PNG)
        shadowOf(select).receiveResult(current, Activity.RESULT_OK, Intent().setData(picture)
            .putExtra("package", "com.example.sea").putExtra("type", WallpaperActivity.TYPE_WALLPAPER))
        idle(500)
        compose.onNodeWithTag("button_next").performClick()
        waitFor("Next to open the main theme screen") { select.isFinishing }
        val holder = CopyRightInfoHolder.deserialize(shadowOf(select).nextStartedActivity.getStringExtra("CopyRightInfoHolder"))
        assertEquals(CopyRightInfo(GtsStoreType.GALAXY_THEME_WALLPAPER, "com.example.sea"), holder.item("maintheme_wallpaper"))
    }

    @Test
    fun theHomeScreenKeepsTheWallpapersCopyrightWhenNoOtherPictureIsPicked() {
        val holder = CopyRightInfoHolder().apply { put("maintheme_wallpaper", CopyRightInfo(GtsStoreType.GALAXY_THEME_WALLPAPER, "com.example.sea")) }
        val task = HomeTask(app) {}
        task.init(Intent().putExtra(HomeTask.URI, "file:///sea.png")) { holder }
        task.updateWallpaper(false) // the same picture cropped again
        task.exit(Intent())
        task.clear()
        assertEquals("com.example.sea", holder.item("maintheme_wallpaper")?.packageName)
    }

    companion object {
        val TOP = Color.rgb(0x15, 0x65, 0xC0)
        val BOTTOM = Color.rgb(0xEF, 0x6C, 0x00)
        const val GALLERY = "com.example.gallery.media"
    }
}
