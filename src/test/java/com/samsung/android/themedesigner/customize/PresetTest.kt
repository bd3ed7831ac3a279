/*
 * Calls the preset screen the way the three colour plugins do and checks what is saved and handed
 * back. call() sets the calling package, runs the activity through its whole lifecycle and returns
 * it once it has finished. assertSaved checks the result extras, turns the returned uid into the
 * saved folder, and looks in that folder's JSON for each expected uid and colour pair. The last
 * test sends no require_v2 and expects a refusal, a toast and no saved folder.
 */
package com.samsung.android.themedesigner.customize

import android.app.Activity
import android.content.Intent
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.domain.KeyboardTask
import com.samsung.android.themedesigner.domain.QuickPanelTask
import com.samsung.android.themedesigner.domain.VolumePanelTask
import com.samsung.android.themedesigner.ui.view.PresetComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Plugin presets: the keyboard, quick-panel and volume-panel plugins call PresetComposeActivity for a result
 * with their action, require_v2=true, a title and colour ints; the style is saved and its uid handed back.
 */
@RunWith(RobolectricTestRunner::class)
class PresetTest {
    /** Calls the preset screen as the plugin [caller] does and returns the finished activity. */
    private fun call(caller: String, intent: Intent): Activity {
        // Each call starts from a fresh sandbox state; this class has no @After of its own.
        CustomizeRun.fresh()
        val controller = Robolectric.buildActivity(PresetComposeActivity::class.java, intent)
        // Set before setup(), so the activity already sees the caller while it is being created.
        shadowOf(controller.get()).setCallingPackage(caller)
        val activity = controller.setup().get()
        CustomizeRun.idle()
        // The screen has no UI to drive: it must finish by itself during setup and idling.
        assertTrue(activity.isFinishing)
        // Taking it down to destroy lets its view models release what they hold before the files
        // are read.
        controller.pause().stop().destroy()
        CustomizeRun.idle()
        return activity
    }

    /** The preset's uid names the saved overlay (frro/<overlay name><folder>); its save_data.zip holds [colours]. */
    private fun assertSaved(activity: Activity, attr: OverlayAttribute, dir: String, title: String, colours: Map<String, Int>) {
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultIntent.getBooleanExtra("result", false))
        assertEquals(title, result.resultIntent.getStringExtra("package_name"))
        val uid = result.resultIntent.getStringExtra("uid")!!
        // The uid is "frro/" + overlay name + the folder's path; removePrefix leaves only the
        // path, and a uid with a different prefix stays whole, so the comparison below fails.
        val folder = File(uid.removePrefix("frro/${attr.overlayName}"))
        // Both sides are made canonical, so the same folder written differently (relative parts,
        // links) still compares equal.
        assertEquals(File(CustomizeRun.app.filesDir, "$dir/saved/$title").canonicalPath, folder.canonicalPath)
        val json = CustomizeRun.savedJson(File(folder, "save_data.zip"))
        // Only the listed keys are checked; the JSON may hold other entries.
        colours.forEach { (key, colour) ->
            assertTrue("$key in $json", json.contains("\"uid\":\"$key\",\"theme\":\"${ThemeUtils.colorToHex(colour)}\""))
        }
    }

    @Test
    fun keyboardPresetIsSaved() {
        val intent = Intent("com.samsung.android.themedesigner.keyscafe")
            .putExtra("require_v2", true).putExtra("keyscafe_title", "presetKeys")
            .putExtra("keyscafe_background_color", 0xFF203040.toInt()).putExtra("keyscafe_key_bg_color", 0xFF506070.toInt())
            .putExtra("keyscafe_key_text_color", 0xFFF0F0F0.toInt())
        val activity = call("com.samsung.android.keyscafe", intent)
        // The key text colour is sent but not among the colours checked.
        assertSaved(activity, Layouts.honeyboardOverlayAttribute, "overlay_honeyboard", "presetKeys", mapOf(
            KeyboardTask.UID_BG_COLOR[0] to 0xFF203040.toInt(), KeyboardTask.UID_KEY_COLOR[0] to 0xFF506070.toInt()
        ))
    }

    @Test
    fun quickPanelPresetIsSaved() {
        val intent = Intent("com.samsung.android.themedesigner.quickstar")
            .putExtra("require_v2", true).putExtra("quickstar_title", "presetPanel")
            .putExtra("quickstar_noti_color", 0xFF102030.toInt()).putExtra("quickstar_qtile_on_color", 0xFF405060.toInt())
        // Each plugin calls from its own package, set here as the caller.
        val activity = call("com.samsung.android.qstuner", intent)
        assertSaved(activity, Layouts.quickPanelOverlayAttribute, "overlay_quickstar", "presetPanel", mapOf(
            QuickPanelTask.UID_NOTI[0] to 0xFF102030.toInt(), QuickPanelTask.UID_QTILE_ON[0] to 0xFF405060.toInt()
        ))
    }

    @Test
    fun volumePanelPresetIsSaved() {
        val intent = Intent("com.samsung.android.themedesigner.volumepanel")
            .putExtra("require_v2", true).putExtra("volumepanel_title", "presetVolume")
            .putExtra("volumepanel_background", 0xFF0A0B0C.toInt()).putExtra("volumepanel_primary", 0xFFC0B0A0.toInt())
        val activity = call("com.samsung.android.soundassistant", intent)
        assertSaved(activity, Layouts.volumeOverlayAttribute, "overlay_volumestar", "presetVolume", mapOf(
            VolumePanelTask.UID_BACKGROUND[0] to 0xFF0A0B0C.toInt(), VolumePanelTask.UID_PRIMARY[0] to 0xFFC0B0A0.toInt()
        ))
    }

    @Test
    fun withoutRequireV2IsRefused() {
        val intent = Intent("com.samsung.android.themedesigner.keyscafe")
            .putExtra("keyscafe_title", "oldPlugin").putExtra("keyscafe_background_color", 0xFF203040.toInt())
        // The same keyboard call, but without require_v2.
        val activity = call("com.samsung.android.keyscafe", intent)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // A refused call hands back no intent at all, not even result=false.
        assertNull(shadowOf(activity).resultIntent)
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("is not supported"))
        // Refusal must write nothing under the saved folder for that title.
        assertFalse(File(CustomizeRun.app.filesDir, "overlay_honeyboard/saved/oldPlugin").exists())
    }
}
