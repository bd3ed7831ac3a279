package com.samsung.android.themedesigner

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import app.ui.AnimatorEndListener
import com.samsung.android.gtscell.data.GtsStoreType
import com.samsung.android.themedesigner.databinding.ActivityWallpaperSelectBinding
import com.samsung.android.themedesigner.gts.CopyRightInfo
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.gts.GTSUtil
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtil
import app.ui.ImageUtils

class WallpaperSelectActivity : AppCompatActivity() {

    /**
     * View binding, assigned in onCreate before any listener or updatePreview can use it.
     */
    lateinit var B: ActivityWallpaperSelectBinding

    /**
     * Confirmed image, sent as data and EXTRA_STREAM; set by the first selection or copied from
     * selectedUri after a crop.
     */
    private var uri: Uri? = null
    /**
     * Candidate image waiting for a crop; it is the input to the crop intent.
     */
    var selectedUri: Uri? = null

    /**
     * Image shown in the preview and sent as the "cropUri" extra; only updatePreview assigns it.
     */
    private var cropUri: Uri? = null
    /**
     * Created in setColorAnimator and cancelled in onDestroy.
     */
    private var anim: Animator? = null

    var copyRightInfo: CopyRightInfo? = null
    var selectedCopyRightInfo: CopyRightInfo? = null

    /**
     * Reported to analytics as "wallpaper_type"; set to the source of the latest candidate.
     */
    var wallpaperType = "default"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        B = ActivityWallpaperSelectBinding.inflate(layoutInflater)
        setContentView(B.root)

        initToolbarAndStatusBar()

        B.currentWallpaper.setOnClickListener {
            onWallpaperClick(this, B.currentWallpaper)
        }

        B.gallery.setOnClickListener {
            onGalleryClick(this, B.gallery)
        }

        // The picker button is shown only when the com.samsung.android.themestore package is
        // installed.
        B.wallpaperPicker.visibility = if (!AppUtil.isPackageInstalled("com.samsung.android.themestore")) View.GONE else View.VISIBLE
        B.wallpaperPicker.setOnClickListener {
            onPickerClick(this, B.wallpaperPicker)
        }

        B.nextButton.setOnClickListener {
            onNextClick(this@WallpaperSelectActivity, B.nextButton)
        }

        // Only a fresh start asks for the first wallpaper. On recreation the saved URIs are
        // restored and the preview is redrawn from cropUri.
        if (savedInstanceState == null) {
            startActivityForResult(Intent(this, WallpaperActivity::class.java), WALLPAPER_SELECT_CODE_FIRST)
        } else {
            uri = Uri.parse(savedInstanceState.getString("uri"))
            cropUri = Uri.parse(savedInstanceState.getString("cropUri"))
            selectedUri = savedInstanceState.getString("selectedUri")?.let { Uri.parse(it) }
            updatePreview(cropUri!!)
        }

