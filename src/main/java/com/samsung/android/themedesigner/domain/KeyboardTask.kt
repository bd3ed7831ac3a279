package com.samsung.android.themedesigner.domain

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.core.content.FileProvider
import com.samsung.android.gtscell.data.GtsStoreType
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.gts.CopyRightInfo
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.state.DraftRepo
import com.samsung.android.themedesigner.theme.ColorNinePatchHolder
import com.samsung.android.themedesigner.theme.HoneyBoardNinePatchHolder2
import com.samsung.android.themedesigner.theme.NinePatchHolder
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.ThemeUtils as AppUtils
import app.ui.ImageUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Keeps no theme state itself: every edit goes to the shared ThemeConfig, TemplateManager and
 * DraftRepo singletons, so separate instances act on the same draft. callback is only handed on to
 * CustomTask.
 */
class KeyboardTask(val context: Context, val callback: (Int) -> Unit) : CustomTask(callback) {

    /**
     * Relative temp folder for the images written by setBg and the ColorNinePatchHolder instances.
     * Only init sets it, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var workingDir: String
    /**
     * Starts as true, but init always overwrites it with its mode argument.
     */
    var overlayMode = true

    /**
     * Invoked on every checkStoreContent call, so the holder is fetched fresh at each background
     * change rather than cached here.
     */
    private lateinit var getCopyRightHolder: () -> CopyRightInfoHolder

    /**
     * mode true selects overlay_honeyboard/temp and false selects mastertheme/temp. With mode
     * false, resetUnsupportedKeycapState also drops the background, keycap and function-key
     * holders. That clean-up runs before super.init(), whose result is returned unchanged.
     */
    fun init(
        mode: Boolean,
        getter: () -> CopyRightInfoHolder
    ): Boolean {
        this.overlayMode = mode
        this.getCopyRightHolder = getter
        workingDir = (if (mode) "overlay_honeyboard" else "mastertheme") + "/temp"
        resetUnsupportedKeycapState(mode)
        return super.init()
    }

    /**
     * Returns one entry per UIDS group, in the order BACKGROUND..PRESSED, so nine entries. Only
     * the first uid of each group is read. Element 0 is that uid's colour if it is overridden in
     * the current light or dark mode, otherwise null. Element 1 is its current colour either way,
     * so a null at 0 means the group still shows its template colour.
     */
    fun customizableColors(): List<Array<Int?>> {
        return UIDS.map {
            arrayOf(
                if (TemplateManager.getInstance()
                        .isOverrided(it[0], TemplateManager.getInstance().isLightMode())
                ) {
                    TemplateManager.getInstance().getColor(it[0])
                } else {
                    null
                }, TemplateManager.getInstance().getColor(it[0])
            )
        }
    }


