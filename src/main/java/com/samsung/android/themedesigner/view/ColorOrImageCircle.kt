/*
 * Lets the user give one nine-patch image slot either a flat color or a picked image, kept
 * separately for light and night modes. initialize must run first: it sets the lateinit view and
 * drawables, then loadNinePatch finds or registers the shared HoneyBoardNinePatchHolder2 in
 * ThemeManager and gives each mode a color holder if it has none. Color picks write overrides and
 * rebuild a ColorNinePatchHolder. Image picks clear those overrides and store a NinePatchHolder on
 * the URI, with large non-nine-patch files copied or resized on a worker thread first. Every
 * change ends in updateSelected, which redraws the circle.
 */
package com.samsung.android.themedesigner.view

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtil
import app.ui.ImageUtils
import com.samsung.android.themedesigner.BaseCustomFragment
import com.samsung.android.themedesigner.ProgressDialog
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ColorNinePatchHolder
import com.samsung.android.themedesigner.theme.HoneyBoardNinePatchHolder2
import com.samsung.android.themedesigner.theme.NinePatchHolder
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import kotlin.math.min

/**
 * colorUid entries all get the picked color, but only colorUid[0] is read back for display and
 * passed to color holders, so the array must not be empty; useColorUid gets the flag computed by
 * useColor.
 */
class ColorOrImageCircle(val colorUid: Array<String>, val imageUid: Array<String>, val useColorUid: Array<String>, var code: Int, val imgName: String, var defaultResName: String, var maxSize: Int) : AbstractCircle(arrayOf()) {
    /**
     * White backdrop drawn behind the image icon when an image is shown.
     */
    var bgDrawable: Drawable = getCircle(Color.WHITE)
    lateinit var emptyDrawable: Drawable
    lateinit var ninePatch: HoneyBoardNinePatchHolder2
    fun updateKeyCapTemplate(fragment: BaseCustomFragment, keycap: String) {
        updateKeyCapTemplate(fragment, keycap, isLightMode)
    }

    lateinit var templateName: String
    lateinit var templateNameNight: String

    fun updateKeyCapTemplate(fragment: BaseCustomFragment, keycap: String, lightMode: Boolean) {
        if (lightMode)
            templateName = keycap
        else
            templateNameNight = keycap

        // The template name is stored before this return, so a mode showing an image still keeps
        // it for when it goes back to a color holder.
        if (ninePatch.getImg(lightMode) !is ColorNinePatchHolder) return

        ninePatch.setImg(getColorNinePatchHolder(fragment, lightMode), lightMode)
        val useColor = useColor(lightMode)
        for (colorUid in useColorUid)
            TemplateManager.getInstance().setBoolean(colorUid, useColor, lightMode)
        updateSelected()
    }

    private fun clearSelected(fragment: BaseCustomFragment) {
        for (colorUid in colorUid) {
            // Overrides are cleared for TemplateManager's mode, while the holder below uses this
            // circle's isLightMode.
            TemplateManager.getInstance().clearOverride(colorUid, TemplateManager.getInstance().isLightMode)
        }
        ninePatch.setImg(getColorNinePatchHolder(fragment, isLightMode), isLightMode)
        ThemeUtils.setTemplateBooleans(useColorUid, useColor(isLightMode), isLightMode)
        fragment.themeUpdated()
        updateSelected()
    }