        setColorAnimator()
    }

    public override fun onDestroy() {
        super.onDestroy()

        if (anim != null) {
            anim!!.cancel()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString("uri", uri.toString())
        outState.putString("cropUri", cropUri.toString())
        outState.putString("selectedUri", selectedUri?.toString())
    }

    private fun initToolbarAndStatusBar() {
        setSupportActionBar(B.toolbar)
        setTitle(R.string.app_name)

    }

    private fun selectWithGallery() {
        AnalyticsLogger.sendCallerLog()

        // Returns without launching when ThemeUtils.canLaunch refuses. onActivityResult clears
        // ThemeUtils.launching on every result.
        if (!ThemeUtils.canLaunch()) return

        val intent = AppUtil.createGalleryIntent(this)
        startActivityForResult(intent, WALLPAPER_SELECT_CODE_GALLERY)
    }

    private fun selectWithPicker() {
        AnalyticsLogger.sendCallerLog()

        if (!ThemeUtils.canLaunch()) return

        val intent = Intent("com.samsung.android.themedesigner.choose_wallpaper")
        startActivityForResult(intent, WALLPAPER_SELECT_CODE_PICKER)
    }

    private fun selectWithWallpaper() {
        AnalyticsLogger.sendCallerLog()

        if (!ThemeUtils.canLaunch()) return

        val intent = Intent(this, WallpaperActivity::class.java)
        startActivityForResult(intent, WALLPAPER_SELECT_CODE_CURRENT)
    }

    private fun setColorAnimator() {
        val color1 = ResourcesCompat.getColor(
                resources, R.color.colorAccent, null
        )

        val color2 = ResourcesCompat.getColor(resources,
                R.color.colorPrimaryDark, null
        )

        // Each animated colour becomes the background tint of the next button.
        anim = ThemeUtils.createColorAnimator(color1, color2) { color -> onAnimColorChanged(this, color) }
    }

    private fun startCrop() {
        val intent = AppUtil.createCropIntent(this, selectedUri)
        if (intent == null) {
            AppUtil.showToast(this,
                    getString(R.string.toast_no_supported_application),
                    Toast.LENGTH_SHORT)
        } else {
            startActivityForResult(intent, CROP_WALLPAPER_CODE)
        }
    }

    private fun startMainThemeActivity() {
        val hashMap = HashMap<String, String?>()
        hashMap["wallpaper_type"] = wallpaperType
        AnalyticsLogger.sendCallerLogWithDimensions(hashMap)

        val intent = Intent(Intent.ACTION_SEND, uri, this, MainThemeActivity::class.java)
        intent.setType("image/*")
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.putExtra("cropUri", cropUri)
        if (copyRightInfo != null) {
            val holder = CopyRightInfoHolder()
            holder.put("maintheme_wallpaper", copyRightInfo!!)
            intent.putExtra("CopyRightInfoHolder", holder.serialize())
        }
        startActivity(intent)

        finish()
    }

    private fun updateCopyRight(data: Intent): CopyRightInfo? {
        val packageName = data.getStringExtra("package") ?: return null

        if (packageName.contains("com.samsung.themedesigner")) {
            val holder = GTSUtil.getCopyRightInfoHolder(this, packageName) ?: return null
            return holder.item("maintheme_wallpaper") ?: return null
        }

        val automatic = if (data.getIntExtra("type", 2) == 3)
            GtsStoreType.GALAXY_THEME_WALLPAPER else GtsStoreType.GALAXY_OPEN_THEME
        return CopyRightInfo(automatic, packageName)
    }

    private fun updatePreview(uri: Uri) {
        // A decode failure is only logged, and the preview keeps its old image.
        try {
            val croppedBitmap = ImageUtils.decodeBitmap(uri)
            B.preview.setImageBitmap(croppedBitmap)
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }

        // Runs even when decoding failed, so cropUri always follows the latest call.
        cropUri = uri
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cleared before the result check, so cancelled launches also reset it.
        ThemeUtils.launching = false

        // Any result other than OK, including cancel, changes no state.
        if (resultCode != RESULT_OK) return

        // The first selection skips the crop, so the chosen image becomes both uri and cropUri. An
        // invalid image closes the activity, but missing data just returns.
        if (requestCode == WALLPAPER_SELECT_CODE_FIRST) {
            val realUri = data!!.data ?: return

            ThemeUtils.logInfo(realUri.toString())
            if (!isValidWallpaper(this, realUri)) {
                finish()
                return
            }

            copyRightInfo = updateCopyRight(data)
            updatePreview(realUri)
            uri = realUri
            return
        }

        if (requestCode == WALLPAPER_SELECT_CODE_CURRENT || requestCode == WALLPAPER_SELECT_CODE_GALLERY || requestCode == WALLPAPER_SELECT_CODE_PICKER) {
            val tempUri = data!!.data ?: return
            var realUri: Uri

            tempUri.toString()

            if (requestCode == WALLPAPER_SELECT_CODE_PICKER) {
                val url = tempUri.toString()
                val uriInfo = url.split("/")
                val packageName = uriInfo[6]
                selectedCopyRightInfo = CopyRightInfo(GtsStoreType.GALAXY_THEME_WALLPAPER, packageName)
            } else if (requestCode == WALLPAPER_SELECT_CODE_CURRENT) {
                selectedCopyRightInfo = updateCopyRight(data)
            }


            // For an invalid image, isValidWallpaper shows a toast, and selectedUri and
            // wallpaperType keep their old values.
            if (!isValidWallpaper(this, tempUri)) return
            // A file-scheme URI is copied into the "Temp" directory through ImageUtils.copyToDir,
            // and the copy is used; any other scheme is used directly.
            if (tempUri.scheme == "file") {
                realUri = ImageUtils.copyToDir(this, tempUri, "Temp")
            } else {
                realUri = tempUri
            }

            selectedUri = realUri

            startCrop()

            // For example, request code 1005 (gallery) records "gallery"; the crop result arrives
            // only after this assignment.
            wallpaperType = if (requestCode == WALLPAPER_SELECT_CODE_PICKER)
                "picker"
            else if (requestCode == WALLPAPER_SELECT_CODE_CURRENT)
                "current"
            else if (requestCode == WALLPAPER_SELECT_CODE_GALLERY)
                "gallery"
            else
                "default"

            return
        }

        if (requestCode == CROP_WALLPAPER_CODE) {
            data!!.data
            val realUri = data.data ?: return
            if (!isValidWallpaper(this, realUri)) return

            uri = selectedUri
            copyRightInfo = selectedCopyRightInfo
            updatePreview(realUri)
            return
        }
    }

    companion object {

        /**
         * Request codes used to tell results apart in onActivityResult.
         */
        val WALLPAPER_SELECT_CODE = 1000
        val CROP_WALLPAPER_CODE = 1001
        val WALLPAPER_SELECT_CODE_FIRST = 1002
        val WALLPAPER_SELECT_CODE_PICKER = 1003
        val WALLPAPER_SELECT_CODE_CURRENT = 1004
        val WALLPAPER_SELECT_CODE_GALLERY = 1005

        /**
         * ImageUtils.checkImageSize returns 0 when the image is acceptable. A result of 1 shows
         * the unable_to_perform toast, any other non-zero value shows the image-size toast, and
         * both return false.
         */
        fun isValidWallpaper(activity: Activity, uri: Uri?): Boolean {
            val err = ImageUtils.checkImageSize(activity, uri)
            if (err != 0) {
                val msg: String = if (err == 1) {
                    activity.getString(R.string.unable_to_perform)
                } else {
                    activity.getString(R.string.unable_to_perform_img_size)
                }
                AppUtil.showToast(activity, msg, Toast.LENGTH_SHORT)

                return false
            }

            return true
        }

        private fun onAnimColorChanged(activity: WallpaperSelectActivity, color: Int): Boolean {
            val nextButton = activity.B.nextButton
            nextButton.backgroundTintList = ColorStateList.valueOf(color)

            return false
        }

        /**
         * The click handlers forward to the activity's instance methods and ignore the view.
         */
        private fun onGalleryClick(activity: WallpaperSelectActivity, view: View) {
            activity.selectWithGallery()
        }

        private fun onWallpaperClick(activity: WallpaperSelectActivity, view: View) {
            activity.selectWithWallpaper()
        }

        private fun onPickerClick(activity: WallpaperSelectActivity, view: View) {
            activity.selectWithPicker()
        }

        private fun onNextClick(activity: WallpaperSelectActivity, view: View) {
            // The listener is removed first so repeated taps during the animation cannot start
            // MainThemeActivity twice; it is never restored because that path finishes the
            // activity.
            view.setOnClickListener(null)
            ThemeUtils.animateClick(activity.B.nextButton, object : AnimatorEndListener() {
                override fun onAnimationEnd() {
                    activity.startMainThemeActivity()
                }
            })
        }
    }
}
