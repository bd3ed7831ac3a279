package com.samsung.android.themedesigner.domain

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.ImageUtils
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.gts.CopyRightInfo
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.gts.copyRightFromIntent
import com.samsung.android.themedesigner.theme.LockUriHolder
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel

class LockTask(val context: Context, val callback: (Int) -> (Unit)) :
    CustomTask(callback) {
    companion object {
        private const val KEY = "maintheme_lockscreen"
        const val URI = "lock_uri"
        const val DIR = "mastertheme/temp"

        fun useLockPref(): Boolean {
            var sp = ThemeUtils.appContext.getSharedPreferences("shared_v0",
                Context.MODE_PRIVATE)
            return sp.getBoolean("USE_LOCK", false)
        }

    }

    lateinit var uri: Uri
    lateinit var selectedUri: Uri
    var copyRightInfo: CopyRightInfo? = null
    var selectedCopyRightInfo: CopyRightInfo? = null
    var cropUri: Uri? = null
    lateinit var getCopyRightHolder: () -> (CopyRightInfoHolder)

    fun init(intent: Intent, getter: () -> (CopyRightInfoHolder)) {
        init()
        // The start uri comes from the URI string extra, and the pending selection begins equal to
        // it.
        uri = Uri.parse(intent.getStringExtra(URI))
        selectedUri = uri
        getCopyRightHolder = getter
        copyRightInfo = getCopyRightHolder().item(KEY)
        selectedCopyRightInfo = copyRightInfo
    }

    fun exit(intent: Intent) {
        if (this.copyRightInfo != null) {
            getCopyRightHolder().put(KEY, this.copyRightInfo!!)
        } else {
            getCopyRightHolder().remove(KEY)
        }
        intent.putExtra(URI, uri)
    }

    fun fromGallery(data: Intent?): Uri? {
        if (data == null) return null
        data.data?.let { uri: Uri ->
            if (!WallpaperSelectViewModel.isValidWallpaper(context, uri)) return null
            selectedCopyRightInfo = copyRightFromIntent(context, data)
            // The cached copy, not the gallery uri, becomes the pending selection.
            selectedUri = ImageUtils.cacheImageUri(context, uri)
            return selectedUri
        }
        return null
    }

    fun handleCrop(data: Intent?) {
        if (data == null) return
        data.data?.let {
            if (!WallpaperSelectViewModel.isValidWallpaper(context, it)) return
            this.uri = selectedUri
            this.copyRightInfo = selectedCopyRightInfo
            this.cropUri = it
            ThemeConfig.getInstance().putResource(
                "lock_wallpaper",
                LockUriHolder(cropUri, true)
            )
        }
    }

    fun onUseLockChanged(isChecked: Boolean) {
        val sp = context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE)
        sp.edit().putBoolean("USE_LOCK", isChecked).apply()
        // The resource is cast to a non-null holder, so a holder must already be stored, as
        // handleCrop or updateWallpaper do.
        val holder = ThemeConfig.getInstance().getResource("lock_wallpaper") as LockUriHolder
        holder.useLock = isChecked
    }

    fun updateWallpaper(uri: Uri, cropped: Uri?) {
        this.uri = uri
        cropUri = cropped
        ThemeConfig.getInstance().putResource(
            "lock_wallpaper",
            LockUriHolder(cropUri, useLockPref())
        )
    }

    fun useLock(): Boolean {
        val holder = ThemeConfig.getInstance().getResource("lock_wallpaper")
                as LockUriHolder?
        return holder?.useLock ?: useLockPref()
    }
}
