// Stand-in (not the sticker center app): a ContentProvider for content://com.samsung.android.stickercenter.provider
// that answers the queries ip/StickerCenterWrapper makes from the sticker packs it holds (first those of
// stubs/standin/samples/stickers.tsv), opens their images, and uninstalls a pack on call("unInstallSticker") with
// the broadcast the sticker center sends. src/test/.../Host.kt registers it.
package com.samsung.android.stickercenter

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import standin.ProductListServer
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Pack rows come from the tab-separated sample file when the provider is created: one pack for
 * each non-blank line not starting with #, in seven columns with the file names comma-separated.
 * install and the uninstall call change that same list, and each change broadcasts
 * PROCESS_COMPLETE with status 1 or 2 plus the pack's package and type. Queries build a fresh
 * MatrixCursor from the list on each call and fill unknown projection columns with null. openFile
 * serves only file names that the matched pack lists.
 */
class StickerCenterStandIn : ContentProvider() {
    companion object {
        const val AUTHORITY = "com.samsung.android.stickercenter.provider"
        const val PROCESS_COMPLETE = "samsung.stickercenter.intent.PROCESS_COMPLETE"
        const val INSTALLED = 1
        const val DELETED = 2
    }

    class Pack(val id: Int, val type: String, val pkg: String, val name: String, val cp: String?, val tray: String, val files: List<String>)

    /** The packs on the device. Tests add one with [install] and read this after an uninstall. */
    val packs = CopyOnWriteArrayList<Pack>()

    override fun onCreate(): Boolean {
        File(ProductListServer.samples, "stickers.tsv").readLines().filter { it.isNotBlank() && !it.startsWith("#") }.forEach {
            val c = it.split('\t')
            packs.add(Pack(c[0].toInt(), c[1], c[2], c[3], c[4], c[5], c[6].split(',')))
        }
        return true
    }

    fun install(pack: Pack) {
        packs.add(pack)
        tell(INSTALLED, pack)
    }

    private fun tell(status: Int, pack: Pack) = context!!.sendBroadcast(
        Intent(PROCESS_COMPLETE).putExtra("extra_process_no", status).putExtra("extra_package_name", pack.pkg)
            .putExtra("extra_type", pack.type)
    )

    private fun image(name: String) = File(ProductListServer.samples, name).readBytes()

    /**
     * nolimit/sticker/<any>: the packs (selection "Type=?" keeps one type), highest _ID first;
     * sticker/<type>/<package>/<any>: the stickers of a pack.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor? {
        val s = uri.pathSegments
        return when {
            s.size == 3 && s[0] == "nolimit" && s[1] == "sticker" -> {
                val columns = projection ?: arrayOf("_ID", "PKG_NAME", "TYPE", "CONTENT_NAME", "TRAY_ON_IMAGE", "TRAY_OFF_IMAGE", "CP_NAME")
                val type = if (selection?.replace(" ", "").equals("Type=?", true)) args?.firstOrNull() else null
                MatrixCursor(columns).apply {
                    packs.filter { type == null || it.type == type }.sortedByDescending { it.id }.forEach { p ->
                        addRow(columns.map {
                            when (it) {
                                "_ID" -> p.id; "PKG_NAME" -> p.pkg; "TYPE" -> p.type; "CONTENT_NAME" -> p.name
                                "TRAY_ON_IMAGE", "TRAY_OFF_IMAGE" -> image(p.tray); "CP_NAME" -> p.cp; else -> null
                            }
                        })
                    }
                }
            }
            s.size == 4 && s[0] == "sticker" -> {
                val columns = projection ?: arrayOf("_ID", "FILE_NAME", "EXTRA_1", "EXTRA_2", "EXTRA_3")
                MatrixCursor(columns).apply {
                    packs.firstOrNull { it.type == s[1] && it.pkg == s[2] }?.files?.forEachIndexed { i, f ->
                        addRow(columns.map { if (it == "_ID") i + 1 else if (it == "FILE_NAME") f else null })
                    }
                }
            }
            else -> null
        }
    }

    /** sticker/<type>/<package>/LG#/<file> (SM#, EL# alike): '#' starts the URI's fragment, which names the file. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val s = uri.pathSegments
        val name = uri.fragment?.trim('/')
        val pack = packs.firstOrNull { s.size >= 3 && it.type == s[1] && it.pkg == s[2] }
        if (pack == null || name == null || name !in pack.files) throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(File(ProductListServer.samples, name), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method == "unInstallSticker") {
            packs.filter { it.pkg == extras?.getString("packageName") && it.type == extras.getString("type") }.forEach {
                packs.remove(it)
                tell(DELETED, it)
            }
        }
        return null
    }

    override fun getType(uri: Uri) = if (uri.fragment != null) "image/png" else null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
