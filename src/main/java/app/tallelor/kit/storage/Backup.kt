/*
 * Wraps one backup file.
 */
package app.tallelor.kit.storage

import androidx.documentfile.provider.DocumentFile
import app.tallelor.kit.audioEngine.Time
import java.text.SimpleDateFormat
import java.util.Date

data class Backup(val file: DocumentFile) {
    /**
     * Read once on first access and then cached.
     */
    val timestamp: Date by lazy { Date(this.file.lastModified()) }
    /**
     * Milliseconds times 1000 gives microseconds, so a 2000 ms gap gives 2,000,000. The age is
     * computed again on each read.
     */
    val age: Time get()= Time.microseconds((Date().time - timestamp.time) * 1000L)
    fun timeStampString():String {
        val formatter = SimpleDateFormat.getDateTimeInstance()
        return formatter.format(timestamp)
    }

    enum class Event {
        Created,
        Restored,
        Destroyed
    }
}
