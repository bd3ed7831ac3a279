/*
 * Reads sticker packages and sticker entries from the sticker center content provider, turns
 * cursor rows into StickerPackage, Sticker and StickerItemInfo objects, and asks the provider to
 * uninstall packages. Packages are listed first with getPackages or getPackageList. A package's
 * stickers are then fetched through StickerPackage.stickers, which builds a new wrapper around the
 * given Context and calls the private getStickers. Every query builds its URI from AUTHORITY plus
 * a path, reads rows from first to last, and closes the cursor afterwards; a null cursor yields an
 * empty list. Tray images arrive as blobs and are decoded into bitmaps.
 */
package com.samsung.android.imagepicker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle

import com.samsung.android.themedesigner.theme.ThemeUtils.logErrorMessage
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo

class StickerCenterWrapper(private val context: Context) {
    /**
     * Null input gives null, and BitmapFactory also returns null when the bytes are not a
     * decodable image, so callers must handle a missing bitmap either way.
     */
    private fun getBitmapFromBlob(blob: ByteArray?): Bitmap? {
        return if (blob != null) {
            BitmapFactory.decodeByteArray(blob, 0, blob.size)
        } else {
            null
        }
    }

    /**
     * One row of the provider's package listing; id, names and type come straight from the cursor
     * columns, and either tray bitmap may be null.
     */
    class StickerPackage(
        val id: Int,
        val pkgName: String,
        val type: String,
        val contentName: String,
        val bitmapTrayOn: Bitmap?,
        val bitmapTrayOff: Bitmap?,
        val cpName: String?
    ) {
        /**
         * Creates a fresh wrapper on the given context, so a package can load its stickers without
         * keeping the wrapper that produced it; returns a read-only copy of the list.
         */
        fun stickers(context: Context): List<Sticker> {
            return StickerCenterWrapper(context).getStickers(this).toList()
        }
    }

    data class Sticker(
        val packageName: String,
        val fileUri: String,
        val previewUri: String,
        val type: String,
        val cpName: String?,
        val copyright: Boolean
    )

    /**
     * Lists every package from the preload path, newest id first.
     */
    fun getPackages(): List<StickerPackage> {
        val tempList: MutableList<StickerPackage> = mutableListOf()

        val projection = arrayOf(
            "_ID",
            "PKG_NAME",
            "TYPE",
            "CONTENT_NAME",
            "TRAY_ON_IMAGE",
            "TRAY_OFF_IMAGE",
            "CP_NAME"
        )
        val uri = Uri.parse("$AUTHORITY/nolimit/sticker/$ALL?preload=true")

        var bitmapOn: Bitmap?
        var bitmapOff: Bitmap?
        context.contentResolver.query(uri, projection, null, null, "_ID DESC").let {
            if (it != null) {
                if (it.moveToFirst()) {
                    while (true) {
                        // If TRAY_ON_IMAGE is null and TRAY_OFF_IMAGE decodes, both tray fields
                        // hold the off bitmap; both stay null only when neither blob decodes.
                        bitmapOn = getBitmapFromBlob(it.getBlob(it.getColumnIndex(projection[4])))
                        bitmapOff = getBitmapFromBlob(it.getBlob(it.getColumnIndex(projection[5])))

                        // Each tray image falls back to the other one when missing
                        tempList.add(
                            StickerPackage(
                                it.getInt(it.getColumnIndex(projection[0])),
                                it.getString(it.getColumnIndex(projection[1])),
                                it.getString(it.getColumnIndex(projection[2])),
                                it.getString(it.getColumnIndex(projection[3])),
                                if (bitmapOn != null) {
                                    bitmapOn
                                } else {
                                    bitmapOff
                                },
                                if (bitmapOff != null) {
                                    bitmapOff
                                } else {
                                    bitmapOn
                                },
                                it.getString(it.getColumnIndex(projection[6]))
                            )
                        )

                        // moveToFirst already placed the cursor on the first row, so the loop
                        // stops as soon as moveToNext reports no further row.
                        if (!it.moveToNext()) break
                    }
                }

                it.close()
            }
        }
        /**
         * Returns a read-only copy so callers cannot add to the list built here.
         */
        return tempList.toList()
    }

