/*
 * Abstract base fragment for theme and overlay editor screens. Every color-picker overload ends in
 * the nullable-color overload, which configures one dialog instance held by the fragment, shows
 * it, then sets the listener that records recents and calls the consumer. The image-or-color
 * chooser hands off either to the system image picker, keyed by a request code, or to that same
 * color picker. Edit mode is read from the fragment arguments. Previews are rendered on a
 * background thread, then posted to the UI thread to flip a ViewSwitcher. Subclasses supply the
 * working directory, install start and theme update hooks, while save and load default to empty.
 */
package com.samsung.android.themedesigner

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ViewSwitcher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.ThemeUtils as AppUtil
import app.ui.ImageUtils
import app.ui.OverlaySaveData
import java.io.File
import java.util.function.Consumer

abstract class BaseCustomFragment : Fragment() {
    /**
     * The same dialog object serves every call. Each call overwrites alpha, bitmap, current color
     * and recents, but the selected color is only set when the color is null, so an earlier
     * selection may remain.
     */
    private var colorPickerDialog: ColorPickerDialogFragment =
        ColorPickerDialogFragment.newInstance()
    open val baseDir: String
        get() = ""

    abstract fun getWorkingDir(): String?
    fun showColorPicker(hsv: FloatArray, consumer: Consumer<Int>) {
        showColorPicker(Color.HSVToColor(hsv), consumer)
    }

    /**
     * A missing color here logs and shows nothing, while the four-argument path opens with a white
     * fallback instead.
     */
    fun showColorPicker(uid: String, consumer: Consumer<Int>) {
        val color = TemplateManager.getInstance().getColor(uid)
        if (color == null) {
            ThemeUtils.logError("color is null uid: $uid")
            return
        }
        showColorPicker(color, consumer)
    }

    fun showColorPicker(uid: String, useAlpha: Boolean, consumer: Consumer<Int>) {
        showColorPicker(uid, useAlpha, null, consumer)
    }

    fun showColorPicker(
        uid: String, useAlpha: Boolean, bitmap: Bitmap?, consumer: Consumer<Int>
    ) {
        showColorPicker(
            TemplateManager.getInstance().getColor(uid), useAlpha, bitmap, consumer
        )
    }

    /**
     * If dialogs are not allowed, this returns and the consumer is never called. For a null color
     * the picker starts with current white and selected red; for 0xFF00FF00 it starts green and
     * leaves the selected color untouched.
     */
    fun showColorPicker(
        color: Int?, useAlpha: Boolean, bitmap: Bitmap?, consumer: Consumer<Int>
    ) {
        if (!ThemeUtils.isDialogAllowed) {
            return
        }
        colorPickerDialog.useAlpha(useAlpha)
        colorPickerDialog.setBitmap(bitmap)
        colorPickerDialog.setCurrentColor(color ?: Color.WHITE)
        if (color == null) {
            colorPickerDialog.setSelectedColor(Color.RED)
        }
        colorPickerDialog.setRecentColors(ColorPickerDialogFragment.getRecents())
        colorPickerDialog.show(
            activity!!.supportFragmentManager, "IconDialog"
        )
        // Each picked color is added to the recents before the consumer receives it, so the next
        // call's recents include it.
        colorPickerDialog.setListener { picked ->
            ColorPickerDialogFragment.addRecent(picked!!)
            consumer.accept(picked)
        }
    }

    fun showColorPicker(color: Int?, consumer: Consumer<Int>) {
        showColorPicker(color, false, null, consumer)
    }

    fun findViewById(id: Int): View {
        return view!!.findViewById(id)
    }

    /**
     * Throws if the fragment has no arguments. A missing EDIT_MODE key reads as 0, which equals
     * MODE_THEME.
     */
    val editMode: Int
        get() = arguments!!.getInt(EDIT_MODE)
    val isThemeMode: Boolean
        get() = editMode == MODE_THEME
    val isOverlayMode: Boolean
        get() = editMode == MODE_OVERLAY

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The image button starts the picker with codeForImage, so the result comes back in
     * onActivityResult under that request code. The color button clears chooserShowing and then
     * opens the picker for uidForColor. Any dismissal also clears it.
     */
    fun showImageOrColorChooserDialog(
        codeForImage: Int,
        uidForColor: String,
        useAlpha: Boolean,
        colorConsumer: Consumer<Int>
    ) {
        if (!ThemeUtils.isDialogAllowed) {
            return
        }
        val builder = AlertDialog.Builder(activity!!)
        builder.setPositiveButton(
            getString(R.string.image)
        ) { dialog, which ->
            startActivityForResult(
                AppUtil.createImagePickerIntent(
                    activity!!, false
                ), codeForImage
            )
        }
        builder.setNeutralButton(
            getString(R.string.color_color)
        ) { dialog, which ->
            ThemeUtils.chooserShowing = false
            showColorPicker(uidForColor, useAlpha, colorConsumer)
        }
        builder.setOnDismissListener {
            ThemeUtils.chooserShowing = false
        }
        builder.create().show()
    }

    open fun savePreview(file: File) {}
    open fun save(): OverlaySaveData {
        return OverlaySaveData()
    }

    open fun load(map: OverlaySaveData) {}
    open fun installOverlay() {}
    abstract fun onStartInstall()
    /**
     * Inflating, rounding and bordering all happen on a new thread, and only the view swap runs on
     * the UI thread. Any exception, including a null color at index 7, is logged and leaves the
     * shown preview unchanged.
     */
    fun updatePreview(layout: Int, width: Int, height: Int, switcher: ViewSwitcher) {
        Thread {
            try {
                var bitmap = ImageUtils.roundCorners(
                    ImageUtils.inflateToBitmap(
                        activity, layout, width, height
                    ), AppUtil.dpToPx(15f)
                )
                val accentColor = ThemeManager.getInstance().colors.getColor(7)
                ImageUtils.drawBorder(
                    bitmap,
                    accentColor!!,
                    AppUtil.dpToPx(15f),
                    AppUtil.dpToPx(1f)
                )
                AppUtil.runOnUiThread { showPreviewBitmap(switcher, bitmap) }
            } catch (e: Exception) {
                ThemeUtils.logError(e.toString())
            }
        }.start()
    }

    abstract fun themeUpdated()
    open fun updateUIColors() {}

    companion object {
        const val EDIT_MODE = "edit_mode"
        const val MODE_THEME = 0
        const val MODE_OVERLAY = 1
        const val PREVIEW_ID = "preview_id"
    }

    // Flips the switcher to its next ImageView showing the given bitmap
    private fun showPreviewBitmap(switcher: ViewSwitcher, bitmap: Bitmap?) {
        try {
            // The cast fails if the switcher's next child is not an ImageView. That case is caught
            // and logged, and the switcher does not flip.
            val image = switcher.nextView as ImageView
            image.setImageBitmap(bitmap)
            switcher.showNext()
        } catch (e: Exception) {
            ThemeUtils.logError(e.toString())
        }
    }
}