    private fun imageSelected(fragment: BaseCustomFragment, uri: Uri?) {
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("screen" to fragment.javaClass.simpleName))
        for (colorUid in colorUid) {
            TemplateManager.getInstance().clearOverride(colorUid, TemplateManager.getInstance().isLightMode)
        }
        // Replacing the color holder with an image holder makes useColor return false for this
        // mode.
        ninePatch.setImg(NinePatchHolder(uri), isLightMode)
        ThemeUtils.setTemplateBooleans(useColorUid, useColor(isLightMode), isLightMode)
        fragment.themeUpdated()
        updateSelected()
    }

    private fun useColor(lightMode: Boolean): Boolean {
        // no need to use color because the image is defined for this circle
        if (ninePatch.getImg(lightMode) !is ColorNinePatchHolder) return false
        val templateName: String = if (lightMode)
            this.templateName
        else
            this.templateNameNight

        return templateName == defaultResName
    }

    override fun activityResult(fragment: BaseCustomFragment, uriToBeChecked: Uri?): Boolean {
        var uri = uriToBeChecked
        val fileName = ImageUtils.getFileExtension(fragment.activity!!, uri)
        // Nine-patch files are never resized: if either side is over maxSize the pick is refused
        // with a toast and false is returned, otherwise the URI is used as it is.
        if (fileName.endsWith("9.png")) {
            val wh = ImageUtils.getImageSize(uri)
            if (wh[0] > maxSize || wh[1] > maxSize) {
                ThemeUtils.logDebug("image is too large. maxsize: $maxSize")
                AppUtil.showToast(fragment.activity!!, fragment.getString(R.string.large_image_message, maxSize), Toast.LENGTH_SHORT)
                return false
            } else {
                imageSelected(fragment, uri)
            }
        } else {
            val progressDialog = ProgressDialog(fragment.activity!!, fragment.activity!!.getString(R.string.loading_image), fragment.activity!!.getString(R.string.please_wait))
            progressDialog.show()
            // Loading continues off the UI thread, so true is returned before the image is
            // applied.
            Thread(ImageLoadTask(uri, this, fragment, fileName, uri, progressDialog)).start()
        }
        return true
    }

    private class ImageLoadTask(private val uri: Uri?, private val circle: ColorOrImageCircle, private val fragment: BaseCustomFragment, private val fileName: String, private var uri1: Uri?, private val progressDialog: ProgressDialog) : Runnable {
        override fun run() {
            try {
                val wh = ImageUtils.getImageSize(uri)
                // The smaller side decides: with maxSize 512, an 800x600 image has 600, which is
                // not below 512, so it is resized; a 400x1000 image has 400 and is copied
                // unchanged.
                val size = min(wh[0], wh[1])
                // small images are copied unchanged, the others go through resizeImage
                if (circle.maxSize > size) {
                    val f = ImageUtils.createFile(fragment.getWorkingDir()!!, fileName)
                    AppUtil.writeStreamToFile(f, fragment.context!!.contentResolver.openInputStream(uri!!))
                    uri1 = FileProvider.getUriForFile(fragment.requireContext(), "com.samsung.android.themedesigner.provider", f)
                } else {
                    uri1 = ImageUtils.resizeImage(fragment.context, uri, fragment.getWorkingDir()!!, circle.maxSize)
                }
                // The result is applied on the UI thread, and only if the fragment is still alive,
                // so a closed screen is not updated.
                AppUtil.runOnUiThread { if (AppUtil.isAlive(fragment)) circle.imageSelected(fragment, uri1) }

            } catch (e: Exception) {
                ThemeUtils.logError(e)
            }
            // Reached after success or a caught exception, so the dialog is closed either way.
            progressDialog.dismiss()
        }

    }

    fun colorSelected(fragment: BaseCustomFragment, color: Int) {
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("screen" to fragment.javaClass.simpleName))
        ThemeUtils.setColors(colorUid, color, TemplateManager.getInstance().isLightMode)
        ninePatch.setImg(getColorNinePatchHolder(fragment, isLightMode), isLightMode)
        ThemeUtils.setTemplateBooleans(useColorUid, useColor(isLightMode), isLightMode)
        fragment.themeUpdated()
        updateSelected()
    }

    fun getColorNinePatchHolder(fragment: BaseCustomFragment, lightMode: Boolean): ColorNinePatchHolder {
        return if (lightMode)
            // The night holder uses the same name plus "_night" and the night template, so the two
            // modes get separate files.
            ColorNinePatchHolder(fragment.getWorkingDir()!!, ninePatch.name!!, templateName, colorUid[0], true)
        else
            ColorNinePatchHolder(fragment.getWorkingDir()!!, ninePatch.name!!+"_night", templateNameNight, colorUid[0], false)
    }

    lateinit var circleView: CircleLayout
    fun initialize(fragment: BaseCustomFragment, circleLayout: CircleLayout) {
        circleView = circleLayout
        emptyDrawable = ResourcesCompat.getDrawable(fragment.resources, R.drawable.oval_stroke_only, null)!!
        // The listeners capture this circle, and the companion functions route clicks back to it.
        circleLayout.setSelectButtonListener({ view: View? -> onChooseClick(fragment, this, view) })
        circleLayout.setClearButtonListener { view: View? -> onClearClick(fragment, this, view) }
        loadNinePatch(fragment)
        updateSelected()
    }

    fun loadNinePatch(fragment: BaseCustomFragment) {

        // Both template names are reset before any holder is built, because
        // getColorNinePatchHolder and useColor read these lateinit fields.
        templateName = defaultResName
        templateNameNight = defaultResName
        ninePatch = HoneyBoardNinePatchHolder2(imgName)
        // Reusing a registered holder keeps images chosen earlier, so the null checks below leave
        // them alone.
        val holder = ThemeManager.getInstance().getHolder(ninePatch.name) as HoneyBoardNinePatchHolder2?
        if (holder != null) // reuse the holder already registered under this name
            ninePatch = holder

        // The image uids are bound to the holder name for both flag values.
        ThemeUtils.bindUids(imageUid, ninePatch.name!!, false)
        ThemeUtils.bindUids(imageUid, ninePatch.name!!, true)
        ThemeManager.getInstance().putHolder(ninePatch.name, ninePatch)

        // Only a mode with no image yet gets a default color holder and a matching color flag.
        if (ninePatch.imgLight == null) {
            ninePatch.setImg(ColorNinePatchHolder(fragment.getWorkingDir()!!, ninePatch.name!!, templateName, colorUid[0], true), true)
            ThemeUtils.setTemplateBooleans(useColorUid, useColor(true), true)
        }
        if (ninePatch.imgDark == null) {
            ninePatch.setImg(ColorNinePatchHolder(fragment.getWorkingDir()!!, ninePatch.name!!+"_night", templateNameNight, colorUid[0], false), false)
            ThemeUtils.setTemplateBooleans(useColorUid, useColor(false), false)
        }

    }

    fun updateSelected() {
        // A color override on the first uid wins over any stored image; the clear button is shown
        // in both of those states and hidden otherwise.
        if (isOverrided(colorUid[0])) {
            circleView.findViewById<View>(R.id.clear_icon).visibility = View.VISIBLE
            circleView.setSrc(null)
            val color = TemplateManager.getInstance().getColor(colorUid[0])
            circleView.setBg(getCircle(color.toInt()))
        } else if (ThemeManager.getInstance().getHolder(ninePatch.name) != null && ninePatch.getImg(isLightMode) !is ColorNinePatchHolder) {
            circleView.findViewById<View>(R.id.clear_icon).visibility = View.VISIBLE
            circleView.setSrc(getImageIcon(ninePatch))
            circleView.setBg(bgDrawable)
        } else {
            circleView.findViewById<View>(R.id.clear_icon).visibility = View.GONE
            circleView.setSrc(null)
            circleView.setBg(emptyDrawable)
        }
    }

    companion object {


        private fun onChooseClick(fragment: BaseCustomFragment, circle: ColorOrImageCircle, view: View?) {
            // circle.code and the first color uid go to the chooser; a color picked there goes
            // through onColorPicked to colorSelected.
            fragment.showImageOrColorChooserDialog(circle.code, circle.colorUid[0], true) { integer -> onColorPicked(circle, fragment, integer) }
        }

        private fun onColorPicked(circle: ColorOrImageCircle, fragment: BaseCustomFragment, integer: Int) {
            circle.colorSelected(fragment, integer)
        }

        private fun onClearClick(fragment: BaseCustomFragment, circle: ColorOrImageCircle, view: View?) {
            // Clearing removes the color overrides and puts back a color holder built from the
            // current template.
            circle.clearSelected(fragment)
        }
    }
}