    /**
     * Applies a colour preset to both modes: the first block writes light (true) and the night
     * block writes dark (false). bundle!! throws NullPointerException when the intent has no
     * extras. Bundle.getInt yields 0 for a missing key, so a partial preset sets each absent
     * colour to 0, which is transparent black.
     */
    fun handlePreset(intent: Intent) {

        val bundle = intent.extras
        for (key in bundle!!.keySet()) {
            val color: Int = bundle.getInt(key)
            AppUtils.colorToHex(color)
        }
        val bg = bundle.getInt("keyscafe_background_color")
        val key = bundle.getInt("keyscafe_key_bg_color")
        val keyText = bundle.getInt("keyscafe_key_text_color")
        val funcKey = bundle.getInt("keyscafe_func_key_bg_color")
        val funcKeyText = bundle.getInt("keyscafe_func_key_text_color")
        val bubbleText = bundle.getInt("keyscafe_bubble_text_color")
        val bubbleBg = bundle.getInt("keyscafe_bubble_bg_color")
        val key2Text = bundle.getInt("keyscafe_second_key_text_color")
        // Palette slot 12 gets a contrast colour for the background: white when bg counts as dark,
        // otherwise black.
        var text2bg = Color.BLACK
        if (AppUtils.isDarkColor(bg)) {
            text2bg = Color.WHITE
        }
        ThemeConfig.getInstance().getPalette(true).set(5, bg)
        ThemeConfig.getInstance().getPalette(true).set(12, text2bg)
        ThemeUtils.setColors(UID_KEY_TEXT, keyText, true)
        ThemeUtils.setColors(UID_BUBBLE_TEXT, keyText, true)
        ThemeUtils.setColors(UID_FUNCKEY_TEXT, funcKeyText, true)
        ThemeUtils.setColors(UID_BUBBLE_TEXT, bubbleText, true)
        // UID_SECOND_KEY_TEXT shares 75-3-4 and 75-3-8 with UID_KEY_TEXT. Because this line runs
        // after the key-text line, those two uids end up with key2Text.
        ThemeUtils.setColors(UID_SECOND_KEY_TEXT, key2Text, true)
        ThemeUtils.setColors(UID_BG_COLOR, bg, true)
        ThemeUtils.setColors(UID_KEY_COLOR, key, true)
        ThemeUtils.setColors(UID_BUBBLE_BG_COLOR, bubbleBg, true)
        ThemeUtils.setColors(UID_FUNCKEY_BG_COLOR, funcKey, true)
        val bgNight = bundle.getInt("keyscafe_background_color_night")
        val keyNight = bundle.getInt("keyscafe_key_bg_color_night")
        val keyTextNight = bundle.getInt("keyscafe_key_text_color_night")
        val funcKeyNight = bundle.getInt("keyscafe_func_key_bg_color_night")
        val funcKeyTextNight = bundle.getInt("keyscafe_func_key_text_color_night")
        val bubbleTextNight = bundle.getInt("keyscafe_bubble_text_color_night")
        val bubbleBgNight = bundle.getInt("keyscafe_bubble_bg_color_night")
        val key2TextNight = bundle.getInt("keyscafe_second_key_text_color_night")
        // Same contrast rule as the light block, judged on the night background.
        var text2bgNight = Color.BLACK
        if (AppUtils.isDarkColor(bgNight)) {
            text2bgNight = Color.WHITE
        }
        ThemeConfig.getInstance().getPalette(false).set(5, bgNight)
        ThemeConfig.getInstance().getPalette(false).set(12, text2bgNight)
        ThemeUtils.setColors(UID_KEY_TEXT, keyTextNight, false)
        ThemeUtils.setColors(UID_BUBBLE_TEXT, keyTextNight, false)
        ThemeUtils.setColors(UID_FUNCKEY_TEXT, funcKeyTextNight, false)
        ThemeUtils.setColors(UID_BUBBLE_TEXT, bubbleTextNight, false)
        // Same ordering as in the light block: on the two shared uids, the second-key night colour
        // replaces the key-text night colour.
        ThemeUtils.setColors(UID_SECOND_KEY_TEXT, key2TextNight, false)
        ThemeUtils.setColors(UID_BG_COLOR, bgNight, false)
        ThemeUtils.setColors(UID_KEY_COLOR, keyNight, false)
        ThemeUtils.setColors(UID_BUBBLE_BG_COLOR, bubbleBgNight, false)
        ThemeUtils.setColors(UID_FUNCKEY_BG_COLOR, funcKeyNight, false)
    }


    /**
     * index picks a UIDS group (BACKGROUND..PRESSED); a value outside 0..8 throws. A null colour clears the
     * overrides of every uid in the group, for the current mode only.
     */
    fun changeColor(index: Int, color: Int?) {
        // Each branch reads the mode once and applies it to every uid in the group. For example,
        // index 3 (NORMAL_KEY_TEXT) touches all five UID_KEY_TEXT uids.
        if (null == color) {
            val lightMode = TemplateManager.getInstance().isLightMode()
            UIDS.get(index).forEach {
                TemplateManager.getInstance()
                    .clearOverride(it, lightMode)
            }
        } else {
            val lightMode = TemplateManager.getInstance().isLightMode()
            UIDS.get(index).forEach {
                TemplateManager.getInstance()
                    .setColor(it, color, lightMode)
            }
        }
        ThemeConfig.getInstance().updateAll()
    }

