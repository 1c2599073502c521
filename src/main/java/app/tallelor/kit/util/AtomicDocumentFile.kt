/*
 * Replaces a file in a document directory by first writing the text to a temporary sibling and
 * then swapping names. write looks up all three related files before creating anything, moves any
 * current target aside as a backup, renames the temporary into place and then removes the backup.
 */
package app.tallelor.kit.util

import android.content.ContentResolver
import androidx.documentfile.provider.DocumentFile
import java.io.OutputStreamWriter

//TODO make it nullsafe
class AtomicDocumentFile(
    private val contentResolver: ContentResolver,
    private val directory: DocumentFile,
    private val targetFilename: String,
    private val mimeType: String
) {

    fun write(text: String): Boolean {
        // With target "data.json", the temporary is "new.data.json" and the backup is
        // "old.data.json".
        val newFilename = "new.${targetFilename}"
        val backupFilename = "old.${targetFilename}"

        val newFile = directory.findFile(newFilename)
        val backupFile = directory.findFile(backupFilename)
        val targetFile = directory.findFile(targetFilename)

        // A temporary left over from an earlier interrupted write is removed before a fresh one is
        // created.
        if (newFile != null) {
            newFile.delete()
        }

        val newFileActual = directory.createFile(mimeType, newFilename)
        if (newFileActual == null) {
            return false
        }

        val os = contentResolver.openOutputStream(newFileActual.uri, DataFile.Mode.Truncate.flag)
            ?: return false

        OutputStreamWriter(os).use {
            it.write(text)
            os.flush()
        }

        // move existing/new to old/new
        if(backupFile != null){
            backupFile.delete()
        }

        if(targetFile != null){
            targetFile.renameTo(backupFilename)
        }

        newFileActual.renameTo(targetFilename)

        //delete remainder
        directory.findFile(backupFilename)?.delete()

        return true
    }
}