    /**
     * Same query as getPackages but filtered by type; unlike getPackages, a missing tray image
     * stays null here instead of borrowing the other one.
     */
    fun getPackageList(type: String): ArrayList<StickerPackage> {
        val list = ArrayList<StickerPackage>()

        val projection =
            arrayOf("_ID", "PKG_NAME", "TYPE", "CONTENT_NAME", "TRAY_ON_IMAGE", "TRAY_OFF_IMAGE", "CP_NAME")
        // The placeholder is filled from selectionArgs, so the type string is bound as a value
        // rather than spliced into the selection text.
        val selection = "Type=?"
        val selectionArgs = arrayOf(type)
        val sortOrder = "_ID DESC"
        val uri = Uri.parse("$AUTHORITY/nolimit/sticker/$ALL?preload=true")

        val cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    list.add(
                        StickerPackage(
                            cursor.getInt(cursor.getColumnIndex(projection[0])),
                            cursor.getString(cursor.getColumnIndex(projection[1])),
                            cursor.getString(cursor.getColumnIndex(projection[2])),
                            cursor.getString(cursor.getColumnIndex(projection[3])),
                            getBitmapFromBlob(cursor.getBlob(cursor.getColumnIndex(projection[4]))),
                            getBitmapFromBlob(cursor.getBlob(cursor.getColumnIndex(projection[5]))),
                            cursor.getString(cursor.getColumnIndex(projection[6]))
                        )
                    )
                } while (cursor.moveToNext())
            }
            cursor.close()
        }
        return list
    }

    /**
     * Older per-item listing that queries all columns for one package and always builds the file
     * path from the LG# folder, without the TypeC case that getStickers handles.
     */
    @Deprecated(message = "Use getStickers instead.")
    fun getStickerList(packageType: String, packageName: String): ArrayList<StickerItemInfo> {
        val stickerItemInfos = ArrayList<StickerItemInfo>()

        val baseUri = "$AUTHORITY/sticker"
        val selectedPackageUri = "$baseUri/$packageType/$packageName"

        val wildcardUri = "$selectedPackageUri/$ALL"
        val uri = Uri.parse(wildcardUri)

        uri.toString()
        val cursor = context.contentResolver.query(uri, null, null, null, null)

        var filename: String
        var fullPathString: String
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    filename = cursor.getString(cursor.getColumnIndex("FILE_NAME"))
                    // Example: type TypeA, package p and file a.png give
                    // AUTHORITY/sticker/TypeA/p/LG#/a.png.
                    fullPathString = selectedPackageUri + "/LG#/" + filename
                    stickerItemInfos.add(
                        StickerItemInfo(
                            fullPathString,
                            packageType,
                            cursor.getLong(cursor.getColumnIndex("_ID")),
                            filename,
                            null,
                            cursor.getString(cursor.getColumnIndex("EXTRA_1")),
                            cursor.getString(cursor.getColumnIndex("EXTRA_2")),
                            cursor.getString(cursor.getColumnIndex("EXTRA_3"))
                        )
                    )
                } while (cursor.moveToNext())
            }
            cursor.close()
        }

        return stickerItemInfos
    }

    /**
     * Reads only FILE_NAME rows under the package's wildcard path and derives both image URIs from
     * each name.
     */
    private fun getStickers(pkg: StickerPackage): ArrayList<Sticker> {
        val list = ArrayList<Sticker>()

        val baseUri = "$AUTHORITY/sticker"
        // The trailing slash lets the folder prefixes below be appended directly.
        val selectedPackageUri = "$baseUri/${pkg.type}/${pkg.pkgName}/"

        val wildcardUri = "$selectedPackageUri$ALL"
        val uri = Uri.parse(wildcardUri)

        uri.toString()
        val projection = arrayOf("FILE_NAME")
        val cursor = context.contentResolver.query(uri, projection, null, null, null)

        cursor?.let { c ->
            if (c.moveToFirst()) {
                do {
                    // runCatching turns a failed column read into null and blank names are dropped
                    // too, so such rows are logged and skipped instead of aborting the whole list.
                    runCatching { c.getString(c.getColumnIndex("FILE_NAME")) }
                        .getOrNull()
                        .takeUnless { it.isNullOrBlank() }
                        ?.let { filename ->
                            // TypeC stickers keep their image in a different folder
                            val landscapeFilename = (if (pkg.type == TYPE_C) "EL#/" else "LG#/") + filename
                            // Example: type TypeC, package p and file a.png give
                            // AUTHORITY/sticker/TypeC/p/EL#/a.png and preview
                            // AUTHORITY/sticker/TypeC/p/SM#/a.png; any other type uses LG# for the
                            // file.
                            val fullPathString = selectedPackageUri + landscapeFilename
                            val previewFilename = "SM#/" + filename
                            val previewUri = selectedPackageUri + previewFilename
                            list.add(
                                Sticker(
                                    pkg.pkgName,
                                    fullPathString,
                                    previewUri,
                                    pkg.type,
                                    pkg.cpName,
                                    (pkg.type == TYPE_B2) || (pkg.type == TYPE_C)
                                )
                            )
                        }
                        ?: run {
                            logErrorMessage("Skip invalid sticker row. uri=$uri")
                        }
                } while (c.moveToNext())
            }
            c.close()
        }

        return list
    }

    /**
     * Flat sticker record built by the deprecated list and by the clip-sticker list; both pass
     * null for bitmapPreview.
     */
    class StickerItemInfo(
        val fileUri: String,
        val type: String,
        val id: Long,
        val fileName: String?,
        val bitmapPreview: Bitmap?,
        val ext1: String?,
        val ext2: String?,
        val ext3: String?
    )

    /**
     * Lists the stickers of the clip-sticker package under the provider's uri path; fileUri is
     * taken as stored in ORIGIN_IMAGE rather than built from the file name.
     */
    fun getClipStickerList(): ArrayList<StickerItemInfo> {
        logInfo("")
        val stickerItemInfos = ArrayList<StickerItemInfo>()

        val baseUri = "$AUTHORITY/uri/sticker/$TYPE_B1/$CLIPSTICKER_PKG/$ALL"
        val uri = Uri.parse(baseUri)
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        cursor?.let { c ->
            if (c.moveToFirst()) {
                var fileUri: String?

                do {
                    val filename = c.getString(c.getColumnIndex("FILE_NAME"))
                    val previewUri = Uri.parse(c.getString(c.getColumnIndex("PREVIEW_IMAGE")))
                    val extra2 = c.getString(c.getColumnIndex("EXTRA_2"))

                    fileUri = c.getString(c.getColumnIndex("ORIGIN_IMAGE"))

                    val id = c.getLong(c.getColumnIndex("_ID"))
                    val ext1 = c.getString(c.getColumnIndex("EXTRA_1"))
                    val ext2 = c.getString(c.getColumnIndex("EXTRA_2"))
                    val ext3 = c.getString(c.getColumnIndex("EXTRA_3"))

                    // Every entry is tagged TYPE_B1 whatever the row contains.
                    val info = StickerItemInfo(
                        fileUri!!,
                        TYPE_B1,
                        id,
                        filename,
                        null,
                        ext1,
                        ext2,
                        ext3
                    )
                    stickerItemInfos.add(info)
                } while (c.moveToNext())
            }
            c.close()
        }
        logInfo("")
        return stickerItemInfos
    }

    // Uninstalls each (packageName, type) pair through the sticker center provider.
    fun deleteStickers(items: List<Pair<String, String>>) {
        // Every uninstall request goes to the provider's root URI; the method name and the bundle
        // carry the actual request.
        val uri = Uri.parse("$AUTHORITY/")
        for (i in items) {
            // A new Bundle per item keeps one pair's values from carrying over into the next call.
            val extras = Bundle()
            extras.putString("type", i.second)
            extras.putString("packageName", i.first)
            context.contentResolver.call(uri, "unInstallSticker", null, extras)
        }
    }

    companion object {
        /**
         * SERVICE_NAME and AUTHORITY are derived from this value, so changing it moves every query
         * URI.
         */
        const val PKG_NAME = "com.samsung.android.stickercenter"
        const val SERVICE_NAME = "$PKG_NAME.StickerCenterService"
        const val CLIPSTICKER_PKG = "com.sec.android.mimage.photoretouching.my_stickers"
        /**
         * Wildcard path segment that asks for every row under a path.
         */
        const val ALL = "*"

        const val AUTHORITY = "content://$PKG_NAME.provider"

        const val TYPE_A = "TypeA"
        const val TYPE_B = "TypeB"
        const val TYPE_B1 = "TypeB1"
        const val TYPE_B2 = "TypeB2"
        const val TYPE_C = "TypeC"

        /**
         * Holds only TypeB1 and TypeB2; the other type constants are not in this array.
         */
        val TYPES: Array<String> = arrayOf(TYPE_B1, TYPE_B2)
    }
}