    /**
     * Returns the bitmap of the shared background holder, or null when no background resource
     * exists. A resource of another type makes the cast throw ClassCastException.
     */
    fun getBg(): Bitmap? {
        var ninePatchHolder: HoneyBoardNinePatchHolder2? =
            ThemeConfig.getInstance().getResource("honeyboard_background_ninepatch") as (HoneyBoardNinePatchHolder2)?
        if (null != ninePatchHolder) {
            return ninePatchHolder.bitmap
        }
        return null
    }

    fun getKeycapName(): String {
        return DraftRepo.keyboard.keycapName
    }


    /**
     * Sets the background image for the current mode only. The picked image is decoded through
     * ImageUtils.decodeBitmapScaled with 1024 and re-encoded at quality 100 into a temp file under
     * workingDir. That file is then exposed through the app's FileProvider authority.
     */
    fun setBg(uri: Uri) {
        val themeStore = ThemeConfig.getInstance()
        val note = "honeyboard_background" + if (themeStore.isLightMode()) "" else "_night"
        checkStoreContent(note, uri.toString())
        val random = ImageUtils.random
        val mimeType = ImageUtils.readMimeType(uri)
        // The output format follows the source. image/png is matched ignoring case, image/jpeg is
        // matched exactly, and anything else, including jpeg in other casing, is written as WEBP.
        val (format, extension) = when {
            mimeType.equals("image/png", true) -> Pair(Bitmap.CompressFormat.PNG, "png")
            mimeType == "image/jpeg" -> Pair(Bitmap.CompressFormat.JPEG, "jpg")
            else -> Pair(Bitmap.CompressFormat.WEBP, "webp")
        }
        val tempFile = ImageUtils.createTempImageFile(workingDir, extension)
        // Decode or write failures are only logged. The method then continues and still builds a
        // URI for tempFile.
        try {
            FileOutputStream(tempFile).use {
                val bitmap = ImageUtils.decodeBitmapScaled(uri, 1024)
                bitmap.compress(format,100, it)
                // Recycled inside use, after compress has consumed the bitmap and before the
                // stream closes.
                bitmap.recycle()
                it.flush()
            }
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }

        val fileUri = FileProvider.getUriForFile(
            context,
            "com.samsung.android.themedesigner.provider", tempFile
        )

        // The first call creates the holder and maps every UID_BG_IMG uid to it in both modes. A
        // later setImg for either mode is then seen without remapping, and later calls reuse the
        // holder.
        var ninePatchHolder: HoneyBoardNinePatchHolder2? =
            themeStore.getResource("honeyboard_background_ninepatch") as (HoneyBoardNinePatchHolder2)?
        if (null == ninePatchHolder) {
            ninePatchHolder = HoneyBoardNinePatchHolder2("honeyboard_background_ninepatch")
            themeStore.putResource("honeyboard_background_ninepatch", ninePatchHolder)
            UID_BG_IMG.forEach {
                TemplateManager.getInstance().setUri(it, "honeyboard_background_ninepatch", false)
            }
            UID_BG_IMG.forEach {
                TemplateManager.getInstance().setUri(it, "honeyboard_background_ninepatch", true)
            }
        }
        ninePatchHolder.setImg(NinePatchHolder(fileUri), themeStore.isLightMode())
        val lightMode = themeStore.isLightMode()
        // The use-colour flag is set false only for the mode that received the image; the other
        // mode keeps its own flag.
        UID_BG_IMG_USE_COLOR.forEach {
            TemplateManager.getInstance().setBoolean(it, false, lightMode)
        }
    }

    fun clearBg() {
        val themeStore = ThemeConfig.getInstance()
        val note = "honeyboard_background" + if (themeStore.isLightMode()) "" else "_night"
        checkStoreContent(note, "")
        val ninePatchHolder = themeStore.getResource("honeyboard_background_ninepatch") as (HoneyBoardNinePatchHolder2)?
        ninePatchHolder?.setImg(null, themeStore.isLightMode())
        val lightMode = themeStore.isLightMode()
        UID_BG_IMG_USE_COLOR.forEach {
            TemplateManager.getInstance().setBoolean(it, true, lightMode)
        }
    }


