/*
 * Replaces the library's data file with everything read from an input stream through AtomicFile,
 * and records in success whether the copy was committed.
 */
package app.tallelor.kit.libraries

import android.util.Log
import androidx.core.util.AtomicFile
import app.tallelor.kit.util.ALog
import java.io.InputStream
import kotlin.io.copyTo
import kotlin.jvm.internal.Ref

internal class RestoreFromStreamWrite(
    private val library: TallelorLibrary,
    private val data: InputStream,
    private val success: Ref.BooleanRef,
) : () -> Unit {
    override fun invoke() {
        val atomicFile = AtomicFile(library.dataFile)
        // startWrite sits outside the try, so a failure to open the file reaches the caller
        // instead of being logged.
        val out = atomicFile.startWrite()

        try {
            // copyTo reads data to its end and does not close it.
            data.copyTo(out)
            out.flush()
            atomicFile.finishWrite(out)
            // Set only after finishWrite, so any failure leaves the flag as it was given.
            success.element = true
        } catch (e: Throwable) {
            ALog.println(Log.ERROR, TallelorLibrary::class.java.canonicalName ?: TallelorLibrary::class.java.simpleName, "Failed to restore from file\n${android.util.Log.getStackTraceString(e)}")
            // failWrite discards the partial write, leaving the previous data file in place.
            atomicFile.failWrite(out)
        }
    }
}
