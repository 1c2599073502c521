/*
 * Holds a date as year, month and day. Each read of dateFormat builds a new SimpleDateFormat with
 * a dot-separated pattern.
 */
package app.tallelor.kit.util.date

import java.text.DateFormat
import java.text.SimpleDateFormat

data class DateComponents(
        var year: Int,
        var month: Int,
        var day: Int
) {
    companion object {
        val dateFormat: DateFormat
            get() = SimpleDateFormat("yyyy.MM.dd")
    }
}