    /**
     * Applies one keycap shape to both modes and to two resources: normal keys and function keys.
     * Each mode gets its own ColorNinePatchHolder built from resName, and the night one's resource
     * name carries a _night suffix. Normal keys pass uid 75-2-2 from UID_KEY_COLOR and function
     * keys pass 75-2-3 from UID_FUNCKEY_BG_COLOR. The name is stored in DraftRepo before any
     * resource work.
     */
    fun setKeycapNinepatch(resName: String) {
        val themeStore = ThemeConfig.getInstance()
        DraftRepo.keyboard.keycapName = resName
        var ninePatchHolder =
            themeStore.getResource("honeyboard_keycap_ninepatch") as HoneyBoardNinePatchHolder2?
        if (null == ninePatchHolder) {
            ninePatchHolder = HoneyBoardNinePatchHolder2("honeyboard_keycap_ninepatch")
            themeStore.putResource("honeyboard_keycap_ninepatch", ninePatchHolder)
            UID_KEY_IMG.forEach {
                TemplateManager.getInstance().setUri(it, "honeyboard_keycap_ninepatch", true)
            }
            UID_KEY_IMG.forEach {
                TemplateManager.getInstance().setUri(it, "honeyboard_keycap_ninepatch", false)
            }
        }

        ninePatchHolder.setImg(
            ColorNinePatchHolder(
                workingDir, "honeyboard_keycap_ninepatch",
                resName, UID_KEY_COLOR[0], true
            ), true
        )
        ninePatchHolder.setImg(
            ColorNinePatchHolder(
                workingDir, "honeyboard_keycap_ninepatch" + "_night",
                resName, UID_KEY_COLOR[0], false
            ), false
        )
        // The keycap use-colour flags are reset in both modes, after both images are set.
        ThemeUtils.resetBooleans(UID_KEY_IMG_USE_COLOR, true)
        ThemeUtils.resetBooleans(UID_KEY_IMG_USE_COLOR, false)

        // 75-2-6 appears in both UID_KEY_IMG and UID_FUNCKEY_BG. When this holder is created here,
        // 75-2-6 is mapped again, this time to the function-key resource, after the keycap mapping
        // above.
        ninePatchHolder = themeStore.getResource("honeyboard_funckey_background_ninepatch") as HoneyBoardNinePatchHolder2?
        if (null == ninePatchHolder) {
            ninePatchHolder = HoneyBoardNinePatchHolder2("honeyboard_funckey_background_ninepatch")
            themeStore.putResource("honeyboard_funckey_background_ninepatch", ninePatchHolder)
            UID_FUNCKEY_BG.forEach {
                TemplateManager.getInstance().setUri(
                    it,
                    "honeyboard_funckey_background_ninepatch", true
                )
            }
            UID_FUNCKEY_BG.forEach {
                TemplateManager.getInstance().setUri(
                    it,
                    "honeyboard_funckey_background_ninepatch", false
                )
            }
        }

        ninePatchHolder.setImg(
            ColorNinePatchHolder(
                workingDir, "honeyboard_funckey_background_ninepatch",
                resName, UID_FUNCKEY_BG_COLOR[0], true
            ), true
        )
        ninePatchHolder.setImg(
            ColorNinePatchHolder(
                workingDir, "honeyboard_funckey_background_ninepatch" + "_night",
                resName, UID_FUNCKEY_BG_COLOR[0], false
            ), false
        )
        ThemeUtils.resetBooleans(UID_FUNCKEY_BG_IMG_USE_COLOR, true)
        ThemeUtils.resetBooleans(UID_FUNCKEY_BG_IMG_USE_COLOR, false)
    }

