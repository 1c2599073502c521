/*
 * Holds one timestamped message with its severity, an optional exception and its tags, and renders
 * it as a single log-style line.
 */
package app.tallelor.kit.messaging

import java.text.SimpleDateFormat
import java.util.Date

data class Message(
    val time: Date = Date(),
    val title: String,
    val desc: String,
    val severity: Severity,
    val exception: Throwable?,
    val tags: List<Tag>,
    var handled: Boolean = false,
) {
    override fun toString(): String {
        val timeStr = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(time)
        // Only the first character of the severity name is shown, e.g. [E] for a name starting
        // with E.
        val sevStr = severity.name[0]
        val tagStr = tags.joinToString { it.id }
        return "$timeStr [$sevStr] ($tagStr) $title: $desc"
    }
}
