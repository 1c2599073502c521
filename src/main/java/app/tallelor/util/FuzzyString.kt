/*
 * Formats how long ago a date was, using a plural resource for its largest whole unit.
 */
package app.tallelor.util

import app.tallelor.R
import app.tallelor.kit.interfaces.TranslatorInterface
import java.util.Date

/**
 * The age of a date in its largest whole unit, e.g. 1.5 hours ago shows as 1 hour. Anything under
 * one second (or in the future) uses the fixed "less" string.
 */
fun fuzzyString(date: Date, translator: TranslatorInterface, now: Date = Date()): String {
    // Milliseconds are truncated to whole seconds. A future date gives a negative count and falls
    // to the "less" string.
    val seconds = (now.time - date.time) / 1000
    // The quantity serves both to pick the plural form and as the format argument.
    fun plural(id: Int, quantity: Long) = translator.getQuantityString(id, quantity.toInt(), quantity.toInt())
    return when {
        // For example, 5400 seconds is under 86400 but not under 3600, so it shows as 1 hour.
        seconds >= 86400 -> plural(R.plurals.settings_backups_age_days, seconds / 86400)
        seconds >= 3600 -> plural(R.plurals.settings_backups_age_hours, seconds / 3600)
        seconds >= 60 -> plural(R.plurals.settings_backups_age_minutes, seconds / 60)
        seconds >= 1 -> plural(R.plurals.settings_backups_age_seconds, seconds)
        else -> translator.getString(R.string.settings_backups_age_less)
    }
}
