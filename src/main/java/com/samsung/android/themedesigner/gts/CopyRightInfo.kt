package com.samsung.android.themedesigner.gts

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.samsung.android.gtscell.data.GtsStoreType

data class CopyRightInfo(
    val from: GtsStoreType,
    val packageName: String,
    val type: String = "TypeB2"
)

fun copyRightFromIntent(context: Context, intent: Intent): CopyRightInfo? {
    val packageName = intent.getStringExtra("package")
    val data = packageName ?: intent.data.toString()
    return when {
        packageName != null -> {
            // Packages under this prefix do not get a new record; they reuse the
            // "maintheme_wallpaper" entry from the stored holder.
            if (data.startsWith("com.samsung.themedesigner")) {
                GTSUtil.getCopyRightInfoHolder(context, data)
                    ?.item("maintheme_wallpaper")
            } else {
                // A "type" extra of 3 marks a wallpaper; a missing extra defaults to 2 and so maps
                // to the open-theme store.
                val storeType = if (intent.getIntExtra("type", 2) == 3) {
                    GtsStoreType.GALAXY_THEME_WALLPAPER
                } else GtsStoreType.GALAXY_OPEN_THEME
                CopyRightInfo(storeType, data)
            }
        }
        data.startsWith("file:///data/overlays/homewallpaper/") -> {
            // the wallpaper package name is the path segment after "homewallpaper"
            val split = data.split("/")
            CopyRightInfo(
                GtsStoreType.GALAXY_THEME_WALLPAPER,
                split[6]
            )
        }
        else -> null
    }
}

fun copyRightFromStickerUri(uri: Uri): CopyRightInfo? {
    val split = uri.toString().split("/")
    val type = split[4]
    val packageName = split[5]
    if (type == "TypeB2" || type == "TypeC") {
        return CopyRightInfo(GtsStoreType.GALAXY_STORE_STICKER, packageName, type)
    }
    return null
}
