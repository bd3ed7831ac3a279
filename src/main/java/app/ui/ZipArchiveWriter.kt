/*
 * Writes files into an open ZIP stream that the caller owns and must finish and close.
 */
package app.ui

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Adds files to [zip] under their paths relative to [rootDir]. */
class ZipArchiveWriter(private val rootDir: File, private val zip: ZipOutputStream) {
    /**
     * invariantSeparatorsPath always uses '/', so entry names come out the same on every platform.
     */
    fun addFile(file: File) = addEntry(file, file.relativeTo(rootDir).invariantSeparatorsPath)

    fun addEntry(file: File, name: String?) {
        zip.putNextEntry(ZipEntry(name))
        file.inputStream().use { it.copyTo(zip) }
        zip.closeEntry()
    }
}
