package com.samsung.android.themedesigner.domain

import android.content.Context
import android.content.Intent
import android.net.Uri

import app.ui.ImageUtils

import com.samsung.android.themedesigner.gts.CopyRightInfo
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.gts.copyRightFromIntent
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel

// 홈화면 전용 모듈
class HomeTask(val context: Context, val callback: (Int) -> Unit) : CustomTask(callback) {

    lateinit var getCopyRightHolder: () -> CopyRightInfoHolder
    var selectedCopyRightInfo: CopyRightInfo? = null
    var copyRightInfo: CopyRightInfo? = null

    lateinit var selectedUri: Uri
    lateinit var uri: Uri
    var cropUri: Uri? = null

    fun init(intent: Intent, getter: () -> CopyRightInfoHolder) {
        super.init()

        uri = Uri.parse(intent.getStringExtra(URI))
        selectedUri = uri
        ThemeUtils.logInfo("$uri")

        getCopyRightHolder = getter
        // This is null when the holder has no entry under KEY.
        copyRightInfo = getCopyRightHolder.invoke().item(KEY)
        selectedCopyRightInfo = copyRightInfo
    }

    fun exit(intent: Intent) {
        // A null committed record removes the key, so the holder never keeps a record for a
        // wallpaper that has none.
        if (copyRightInfo != null) {
            getCopyRightHolder.invoke().put(KEY, copyRightInfo!!)
        } else {
            getCopyRightHolder.invoke().remove(KEY)
        }

        intent.putExtra(URI, uri)
    }

    /**
     * @param intent 갤러리 선택된 이미지 정보를 받는다.
     * @return 화면에 보여주기 위한 uri를 반환한다.
     */
    fun formGallery(intent: Intent?): Uri? {
        val uri = intent?.data ?: return null

        if (!WallpaperSelectViewModel.isValidWallpaper(context, uri)) return null

        selectedCopyRightInfo = copyRightFromIntent(context, intent)
        // The staged uri is the cached copy, not the gallery uri.
        selectedUri = ImageUtils.cacheImageUri(context, uri)

        return selectedUri
    }

    /**
     * @param intent 크롭된 이미지 정보를 받는다.
     * @return 크롭된 이미지가 유효하면 true를 반환한다.
     */
    fun handleCrop(intent: Intent?): Boolean {
        val uri = intent?.data ?: return false

        if (!WallpaperSelectViewModel.isValidWallpaper(context, uri)) return false

        // cropUri is set independently of selectedUri; updateWallpaper hands ThemeConfig only
        // cropUri.
        this.cropUri = uri
        return true
    }

    fun updateWallpaper(initTheme: Boolean, onComplete: () -> Unit = {}) {
        // The staged pair is committed before either branch runs, so the commit happens even when
        // initTheme is false.
        uri = selectedUri
        copyRightInfo = selectedCopyRightInfo
        ThemeUtils.logInfo("$uri")
        ThemeUtils.logInfo("$cropUri")

        if (initTheme) {
            TemplateManager.getInstance().clearAllOverride()

            // 초기화 후에도 '라이트' / '다크' 선택은 유지한다.
            with(ThemeConfig.getInstance()) {
                val wasLightMode = isLightMode
                reset()
                setLightMode2(wasLightMode)
            }

            // Here onComplete runs from the extraction callback. In the else branch it runs
            // immediately after the uri is set.
            ThemeConfig.getInstance().setWallpaperAndExtract(cropUri) {
                onComplete()
            }
        } else {
            ThemeConfig.getInstance().setWallpaperUri(cropUri)
            onComplete()
        }
    }

    /**
     * Each uid group yields one pair built from its first uid: the override colour, or null when
     * no override exists for the current light mode, followed by the effective colour. With the
     * single badge group this is one array.
     */
    fun customizableColors(): List<Array<Int?>> = UIDS.map { uid ->
        arrayOf(
            TemplateManager.getInstance()
                .takeIf { uid[0].let { uid -> it.isOverrided(uid, it.isLightMode) } }
                ?.getColor(uid[0]),
            TemplateManager.getInstance().getColor(uid[0]),
        )
    }

    /**
     * mode indexes UIDS. A colour is set on every uid with the flag true and then false. A null
     * colour clears the overrides for both flag values instead.
     */
    fun changeColor(mode: Int, color: Int?) {
        color?.also { color ->
            UIDS[mode].forEach {
                TemplateManager.getInstance().setColor(it, color, true)
            }
            UIDS[mode].forEach {
                TemplateManager.getInstance().setColor(it, color, false)
            }
        } ?: run {
            UIDS[mode].forEach {
                TemplateManager.getInstance().clearOverride(it, true)
            }
            UIDS[mode].forEach {
                TemplateManager.getInstance().clearOverride(it, false)
            }
        }
    }

    companion object {

        const val DIR = "mastertheme/temp"

        const val URI = "home_uri"

        private const val KEY = "maintheme_wallpaper"

        val UID_BADGE_BG = arrayOf("1-33-1")
        /**
         * Only index 0 exists in UIDS, so any other mode makes changeColor throw
         * ArrayIndexOutOfBoundsException.
         */
        val BADGE_BG = 0 // UIDS 안의 배지 배경 인덱스

        val UIDS = arrayOf(UID_BADGE_BG)
    }
}
