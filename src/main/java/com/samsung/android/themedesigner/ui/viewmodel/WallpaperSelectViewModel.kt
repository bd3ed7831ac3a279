package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.lifecycle.AndroidViewModel

import com.samsung.android.gtscell.data.GtsStoreType
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.gts.CopyRightInfo
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.gts.GTSUtil
import com.samsung.android.themedesigner.ui.view.MainThemeComposeActivity

import app.ui.ImageUtils
import app.ui.ProgressContent
import app.ui.ThemeUtils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class WallpaperSelectViewModel(val context: Application) : AndroidViewModel(context) {

    companion object {
        /**
         * Returns false after showing a short toast when ImageUtils.checkImageSize reports a
         * problem, so callers can stop before changing any state.
         */
        fun isValidWallpaper(context: Context, uri: Uri?): Boolean {
            // 0 means the image is usable; 1 picks the generic message, anything else the size message
            val errorCode = ImageUtils.checkImageSize(context, uri)
            if (errorCode != 0) {
                val message = context.getString(
                    if (errorCode == 1) R.string.unable_to_perform else R.string.unable_to_perform_img_size
                )
                ThemeUtils.showToast(context, message, Toast.LENGTH_SHORT)
                return false
            }
            return true
        }
    }
    /**
     * The default state has no uri and a visible progress, so the UI shows "please wait" until
     * loadFirstTime or hideProgress clears it.
     */
    data class UiState(
        val uri: Uri? = null,
        val progress: ProgressContent? = ProgressContent(R.string.please_wait)
    )

    var selectedUri: Uri? = null
    var selectedCopyRightInfo: CopyRightInfo? = null
    var uri: Uri? = null
    var cropUri: Uri? = null
    var copyRightInfo: CopyRightInfo? = null

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    val callback = object : ICallback {
        override fun loadFirstTime(intent: Intent) {
            // The first image is committed without a crop step, so the same data becomes both uri
            // and cropUri. If validation fails, the progress stays visible.
            if (!isValidWallpaper(context, intent.data)) return
            copyRightInfo = updateCopyRight(intent)
            cropUri = intent.data
            uri = intent.data
            _uiState.update { it.copy(uri = cropUri, progress = null) }
        }

        override fun fromCurrentWallpaper(intent: Intent): Uri? {
            if (!isValidWallpaper(context, intent.data)) return null
            selectedCopyRightInfo = updateCopyRight(intent)
            // The cached copy's uri, not the incoming one, becomes the pending selection and the
            // return value.
            selectedUri = ImageUtils.cacheImageUri(context, intent.data!!)
            return selectedUri
        }

        override fun fromGallery(intent: Intent): Uri? {
            if (!isValidWallpaper(context, intent.data)) return null
            selectedCopyRightInfo = null
            selectedUri = ImageUtils.cacheImageUri(context, intent.data!!)
            return selectedUri
        }

        override fun fromPicker(intent: Intent): Uri? {
            if (!isValidWallpaper(context, intent.data)) return null
            val vendor = intent.data!!.toString().split("/")[6]
            selectedCopyRightInfo = CopyRightInfo(GtsStoreType.GALAXY_THEME_WALLPAPER, vendor)
            selectedUri = ImageUtils.cacheImageUri(context, intent.data!!)
            return selectedUri
        }

        override fun showProgress() {
            _uiState.update { it.copy(progress = ProgressContent(R.string.please_wait)) }
        }

        override fun hideProgress() {
            _uiState.update { it.copy(progress = null) }
        }

        override fun handleCrop(intent: Intent) {
            intent.data?.toString()
            // Without intent data the crop is ignored and no state changes.
            val cropImageURI = intent.data ?: return
            cropImageURI.toString()

            if (!isValidWallpaper(context, cropImageURI)) return

            // Promotes the pending selection. uri keeps the uncropped cached source, while cropUri
            // replaces the image shown in uiState.
            uri = selectedUri
            copyRightInfo = selectedCopyRightInfo
            cropUri = cropImageURI
            _uiState.update { it.copy(uri = cropUri) }
        }

        override fun next(): Intent {
            // The uri travels both as the intent data and as EXTRA_STREAM; cropUri goes as the
            // "cropUri" extra.
            val intent = Intent(Intent.ACTION_SEND, uri, context, MainThemeComposeActivity::class.java)
            uri.toString()
            cropUri.toString()
            intent.setType("image/*")
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.putExtra("cropUri", cropUri)
            copyRightInfo?.let { cr ->
                val holder = CopyRightInfoHolder().apply { put("maintheme_wallpaper", cr) }
                intent.putExtra("CopyRightInfoHolder", holder.serialize())
            }
            return intent
        }
    }

    private fun updateCopyRight(data: Intent): CopyRightInfo? {
        val pkg = data.getStringExtra("package") ?: return null
        if (pkg.contains("com.samsung.themedesigner")) {
            val holder = GTSUtil.getCopyRightInfoHolder(context, pkg) ?: return null
            return holder.item("maintheme_wallpaper")
        }
        val category = data.getIntExtra("type", 2)
        val gtsStoreType = if (category == 3) GtsStoreType.GALAXY_THEME_WALLPAPER else GtsStoreType.GALAXY_OPEN_THEME
        return CopyRightInfo(gtsStoreType, pkg)
    }

    /**
     * Every member has a no-op default, so an implementer overrides only the steps it needs; the
     * default next() returns an empty Intent.
     */
    interface ICallback {
        fun loadFirstTime(intent: Intent) {}
        fun fromCurrentWallpaper(intent: Intent): Uri? = null
        fun fromGallery(intent: Intent): Uri? = null
        fun fromPicker(intent: Intent): Uri? = null

        fun showProgress() {}
        fun hideProgress() {}

        fun handleCrop(intent: Intent) {}

        fun next(): Intent = Intent()
    }
}
