// Stand-in (not the real library): how a shared item shows in the share app (title, version, icon, store contents
// of the parts it uses), its builder, and the store content types.
package com.samsung.android.gtscell.data

import android.graphics.Bitmap
import android.os.Bundle
import java.io.ByteArrayOutputStream

enum class GtsStoreType { PLAY_STORE_APP, GALAXY_THEME_WALLPAPER, GALAXY_THEME_ICON_PACK, GALAXY_STORE_STICKER, GALAXY_OPEN_THEME }

class GtsStoreContent(val type: GtsStoreType, val packageName: String, val contentType: String? = null)

class GtsExpression(
    private val title: String?,
    val version: Int,
    val icon: Bitmap?,
    val storeContents: List<GtsStoreContent>
) {
    fun getTitle() = title

    fun toBundle() = Bundle().apply {
        putString("title", title)
        putInt("version", version)
        icon?.let { bmp -> putByteArray("icon", ByteArrayOutputStream().also { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()) }
        putStringArrayList("storeContents", ArrayList(storeContents.map { "${it.type}:${it.packageName}" }))
    }
}

class GtsExpressionBuilder {
    private var title: String? = null
    private var version = 0
    private var icon: Bitmap? = null
    private val storeContents = ArrayList<GtsStoreContent>()

    fun setTitle(title: String) = apply { this.title = title }
    fun setVersion(version: Int) = apply { this.version = version }
    /** The flag (the app passes true) asks the share app to draw the icon as it is. */
    fun setIconExpression(icon: Bitmap, asIs: Boolean) = apply { this.icon = icon }
    fun addStoreContent(content: GtsStoreContent) = apply { storeContents.add(content) }
    fun build() = GtsExpression(title, version, icon, storeContents)
}
