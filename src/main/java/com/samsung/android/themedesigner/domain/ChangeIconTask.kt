package com.samsung.android.themedesigner.domain

import android.content.Context
import android.content.Intent
import android.graphics.ImageDecoder
import android.net.Uri
import app.ui.ImageUtils
import app.ui.ThemeUtils
import app.ui.ThemeUtils.showToast
import com.google.gson.Gson
import com.samsung.android.gtscell.data.GtsStoreType
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.gts.CopyRightInfo
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.gts.copyRightFromStickerUri
import com.samsung.android.themedesigner.iconpack.BaseIconInfo
import com.samsung.android.themedesigner.iconpack.IconEditInfo
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.state.IconPackState
import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import com.samsung.android.themedesigner.ui.view.IconEditComposeActivity
import java.util.Random

class ChangeIconTask(val context: Context) {
    val state: IconPackState = IconPackState()
    lateinit var copyRightHolder: CopyRightInfoHolder

    fun init(intent: Intent) {
        state.loadFromFile(context)
        copyRightHolder = CopyRightInfoHolder.deserialize(intent.getStringExtra("CopyRightInfoHolder")) ?:
            CopyRightInfoHolder()
        state.iconPackPkgName
    }

    /**
     * Returns the first entry whose packageName matches. It returns null when customList is null
     * or nothing matches, so callers that use ?. do nothing for unknown packages.
     */
    fun getIconInfo(pkgName: String): BaseIconInfo? =
        state.customList?.firstOrNull { pkgName == it.packageName }

    fun exit(): Intent {
        state.saveToFile(context)
        return Intent().putExtra("CopyRightInfoHolder", copyRightHolder.serialize())
    }

    /**
     * Clears the icon's customization and re-runs checkAdaptive on it.
     */
    fun reset(pkgName: String) {
        getIconInfo(pkgName)?.run {
            clear()
            checkAdaptive(context)
        }
    }

    /**
     * Throws if the result intent is null, and the !! fails if it lacks the "iconEditInfo" JSON
     * extra. The icon keeps a clone of the parsed info, and state.updateUri then refreshes the
     * icon from it.
     */
    fun iconEdited(pkgName: String, data: Intent?) {
        logInfo("")
        data?: throw Exception("Intent is null")
        val json = data.getStringExtra("iconEditInfo")!!
        val iconEditInfo = Gson().fromJson(json, IconEditInfo::class.java)

        getIconInfo(pkgName)?.let {
            it.iconEditInfo = iconEditInfo!!.clone()
            state.updateUri(it)
            logInfo("icon changed : $pkgName")
        }
    }

    fun iconChanged(pkgName: String, uri: Uri, src:Int, srcPkg: String) {
        val iconIndex = "iconpack_${pkgName.hashCode().toString(16)}"
        val random: Random = ThemeUtils.random
        // decode once to make sure the picked image is readable
        ImageDecoder.createSource(context.contentResolver, uri).run {
            try {
                ImageDecoder.decodeBitmap(this)
            } catch (e: OutOfMemoryError) {
                logError(e)
                null
            } catch (e: Exception) {
                logError(e)
                null
            }
        }?: run {
            showToast(context, context.getString(R.string.unable_to_perform), 0)
            return
        }

        val img = ImageUtils.loadBitmapFromUri(uri)
        // The image is written into the working directory. Only when that yields a uri is the icon
        // reinitialized with it, and the !! throws if the package has no icon info.
        IconPackUtil.getImageUri(img, state.workingDir, false)?.let {
            val info = getIconInfo(pkgName)!!
            info.init(it)
        }

        val copyRightInfo = when(src) {
            1 -> copyRightFromStickerUri(uri)
            2 -> CopyRightInfo(GtsStoreType.GALAXY_THEME_ICON_PACK, srcPkg)
            3 -> CopyRightInfo(GtsStoreType.PLAY_STORE_APP, srcPkg)
            else -> null
        }

        if (copyRightInfo == null)
            copyRightHolder.remove(iconIndex)
        else
            copyRightHolder.put(iconIndex, copyRightInfo)
    }

    /**
     * Throws when the package has no icon info. Otherwise it builds an explicit intent for
     * IconEditComposeActivity that carries the working dir, the pack name and type, the icon's
     * save data and the shape list, the last two as JSON.
     */
    fun editIntent(pkgName: String): Intent {
        val iconInfo = getIconInfo(pkgName) ?: throw Exception("No icon info for $pkgName")

        // When edit info is missing, it is first seeded from the app's own icon so the editor gets
        // usable data.
        if (!iconInfo.isEditInfoReady()) {
            iconInfo.initWithAppIcon(context, state.workingDir)
        }

        return Intent(context, IconEditComposeActivity::class.java).apply {
            putExtra("workingDir", state.workingDir)
            putExtra("iconPackPackageName", state.iconPackPkgName)
            putExtra("iconPackType", state.iconPackType)
            putExtra("iconInfo", Gson().toJson(iconInfo.getSaveData()))
            putExtra("packageName", iconInfo.packageName)
            putExtra("shapeList", Gson().toJson(state.shapeList))
        }
    }
}
