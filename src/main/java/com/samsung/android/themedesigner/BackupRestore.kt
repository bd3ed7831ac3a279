/*
 * Receives backup and restore request broadcasts and turns each into a one-time WorkManager job
 * for BackupWorker or RestoreWorker, passing along the session extras and destination URIs read
 * from the intent. Each job is tagged, so a later intent with the cancel flag can cancel all jobs
 * for that operation by tag. Backup puts the URI strings straight into the work input data.
 * Restore writes them to a temp file in the app's files directory and passes only the file's path.
 * Intents with no action, or with no URI list from getPathUris, are ignored.
 */
package com.samsung.android.themedesigner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.samsung.android.smartswitchfileshare.FileShareHelper
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.worker.BackupWorker
import com.samsung.android.themedesigner.worker.RestoreWorker
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter

class BackupRestore : BroadcastReceiver() {

    /**
     * Only REQUEST_BACKUP and REQUEST_RESTORE are compared against the incoming action; any other
     * action leaves onReceive without doing anything.
     */
    private val WSS_PERMISSION = "com.wssnps.permission.COM_WSSNPS"
    private val REQUEST_BACKUP = "com.samsung.android.intent.action.REQUEST_BACKUP_THEME_PARK"
    private val RESPONSE_BACKUP = "com.samsung.android.intent.action.RESPONSE_BACKUP_THEME_PARK"
    private val REQUEST_RESTORE = "com.samsung.android.intent.action.REQUEST_RESTORE_THEME_PARK"
    private val RESPONSE_RESTORE = "com.samsung.android.intent.action.RESPONSE_RESTORE_THEME_PARK"

    /**
     * A new helper is created on every onReceive call.
     */
    var fileShareHelper: FileShareHelper? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        ThemeUtils.logInfo("")
        intent ?: return

        val action = intent.action
        ThemeUtils.logInfo(action)
        action ?: return

        fileShareHelper = FileShareHelper(context!!, "TDesigner")
        val src = intent.getStringExtra("SOURCE")
        val sessionKey = intent.getStringExtra("SESSION_KEY")
        val timeStamp = intent.getStringExtra("EXPORT_SESSION_TIME")
        // An ACTION extra of 2 means cancel. Any other value, including the default 0 when the
        // extra is missing, means start the work.
        val cancel = intent.getIntExtra("ACTION", 0) == 2
        val securityLevel = intent.getIntExtra("SECURITY_LEVEL", 0)
        // This null check comes before both cancel branches, so a cancel intent that yields no URI
        // list cancels nothing.
        val uris: List<Uri?>? = fileShareHelper!!.getPathUris(intent)
        uris ?: return

        if (action == REQUEST_BACKUP) {
            if (cancel) {
                WorkManager.getInstance(context).cancelAllWorkByTag("backup_work")
                ThemeUtils.logInfo("Backup work cancelled.")
                return
            }
            // Null entries in the URI list are dropped by mapNotNull, so the worker only receives
            // non-null URI strings.
            val inputData = Data.Builder()
                .putString("SOURCE", src)
                .putString("SESSION_KEY", sessionKey)
                .putString("EXPORT_SESSION_TIME", timeStamp)
                .putInt("SECURITY_LEVEL", securityLevel)
                .putStringArray("DST_URIS", uris.mapNotNull { it?.toString() }.toTypedArray())
                .build()

            val workRequest = OneTimeWorkRequest.Builder(BackupWorker::class.java)
                .setInputData(inputData)
                .addTag("backup_work")
                .build()

            WorkManager.getInstance(context).enqueue(workRequest)
            ThemeUtils.logInfo("Backup work enqueued.")
        } else if (action == REQUEST_RESTORE) {
            if (cancel) {
                WorkManager.getInstance(context).cancelAllWorkByTag("restore_work")
                ThemeUtils.logInfo("Restore work cancelled.")
                return
            }
            // The prefix is "restore_" plus the list's hash code in hex, for example a hash of 255
            // gives "restore_ff". createTempFile adds its own unique part, so equal lists still
            // get distinct files.
            val uriFile = "restore_".plus(Integer.toHexString(uris.hashCode()))
            val tmpFile = createUrisTempFile(context, uriFile, uris)
            // If the file cannot be written, no restore work is enqueued.
            if (tmpFile == null) {
                ThemeUtils.logErrorMessage("Failed to create temp file for restore URIs")
                return
            }
            ThemeUtils.logInfo(tmpFile.absolutePath)

            // The URI list is handed over through a file instead of the work input data
            val inputData = Data.Builder()
                .putString("SOURCE", src)
                .putString("SESSION_KEY", sessionKey)
                .putString("EXPORT_SESSION_TIME", timeStamp)
                .putInt("SECURITY_LEVEL", securityLevel)
                .putString("DST_URIS_FILE_PATH", tmpFile.absolutePath)
                .build()

            val workRequest = OneTimeWorkRequest.Builder(RestoreWorker::class.java)
                .setInputData(inputData)
                .addTag("restore_work")
                .build()

            WorkManager.getInstance(context).enqueue(workRequest)
            ThemeUtils.logInfo("Restore work enqueued.")
        }
    }

    /**
     * Writes one non-null URI string per line and returns the file, or returns null on
     * IOException. The restore branch depends on that null to stop before enqueuing.
     */
    private fun createUrisTempFile(context: Context, prefix: String, uris: List<Uri?>): File? {
        return try {
            val tempFile = File.createTempFile(prefix, ".txt", context.filesDir)
            tempFile.bufferedWriter().use { writer ->
                uris.mapNotNull { it?.toString() }.forEach {
                    writer.write(it)
                    writer.newLine()
                }
            }
            tempFile
        } catch (e: IOException) {
            // The message carries the stack trace of the exception and of each cause in its chain.
            Log.e(
                "TDesigner",
                "Failed to create temp file for URIs - ${
                    with(StringWriter()) {
                        val printWriter = PrintWriter(this)
                        var ex: Throwable? = e
                        while (ex != null) {
                            ex.printStackTrace(printWriter)
                            ex = ex.cause
                        }
                        val trace = toString()
                        printWriter.close()
                        trace
                    }
                }"
            )
            null
        }
    }
}
