/*
 * Writes a JSON string to an AtomicFile as a single commit, logging and abandoning the write on
 * any Exception.
 */
package app.tallelor.kit.libraries

import android.util.Log
import androidx.core.util.AtomicFile
import app.tallelor.kit.util.ALog
import java.io.FileOutputStream

internal class SaveProcessorWrite(
    private val file: AtomicFile,
    private val json: String,
) : () -> Unit {
    override fun invoke() {
        // Declared outside the try so the catch can hand it to failWrite; it stays null when
        // startWrite itself threw.
        var out: FileOutputStream? = null
        try {
            out = file.startWrite()
            // toByteArray with no argument encodes as UTF-8.
            out.write(json.toByteArray())
            out.flush()
            file.finishWrite(out)
        } catch (e: Exception) {
            ALog.println(Log.ERROR, TallelorLibrary::class.java.canonicalName ?: TallelorLibrary::class.java.simpleName, "Failed to write tallelor.json\n${android.util.Log.getStackTraceString(e)}")
            file.failWrite(out)
        }
    }
}