    /**
     * Undoes setKeycapNinepatch for both modes. Each resource is dropped, and its image and
     * use-colour overrides cleared, only if the resource exists, so a second call only resets the
     * name again. The name is cleared unconditionally.
     */
    fun clearKeycapNinepatch() {
        val themeStore = ThemeConfig.getInstance()
        DraftRepo.keyboard.keycapName = ""
        var ninePatchHolder =
            themeStore.getResource("honeyboard_keycap_ninepatch") as HoneyBoardNinePatchHolder2?
        if (null != ninePatchHolder) {
            themeStore.putResource("honeyboard_keycap_ninepatch", null)
            ThemeUtils.clearOverrides(UID_KEY_IMG, true)
            ThemeUtils.clearOverrides(UID_KEY_IMG, false)
            ThemeUtils.clearOverrides(UID_KEY_IMG_USE_COLOR, true)
            ThemeUtils.clearOverrides(UID_KEY_IMG_USE_COLOR, false)
        }


        ninePatchHolder =
            themeStore.getResource("honeyboard_funckey_background_ninepatch") as HoneyBoardNinePatchHolder2?
        if (null != ninePatchHolder) {
            themeStore.putResource("honeyboard_funckey_background_ninepatch", null)
            ThemeUtils.clearOverrides(UID_FUNCKEY_BG, true)
            ThemeUtils.clearOverrides(UID_FUNCKEY_BG, false)
            ThemeUtils.clearOverrides(UID_FUNCKEY_BG_IMG_USE_COLOR, true)
            ThemeUtils.clearOverrides(UID_FUNCKEY_BG_IMG_USE_COLOR, false)
        }
    }

