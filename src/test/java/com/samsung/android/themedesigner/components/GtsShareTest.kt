/*
 * Walks the share cycle for a keyboard style through the GTS cell provider. The test saves and
 * applies an item, reads it back with get_item_groups, resets the user's items and deletes the
 * saved copy. It then hands the same item bundle to set_gts_item and polls get_results until an
 * answer arrives. gtsCall runs each provider call through offMain, and results flattens a reply
 * into result and key pairs.
 */
package com.samsung.android.themedesigner.components

import android.net.Uri
import android.os.Bundle
import com.samsung.android.themedesigner.gts.GTSProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The share app (through the GTS cell stand-in's provider calls) takes the applied keyboard style from
 * GTSProvider, resets the user's items, and sets the shared item back on a device that lacks it: GTSService imports
 * the shared zip into overlay_honeyboard/saved/<title> and applies it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the previews of the shared item are decoded
class GtsShareTest {
    private val run = ComponentsRun
    private val gts = Uri.parse("content://com.samsung.android.themedesigner.gtscell")

    @Before
    fun fresh() {
        run.fresh()
    }

    /**
     * The !! makes a null reply fail here, so every GTS method used below must answer with a
     * Bundle.
     */
    private fun gtsCall(method: String, arg: String? = null, extras: Bundle? = null): Bundle =
        run.offMain("GTS $method") { run.app.contentResolver.call(gts, method, arg, extras)!! }

    @Suppress("DEPRECATION")
    private fun results(bundle: Bundle) = bundle.getParcelableArrayList<Bundle>("results")!!.map { it.getString("result") to it.getString("key") }

    @Test
    fun aSharedKeyboardStyleIsImportedIntoItsSavedFolder() {
        val uid = run.saveOverlay(1, "Keys")
        val calls = run.themeManager.calls
        run.call("Keypad", "apply", uid)
        run.waitFor("the keyboard applied") { calls.any { it.startsWith("applyWallpaperThemeOverlay") } }
        val saved = File(run.app.filesDir, "overlay_honeyboard/saved/Keys/save_data.zip")
        val bytes = saved.readBytes()

        // the share app takes the applied keyboard style: its item carries the saved zip
        @Suppress("DEPRECATION")
        val supplied = gtsCall("get_item_groups", GTSProvider.CATEGORY_KEYSCAFE).getParcelableArrayList<Bundle>("groups")!!
            .single().getParcelableArrayList<Bundle>("items")!!.single()
        // The key joins overlay_item_ with the provider path of the applied item.
        assertEquals("overlay_item_Keypad", supplied.getString("key"))
        assertTrue(supplied.getBoolean("shareable"))
        val item = supplied.getBundle("item")!!
        assertEquals("Keys", item.getBundle("tags")!!.getString("title"))
        assertEquals(uid, item.getString("uid"))
        @Suppress("DEPRECATION")
        val zip = run.app.contentResolver.openInputStream(item.getParcelable<Uri>("uri")!!)!!.use { it.readBytes() }
        assertTrue(zip.contentEquals(bytes))

        // a device without it: the user's items reset, the saved style gone
        assertEquals(listOf("ResetPass" to null), results(gtsCall("reset_user_config_items")))
        assertTrue("removeWallpaperThemeOverlay Keypad" in calls)
        run.call("Keypad", "delete", uid)
        assertFalse(saved.exists())

        // Cleared, so the apply check below sees only the calls made by the import.
        calls.clear()
        gtsCall("set_gts_item", GTSProvider.CATEGORY_KEYSCAFE, Bundle().apply { putBundle("item", item) })
        val answered = ArrayList<Pair<String?, String?>>()
        // get_results may answer with nothing while the import is still running, so replies are
        // gathered until one arrives.
        run.waitFor("the item's result") { answered += results(gtsCall("get_results")); answered.isNotEmpty() }
        assertEquals(listOf("Pass" to "overlay_item_Keypad"), answered)
        assertTrue(saved.readBytes().contentEquals(bytes))
        // The import also unpacks the previews beside the restored zip.
        assertTrue(File(saved.parentFile, "assets/preview/thumbnail.jpg").exists())
        assertTrue(calls.toString(), calls.any { it.startsWith("applyWallpaperThemeOverlay") })
        // After the import the Keypad row is marked applied.
        assertEquals("1", run.query("Keypad").second.single()["applied"])
    }
}
