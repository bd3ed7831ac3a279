/*
 * Runs the wallpaper and sticker pickers end to end under Robolectric. Each test calls freshStart
 * to install the host services, starts a picker through the action its manifest entry answers,
 * drives the Compose screen through semantics nodes and checks the result the picker hands back.
 * WallpaperSource paging and the product-list XML parser are also tested directly. Every activity
 * started is tracked in opened, so close can tear down whatever a test left running.
 */
package com.samsung.android.imagepicker

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import app.ui.ThemeUtils as AppUtils
import com.samsung.android.imagepicker.wallpaper.domain.WallpaperSource
import com.samsung.android.themedesigner.Host
import com.samsung.android.thememanager.ThemeManagerStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPackageManager
import standin.ProductListServer
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The wallpaper and sticker pickers against the product-list server and sticker provider stand-ins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickersTest {
    /**
     * An empty rule launches nothing; the tests start their activities themselves, and the rule
     * only finds and waits on their Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Base of the sticker URIs the picker returns; sticker() appends the pack path and the image
     * name.
     */
    private val provider = "content://com.samsung.android.stickercenter.provider/sticker"
    /**
     * Filled by start(); close() ends the ones that a test did not destroy.
     */
    private val opened = mutableListOf<ActivityController<Activity>>()

    /**
     * Closes what is still open and runs the main looper dry: a message of Compose's dispatcher left queued when
     * Robolectric clears the looper for the next test would never be dispatched, and later tests would not see
     * Compose again.
     */
    @After
    fun close() {
        // assertReturned has already destroyed the pickers that returned, so only those still
        // alive go through pause, stop and destroy.
        opened.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The device's part (Host: the stand-ins) and the app's state as a fresh start has it. */
    private fun freshStart(): ThemeManagerStandIn = Host.install(app).also {
        // Clears the app's shared_v0 preferences, so a test begins with none of the values an
        // earlier one saved.
        app.getSharedPreferences("shared_v0", Context.MODE_PRIVATE).edit().clear().commit()
        AppUtils.appContext = app // as the Application does
    }

    /** Starts the activity that answers [action] as a caller's startActivityForResult would. */
    private fun start(action: String, extras: Intent.() -> Unit = {}): ActivityController<Activity> {
        val intent = Intent(action).apply(extras)
        // Resolves the action through the manifest; the !! throws at once if no activity answers
        // it.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // The resolved class is loaded by name, hence the unchecked cast; setClassName makes the
        // intent explicit, and setup() takes the activity through creation to resumed, as a launch
        // would.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent.setClassName(app, info.name)).setup()
            .also { opened.add(it) }
    }

    /** The result as the caller gets it; then the finished picker goes, as the system ends it. */
    private fun assertReturned(picker: ActivityController<Activity>, uri: Uri) {
        // The result code and data are read from the picker's shadow, which keeps what setResult
        // recorded.
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).resultCode)
        assertEquals(uri, shadowOf(picker.get()).resultIntent.data)
        // The picker must have called finish itself; this check runs before the teardown below.
        assert(picker.get().isFinishing)
        picker.pause().stop().destroy()
    }

    @Test
    fun theWallpaperPickerListsTheStoreWallpapersAndReturnsTheUriOfTheOnePicked() {
        val themeManager = freshStart()
        val picker = start(WallpaperConstant.ACITON)
        // The store list appears only after Popular is chosen, and the wait gives the list time to
        // load.
        compose.onNodeWithText("Popular").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Dawn").fetchSemanticsNodes().isNotEmpty() }
        // the wallpaper category's items but the video one; none of the sticker categories
        for (name in listOf("Sea", "Dawn", "Dusk", "Forest")) compose.onNodeWithText(name).assertExists()
        for (name in listOf("Waves", "Cats", "Stars")) compose.onNodeWithText(name).assertDoesNotExist()

        // an item of the store opens its page in the store
        compose.onNodeWithText("Dawn").performClick()
        // The store page opens as an activity whose data carries the package name as its appId
        // query parameter.
        assertEquals("sample.wallpaper.dawn", shadowOf(picker.get()).nextStartedActivity.data!!.getQueryParameter("appId"))

        // the store's part: it installs the wallpaper through the theme manager, which tells the picker
        val file = storeInstalls(themeManager, "sample.wallpaper.dawn", "Dawn", "wallpaper_dawn.png")
        // After Download, the test waits for a node tagged wallpaper_item and picks the first one,
        // which must be the wallpaper just installed.
        compose.onNodeWithText("Download").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("wallpaper_item").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithTag("wallpaper_item")[0].performClick()
        // The picker returns the image path recorded at install, as a file URI.
        assertReturned(picker, Uri.fromFile(file))
    }

    /** A wallpaper package as the store leaves it: its theme assets (themes.json, thumbnail) and its image file. */
    private fun storeInstalls(themeManager: ThemeManagerStandIn, pkg: String, title: String, image: String): File {
        // An absolute path is needed because it is handed to the theme manager and later compared
        // as a file URI.
        val sample = File(ProductListServer.samples, image).absoluteFile
        val apk = File(app.cacheDir, "$pkg.apk")
        // Builds a minimal package file that holds only the assets the picker reads: a themes.json
        // naming the image and a preview thumbnail.
        ZipOutputStream(apk.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("assets/themes.json"))
            zip.write("""{"wallpaper_files":["$image"]}""".toByteArray())
            zip.putNextEntry(ZipEntry("assets/preview/thumbnail_wallpaper.jpg"))
            zip.write(sample.readBytes())
        }
        // The AssetManager constructor and addAssetPath are not public API, so reflection is used
        // to load the package file's assets.
        val assets = AssetManager::class.java.getConstructor().newInstance()
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assets, apk.path)
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = pkg
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = pkg }
        })
        // Registers these Resources for pkg, so the package manager returns them when asked for
        // that package's resources.
        ShadowPackageManager.resources[pkg] = Resources(assets, app.resources.displayMetrics, app.resources.configuration)
        // Records the wallpaper in the theme manager's record, then tells each listener, with
        // result 0, that the install is done.
        themeManager.install("wallpaper", pkg, title, listOf(sample.path))
        themeManager.listeners.forEach { it.onInstallCompleted(pkg, 0) }
        return sample
    }

    // A sticker of the page shown: an image of its vertical grid, no text (clicked by its action: Glide gives the
    // image no size here). The tab row under the pager (recent, packs, recommend, settings) scrolls sideways only.
    private val vertical = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
    private val horizontal = SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)
    private val text = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
    /**
     * The true argument searches the unmerged tree, so a sticker's clickable node is matched even
     * where merging would fold it into a parent.
     */
    private fun stickers() = compose.onAllNodes(hasClickAction() and hasAnyAncestor(vertical) and !hasAnyDescendant(text), true)
    /**
     * Leaving out nodes under a vertical scroller keeps the stickers, which also lie inside the
     * horizontal pager, out of the tab count.
     */
    private fun tabs() = compose.onAllNodes(hasClickAction() and hasAnyAncestor(horizontal) and !hasAnyAncestor(vertical), true)

    /**
     * Waiting for an exact tab count separates a first start, with no recent tab, from a later one
     * where the recent tab has been added.
     */
    private fun startStickerPicker(tabCount: Int) = start("com.samsung.android.themedesigner.choose_sticker") {
        putExtra("picker_version", 2).putExtra("sticker_type", "TypeB2")
    }.also { compose.waitUntil(10_000) { tabs().fetchSemanticsNodes().size == tabCount } }

    private fun showTab(index: Int, stickerCount: Int) {
        tabs()[index].performClick()
        compose.waitForIdle()
        // Waits for the expected number of sticker nodes, because the page's images arrive only
        // after the tab click.
        compose.waitUntil(10_000) { stickers().fetchSemanticsNodes().size == stickerCount }
    }

    /** The sticker's URI, which the content resolver opens to its image. */
    private fun sticker(path: String, image: String): Uri {
        // The path is the provider base, then the pack folder, then the image; reading it through
        // the content resolver must give the same bytes as the sample file.
        val uri = Uri.parse("$provider/$path/$image")
        // left open: closing a provider's stream trips over JDK module rules in Robolectric
        val bytes = app.contentResolver.openInputStream(uri)!!.readBytes()
        assert(bytes.contentEquals(File(ProductListServer.samples, image).readBytes()))
        return uri
    }

    @Test
    fun theStickerPickerListsTheStickersAndTheStoreStickersAndReturnsTheUriOfTheOnePickedOnAPackOrTheRecentPage() {
        freshStart()
        val picker = startStickerPicker(4) // Stars, Cats (the newest pack first), recommend, settings

        // the recommend tab lists the store's stickers of the two categories but those on the device (Cats, Stars)
        tabs()[2].performClick()
        // In a fresh start the tabs are Stars 0, Cats 1, recommend 2 and settings 3, so index 2
        // opened the recommend tab.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Dogs").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Hearts").assertExists()
        for (name in listOf("Cats", "Stars", "Dawn")) compose.onNodeWithText(name).assertDoesNotExist()

        showTab(0, 2) // Stars, a type C pack: its images are in EL#
        stickers()[0].performSemanticsAction(SemanticsActions.OnClick)
        assertReturned(picker, sticker("TypeC/sample.sticker.stars.stickerc/EL#", "sticker_star.png"))

        val second = startStickerPicker(5) // the sticker picked above made a recent tab
        // The recent tab now comes first, which shifts Cats from index 1 to index 2; its second
        // sticker is the heart.
        showTab(2, 2) // Cats
        stickers()[1].performSemanticsAction(SemanticsActions.OnClick)
        val heart = sticker("TypeB2/sample.sticker.cats.stickerb2/LG#", "sticker_heart.png")
        assertReturned(second, heart)

        // picked again: the recent page holds the two stickers picked, the last one first
        val third = startStickerPicker(5)
        // Index 0 is the recent tab here, so its first sticker is the heart picked in the second
        // picker.
        showTab(0, 2)
        stickers()[0].performSemanticsAction(SemanticsActions.OnClick)
        assertReturned(third, heart)
    }

    @Test
    fun aRequestPastTheLastItemEndsTheList() {
        freshStart()
        val source = WallpaperSource(app, "recent")
        // A refresh with no key and a load size of 20 returns the four wallpapers in this order
        // and points to key 1 for the next page.
        val first = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 20, false)) } as PagingSource.LoadResult.Page
        assertEquals(listOf("Forest", "Dusk", "Dawn", "Sea"), first.data.map { it.productName })
        assertEquals(1, first.nextKey)

        // Key 1 with a load size of 20 asks the server for items 21 to 40; the empty answer ends
        // the list with no next key.
        val past = runBlocking { source.load(PagingSource.LoadParams.Append(1, 20, false)) } as PagingSource.LoadResult.Page
        assertEquals(emptyList<Any>(), past.data)
        assertNull(past.nextKey)
        assert(ProductListServer.requests.last().contains("startNum=21&endNum=40"))
    }

    @Test
    fun aProductListWithoutWhitespaceKeepsEachItemsFirstField() {
        // No whitespace lies between the elements, so productID is the very first child of
        // appInfo, with no text node before it.
        val xml = "<result><appInfo><productID>7</productID><appId>com.example.sea</appId></appInfo></result>"
        val item = ContentCategoryProductListXmlResponse(xml.byteInputStream()).appInfoList.single()
        assertEquals("7" to "com.example.sea", item.productId to item.appId)
    }
}
