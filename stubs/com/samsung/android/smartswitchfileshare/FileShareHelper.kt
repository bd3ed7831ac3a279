// Stand-in (not the real SDK): copies files between the app and the places a backup/restore request hands in.
// The request intent carries them as the Uri list extra "SAVE_PATH_URIS" or as the path extra "SAVE_PATH".
// A place is a file: Uri (or a plain path) or a content: document-tree Uri (DocumentsContract).
package com.samsung.android.smartswitchfileshare

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import java.io.File
import java.io.IOException

class FileShareHelper(private val context: Context, private val tag: String) {
    companion object {
        const val EXTRA_PATH_URIS = "SAVE_PATH_URIS"
        const val EXTRA_PATH = "SAVE_PATH"
    }

    /** The places the request names; null when it names none. */
    fun getPathUris(intent: Intent): List<Uri>? {
        @Suppress("DEPRECATION")
        val uris: List<Uri>? = intent.getParcelableArrayListExtra(EXTRA_PATH_URIS)
        val path = intent.getStringExtra(EXTRA_PATH)
        val result = uris ?: path?.let { listOf(if (it.contains("://")) Uri.parse(it) else Uri.fromFile(File(it))) }
        Log.i(tag, "getPathUris $result")
        return result
    }

    /** Copies the folder src (itself, under its own name) into the place dst. */
    @Throws(IOException::class)
    fun copy(src: File, dst: Uri) {
        Log.i(tag, "copy $src -> $dst")
        if (dst.scheme == "content") return copyToTree(src, dst, DocumentsContract.getTreeDocumentId(dst))
        val target = File(File(dst.path!!), src.name)
        if (target.canonicalPath.startsWith(src.canonicalPath + File.separator)) throw IOException("$dst is inside $src")
        if (!src.copyRecursively(target, overwrite = true)) throw IOException("copy of $src failed")
    }

    /** Copies what each place in srcs holds into the folder dst. */
    @Throws(IOException::class)
    fun copy(srcs: List<Uri>, dst: File) {
        for (src in srcs) {
            Log.i(tag, "copy $src -> $dst")
            if (src.scheme == "content") copyFromTree(src, DocumentsContract.getTreeDocumentId(src), dst)
            else File(src.path!!).listFiles()?.forEach { it.copyRecursively(File(dst, it.name), overwrite = true) }
                ?: throw IOException("$src is not a folder")
        }
    }

    private fun copyToTree(src: File, tree: Uri, parentId: String) {
        val parent = DocumentsContract.buildDocumentUriUsingTree(tree, parentId)
        val mime = if (src.isDirectory) DocumentsContract.Document.MIME_TYPE_DIR else "application/octet-stream"
        val doc = DocumentsContract.createDocument(context.contentResolver, parent, mime, src.name)
            ?: throw IOException("cannot create ${src.name} in $parent")
        if (src.isDirectory) src.listFiles()?.forEach { copyToTree(it, tree, DocumentsContract.getDocumentId(doc)) }
        else context.contentResolver.openOutputStream(doc)!!.use { out -> src.inputStream().use { it.copyTo(out) } }
    }

    private fun copyFromTree(tree: Uri, parentId: String, dst: File) {
        dst.mkdirs()
        val children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, parentId)
        val columns = arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_MIME_TYPE)
        context.contentResolver.query(children, columns, null, null, null)?.use { c ->
            while (c.moveToNext()) {
                val (id, name, mime) = Triple(c.getString(0), c.getString(1), c.getString(2))
                if (mime == DocumentsContract.Document.MIME_TYPE_DIR) copyFromTree(tree, id, File(dst, name))
                else context.contentResolver.openInputStream(DocumentsContract.buildDocumentUriUsingTree(tree, id))!!
                    .use { input -> File(dst, name).outputStream().use { input.copyTo(it) } }
            }
        } ?: throw IOException("cannot list $tree")
    }
}
