/*
 * Lets the user replace a keyboard nine-patch image, kept separately for light and dark mode, with
 * a picked image, or return it to a generated colour image. initialize must run first, because it
 * assigns the lateinit circleView and, through loadNinePatch, the ninePatch holder. The holder is
 * shared through ThemeManager under its name. A picked image is checked or prepared in
 * activityResult, then stored by imageSelected, which sets the useColorUid template flags and
 * calls fragment.themeUpdated. The circle view shows the image only while the current mode holds
 * something other than a ColorNinePatchHolder.
 */
package com.samsung.android.themedesigner.view

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.samsung.android.themedesigner.BaseCustomFragment
import com.samsung.android.themedesigner.ProgressDialog
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ColorNinePatchHolder
import com.samsung.android.themedesigner.theme.HoneyBoardNinePatchHolder2
import com.samsung.android.themedesigner.theme.NinePatchHolder
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtil
import app.ui.ImageUtils
import kotlin.jvm.internal.Ref

class NinePatchCircle(uids: Array<String>,
                      var colorUid: Array<String>,
                      var useColorUid: Array<String>,
                      var code: Int,
                      var imgName: String,
                      var baseResourceName: String,
                      var maxSize: Int)
    : AbstractCircle(uids) {

    lateinit var ninePatch: HoneyBoardNinePatchHolder2
    lateinit var circleView: CircleRectLayout

    /**
     * Null while the current mode uses a generated colour image, so only a user-picked image
     * yields a bitmap.
     */
    val bitmap: Bitmap?
        get() = if (ninePatch.getImg(isLightMode) is ColorNinePatchHolder) {
            null
        } else {
            ninePatch.bitmap
        }

    /**
     * Returns false only when a 9.png file is larger than maxSize on either side. For example,
     * with maxSize 512 a 600x400 file is rejected. All other files return true at once, even
     * though their processing finishes later on another thread.
     */
    override fun activityResult(fragment: BaseCustomFragment, uri: Uri?): Boolean {
        // The URI and extension are wrapped in Ref holders so the worker thread can replace the
        // URI.
        val newUri = Ref.ObjectRef<Uri?>()
        newUri.element = uri

        val ext = Ref.ObjectRef<String?>()
        ext.element = ImageUtils.getFileExtension(fragment.activity!!, uri)
        // Files ending in 9.png are used as they are once the size check passes; every other file
        // is copied or resized first.
        if (ext.element!!.endsWith("9.png")) {
            val wh = ImageUtils.getImageSize(uri)
            if (wh[0] > maxSize || wh[1] > maxSize) {
                ThemeUtils.logDebug("image is too large. maxsize: $maxSize")
                AppUtil.showToast(fragment.activity!!, fragment.getString(R.string.large_image_message, maxSize), Toast.LENGTH_SHORT)
                return false
            }
            imageSelected(fragment, newUri.element)
        } else {
            val progressDialog = ProgressDialog(
                    fragment.activity!!,
                    fragment.activity!!.getString(R.string.loading_image),
                    fragment.activity!!.getString(R.string.please_wait)
            )
            progressDialog.show()
            val task = Runnable { processPickedImage(uri, this, fragment, ext, newUri, progressDialog) }
            Thread(task).start()
        }
        return true
    }

    // Runs on a worker thread; the result is applied back on the UI thread.
    private fun processPickedImage(uri: Uri?, circle: NinePatchCircle, fragment: BaseCustomFragment, ext: Ref.ObjectRef<String?>, newUri: Ref.ObjectRef<Uri?>, progressDialog: ProgressDialog) {
        try {
            val wh = ImageUtils.getImageSize(uri)
            // With maxSize 512, a 400x800 image has a smaller side of 400, which is below 512, so
            // it is copied unchanged. A 600x800 image, or one whose smaller side is exactly 512,
            // is resized instead.
            val min = Math.min(wh[0], wh[1])
            if (maxSize > min) {
                val dst = ImageUtils.createFile(fragment.getWorkingDir(), ext.element!!)
                AppUtil.writeStreamToFile(dst, fragment.context!!.contentResolver.openInputStream(uri!!))
                // The copy is exposed through the app's FileProvider authority so it can be read
                // by URI like the picked original.
                newUri.element = FileProvider.getUriForFile(fragment.context!!, "com.samsung.android.themedesigner.provider", dst)
            } else {
                newUri.element = ImageUtils.resizeImage(fragment.context!!, uri, fragment.getWorkingDir(), maxSize)
            }
            AppUtil.runOnUiThread {
                // The result is dropped if the fragment is no longer alive when the UI thread runs
                // this.
                if (AppUtil.isAlive(fragment)) {
                    circle.imageSelected(fragment, newUri.element)
                }
            }

        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }
        // The dialog is dismissed both after success and after a logged exception.
        progressDialog.dismiss()
    }

    private fun imageSelected(fragment: BaseCustomFragment, uri: Uri?) {
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("screen" to fragment::class.java.simpleName))
        // Only the slot for the current light or dark mode is replaced; the other mode keeps its
        // image.
        ninePatch.setImg(NinePatchHolder(uri), isLightMode)
        val isColor = ninePatch.getImg(isLightMode) is ColorNinePatchHolder
        // Each useColorUid flag records, for this mode only, whether the image is still a
        // generated colour holder.
        for (uid in useColorUid) {
            TemplateManager.getInstance().setBoolean(uid, isColor, isLightMode)
        }
        fragment.themeUpdated()
    }

    private fun onSelectClicked(fragment: BaseCustomFragment, circle: NinePatchCircle, view: View) {
        // Prevents opening the image picker more than once
        if (ThemeUtils.isPickerOpen) return
        ThemeUtils.isPickerOpen = true
        // The request code is this circle's code, so the matching activity result can be routed
        // back to it.
        fragment.startActivityForResult(AppUtil.createImagePickerIntent(fragment.activity, false), circle.code)
    }

    private fun onClearClicked(fragment: BaseCustomFragment, circle: NinePatchCircle, view: View) {
        circle.clearSelected(fragment)
    }

    fun initialize(fragment: BaseCustomFragment, view: CircleRectLayout) {
        this.circleView = view
        this.circleView.setSelectButtonListener(View.OnClickListener { onSelectClicked(fragment, this, it) })
        this.circleView.setClearButtonListener(View.OnClickListener { onClearClicked(fragment, this, it) })

        loadNinePatch(fragment)
        updateSelected()
    }

    fun loadNinePatch(fragment: BaseCustomFragment) {
        ninePatch = HoneyBoardNinePatchHolder2(imgName)

        // An existing holder registered under the same name replaces the fresh one, so earlier
        // choices survive reloading.
        val holder = ThemeManager.getInstance().getHolder(ninePatch.name)
        if (holder != null)
            ninePatch = holder as HoneyBoardNinePatchHolder2
        ThemeUtils.bindUids(uid, ninePatch.name!!, false)
        ThemeUtils.bindUids(uid, ninePatch.name!!, true)
        ThemeManager.getInstance().putHolder(ninePatch.name, ninePatch)

        // Each mode that has no image gets a colour holder built from colorUid[0]; the dark one
        // uses the "_night" suffix.
        if (ninePatch.imgLight == null)
            ninePatch.setImg(ColorNinePatchHolder(fragment.getWorkingDir()!!, ninePatch.name!!, baseResourceName, colorUid[0], true), true)
        if (ninePatch.imgDark == null)
            ninePatch.setImg(ColorNinePatchHolder(fragment.getWorkingDir()!!, ninePatch.name!! + "_night", baseResourceName, colorUid[0], false), false)
        ThemeUtils.setTemplateBooleans(useColorUid, ninePatch.imgLight is ColorNinePatchHolder, true)
        ThemeUtils.setTemplateBooleans(useColorUid, ninePatch.imgDark is ColorNinePatchHolder, false)
    }

    private fun clearSelected(fragment: BaseCustomFragment) {
        // Clearing rebuilds the colour holder for the current mode only, with the same suffix rule
        // used in loadNinePatch.
        ninePatch.setImg(ColorNinePatchHolder(fragment.getWorkingDir()!!, ninePatch.name!! + if (isLightMode) "" else "_night", baseResourceName, colorUid[0], isLightMode), isLightMode)
        val isColor = ninePatch.getImg(isLightMode) is ColorNinePatchHolder
        for (uid in useColorUid) {
            TemplateManager.getInstance().setBoolean(uid, isColor, isLightMode)
        }
        fragment.themeUpdated()
        updateSelected()
    }

    /**
     * The colour image is regenerated only when the current mode is colour-based, so a user-picked
     * image is left untouched when the theme changes.
     */
    fun themeUpdated(fragment: BaseCustomFragment) {
        val isColor = ninePatch.getImg(isLightMode) is ColorNinePatchHolder
        if (isColor) {
            ninePatch.setImg(ColorNinePatchHolder(fragment.getWorkingDir()!!, ninePatch.name!! + if (isLightMode) "" else "_night", baseResourceName, colorUid[0], isLightMode), isLightMode)
            for (uid in useColorUid) {
                TemplateManager.getInstance().setBoolean(uid, isColor, isLightMode)
            }
        }
        updateSelected()
    }

    fun updateSelected() {
        var myImg =  ninePatch.getImg(isLightMode) !is ColorNinePatchHolder
        if (!myImg) {
            circleView.clear()
        } else {
            circleView.setSrc(ninePatch.uri)
        }
    }
}