    companion object {
        /**
         * Indexes into UIDS, used by customizableColors and changeColor, so these values must
         * follow the order of UIDS.
         */
        const val BACKGROUND = 0
        const val TOOLBAR_ICON = 1

        const val NORMAL_KEY = 2
        const val NORMAL_KEY_TEXT = 3

        const val BUBBLE = 4
        const val BUBBLE_TEXT = 5
        const val FUNC_KEY = 6
        const val FUNC_KEY_TEXT = 7
        const val PRESSED = 8

        /**
         * Resource keys. The methods above spell out the same strings literally, so a rename has
         * to touch both places.
         */
        const val KEYCAP_NAME = "honeyboard_keycap_ninepatch"
        const val BG_NAME = "honeyboard_background_ninepatch"
        const val FUNC_KEY_NAME = "honeyboard_funckey_background_ninepatch"

        /**
         * Each array lists the template uids that one colour or image setting writes together. A
         * uid may sit in more than one array: 75-3-4 and 75-3-8 are in both text arrays, and
         * 75-2-6 is in both keycap image arrays.
         */
        val UID_BG_COLOR =
            arrayOf("75-1-1", "75-21-1", "75-11-1", "75-11-7", "75-11-3", "75-13-2")
        val UID_BG_IMG = arrayOf("75-30-1")
        val UID_BG_IMG_USE_COLOR = arrayOf("75-use-color-keyboard-bg")
        val UID_KEY_COLOR = arrayOf("75-2-2")
        val UID_KEY_IMG = arrayOf("75-2-8", "75-2-5", "75-2-6")
        val UID_KEY_IMG_USE_COLOR = arrayOf("75-use-color-normal-key-bg")

        val UID_KEY_PRESS_COLOR = arrayOf("75-2-4")
        val UID_KEY_PRESS_IMG = arrayOf("75-2-7")
        val UID_KEY_PRESS_IMG_USE_COLOR =
            arrayOf("75-use-color-pressed-key-bg")

        val UID_BUBBLE_BG_COLOR = arrayOf("75-5-1")
        val UID_BUBBLE_BG_IMG = arrayOf("75-5-12")
        val UID_BUBBLE_BG_IMG_USE_COLOR =
            arrayOf("75-use-color-bubble-bg")
        val UID_BUBBLE_TEXT = arrayOf("75-5-3", "75-5-8", "75-5-6")
        val UID_KEY_TEXT = arrayOf("75-3-2", "75-3-4", "75-3-8", "75-3-9", "75-13-12")
        val UID_SECOND_KEY_TEXT = arrayOf("75-3-4", "75-3-8")
        val UID_FUNCKEY_BG = arrayOf("75-2-6")
        val UID_FUNCKEY_BG_COLOR = arrayOf("75-2-3")
        val UID_FUNCKEY_BG_IMG_USE_COLOR =
            arrayOf("75-use-color-function-key-bg")
        val UID_FUNCKEY_TEXT = arrayOf("75-4-1", "75-4-2")
        val UID_TOOLBAR_ICON = arrayOf("75-11-2")

        /**
         * This order defines the index constants. For example, UIDS[2] is UID_KEY_COLOR for
         * NORMAL_KEY, and UIDS[8] is UID_KEY_PRESS_COLOR for PRESSED.
         */
        val UIDS = arrayOf(
            UID_BG_COLOR,
            UID_TOOLBAR_ICON,
            UID_KEY_COLOR,
            UID_KEY_TEXT,
            UID_BUBBLE_BG_COLOR,
            UID_BUBBLE_TEXT,
            UID_FUNCKEY_BG_COLOR,
            UID_FUNCKEY_TEXT,
            UID_KEY_PRESS_COLOR
        )

        /**
         * Thirteen selectable keycap asset paths: an empty first entry, then twelve .9.png
         * nine-patch files under keycap/.
         */
        fun getKeycapShapeNames(): List<String> = listOf(
            "",
            "keycap/keycap_r_01.9.png",
            "keycap/keycap_r_embo.9.png",
            "keycap/keycap_r_02.9.png",
            "keycap/keycap_r_heart.9.png",
            "keycap/keycap_r_cat.9.png",
            "keycap/keycap_r_03.9.png",
            "keycap/keycap_r_bottom.9.png",
            "keycap/keycap_o_01.9.png",
            "keycap/keycap_o_02.9.png",
            "keycap/keycap_o_03.9.png",
            "keycap/keycap_o_cat.9.png",
            "keycap/keycap_o_dragon.9.png"
        )

        /**
         * Renders the honeyboard overlay layout to a bitmap via ImageUtils.inflateToBitmapSized,
         * using the sizes shown. previewCropped and savePreview both build on it.
         */
        fun preview(context: Context): Bitmap {
            val raw = ImageUtils.inflateToBitmapSized(
                context, Layouts.honeyboardOverlayAttribute.layoutId,
                315, 560, 720, 1280
            )
            return raw
        }

        /**
         * Keeps the bottom band: x 0..719 and y 715..1279, since 715 + 565 = 1280. The raw bitmap
         * must be at least 720 wide and 1280 tall, or createBitmap throws
         * IllegalArgumentException.
         */
        fun previewCropped(context: Context): Bitmap {
            val raw = preview(context)
            val cropped = Bitmap.createBitmap(raw, 0, 715, 720, 565)
            return cropped
        }

        /**
         * Called with false (the default), it removes the background, keycap and function-key
         * holders. A platform version below 90000 removes the keycap and function-key holders and
         * clears the keycap selection in DraftRepo. Pressed-key and bubble holders are removed on
         * every call. For example, init(true, …) on version 90000 or higher removes only those
         * last two.
         */
        fun resetUnsupportedKeycapState(overlayMode: Boolean = false) {
            val themeStore = ThemeConfig.getInstance()
            if (!overlayMode) {
                themeStore.putResource(BG_NAME, null)
                themeStore.putResource(KEYCAP_NAME, null)
                themeStore.putResource(FUNC_KEY_NAME, null)
            }
            if (AppUtils.getPlatformVersion() < 90000) {
                themeStore.putResource(KEYCAP_NAME, null)
                themeStore.putResource(FUNC_KEY_NAME, null)
                DraftRepo.keyboard.clearKeycapSelection()
            }
            themeStore.putResource("honeyboard_keycap_pressed_ninepatch", null)
            themeStore.putResource("honeyboard_bubble_background_ninepatch", null)
        }

        /**
         * Saves the uncropped preview as JPEG to file and returns the URI that
         * ImageUtils.saveAsJpeg gives back.
         */
        fun savePreview(context: Context, file: File): Uri {
            val bitmap = preview(context)
            val uri = ImageUtils.saveAsJpeg(bitmap, file)
            return uri
        }
    }

    fun checkStoreContent(key: String, uriStr: String) {
        val holer = getCopyRightHolder()
        if (uriStr.startsWith("file:///data/overlays/homewallpaper/")) {
            val data = uriStr.split("/")
            holer.put(key, CopyRightInfo(GtsStoreType.GALAXY_THEME_WALLPAPER, data[6]))
        } else {
            holer.remove(key)
        }
    }
}
